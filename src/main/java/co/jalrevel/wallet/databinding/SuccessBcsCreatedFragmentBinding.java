/*
 * Wraps the success_bcs_created_fragment layout, keeping six child views (among them a Lottie
 * animation view and an accept button) next to the ConstraintLayout root. inflate creates the tree
 * without attaching it, optionally adds it to parent, then calls bind. bind resolves the children
 * by ID in a fixed order and constructs the binding only after all six are found; otherwise it
 * throws, naming the first missing ID.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * @noinspection ALL
 */
public final class SuccessBcsCreatedFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bcsImageView;

    @NonNull
    public final Button buttonAccept;

    @NonNull
    public final LottieAnimationView friendsAnim;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final TextView subTitleTextView;

    @NonNull
    public final TextView titleTextView;

    /**
     * The constructor is private, so instances come only from bind, which has already checked each
     * argument for null.
     */
    private SuccessBcsCreatedFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bcsImageView, @NonNull Button buttonAccept,
            @NonNull LottieAnimationView friendsAnim, @NonNull ImageView imageView4,
            @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.bcsImageView = bcsImageView;
        this.buttonAccept = buttonAccept;
        this.friendsAnim = friendsAnim;
        this.imageView4 = imageView4;
        this.subTitleTextView = subTitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuccessBcsCreatedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuccessBcsCreatedFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only informs layout-parameter creation here. Attaching happens
        // separately and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.success_bcs_created_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuccessBcsCreatedFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its ID in id before searching, so breaking out leaves id on the
        // failing view. For example, a layout without friends_anim stops at the third step with id
        // set to R.id.friends_anim, and the last three views are never searched.
        missingId: {
            id = R.id.bcsImageView;
            ImageView bcsImageView = ViewBindings.findChildViewById(rootView, id);
            if (bcsImageView == null) {
                break missingId;
            }

            id = R.id.buttonAccept;
            Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
            if (buttonAccept == null) {
                break missingId;
            }

            // The lookup result is assigned as a LottieAnimationView, so a view with this ID but
            // another class fails with ClassCastException at this line.
            id = R.id.friends_anim;
            LottieAnimationView friendsAnim = ViewBindings.findChildViewById(rootView, id);
            if (friendsAnim == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.subTitleTextView;
            TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subTitleTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // All six lookups succeeded at this point. The root cast assumes the layout's top
            // element is a ConstraintLayout.
            return new SuccessBcsCreatedFragmentBinding((ConstraintLayout) rootView, bcsImageView,
                    buttonAccept, friendsAnim, imageView4, subTitleTextView, titleTextView);
        }
        // getResourceName yields the package:type/entry form of id, so the message names the
        // missing view rather than showing a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
