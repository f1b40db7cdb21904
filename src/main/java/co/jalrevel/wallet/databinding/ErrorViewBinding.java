/*
 * Gives typed access to the error view layout. inflate builds R.layout.error_view and passes its
 * LinearLayout root to bind, which finds a Button, an ImageView and two TextViews by id. One more
 * field, error, is not looked up but is the root itself, so error and getRoot return the same
 * object. Any absent child ends binding with a NullPointerException naming it.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRetry;

  /**
   * Same object as rootView, so changes made through either reference affect the root layout.
   */
  @NonNull
  public final LinearLayout error;

  @NonNull
  public final ImageView ivStartlogo;

  @NonNull
  public final TextView msgRetry;

  @NonNull
  public final TextView titleRetry;

  private ErrorViewBinding(@NonNull LinearLayout rootView, @NonNull Button btRetry,
      @NonNull LinearLayout error, @NonNull ImageView ivStartlogo, @NonNull TextView msgRetry,
      @NonNull TextView titleRetry) {
    this.rootView = rootView;
    this.btRetry = btRetry;
    this.error = error;
    this.ivStartlogo = ivStartlogo;
    this.msgRetry = msgRetry;
    this.titleRetry = titleRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_retry;
      Button btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      // The root is cast, not searched for, and id is left unchanged, so it still holds
      // R.id.bt_retry. A root of another type throws ClassCastException here rather than reaching
      // the message below.
      LinearLayout error = (LinearLayout) rootView;

      id = R.id.iv_startlogo;
      ImageView ivStartlogo = ViewBindings.findChildViewById(rootView, id);
      if (ivStartlogo == null) {
        break missingId;
      }

      id = R.id.msg_retry;
      TextView msgRetry = ViewBindings.findChildViewById(rootView, id);
      if (msgRetry == null) {
        break missingId;
      }

      id = R.id.title_retry;
      TextView titleRetry = ViewBindings.findChildViewById(rootView, id);
      if (titleRetry == null) {
        break missingId;
      }

      return new ErrorViewBinding((LinearLayout) rootView, btRetry, error, ivStartlogo, msgRetry,
          titleRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
