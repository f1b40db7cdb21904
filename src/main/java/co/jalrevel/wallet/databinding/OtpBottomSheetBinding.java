/*
 * Binds the otp_bottom_sheet layout, whose root LinearLayout is exposed both through getRoot and
 * as bottomSheet, and which holds two included sub-layouts. inflate loads the layout and passes
 * its root to bind. bind finds otp_header_layout and qr_code_layout under the root and wraps each
 * in its own binding by calling OtpHeaderBinding.bind and QrCodeBinding.bind. A missing include
 * throws a NullPointerException naming its id.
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

public final class OtpBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  /**
   * Binding built by OtpHeaderBinding.bind on the view found under otp_header_layout.
   */
  @NonNull
  public final OtpHeaderBinding otpHeaderLayout;

  @NonNull
  public final QrCodeBinding qrCodeLayout;

  private OtpBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomSheet,
      @NonNull OtpHeaderBinding otpHeaderLayout, @NonNull QrCodeBinding qrCodeLayout) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.otpHeaderLayout = otpHeaderLayout;
    this.qrCodeLayout = qrCodeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards only on request, so bind always sees this layout's
    // root; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.otp_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpBottomSheetBinding bind(@NonNull View rootView) {
    // The root view itself is the bottom sheet; each failed lookup reports the missing id.
    LinearLayout bottomSheet = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any id is checked.
    int id;
    missingId: {
      id = R.id.otp_header_layout;
      View otpHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpHeaderLayout == null) {
        break missingId;
      }
      // The header is bound before qr_code_layout is looked up, so a view missing inside the
      // header is reported from OtpHeaderBinding.bind first, even if qr_code_layout is also
      // absent.
      OtpHeaderBinding binding_otpHeaderLayout = OtpHeaderBinding.bind(otpHeaderLayout);

      id = R.id.qr_code_layout;
      View qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }
      // Any exception from QrCodeBinding.bind passes straight out of this method, and no binding
      // is created.
      QrCodeBinding binding_qrCodeLayout = QrCodeBinding.bind(qrCodeLayout);

      return new OtpBottomSheetBinding((LinearLayout) rootView, bottomSheet, binding_otpHeaderLayout,
          binding_qrCodeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
