/*
 * Binds pyos_view_holder to a card, an icon and a name view under a ConstraintLayout root. inflate
 * creates and optionally attaches the tree, then defers to bind, which looks up each child in a
 * fixed order and constructs the instance only when none is missing. A layout lacking any id is
 * reported by name through a NullPointerException when binding, so a broken layout surfaces where
 * the holder is created.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class PyosViewHolderBinding implements ViewBinding {
    public final CardView cardContainer;
    public final ImageView promotionIcon;
    public final TextView promotionName;
    private final ConstraintLayout rootView;

    private PyosViewHolderBinding(final ConstraintLayout rootView, final CardView cardContainer,
            final ImageView promotionIcon, final TextView promotionName) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.promotionIcon = promotionIcon;
        this.promotionName = promotionName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PyosViewHolderBinding inflate(@NonNull final LayoutInflater inflater) {
        // Returns a detached root; without a parent no LayoutParams come from the root's layout_
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PyosViewHolderBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater never attaches, so bind works on the inflated root itself; addView then
        // attaches it only on request and needs a non-null parent.
        final View root = inflater.inflate(R.layout.pyos_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PyosViewHolderBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.cardContainer;
            // A view with this id but not a CardView fails with ClassCastException at this
            // assignment, not with the missing-view exception.
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.promotion_icon;
            ImageView promotionIcon = ViewBindings.findChildViewById(rootView, id);
            if (promotionIcon == null) {
                break missingId;
            }

            id = R.id.promotion_name;
            TextView promotionName = ViewBindings.findChildViewById(rootView, id);
            if (promotionName == null) {
                break missingId;
            }

            // Every child has been found by this point; the root cast still throws
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return new PyosViewHolderBinding((ConstraintLayout) rootView, cardContainer,
                    promotionIcon, promotionName);
        }
        // Control reaches here only by break, so id names the first absent view, e.g.
        // R.id.promotion_name when the card and icon both exist.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
