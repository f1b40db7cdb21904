/*
 * Wraps the promotion_item layout so callers reach its card, icon and name views as typed fields
 * instead of repeated id lookups. Both inflate overloads end in bind, which resolves every
 * required child before building the object, so a returned instance never holds a null view. A
 * layout lacking any of the three ids fails at bind time with a NullPointerException naming that
 * id, not later at first use.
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

public final class PromotionItemBinding implements ViewBinding {
    public final CardView cardContainer;
    public final ImageView promotionIcon;
    public final TextView promotionName;
    private final ConstraintLayout rootView;

    private PromotionItemBinding(final ConstraintLayout rootView, final CardView cardContainer,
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
    public static PromotionItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, LayoutInflater builds no LayoutParams from the root's layout_
        // attributes, and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromotionItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating against the parent without attaching still lets it supply LayoutParams, and
        // the manual addView means bind always receives the inflated root itself; attachToParent
        // true needs a non-null parent because addView is called on it.
        final View root = inflater.inflate(R.layout.promotion_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromotionItemBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.cardContainer;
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

            // The cast runs only after all three lookups succeed and throws ClassCastException if
            // the layout's top-level view is not a ConstraintLayout.
            return new PromotionItemBinding((ConstraintLayout) rootView, cardContainer,
                    promotionIcon, promotionName);
        }
        // Reached only through a break, so id holds the lookup that failed: if promotion_icon is
        // absent, the message names it and promotion_name is never searched.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
