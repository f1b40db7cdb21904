/*
 * Binds the materialbetterspinner_item layout: a LinearLayout root, also exposed as
 * operatorContainer, containing an ImageView itemImage and a TextView itemText. inflate builds and
 * optionally attaches the tree. bind resolves the image and text by ID, failing with a
 * NullPointerException that names the first missing ID.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class MaterialbetterspinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final LinearLayout operatorContainer;

  private MaterialbetterspinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemText,
      @NonNull LinearLayout operatorContainer) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemText = itemText;
    this.operatorContainer = operatorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialbetterspinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialbetterspinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.materialbetterspinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialbetterspinnerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked before the text, so when both are absent the message names
      // item_image.
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a non-LinearLayout root throws ClassCastException
      // only once both children have been found.
      LinearLayout operatorContainer = (LinearLayout) rootView;

      // operatorContainer and the root are the same object, passed in twice.
      return new MaterialbetterspinnerItemBinding((LinearLayout) rootView, itemImage, itemText,
          operatorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
