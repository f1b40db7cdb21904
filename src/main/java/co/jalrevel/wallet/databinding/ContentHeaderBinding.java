/*
 * Binds the content header layout, rooted at a ConstraintLayout, to a promotion description text,
 * a promotion icon, and the root itself as detailPromotionHeader. Both inflate overloads and
 * ContentPromotionDetailBinding, which calls bind on the child it finds, reach the same lookup. A
 * header missing a child therefore throws from here, even when bound as part of that larger
 * layout.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ContentHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionPromotion;

  @NonNull
  public final ConstraintLayout detailPromotionHeader;

  @NonNull
  public final ImageView icPromotion;

  private ContentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionPromotion,
      @NonNull ConstraintLayout detailPromotionHeader, @NonNull ImageView icPromotion) {
    this.rootView = rootView;
    this.descriptionPromotion = descriptionPromotion;
    this.detailPromotionHeader = detailPromotionHeader;
    this.icPromotion = icPromotion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only, and the optional addView afterwards requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.content_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description_promotion;
      AppCompatTextView descriptionPromotion = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPromotion == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only after description_promotion is found. If that view is missing, the
      // missing-ID error comes first.
      ConstraintLayout detailPromotionHeader = (ConstraintLayout) rootView;

      id = R.id.ic_promotion;
      ImageView icPromotion = ViewBindings.findChildViewById(rootView, id);
      if (icPromotion == null) {
        break missingId;
      }

      // The root fills both rootView and detailPromotionHeader, so the two refer to the same view.
      return new ContentHeaderBinding((ConstraintLayout) rootView, descriptionPromotion,
          detailPromotionHeader, icPromotion);
    }
    // id is either description_promotion or ic_promotion here, depending on which lookup broke out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
