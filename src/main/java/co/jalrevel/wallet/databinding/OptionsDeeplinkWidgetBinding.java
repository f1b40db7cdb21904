/*
 * Gives typed access to the options_deeplink_widget layout: four RelativeLayout containers and
 * four text views, one of each for bill payment, QR payment, phone recharge and transfer. The
 * inflate methods load the layout and pass its root to bind. bind finds all four text views first
 * and then the four containers, building the binding only when all eight are present. The first
 * missing id ends bind with a NullPointerException naming it. The root here is a RelativeLayout,
 * not a ConstraintLayout, so getRoot and the cast in bind use that type.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class OptionsDeeplinkWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textPayBill;

  @NonNull
  public final TextView textPayQr;

  @NonNull
  public final TextView textRechargeCellPhone;

  @NonNull
  public final TextView textViewTransfer;

  /**
   * Like the other three RelativeLayout fields, this is a child found by id beneath rootView and
   * set once in the constructor.
   */
  @NonNull
  public final RelativeLayout viewPayBill;

  @NonNull
  public final RelativeLayout viewPayQr;

  @NonNull
  public final RelativeLayout viewRechargeCellPhone;

  @NonNull
  public final RelativeLayout viewTransfer;

  private OptionsDeeplinkWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textPayBill, @NonNull TextView textPayQr,
      @NonNull TextView textRechargeCellPhone, @NonNull TextView textViewTransfer,
      @NonNull RelativeLayout viewPayBill, @NonNull RelativeLayout viewPayQr,
      @NonNull RelativeLayout viewRechargeCellPhone, @NonNull RelativeLayout viewTransfer) {
    this.rootView = rootView;
    this.textPayBill = textPayBill;
    this.textPayQr = textPayQr;
    this.textRechargeCellPhone = textRechargeCellPhone;
    this.textViewTransfer = textViewTransfer;
    this.viewPayBill = viewPayBill;
    this.viewPayQr = viewPayQr;
    this.viewRechargeCellPhone = viewRechargeCellPhone;
    this.viewTransfer = viewTransfer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsDeeplinkWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsDeeplinkWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and added afterwards, so root is this layout's own top view;
    // attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.options_deeplink_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsDeeplinkWidgetBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the id of the first missing view.
    int id;
    missingId: {
      // Text views are checked before containers, so if text_pay_qr and view_pay_qr are both
      // missing, text_pay_qr is the one reported.
      id = R.id.text_pay_bill;
      TextView textPayBill = ViewBindings.findChildViewById(rootView, id);
      if (textPayBill == null) {
        break missingId;
      }

      id = R.id.text_pay_qr;
      TextView textPayQr = ViewBindings.findChildViewById(rootView, id);
      if (textPayQr == null) {
        break missingId;
      }

      id = R.id.text_recharge_cell_phone;
      TextView textRechargeCellPhone = ViewBindings.findChildViewById(rootView, id);
      if (textRechargeCellPhone == null) {
        break missingId;
      }

      id = R.id.text_view_transfer;
      TextView textViewTransfer = ViewBindings.findChildViewById(rootView, id);
      if (textViewTransfer == null) {
        break missingId;
      }

      id = R.id.view_pay_bill;
      RelativeLayout viewPayBill = ViewBindings.findChildViewById(rootView, id);
      if (viewPayBill == null) {
        break missingId;
      }

      id = R.id.view_pay_qr;
      RelativeLayout viewPayQr = ViewBindings.findChildViewById(rootView, id);
      if (viewPayQr == null) {
        break missingId;
      }

      id = R.id.view_recharge_cell_phone;
      RelativeLayout viewRechargeCellPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewRechargeCellPhone == null) {
        break missingId;
      }

      id = R.id.view_transfer;
      RelativeLayout viewTransfer = ViewBindings.findChildViewById(rootView, id);
      if (viewTransfer == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; any other root type fails the RelativeLayout
      // cast here.
      return new OptionsDeeplinkWidgetBinding((RelativeLayout) rootView, textPayBill, textPayQr,
          textRechargeCellPhone, textViewTransfer, viewPayBill, viewPayQr, viewRechargeCellPhone,
          viewTransfer);
    }
    // For example, if only view_recharge_cell_phone is absent, the four text views, view_pay_bill
    // and view_pay_qr are found, and the message names view_recharge_cell_phone, while
    // view_transfer is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
