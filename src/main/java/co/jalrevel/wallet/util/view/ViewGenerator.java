/*
 * Builds the views of a voucher screen from XML layouts. Each item factory inflates a row layout,
 * fills its text views and returns the row without attaching it anywhere. createSectionWithItems
 * then inflates a section layout and appends finished rows to the section's inner container, so
 * rows must be built before their section.
 */
package co.jalrevel.wallet.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import co.jalrevel.wallet.R;

import java.util.List;

public class ViewGenerator {

    public static View createSectionWithItems(Context context, String title, List<View> items) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout's root layout_* attributes are not applied, and the
        // caller must attach the returned view itself.
        View v = inflater.inflate(R.layout.voucher_section, null);

        // The title must be non-null. An empty title hides the header with INVISIBLE, so the
        // header keeps its space in the layout.
        if (title.isEmpty()) {
            v.findViewById(R.id.title_container).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) v.findViewById(R.id.voucher_section_title)).setText(title);
        }

        LinearLayout sectionLayoutContainer = v.findViewById(R.id.voucher_section_container);

        // Rows are appended in list order. A row that already has a parent makes addView throw
        // IllegalStateException.
        for (View item : items) {
            sectionLayoutContainer.addView(item);
        }

        return v;
    }

    public static View createVoucherItem(Context context, String label, String description) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.voucher_section_text_label, null);
        TextView labelTextView = v.findViewById(R.id.label);
        TextView descTextView = v.findViewById(R.id.desc);
        labelTextView.setText(label);
        // A null description is shown as empty text rather than passed to setText.
        descTextView.setText(description == null ? "" : description);
        return v;
    }

    /**
     * Uses a different layout with a single text view and no label.
     */
    public static View createVoucherItem(Context context, String description) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.voucher_section_text, null);
        TextView descTextView = v.findViewById(R.id.transaction_description);
        descTextView.setText(description == null ? "" : description);
        return v;
    }

    /**
     * Same layout and null handling as the label-and-description overload.
     */
    public static View createVoucherItem(Context context, int color, String label, String description) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.voucher_section_text_label, null);
        TextView labelTextView = v.findViewById(R.id.label);

        // The label ends up in the default blue regardless of the given color.
        labelTextView.setTextColor(color);
        labelTextView.setTextColor(ContextCompat.getColor(context, R.color.blue_default_color));

        TextView descTextView = v.findViewById(R.id.desc);
        labelTextView.setText(label);
        descTextView.setText(description == null ? "" : description);
        return v;
    }

    public static View createVoucherLink(Context context, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.voucher_section_link, null);
        TextView descTextView = v.findViewById(R.id.link_title);
        // Only the title text view is clickable, not the whole inflated row.
        descTextView.setOnClickListener(listener);
        return v;
    }
}
