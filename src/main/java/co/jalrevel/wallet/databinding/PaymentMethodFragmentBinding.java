/*
 * Gives typed access to the fifteen child views of the payment_method_fragment layout: error and
 * description texts, fee and promo sections, two MaterialEditText inputs, a MaterialBetterSpinner
 * and a Switch. inflate builds the layout under an optional parent and hands the root to bind.
 * bind resolves every child id in a fixed sequence and builds the binding only when all of them
 * are found. The root must be a LinearLayout, and the first missing child stops binding with an
 * exception that names its id.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public final class PaymentMethodFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bankErrorMsg;

  @NonNull
  public final ConstraintLayout billPaymentFee;

  @NonNull
  public final ConstraintLayout dynamicFieldsContainer;

  @NonNull
  public final MaterialEditText edtNit;

  @NonNull
  public final MaterialEditText edtToken;

  @NonNull
  public final TextView feeInstructions;

  @NonNull
  public final ImageView feeInstructionsIcon;

  @NonNull
  public final TextView paymentMethodErrorMsg;

  @NonNull
  public final TextView promoBalance;

  @NonNull
  public final LinearLayout promoBalanceContainer;

  @NonNull
  public final LinearLayout promoToggleContainer;

  @NonNull
  public final Switch promosSwitch;

  /**
   * Typed as the betterspinner library's spinner class, so the view under sp_installments_method
   * in the layout must be of that class for the cast in bind to succeed.
   */
  @NonNull
  public final MaterialBetterSpinner spInstallmentsMethod;

  @NonNull
  public final TextView txtCompensarDescription;

  @NonNull
  public final TextView typePersonMsg;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned non-null.
   */
  private PaymentMethodFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bankErrorMsg, @NonNull ConstraintLayout billPaymentFee,
      @NonNull ConstraintLayout dynamicFieldsContainer, @NonNull MaterialEditText edtNit,
      @NonNull MaterialEditText edtToken, @NonNull TextView feeInstructions,
      @NonNull ImageView feeInstructionsIcon, @NonNull TextView paymentMethodErrorMsg,
      @NonNull TextView promoBalance, @NonNull LinearLayout promoBalanceContainer,
      @NonNull LinearLayout promoToggleContainer, @NonNull Switch promosSwitch,
      @NonNull MaterialBetterSpinner spInstallmentsMethod,
      @NonNull TextView txtCompensarDescription, @NonNull TextView typePersonMsg) {
    this.rootView = rootView;
    this.bankErrorMsg = bankErrorMsg;
    this.billPaymentFee = billPaymentFee;
    this.dynamicFieldsContainer = dynamicFieldsContainer;
    this.edtNit = edtNit;
    this.edtToken = edtToken;
    this.feeInstructions = feeInstructions;
    this.feeInstructionsIcon = feeInstructionsIcon;
    this.paymentMethodErrorMsg = paymentMethodErrorMsg;
    this.promoBalance = promoBalance;
    this.promoBalanceContainer = promoBalanceContainer;
    this.promoToggleContainer = promoToggleContainer;
    this.promosSwitch = promosSwitch;
    this.spInstallmentsMethod = spInstallmentsMethod;
    this.txtCompensarDescription = txtCompensarDescription;
    this.typePersonMsg = typePersonMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout params from it without
    // attaching. addView below attaches when asked and throws if attachToParent is true with a
    // null parent.
    View root = inflater.inflate(R.layout.payment_method_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, so when several ids are missing the exception reports the
    // earliest one, for example bank_error_msg ahead of edt_nit.
    missingId: {
      id = R.id.bank_error_msg;
      TextView bankErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (bankErrorMsg == null) {
        break missingId;
      }

      id = R.id.bill_payment_fee;
      ConstraintLayout billPaymentFee = ViewBindings.findChildViewById(rootView, id);
      if (billPaymentFee == null) {
        break missingId;
      }

      id = R.id.dynamic_fields_container;
      ConstraintLayout dynamicFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dynamicFieldsContainer == null) {
        break missingId;
      }

      id = R.id.edt_nit;
      // findChildViewById is generic, so if a view of another class sits under edt_nit, this
      // assignment throws ClassCastException instead of the missing-id exception.
      MaterialEditText edtNit = ViewBindings.findChildViewById(rootView, id);
      if (edtNit == null) {
        break missingId;
      }

      id = R.id.edt_token;
      MaterialEditText edtToken = ViewBindings.findChildViewById(rootView, id);
      if (edtToken == null) {
        break missingId;
      }

      id = R.id.fee_instructions;
      TextView feeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (feeInstructions == null) {
        break missingId;
      }

      id = R.id.fee_instructions_icon;
      ImageView feeInstructionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (feeInstructionsIcon == null) {
        break missingId;
      }

      id = R.id.payment_method_error_msg;
      TextView paymentMethodErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodErrorMsg == null) {
        break missingId;
      }

      id = R.id.promo_balance;
      TextView promoBalance = ViewBindings.findChildViewById(rootView, id);
      if (promoBalance == null) {
        break missingId;
      }

      id = R.id.promo_balance_container;
      LinearLayout promoBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoBalanceContainer == null) {
        break missingId;
      }

      id = R.id.promo_toggle_container;
      LinearLayout promoToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoToggleContainer == null) {
        break missingId;
      }

      id = R.id.promos_switch;
      // The same generic cast applies here: the view under promos_switch must be a Switch or a
      // subclass of it.
      Switch promosSwitch = ViewBindings.findChildViewById(rootView, id);
      if (promosSwitch == null) {
        break missingId;
      }

      id = R.id.sp_installments_method;
      MaterialBetterSpinner spInstallmentsMethod = ViewBindings.findChildViewById(rootView, id);
      if (spInstallmentsMethod == null) {
        break missingId;
      }

      id = R.id.txt_compensar_description;
      TextView txtCompensarDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtCompensarDescription == null) {
        break missingId;
      }

      id = R.id.type_person_msg;
      TextView typePersonMsg = ViewBindings.findChildViewById(rootView, id);
      if (typePersonMsg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top-level view is not a
      // LinearLayout. That check happens only after all fifteen lookups have succeeded.
      return new PaymentMethodFragmentBinding((LinearLayout) rootView, bankErrorMsg, billPaymentFee,
          dynamicFieldsContainer, edtNit, edtToken, feeInstructions, feeInstructionsIcon,
          paymentMethodErrorMsg, promoBalance, promoBalanceContainer, promoToggleContainer,
          promosSwitch, spInstallmentsMethod, txtCompensarDescription, typePersonMsg);
    }
    // Reached only through break. id still holds the lookup that returned null, and
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
