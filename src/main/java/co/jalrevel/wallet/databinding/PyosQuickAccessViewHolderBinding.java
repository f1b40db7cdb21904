/*
 * Binds pyos_quick_access_view_holder to a card, an icon and a name view beneath a
 * ConstraintLayout root. inflate only creates the view tree and optionally attaches it; bind does
 * all the resolving and builds the instance only once every id is found. Its fields match
 * PromotionItemBinding by name and type, but the two classes are unrelated types bound to
 * different layouts, so one cannot be passed where the other is expected.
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

public final class PyosQuickAccessViewHolderBinding implements ViewBinding {
    public final CardView cardContainer;
    public final ImageView promotionIcon;
    public final TextView promotionName;
    private final ConstraintLayout rootView;

    private PyosQuickAccessViewHolderBinding(final ConstraintLayout rootView,
            final CardView cardContainer, final ImageView promotionIcon,
            final TextView promotionName) {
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
    public static PyosQuickAccessViewHolderBinding inflate(@NonNull final LayoutInflater inflater) {
        // Without a parent the root's layout_ attributes yield no LayoutParams, and the view is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PyosQuickAccessViewHolderBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing false and calling addView separately keeps bind working on the inflated root
        // whether or not it is attached; attachToParent true requires parent to be non-null.
        final View root = inflater.inflate(R.layout.pyos_quick_access_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PyosQuickAccessViewHolderBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.cardContainer;
            // The lookup is unchecked generic, so a view with this id but another class throws
            // ClassCastException on assignment rather than returning null.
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

            // Reached only when all three views exist; the root cast fails with ClassCastException
            // for any non-ConstraintLayout root.
            return new PyosQuickAccessViewHolderBinding((ConstraintLayout) rootView, cardContainer,
                    promotionIcon, promotionName);
        }
        // id still holds the first lookup that returned null, e.g. R.id.cardContainer when the
        // card is missing, with the later two never tried.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
