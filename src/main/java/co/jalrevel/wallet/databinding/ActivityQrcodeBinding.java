/*
 * Binds the activity_qrcode layout, exposing two image views and the root ConstraintLayout as
 * typed fields. inflate builds the tree and hands it to bind. bind checks imageView10 and then
 * qrcode_image_view, and throws a NullPointerException naming the first one that is absent.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ActivityQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView qrcodeImageView;

  /**
   * The same object as getRoot(), held under a second name.
   */
  @NonNull
  public final ConstraintLayout qrcodeLayout;

  private ActivityQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView10, @NonNull ImageView qrcodeImageView,
      @NonNull ConstraintLayout qrcodeLayout) {
    this.rootView = rootView;
    this.imageView10 = imageView10;
    this.qrcodeImageView = qrcodeImageView;
    this.qrcodeLayout = qrcodeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand below, so the returned root is
    // the layout's root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // imageView10 is checked first, so when both image views are missing, the error names
    // imageView10.
    missingId: {
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.qrcode_image_view;
      ImageView qrcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImageView == null) {
        break missingId;
      }

      // The root itself is taken by a cast rather than a lookup, so this step cannot trigger the
      // missing-view error.
      ConstraintLayout qrcodeLayout = (ConstraintLayout) rootView;

      return new ActivityQrcodeBinding((ConstraintLayout) rootView, imageView10, qrcodeImageView,
          qrcodeLayout);
    }
    // For example, a missing qrcode_image_view yields "Missing required view with ID: " followed
    // by its package:id/qrcode_image_view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
