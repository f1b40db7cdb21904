/*
 * Wraps one account row layout, holding an icon and a title with the LinearLayout root. inflate
 * builds the tree and passes it to bind. bind resolves the two children by ID and throws if either
 * is missing, so a returned binding always has both.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * @noinspection ALL
 */
public final class RowMyAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView rowIcon;

    @NonNull
    public final TextView rowTitle;

    private RowMyAccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView rowIcon,
            @NonNull TextView rowTitle) {
        this.rootView = rootView;
        this.rowIcon = rowIcon;
        this.rowTitle = rowTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowMyAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the row is added to parent right after inflation, which
        // requires parent to be non-null. With false, adding the row is left to the caller.
        View root = inflater.inflate(R.layout.row_my_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowMyAccountBinding bind(@NonNull View rootView) {
        int id;
        // The icon is looked up first, so when both children are absent the message names
        // rowIcon's ID, not rowTitle's.
        missingId: {
            id = R.id.rowIcon;
            ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
            if (rowIcon == null) {
                break missingId;
            }

            id = R.id.rowTitle;
            TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
            if (rowTitle == null) {
                break missingId;
            }

            return new RowMyAccountBinding((LinearLayout) rootView, rowIcon, rowTitle);
        }
        // Builds the message from the resource name of whichever ID was being searched when the
        // break happened.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
