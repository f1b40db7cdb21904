/*
 * Binds the one-time-code layout to typed references for its amount buttons, manual amount field,
 * radio group, messages and the transfer section with its switch, prefix and destination field.
 * The two inflate overloads build the view tree from the layout resource and pass its root to
 * bind. bind looks up nineteen children one after another and either returns a binding holding all
 * of them or throws for the first id it cannot find. No state is shared beyond the final
 * references, which never change after construction.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.Button;
import co.jalrevel.wallet.util.view.JalrevelEditOpenContacs;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class FragmentOtpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final LinearLayout amountContainer;

  /**
   * This field uses the project's own Button type from the util.view package, while the six amount
   * buttons below use android.widget.Button spelled out in full because the import takes the short
   * name.
   */
  @NonNull
  public final Button btOtpgasCreatecode;

  /**
   * Each amount button is a separate field. Their declaration order follows the names sorted as
   * text, so 100 and 150 come before 20.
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

  /**
   * This field is the library's MaterialEditText type, so the view in the layout must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final MaterialEditText etFillupValue;

  @NonNull
  public final RadioGroup fillBudget;

  @NonNull
  public final TextView noAmountMessage;

  @NonNull
  public final LinearLayout wireTransferContainer;

  /**
   * The destination field has the project's own view type, and bind accepts only a view of that
   * class or a subclass here.
   */
  @NonNull
  public final JalrevelEditOpenContacs wireTransferDestNumber;

  @NonNull
  public final LinearLayout wireTransferDestNumberContainer;

  @NonNull
  public final TextView wireTransferPhonePrefix;

  @NonNull
  public final Switch wireTransferSwitch;

  /**
   * Called only from bind, after every lookup has succeeded, so every field holds a real view. The
   * arguments must keep this exact order because several share a type and a swap would still
   * compile.
   */
  private FragmentOtpBinding(@NonNull RelativeLayout rootView, @NonNull TextView accountTitle,
      @NonNull LinearLayout amountContainer, @NonNull Button btOtpgasCreatecode,
      @NonNull android.widget.Button btOtpgasamount100,
      @NonNull android.widget.Button btOtpgasamount150,
      @NonNull android.widget.Button btOtpgasamount20,
      @NonNull android.widget.Button btOtpgasamount200,
      @NonNull android.widget.Button btOtpgasamount50,
      @NonNull android.widget.Button btOtpgasamountManual, @NonNull TextView cashoutAmountTitle,
      @NonNull LinearLayout containerTopup, @NonNull MaterialEditText etFillupValue,
      @NonNull RadioGroup fillBudget, @NonNull TextView noAmountMessage,
      @NonNull LinearLayout wireTransferContainer,
      @NonNull JalrevelEditOpenContacs wireTransferDestNumber,
      @NonNull LinearLayout wireTransferDestNumberContainer,
      @NonNull TextView wireTransferPhonePrefix, @NonNull Switch wireTransferSwitch) {
    this.rootView = rootView;
    this.accountTitle = accountTitle;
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
    this.wireTransferContainer = wireTransferContainer;
    this.wireTransferDestNumber = wireTransferDestNumber;
    this.wireTransferDestNumberContainer = wireTransferDestNumberContainer;
    this.wireTransferPhonePrefix = wireTransferPhonePrefix;
    this.wireTransferSwitch = wireTransferSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without container layout
    // params and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params. Attaching is left
    // to addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup id is updated, so a break leaves it holding the first missing id. The
    // checks run in a fixed order, and a layout lacking several of these views reports only the
    // earliest one.
    missingId: {
      id = R.id.account_title;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.amount_container;
      LinearLayout amountContainer = ViewBindings.findChildViewById(rootView, id);
      if (amountContainer == null) {
        break missingId;
      }

      // This lookup returns the project Button type, so a plain android.widget.Button with this id
      // would not satisfy the assignment.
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

      // Example: if the layout has the 100 and 150 buttons but no bt_otpgasamount_20, the first
      // two lookups pass, id is set to that resource, the null check breaks out, and the thrown
      // message ends with its name of the form package:id/bt_otpgasamount_20.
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

      // The manual amount field is looked up by id anywhere under the root, not only as a direct
      // child of the root.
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

      id = R.id.wire_transfer_container;
      LinearLayout wireTransferContainer = ViewBindings.findChildViewById(rootView, id);
      if (wireTransferContainer == null) {
        break missingId;
      }

      // The destination field and its container are separate lookups, so the container must have
      // its own id as well.
      id = R.id.wire_transfer_dest_number;
      JalrevelEditOpenContacs wireTransferDestNumber = ViewBindings.findChildViewById(rootView, id);
      if (wireTransferDestNumber == null) {
        break missingId;
      }

      id = R.id.wire_transfer_dest_number_container;
      LinearLayout wireTransferDestNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (wireTransferDestNumberContainer == null) {
        break missingId;
      }

      id = R.id.wire_transfer_phone_prefix;
      TextView wireTransferPhonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (wireTransferPhonePrefix == null) {
        break missingId;
      }

      id = R.id.wire_transfer_switch;
      Switch wireTransferSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wireTransferSwitch == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException even after all nineteen lookups succeed.
      return new FragmentOtpBinding((RelativeLayout) rootView, accountTitle, amountContainer,
          btOtpgasCreatecode, btOtpgasamount100, btOtpgasamount150, btOtpgasamount20,
          btOtpgasamount200, btOtpgasamount50, btOtpgasamountManual, cashoutAmountTitle,
          containerTopup, etFillupValue, fillBudget, noAmountMessage, wireTransferContainer,
          wireTransferDestNumber, wireTransferDestNumberContainer, wireTransferPhonePrefix,
          wireTransferSwitch);
    }
    // Reached only through a break, so id is the resource that was not found, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
