/*
 * Binds the miniapp_payment_bottom_sheet layout, a NestedScrollView root that also serves as
 * miniappPaymentBs. It holds a toolbar, amount and description texts, a pay button, a logo, a
 * header and a FrameLayout for payment methods. inflate creates the tree and bind resolves the
 * seven children by ID in declaration order. The first one missing ends the search and its
 * resource name goes into a NullPointerException. The binding is built only when all seven are
 * found, so every field is non-null.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class MiniappPaymentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final TextView amount;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final ImageView miniappLogo;

  @NonNull
  public final NestedScrollView miniappPaymentBs;

  @NonNull
  public final RelativeLayout paymentHeader;

  /**
   * Typed as a FrameLayout, which is a ViewGroup, so child views can be added to it directly.
   */
  @NonNull
  public final FrameLayout paymentMethodContainer;

  @NonNull
  public final TextView paymentRequestDescription;

  private MiniappPaymentBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull Toolbar actionBar, @NonNull TextView amount, @NonNull Button btnPay,
      @NonNull ImageView miniappLogo, @NonNull NestedScrollView miniappPaymentBs,
      @NonNull RelativeLayout paymentHeader, @NonNull FrameLayout paymentMethodContainer,
      @NonNull TextView paymentRequestDescription) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.amount = amount;
    this.btnPay = btnPay;
    this.miniappLogo = miniappLogo;
    this.miniappPaymentBs = miniappPaymentBs;
    this.paymentHeader = paymentHeader;
    this.paymentMethodContainer = paymentMethodContainer;
    this.paymentRequestDescription = paymentRequestDescription;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniappPaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniappPaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. If attachToParent is true the root is added to the parent afterwards,
    // which fails on a null parent.
    View root = inflater.inflate(R.layout.miniapp_payment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniappPaymentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This Toolbar is the AndroidX appcompat class, so an element of the platform Toolbar class
      // under action_bar throws ClassCastException on assignment.
      id = R.id.action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.miniapp_logo;
      ImageView miniappLogo = ViewBindings.findChildViewById(rootView, id);
      if (miniappLogo == null) {
        break missingId;
      }

      // The root itself is miniappPaymentBs, taken by a cast between lookups. A root of another
      // type throws ClassCastException here, before payment_header is searched.
      NestedScrollView miniappPaymentBs = (NestedScrollView) rootView;

      id = R.id.payment_header;
      RelativeLayout paymentHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentHeader == null) {
        break missingId;
      }

      id = R.id.payment_method_container;
      FrameLayout paymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.payment_request_description;
      TextView paymentRequestDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentRequestDescription == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as miniappPaymentBs.
      return new MiniappPaymentBottomSheetBinding((NestedScrollView) rootView, actionBar, amount,
          btnPay, miniappLogo, miniappPaymentBs, paymentHeader, paymentMethodContainer,
          paymentRequestDescription);
    }
    // id still holds the ID of the lookup that failed. For example, if action_bar and amount are
    // found but the button is absent, the message names btn_pay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
