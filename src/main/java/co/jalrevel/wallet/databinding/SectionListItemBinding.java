/*
 * Wraps a section list item whose ConstraintLayout root contains a single title text view. Both
 * inflate overloads end in bind, which finds that one child by ID and either returns the binding
 * or throws with the ID's resource name.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * @noinspection ALL
 */
public final class SectionListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textTitle;

    private SectionListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The item is inflated detached and attached to parent only when the flag asks for it.
        View root = inflater.inflate(R.layout.section_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionListItemBinding bind(@NonNull View rootView) {
        int id;
        // With only one child to find, the block breaks only when text_title is absent, so the
        // exception path always names that ID.
        missingId: {
            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, since it is cast directly. A layout with
            // a different root type fails here with ClassCastException.
            return new SectionListItemBinding((ConstraintLayout) rootView, textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
