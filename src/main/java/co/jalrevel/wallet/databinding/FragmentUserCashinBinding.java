/*
 * Wraps the fragment_user_cashin layout in one object that holds typed references to thirteen of
 * its child views. inflate loads the layout, adds it to a parent if asked, and hands the root to
 * bind. bind finds each child by id and passes them, with the root, to the private constructor.
 * Either every view is found and a binding is returned, or bind throws, so a returned instance
 * never holds a null field.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.Button;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class FragmentUserCashinBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout amountContainer;

  /**
   * This field uses the app's own Button class, so the view with id bt_otpgas_createcode must be
   * that class or a subclass of it. Otherwise the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final Button btOtpgasCreatecode;

  /**
   * The simple name Button is taken by the imported co.jalrevel.wallet.util.view.Button used for
   * btOtpgasCreatecode, so these amount buttons spell out android.widget.Button in full.
   */
  @NonNull
  public final android.widget.Button btOtpgasamount100;

  @NonNull
  public final android.widget.Button btOtpgasamount150;

  @NonNull
  public final android.widget.Button btOtpgasamount20;

  @NonNull
  public final android.widget.Button btOtpgasamount200;

  @NonNull
  public final android.widget.Button btOtpgasamount50;

  @NonNull
  public final android.widget.Button btOtpgasamountManual;

  @NonNull
  public final TextView cashoutAmountTitle;

  @NonNull
  public final LinearLayout containerTopup;

  @NonNull
  public final MaterialEditText etFillupValue;

  @NonNull
  public final RadioGroup fillBudget;

  @NonNull
  public final TextView noAmountMessage;

  private FragmentUserCashinBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout amountContainer, @NonNull Button btOtpgasCreatecode,
      @NonNull android.widget.Button btOtpgasamount100,
      @NonNull android.widget.Button btOtpgasamount150,
      @NonNull android.widget.Button btOtpgasamount20,
      @NonNull android.widget.Button btOtpgasamount200,
      @NonNull android.widget.Button btOtpgasamount50,
      @NonNull android.widget.Button btOtpgasamountManual,
      @NonNull TextView cashoutAmountTitle, @NonNull LinearLayout containerTopup,
      @NonNull MaterialEditText etFillupValue, @NonNull RadioGroup fillBudget,
      @NonNull TextView noAmountMessage) {
    this.rootView = rootView;
    this.amountContainer = amountContainer;
    this.btOtpgasCreatecode = btOtpgasCreatecode;
    this.btOtpgasamount100 = btOtpgasamount100;
    this.btOtpgasamount150 = btOtpgasamount150;
    this.btOtpgasamount20 = btOtpgasamount20;
    this.btOtpgasamount200 = btOtpgasamount200;
    this.btOtpgasamount50 = btOtpgasamount50;
    this.btOtpgasamountManual = btOtpgasamountManual;
    this.cashoutAmountTitle = cashoutAmountTitle;
    this.containerTopup = containerTopup;
    this.etFillupValue = etFillupValue;
    this.fillBudget = fillBudget;
    this.noAmountMessage = noAmountMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attaching, so the root's XML layout
   * parameters are not applied.
   */
  @NonNull
  public static FragmentUserCashinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCashinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root and not the
    // parent. The parent, when given, still lets the inflater build layout parameters for that
    // root.
    View root = inflater.inflate(R.layout.fragment_user_cashin, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root already inflated from this layout. Lookups run in a fixed order, so a failure
   * reports the first missing id in that order, which may not be the only one.
   */
  @NonNull
  public static FragmentUserCashinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if amount_container is found but bt_otpgas_createcode is not, id still holds
      // R.id.bt_otpgas_createcode when the block is left, and that name is the one that appears in
      // the exception.
      id = R.id.amount_container;
      LinearLayout amountContainer = ViewBindings.findChildViewById(rootView, id);
      if (amountContainer == null) {
        break missingId;
      }

      id = R.id.bt_otpgas_createcode;
      Button btOtpgasCreatecode = ViewBindings.findChildViewById(rootView, id);
      if (btOtpgasCreatecode == null) {
        break missingId;
      }

      id = R.id.bt_otpgasamount_100;
      android.widget.Button btOtpgasamount100 = ViewBindings.findChildViewById(rootView, id);
      if (btOtpgasamount100 == null) {
        break missingId;
      }

      id = R.id.bt_otpgasamount_150;
      android.widget.Button btOtpgasamount150 = ViewBindings.findChildViewById(rootView, id);
      if (btOtpgasamount150 == null) {
        break missingId;
      }

      id = R.id.bt_otpgasamount_20;
      android.widget.Button btOtpgasamount20 = ViewBindings.findChildViewById(rootView, id);
      if (btOtpgasamount20 == null) {
        break missingId;
      }

      id = R.id.bt_otpgasamount_200;
      android.widget.Button btOtpgasamount200 = ViewBindings.findChildViewById(rootView, id);
      if (btOtpgasamount200 == null) {
        break missingId;
      }

      id = R.id.bt_otpgasamount_50;
      android.widget.Button btOtpgasamount50 = ViewBindings.findChildViewById(rootView, id);
      if (btOtpgasamount50 == null) {
        break missingId;
      }

      id = R.id.bt_otpgasamount_manual;
      android.widget.Button btOtpgasamountManual = ViewBindings.findChildViewById(rootView, id);
      if (btOtpgasamountManual == null) {
        break missingId;
      }

      id = R.id.cashout_amount_title;
      TextView cashoutAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (cashoutAmountTitle == null) {
        break missingId;
      }

      id = R.id.container_topup;
      LinearLayout containerTopup = ViewBindings.findChildViewById(rootView, id);
      if (containerTopup == null) {
        break missingId;
      }

      id = R.id.et_fillup_value;
      MaterialEditText etFillupValue = ViewBindings.findChildViewById(rootView, id);
      if (etFillupValue == null) {
        break missingId;
      }

      id = R.id.fill_budget;
      RadioGroup fillBudget = ViewBindings.findChildViewById(rootView, id);
      if (fillBudget == null) {
        break missingId;
      }

      id = R.id.no_amount_message;
      TextView noAmountMessage = ViewBindings.findChildViewById(rootView, id);
      if (noAmountMessage == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout. A root of another type passes every lookup and
      // then fails here with a ClassCastException.
      return new FragmentUserCashinBinding((RelativeLayout) rootView, amountContainer,
          btOtpgasCreatecode, btOtpgasamount100, btOtpgasamount150, btOtpgasamount20,
          btOtpgasamount200, btOtpgasamount50, btOtpgasamountManual, cashoutAmountTitle,
          containerTopup, etFillupValue, fillBudget, noAmountMessage);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
