/*
 * Binds the cashout detail layout, rooted at a LinearLayout, to two buttons and five text views
 * for the amounts, description and title. The one-argument inflate delegates with no parent. The
 * three-argument form inflates, optionally attaches, and hands the root to bind. bind checks each
 * required child in a fixed order and stops at the first one that is absent, so a layout missing
 * several children reports only the earliest in that order.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class CashoutDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView cashoutAmount;

  @NonNull
  public final TextView cashoutDescription;

  @NonNull
  public final TextView confirmAlertTitle;

  @NonNull
  public final TextView feeAmount;

  @NonNull
  public final Button generateQrBtn;

  @NonNull
  public final TextView totalAmount;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private CashoutDetailBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull TextView cashoutAmount, @NonNull TextView cashoutDescription,
      @NonNull TextView confirmAlertTitle, @NonNull TextView feeAmount,
      @NonNull Button generateQrBtn, @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.cashoutAmount = cashoutAmount;
    this.cashoutDescription = cashoutDescription;
    this.confirmAlertTitle = confirmAlertTitle;
    this.feeAmount = feeAmount;
    this.generateQrBtn = generateQrBtn;
    this.totalAmount = totalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashoutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since attachToRoot is false. The addView below
    // throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.cashout_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashoutDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search the root's descendants by ID. For example, if cancel_btn is present but
      // cashout_amount is not, id still holds cashout_amount when the break fires, and that name
      // ends up in the exception.
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cashout_amount;
      TextView cashoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (cashoutAmount == null) {
        break missingId;
      }

      id = R.id.cashout_description;
      TextView cashoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (cashoutDescription == null) {
        break missingId;
      }

      id = R.id.confirm_alert_title;
      TextView confirmAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmAlertTitle == null) {
        break missingId;
      }

      id = R.id.fee_amount;
      TextView feeAmount = ViewBindings.findChildViewById(rootView, id);
      if (feeAmount == null) {
        break missingId;
      }

      id = R.id.generate_qr_btn;
      Button generateQrBtn = ViewBindings.findChildViewById(rootView, id);
      if (generateQrBtn == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new CashoutDetailBinding((LinearLayout) rootView, cancelBtn, cashoutAmount,
          cashoutDescription, confirmAlertTitle, feeAmount, generateQrBtn, totalAmount);
    }
    // Runs only after a break. The message carries the resource name of whichever of the seven IDs
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
