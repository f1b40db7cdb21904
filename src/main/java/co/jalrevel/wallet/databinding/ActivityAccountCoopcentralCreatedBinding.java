/*
 * Binds the activity_account_coopcentral_created layout, rooted in a ConstraintLayout, to five
 * typed fields, one of them a Lottie animation view. inflate builds the tree, and bind resolves
 * each child by ID in order and throws on the first absent one. The private constructor stores the
 * complete set.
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

public final class ActivityAccountCoopcentralCreatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAccept;

  /**
   * Typed as LottieAnimationView from the Lottie library; bind's cast fails with
   * ClassCastException if friends_anim is another view type.
   */
  @NonNull
  public final LottieAnimationView friendsAnim;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView txtBodyCongrats;

  private ActivityAccountCoopcentralCreatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAccept, @NonNull LottieAnimationView friendsAnim,
      @NonNull ImageView imageView4, @NonNull TextView textView6,
      @NonNull TextView txtBodyCongrats) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.friendsAnim = friendsAnim;
    this.imageView4 = imageView4;
    this.textView6 = textView6;
    this.txtBodyCongrats = txtBodyCongrats;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountCoopcentralCreatedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent with addView after inflating, so
   * parent must not be null then. Either way the binding, not the parent, is returned.
   */
  @NonNull
  public static ActivityAccountCoopcentralCreatedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_coopcentral_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCoopcentralCreatedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups, each breaking to the throw below on null; id keeps the ID of the lookup that
    // failed.
    missingId: {
      id = R.id.buttonAccept;
      Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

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

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.txt_body_congrats;
      TextView txtBodyCongrats = ViewBindings.findChildViewById(rootView, id);
      if (txtBodyCongrats == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found; a root of another type throws
      // ClassCastException at this point.
      return new ActivityAccountCoopcentralCreatedBinding((ConstraintLayout) rootView, buttonAccept,
          friendsAnim, imageView4, textView6, txtBodyCongrats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing txt_body_congrats, for instance, is reported only if the four earlier lookups all
    // succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
