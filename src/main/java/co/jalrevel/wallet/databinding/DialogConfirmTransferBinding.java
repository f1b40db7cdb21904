/*
 * Gives typed access to the transfer confirmation dialog. inflate builds
 * R.layout.dialog_confirm_transfer and passes its LinearLayout root to bind, which looks up one
 * nested LinearLayout and four TextViews by id and keeps them in final fields. Both inflate
 * overloads end in bind, so every holder returned has all five children present; a missing one
 * ends binding with a NullPointerException naming its id.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * Fields are final and set once, so an instance stays tied to the single view tree passed to bind;
 * re-inflating needs a new instance.
 */
public final class DialogConfirmTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout confirmationInstallmentsContainer;

  @NonNull
  public final TextView tvConfirmStaticQrPaymentAmount;

  @NonNull
  public final TextView tvConfirmStaticQrPaymentInstallments;

  @NonNull
  public final TextView tvConfirmStaticQrPaymentOriginAccount;

  @NonNull
  public final TextView tvConfirmStaticQrPaymentReceiver;

  private DialogConfirmTransferBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmationInstallmentsContainer,
      @NonNull TextView tvConfirmStaticQrPaymentAmount,
      @NonNull TextView tvConfirmStaticQrPaymentInstallments,
      @NonNull TextView tvConfirmStaticQrPaymentOriginAccount,
      @NonNull TextView tvConfirmStaticQrPaymentReceiver) {
    this.rootView = rootView;
    this.confirmationInstallmentsContainer = confirmationInstallmentsContainer;
    this.tvConfirmStaticQrPaymentAmount = tvConfirmStaticQrPaymentAmount;
    this.tvConfirmStaticQrPaymentInstallments = tvConfirmStaticQrPaymentInstallments;
    this.tvConfirmStaticQrPaymentOriginAccount = tvConfirmStaticQrPaymentOriginAccount;
    this.tvConfirmStaticQrPaymentReceiver = tvConfirmStaticQrPaymentReceiver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater, which does not attach. Attaching happens
   * through addView, which needs parent non-null when attachToParent is true.
   */
  @NonNull
  public static DialogConfirmTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmTransferBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.confirmation_installments_container;
      LinearLayout confirmationInstallmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmationInstallmentsContainer == null) {
        break missingId;
      }

      id = R.id.tv_confirm_static_qr_payment_amount;
      TextView tvConfirmStaticQrPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmStaticQrPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tv_confirm_static_qr_payment_installments;
      TextView tvConfirmStaticQrPaymentInstallments = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmStaticQrPaymentInstallments == null) {
        break missingId;
      }

      id = R.id.tv_confirm_static_qr_payment_origin_account;
      TextView tvConfirmStaticQrPaymentOriginAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmStaticQrPaymentOriginAccount == null) {
        break missingId;
      }

      id = R.id.tv_confirm_static_qr_payment_receiver;
      TextView tvConfirmStaticQrPaymentReceiver = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmStaticQrPaymentReceiver == null) {
        break missingId;
      }

      return new DialogConfirmTransferBinding((LinearLayout) rootView,
          confirmationInstallmentsContainer, tvConfirmStaticQrPaymentAmount,
          tvConfirmStaticQrPaymentInstallments, tvConfirmStaticQrPaymentOriginAccount,
          tvConfirmStaticQrPaymentReceiver);
    }
    // The resource name, not the raw int, is put in the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
