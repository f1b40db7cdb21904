/*
 * Binds pyos_section_view_holder: a ConstraintLayout root holding an icon and a title. bind reuses
 * the root as the constraintLayout6 field and finds the two children by id, in order, throwing on
 * the first one absent. Callers get a fully populated instance or an exception, never a partial
 * binding.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class PyosSectionViewHolderBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout6;
    public final ImageView iconImageView;
    public final TextView titleTextView;
    private final ConstraintLayout rootView;

    private PyosSectionViewHolderBinding(final ConstraintLayout rootView,
            final ConstraintLayout constraintLayout6, final ImageView iconImageView,
            final TextView titleTextView) {
        this.rootView = rootView;
        this.constraintLayout6 = constraintLayout6;
        this.iconImageView = iconImageView;
        this.titleTextView = titleTextView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PyosSectionViewHolderBinding inflate(@NonNull final LayoutInflater inflater) {
        // Yields a detached root whose layout_ attributes produce no LayoutParams, since no parent
        // is given.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PyosSectionViewHolderBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Attaching is done by addView, not by the inflater, so bind always gets the inflated
        // root; a null parent with attachToParent true fails at addView.
        final View root = inflater.inflate(R.layout.pyos_section_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PyosSectionViewHolderBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // constraintLayout6 is the root itself, so it and getRoot() return the same view; the
            // cast happens before either lookup and throws ClassCastException for any other root
            // type.
            final ConstraintLayout constraintLayout6 = (ConstraintLayout) rootView;
            id = R.id.icon_image_view;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            // The unchecked generic lookup throws ClassCastException on assignment if
            // title_text_view names a view that is not a TextView.
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new PyosSectionViewHolderBinding((ConstraintLayout) rootView, constraintLayout6,
                    iconImageView, titleTextView);
        }
        // id is whichever lookup failed last, e.g. R.id.title_text_view when only the icon was
        // found.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
