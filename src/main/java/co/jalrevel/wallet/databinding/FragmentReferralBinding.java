/*
 * Wraps the fragment_referral layout in typed references: an animation view, the header, images,
 * the amount container, the friend count and total labels, the empty-friends text and the friends
 * list container. inflate builds the tree and forwards its root to bind. bind resolves each ID in
 * turn, turns the header view into a nested ReferralHeaderBinding, and throws naming the first ID
 * it cannot find. The object keeps those references and exposes the ConstraintLayout root through
 * getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentReferralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView friendsAnim;

  @NonNull
  public final ReferralHeaderBinding headerMyAccount;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout referralAmountContainer;

  @NonNull
  public final TextView referralEmptyFriends;

  @NonNull
  public final TextView referralFriendCount;

  @NonNull
  public final LinearLayout referralFriendsContainer;

  @NonNull
  public final TextView referralTotalAmount;

  @NonNull
  public final ImageView rowImg;

  @NonNull
  public final TextView textView2;

  /**
   * Reached only from bind, so every argument has already passed a null check and the header
   * arrives as a finished nested binding.
   */
  private FragmentReferralBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView friendsAnim, @NonNull ReferralHeaderBinding headerMyAccount,
      @NonNull ImageView imageView, @NonNull ConstraintLayout referralAmountContainer,
      @NonNull TextView referralEmptyFriends, @NonNull TextView referralFriendCount,
      @NonNull LinearLayout referralFriendsContainer, @NonNull TextView referralTotalAmount,
      @NonNull ImageView rowImg, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.friendsAnim = friendsAnim;
    this.headerMyAccount = headerMyAccount;
    this.imageView = imageView;
    this.referralAmountContainer = referralAmountContainer;
    this.referralEmptyFriends = referralEmptyFriends;
    this.referralFriendCount = referralFriendCount;
    this.referralFriendsContainer = referralFriendsContainer;
    this.referralTotalAmount = referralTotalAmount;
    this.rowImg = rowImg;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that creates the tree detached; the returned root has no parent until the caller adds
   * it.
   */
  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and applied separately with addView, so
    // root is always the layout's own root view. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralBinding bind(@NonNull View rootView) {
    // The labelled block collects the views in field order. Any null lookup breaks out with id
    // still naming that view, so the code after the block only runs on failure.
    int id;
    missingId: {
      id = R.id.friends_anim;
      LottieAnimationView friendsAnim = ViewBindings.findChildViewById(rootView, id);
      if (friendsAnim == null) {
        break missingId;
      }

      id = R.id.header_my_account;
      View headerMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (headerMyAccount == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view. The field
      // stores this wrapper instead of the raw view, and callers reach the header's children
      // through headerMyAccount.
      ReferralHeaderBinding binding_headerMyAccount = ReferralHeaderBinding.bind(headerMyAccount);

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.referral_amount_container;
      ConstraintLayout referralAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (referralAmountContainer == null) {
        break missingId;
      }

      id = R.id.referral_empty_friends;
      TextView referralEmptyFriends = ViewBindings.findChildViewById(rootView, id);
      if (referralEmptyFriends == null) {
        break missingId;
      }

      id = R.id.referral_friend_count;
      TextView referralFriendCount = ViewBindings.findChildViewById(rootView, id);
      if (referralFriendCount == null) {
        break missingId;
      }

      id = R.id.referral_friends_container;
      LinearLayout referralFriendsContainer = ViewBindings.findChildViewById(rootView, id);
      if (referralFriendsContainer == null) {
        break missingId;
      }

      id = R.id.referral_total_amount;
      TextView referralTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (referralTotalAmount == null) {
        break missingId;
      }

      id = R.id.row_img;
      ImageView rowImg = ViewBindings.findChildViewById(rootView, id);
      if (rowImg == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Casting requires the inflated root to be a ConstraintLayout. The header binding is passed
      // in place of the header view.
      return new FragmentReferralBinding((ConstraintLayout) rootView, friendsAnim,
          binding_headerMyAccount, imageView, referralAmountContainer, referralEmptyFriends,
          referralFriendCount, referralFriendsContainer, referralTotalAmount, rowImg, textView2);
    }
    // Lookups stop at the first miss. For example, if both row_img and textView2 are missing, only
    // row_img is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
