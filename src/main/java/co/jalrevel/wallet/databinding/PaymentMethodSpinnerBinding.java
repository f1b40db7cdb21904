/*
 * Binds the payment_method_spinner layout: a WalletSpinner plus an included sub-layout wrapped in
 * its own AccountItemWidgetPaymentMethodBinding. inflate builds the layout and passes the root to
 * bind. bind finds both views in turn and then binds the nested layout from the view found under
 * view_spinner. The root must be a LinearLayout.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.WalletSpinner;

public final class PaymentMethodSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WalletSpinner spRechargePayMethod;

  /**
   * A nested binding rather than a raw view, so callers reach the included layout's children
   * through this field.
   */
  @NonNull
  public final AccountItemWidgetPaymentMethodBinding viewSpinner;

  private PaymentMethodSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull WalletSpinner spRechargePayMethod,
      @NonNull AccountItemWidgetPaymentMethodBinding viewSpinner) {
    this.rootView = rootView;
    this.spRechargePayMethod = spRechargePayMethod;
    this.viewSpinner = viewSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching through addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_method_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sp_recharge_pay_method;
      WalletSpinner spRechargePayMethod = ViewBindings.findChildViewById(rootView, id);
      if (spRechargePayMethod == null) {
        break missingId;
      }

      id = R.id.view_spinner;
      // Looked up as a plain View because its children are typed by the nested binding; only its
      // presence is checked here.
      View viewSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewSpinner == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged instead of going through the
      // missing-id message below.
      AccountItemWidgetPaymentMethodBinding binding_viewSpinner = AccountItemWidgetPaymentMethodBinding.bind(viewSpinner);

      return new PaymentMethodSpinnerBinding((LinearLayout) rootView, spRechargePayMethod,
          binding_viewSpinner);
    }
    // id is whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
