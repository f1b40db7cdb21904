/*
 * Wraps the inflated my_account_fragment layout in an object holding typed references to its
 * views. Both inflate methods load the layout and pass its root to bind. bind looks up each
 * required child by id in a fixed order and builds the nested MyAccountHeaderBinding for the
 * header child. Only when every view is found does bind call the private constructor; if any
 * lookup fails, no binding is made and a NullPointerException names the first missing id. All
 * fields are final and set once, so a binding stays tied to the one view tree it was built from.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class MyAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerReferral;

  @NonNull
  public final CardView containerReferrall;

  /**
   * Binding for the header child, built by MyAccountHeaderBinding.bind on the view found under
   * header_my_account, so the header's own views are checked while this layout is bound.
   */
  @NonNull
  public final MyAccountHeaderBinding headerMyAccount;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final ListView myAccountList;

  @NonNull
  public final ImageView referralMoneyImg;

  @NonNull
  public final ImageView referralWaveImg;

  @NonNull
  public final TextView secondStepCashinTextView;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private MyAccountFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerReferral, @NonNull CardView containerReferrall,
      @NonNull MyAccountHeaderBinding headerMyAccount, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull ListView myAccountList,
      @NonNull ImageView referralMoneyImg, @NonNull ImageView referralWaveImg,
      @NonNull TextView secondStepCashinTextView) {
    this.rootView = rootView;
    this.containerReferral = containerReferral;
    this.containerReferrall = containerReferrall;
    this.headerMyAccount = headerMyAccount;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.myAccountList = myAccountList;
    this.referralMoneyImg = referralMoneyImg;
    this.referralWaveImg = referralWaveImg;
    this.secondStepCashinTextView = secondStepCashinTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller gets the detached root and places it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added afterwards, so root is the layout's own top
    // view even when attaching; a true attachToParent needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.my_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAccountFragmentBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container_referral;
      ConstraintLayout containerReferral = ViewBindings.findChildViewById(rootView, id);
      if (containerReferral == null) {
        break missingId;
      }

      id = R.id.container_referrall;
      CardView containerReferrall = ViewBindings.findChildViewById(rootView, id);
      if (containerReferrall == null) {
        break missingId;
      }

      id = R.id.header_my_account;
      View headerMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (headerMyAccount == null) {
        break missingId;
      }
      // The header is bound as soon as its view is found, so a view missing inside the header
      // throws from MyAccountHeaderBinding.bind with that inner id, before linearLayout6 and the
      // later ids here are checked.
      MyAccountHeaderBinding binding_headerMyAccount = MyAccountHeaderBinding.bind(headerMyAccount);

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.my_account_list;
      ListView myAccountList = ViewBindings.findChildViewById(rootView, id);
      if (myAccountList == null) {
        break missingId;
      }

      id = R.id.referral_money_img;
      ImageView referralMoneyImg = ViewBindings.findChildViewById(rootView, id);
      if (referralMoneyImg == null) {
        break missingId;
      }

      id = R.id.referral_wave_img;
      ImageView referralWaveImg = ViewBindings.findChildViewById(rootView, id);
      if (referralWaveImg == null) {
        break missingId;
      }

      id = R.id.secondStepCashinTextView;
      TextView secondStepCashinTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondStepCashinTextView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed.
      return new MyAccountFragmentBinding((ConstraintLayout) rootView, containerReferral,
          containerReferrall, binding_headerMyAccount, linearLayout6, linearLayout7, myAccountList,
          referralMoneyImg, referralWaveImg, secondStepCashinTextView);
    }
    // id still holds the value set just before the failed lookup; for example, if linearLayout7 is
    // absent, the first five checks pass, the break leaves id as R.id.linearLayout7, and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
