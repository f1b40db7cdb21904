/*
 * Holds the views of the promotion_banner_view_holder layout: a ConstraintLayout root with a
 * CardView and an ImageView. inflate builds the layout and passes it to bind, which looks up both
 * children. bind throws a NullPointerException naming the first id that is missing.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class PromotionBannerViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView pictureImageView;

  private PromotionBannerViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView pictureImageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.pictureImageView = pictureImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionBannerViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionBannerViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when attachToParent is true; a
    // null parent with true throws at addView.
    View root = inflater.inflate(R.layout.promotion_banner_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionBannerViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to its view, so the exception below names
    // whichever of the card or the picture was absent, checking the card first.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.pictureImageView;
      // The view with this id must be an ImageView or a subclass of it, or the assignment throws
      // ClassCastException.
      ImageView pictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new PromotionBannerViewHolderBinding((ConstraintLayout) rootView, cardView,
          pictureImageView);
    }
    // getResourceName maps the numeric id to its resource name, so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
