/*
 * Binds the promotion_purchase_header layout, whose root is a LinearLayout, to five typed fields:
 * a status image, a nested status LinearLayout and three text views. inflate always hands its root
 * to bind, and bind either returns an instance with all five views resolved or throws, so callers
 * can use the fields without null checks. Lookups run in a fixed order and the first missing id
 * ends the search.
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

public final class PromotionPurchaseHeaderBinding implements ViewBinding {
    public final ImageView imgStatus;
    public final LinearLayout promotionPurchaseStatus;
    public final TextView status;
    public final TextView statusDescription;
    public final TextView statusMessage;
    private final LinearLayout rootView;

    private PromotionPurchaseHeaderBinding(final LinearLayout rootView, final ImageView imgStatus,
            final LinearLayout promotionPurchaseStatus, final TextView status,
            final TextView statusDescription, final TextView statusMessage) {
        this.rootView = rootView;
        this.imgStatus = imgStatus;
        this.promotionPurchaseStatus = promotionPurchaseStatus;
        this.status = status;
        this.statusDescription = statusDescription;
        this.statusMessage = statusMessage;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PromotionPurchaseHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
        // Suited to callers with no parent: the root is left unattached and its layout_ attributes
        // are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromotionPurchaseHeaderBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The third argument is always false so attaching stays a separate addView step, and bind
        // sees the inflated root in both cases; a true attachToParent with a null parent fails at
        // addView.
        final View root = inflater.inflate(R.layout.promotion_purchase_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromotionPurchaseHeaderBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.img_status;
            ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgStatus == null) {
                break missingId;
            }

            id = R.id.promotion_purchase_status;
            // Looked up by id like the text views, so this nested LinearLayout is a separate field
            // from rootView even though both have the same type.
            LinearLayout promotionPurchaseStatus = ViewBindings.findChildViewById(rootView, id);
            if (promotionPurchaseStatus == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.status_description;
            TextView statusDescription = ViewBindings.findChildViewById(rootView, id);
            if (statusDescription == null) {
                break missingId;
            }

            id = R.id.status_message;
            // If status_message is the one absent, the four earlier lookups succeed, id is left at
            // R.id.status_message and that is the name reported.
            TextView statusMessage = ViewBindings.findChildViewById(rootView, id);
            if (statusMessage == null) {
                break missingId;
            }

            return new PromotionPurchaseHeaderBinding((LinearLayout) rootView, imgStatus,
                    promotionPurchaseStatus, status, statusDescription, statusMessage);
        }
        // getResourceName turns the integer id into its package:type/entry form so the exception
        // text is readable.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
