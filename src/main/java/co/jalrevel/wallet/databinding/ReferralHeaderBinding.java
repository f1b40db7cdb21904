/*
 * Wraps the referral header layout and holds its eight child views, mostly text and image views,
 * alongside the ConstraintLayout root. inflate creates the tree without attaching it, optionally
 * adds it to a parent, then hands it to bind. bind looks up each child by ID in a fixed order and
 * constructs the binding only once all eight are found, so callers never see a partly filled
 * instance.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * @noinspection ALL
 */
public final class ReferralHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView referralCode;

    @NonNull
    public final CardView referralCodeCardView;

    @NonNull
    public final ImageView referralHeaderBanner;

    @NonNull
    public final TextView referralHeaderText;

    @NonNull
    public final TextView referralHeaderTitle;

    @NonNull
    public final ImageView referralShareImg;

    @NonNull
    public final TextView referralTermCond;

    @NonNull
    public final LinearLayout whiteSpaceHeader;

    /**
     * The constructor is private, so bind is the only way in. It only stores references, so each
     * field points at a view inside the same tree as rootView.
     */
    private ReferralHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView referralCode, @NonNull CardView referralCodeCardView,
            @NonNull ImageView referralHeaderBanner, @NonNull TextView referralHeaderText,
            @NonNull TextView referralHeaderTitle, @NonNull ImageView referralShareImg,
            @NonNull TextView referralTermCond, @NonNull LinearLayout whiteSpaceHeader) {
        this.rootView = rootView;
        this.referralCode = referralCode;
        this.referralCodeCardView = referralCodeCardView;
        this.referralHeaderBanner = referralHeaderBanner;
        this.referralHeaderText = referralHeaderText;
        this.referralHeaderTitle = referralHeaderTitle;
        this.referralShareImg = referralShareImg;
        this.referralTermCond = referralTermCond;
        this.whiteSpaceHeader = whiteSpaceHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with no parent and no attaching. The returned root is
     * detached, and the caller must add it to a container itself.
     */
    @NonNull
    public static ReferralHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReferralHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater apply the root's layout
        // parameters for that parent type. Adding the view to parent is left to the explicit step
        // below.
        View root = inflater.inflate(R.layout.referral_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReferralHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order, and the first one that comes back null breaks out of the
        // block. For example, if the banner image is absent, the code and card lookups have
        // already succeeded, id holds the banner's ID, and nothing after it is searched.
        missingId: {
            id = R.id.referral_code;
            TextView referralCode = ViewBindings.findChildViewById(rootView, id);
            if (referralCode == null) {
                break missingId;
            }

            id = R.id.referral_code_card_view;
            CardView referralCodeCardView = ViewBindings.findChildViewById(rootView, id);
            if (referralCodeCardView == null) {
                break missingId;
            }

            id = R.id.referral_header_banner;
            ImageView referralHeaderBanner = ViewBindings.findChildViewById(rootView, id);
            if (referralHeaderBanner == null) {
                break missingId;
            }

            id = R.id.referral_header_text;
            TextView referralHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (referralHeaderText == null) {
                break missingId;
            }

            id = R.id.referral_header_title;
            TextView referralHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (referralHeaderTitle == null) {
                break missingId;
            }

            id = R.id.referral_share_img;
            ImageView referralShareImg = ViewBindings.findChildViewById(rootView, id);
            if (referralShareImg == null) {
                break missingId;
            }

            id = R.id.referral_term_cond;
            TextView referralTermCond = ViewBindings.findChildViewById(rootView, id);
            if (referralTermCond == null) {
                break missingId;
            }

            id = R.id.white_space_header;
            LinearLayout whiteSpaceHeader = ViewBindings.findChildViewById(rootView, id);
            if (whiteSpaceHeader == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The cast throws ClassCastException if
            // bind is handed a root that is not a ConstraintLayout.
            return new ReferralHeaderBinding((ConstraintLayout) rootView, referralCode,
                    referralCodeCardView, referralHeaderBanner, referralHeaderText,
                    referralHeaderTitle, referralShareImg, referralTermCond, whiteSpaceHeader);
        }
        // Reached only through a break, so id is always the ID of a view that was not found. The
        // exception is a NullPointerException that carries that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
