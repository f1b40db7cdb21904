/*
 * Binds the activity_barcode layout. bind finds the barcode_image_view and imageView10 children by
 * ID, takes the ConstraintLayout root itself as barcodeLayout, and passes all three to the private
 * constructor. Both inflate overloads go through bind, so a missing child surfaces as a
 * NullPointerException naming its ID.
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

public final class ActivityBarcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barcodeImageView;

  /**
   * Same object as rootView; bind fills it with a cast, not a lookup.
   */
  @NonNull
  public final ConstraintLayout barcodeLayout;

  @NonNull
  public final ImageView imageView10;

  private ActivityBarcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barcodeImageView, @NonNull ConstraintLayout barcodeLayout,
      @NonNull ImageView imageView10) {
    this.rootView = rootView;
    this.barcodeImageView = barcodeImageView;
    this.barcodeLayout = barcodeLayout;
    this.imageView10 = imageView10;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.barcode_image_view;
      ImageView barcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImageView == null) {
        break missingId;
      }

      // The root is cast between the two lookups. A missing barcode_image_view is reported first,
      // but a root that is not a ConstraintLayout throws ClassCastException before imageView10 is
      // checked.
      ConstraintLayout barcodeLayout = (ConstraintLayout) rootView;

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      return new ActivityBarcodeBinding((ConstraintLayout) rootView, barcodeImageView, barcodeLayout,
          imageView10);
    }
    // Reached only through break, with id still set to the lookup that failed, for example
    // R.id.imageView10.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
