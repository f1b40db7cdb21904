/*
 * Holds typed references to the otp_header layout: two RelativeLayout headers, a message text, two
 * arrow images and a timer text. The root ConstraintLayout is exposed both through getRoot and as
 * qrCodeHeader. bind looks up six views by id in a fixed order and builds the binding only if all
 * are found; otherwise a NullPointerException names the first missing id.
 * OtpBottomSheetBinding.bind calls this bind on the view it finds under otp_header_layout, so
 * these checks run inside that one.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class OtpHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout invisibleHeader;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView qrCodeArrow;

  @NonNull
  public final ImageView qrCodeArrowUp;

  /**
   * Same object as rootView; bind assigns both from the view it receives.
   */
  @NonNull
  public final ConstraintLayout qrCodeHeader;

  @NonNull
  public final TextView timerHide;

  @NonNull
  public final RelativeLayout visibleHeader;

  private OtpHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout invisibleHeader, @NonNull TextView msg,
      @NonNull ImageView qrCodeArrow, @NonNull ImageView qrCodeArrowUp,
      @NonNull ConstraintLayout qrCodeHeader, @NonNull TextView timerHide,
      @NonNull RelativeLayout visibleHeader) {
    this.rootView = rootView;
    this.invisibleHeader = invisibleHeader;
    this.msg = msg;
    this.qrCodeArrow = qrCodeArrow;
    this.qrCodeArrowUp = qrCodeArrowUp;
    this.qrCodeHeader = qrCodeHeader;
    this.timerHide = timerHide;
    this.visibleHeader = visibleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the header's own top view; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.otp_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpHeaderBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the id of the first missing view.
    int id;
    missingId: {
      id = R.id.invisible_header;
      RelativeLayout invisibleHeader = ViewBindings.findChildViewById(rootView, id);
      if (invisibleHeader == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.qr_code_arrow;
      ImageView qrCodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeArrow == null) {
        break missingId;
      }

      id = R.id.qr_code_arrow_up;
      ImageView qrCodeArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeArrowUp == null) {
        break missingId;
      }

      // The header container is the root view itself.
      ConstraintLayout qrCodeHeader = (ConstraintLayout) rootView;

      // qrCodeHeader needs no lookup or null check, so the next id that can be reported is
      // timer_hide.
      id = R.id.timer_hide;
      TextView timerHide = ViewBindings.findChildViewById(rootView, id);
      if (timerHide == null) {
        break missingId;
      }

      id = R.id.visible_header;
      RelativeLayout visibleHeader = ViewBindings.findChildViewById(rootView, id);
      if (visibleHeader == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a ConstraintLayout or this
      // cast throws.
      return new OtpHeaderBinding((ConstraintLayout) rootView, invisibleHeader, msg, qrCodeArrow,
          qrCodeArrowUp, qrCodeHeader, timerHide, visibleHeader);
    }
    // For example, if timer_hide is missing, the first four lookups succeed, id becomes
    // R.id.timer_hide, visible_header is never searched, and the message names timer_hide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
