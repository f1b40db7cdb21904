/*
 * Binds pyos_round_corner_view_holder, exposing the ConstraintLayout root as container plus a
 * nested corner layout and a round-corner view. bind takes container straight from the root cast
 * and finds the other two by id, throwing on the first absent one. roundCornerImageView is typed
 * as plain View, so callers need their own cast for anything beyond View methods.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class PyosRoundCornerViewHolderBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final ConstraintLayout cornerContainer;
    public final View roundCornerImageView;
    private final ConstraintLayout rootView;

    private PyosRoundCornerViewHolderBinding(final ConstraintLayout rootView,
            final ConstraintLayout container, final ConstraintLayout cornerContainer,
            final View roundCornerImageView) {
        this.rootView = rootView;
        this.container = container;
        this.cornerContainer = cornerContainer;
        this.roundCornerImageView = roundCornerImageView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PyosRoundCornerViewHolderBinding inflate(@NonNull final LayoutInflater inflater) {
        // Gives a detached root with no parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PyosRoundCornerViewHolderBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent only shapes LayoutParams here; attaching is left to addView, which needs a
        // non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.pyos_round_corner_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PyosRoundCornerViewHolderBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // Taken from the root before any lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException before the id checks; container and getRoot() are the same
            // object.
            final ConstraintLayout container = (ConstraintLayout) rootView;
            id = R.id.cornerContainer;
            ConstraintLayout cornerContainer = ViewBindings.findChildViewById(rootView, id);
            if (cornerContainer == null) {
                break missingId;
            }

            id = R.id.roundCornerImageView;
            // Fetched as View, so any view class with this id is accepted without a type check.
            View roundCornerImageView = ViewBindings.findChildViewById(rootView, id);
            if (roundCornerImageView == null) {
                break missingId;
            }

            return new PyosRoundCornerViewHolderBinding((ConstraintLayout) rootView, container,
                    cornerContainer, roundCornerImageView);
        }
        // Only reached by a break, leaving id at cornerContainer or roundCornerImageView,
        // whichever lookup came back null first.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
