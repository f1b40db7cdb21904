/*
 * Binds a banner item layout whose root LinearLayout holds one ImageView: inflate builds the tree
 * and bind looks up the image by ID, returning a holder or throwing if the image is absent.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class BannerItemFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBannerItem;

  private BannerItemFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBannerItem) {
    this.rootView = rootView;
    this.imgBannerItem = imgBannerItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.banner_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerItemFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches below the root; a matching view that is not an ImageView fails with
      // ClassCastException at this assignment.
      id = R.id.img_banner_item;
      ImageView imgBannerItem = ViewBindings.findChildViewById(rootView, id);
      if (imgBannerItem == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout as the layout's top element.
      return new BannerItemFragmentBinding((LinearLayout) rootView, imgBannerItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
