/*
 * Gives typed access to the walkthrough dialog layout. inflate builds R.layout.dialog_walkthrough
 * and passes its ScrollView root to bind, which finds a CheckBox, an ImageButton, a TextView and
 * an ImageView by id and keeps them in final fields. Callers with an existing view call bind
 * directly; either path fails with a NullPointerException naming the first id that is absent.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class DialogWalkthroughBinding implements ViewBinding {
  /**
   * The root is typed ScrollView, so getRoot returns that type without a cast by the caller.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox checkboxDontShow;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView dialogWalkthroughMessage;

  @NonNull
  public final ImageView imageScanQr;

  private DialogWalkthroughBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox checkboxDontShow, @NonNull ImageButton closeButton,
      @NonNull TextView dialogWalkthroughMessage, @NonNull ImageView imageScanQr) {
    this.rootView = rootView;
    this.checkboxDontShow = checkboxDontShow;
    this.closeButton = closeButton;
    this.dialogWalkthroughMessage = dialogWalkthroughMessage;
    this.imageScanQr = imageScanQr;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWalkthroughBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox_dont_show;
      CheckBox checkboxDontShow = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDontShow == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_walkthrough_message;
      TextView dialogWalkthroughMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogWalkthroughMessage == null) {
        break missingId;
      }

      id = R.id.image_scan_qr;
      ImageView imageScanQr = ViewBindings.findChildViewById(rootView, id);
      if (imageScanQr == null) {
        break missingId;
      }

      return new DialogWalkthroughBinding((ScrollView) rootView, checkboxDontShow, closeButton,
          dialogWalkthroughMessage, imageScanQr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
