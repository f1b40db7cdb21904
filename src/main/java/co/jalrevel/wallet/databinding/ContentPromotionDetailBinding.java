/*
 * Binds the promotion detail layout, a LinearLayout holding two included layouts. bind finds each
 * included root by ID and delegates to ContentHeaderBinding.bind and ContentMainBinding.bind. The
 * resulting child bindings are exposed as fields rather than raw views, and the root is kept again
 * as scrollPromotionDetail.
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

public final class ContentPromotionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a child binding, not a view, so its views are reached through it, for example
   * contentHeader.icPromotion.
   */
  @NonNull
  public final ContentHeaderBinding contentHeader;

  @NonNull
  public final ContentMainBinding contentMain;

  @NonNull
  public final LinearLayout scrollPromotionDetail;

  private ContentPromotionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ContentHeaderBinding contentHeader, @NonNull ContentMainBinding contentMain,
      @NonNull LinearLayout scrollPromotionDetail) {
    this.rootView = rootView;
    this.contentHeader = contentHeader;
    this.contentMain = contentMain;
    this.scrollPromotionDetail = scrollPromotionDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPromotionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPromotionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attachToRoot stays false. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_promotion_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPromotionDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_header;
      View contentHeader = ViewBindings.findChildViewById(rootView, id);
      if (contentHeader == null) {
        break missingId;
      }
      // The header is bound before content_main is looked up. An error inside the header layout is
      // thrown from ContentHeaderBinding.bind with that layout's own missing ID, and this method's
      // message is never built.
      ContentHeaderBinding binding_contentHeader = ContentHeaderBinding.bind(contentHeader);

      id = R.id.content_main;
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      // If the included main layout lacks content_default, ContentMainBinding.bind throws here
      // with its own message.
      ContentMainBinding binding_contentMain = ContentMainBinding.bind(contentMain);

      // The cast runs only after both included layouts are bound, and it throws ClassCastException
      // for a root that is not a LinearLayout.
      LinearLayout scrollPromotionDetail = (LinearLayout) rootView;

      return new ContentPromotionDetailBinding((LinearLayout) rootView, binding_contentHeader,
          binding_contentMain, scrollPromotionDetail);
    }
    // Covers only content_header or content_main being absent from this layout itself. Failures
    // inside the included layouts throw earlier, from their own bind methods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
