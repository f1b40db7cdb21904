/*
 * Holds the views of the pois_activity layout: a ConstraintLayout root and an included merchants
 * map layout, which is wrapped in its own ContentMerchantsMapBinding. inflate builds the layout
 * and hands it to bind, which looks up that single child by id and throws a NullPointerException
 * naming the id if it is absent.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class PoisActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentMerchantsMapBinding contentMerchantMap;

  private PoisActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentMerchantsMapBinding contentMerchantMap) {
    this.rootView = rootView;
    this.contentMerchantMap = contentMerchantMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoisActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoisActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent only when attachToParent is true; in
    // that case parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.pois_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoisActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that was not
    // found, so the exception below names it.
    missingId: {
      id = R.id.content_merchant_map;
      View contentMerchantMap = ViewBindings.findChildViewById(rootView, id);
      if (contentMerchantMap == null) {
        break missingId;
      }
      // ContentMerchantsMapBinding.bind checks the included layout's own children and can throw
      // for an id inside it.
      ContentMerchantsMapBinding binding_contentMerchantMap = ContentMerchantsMapBinding.bind(contentMerchantMap);

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new PoisActivityBinding((ConstraintLayout) rootView, binding_contentMerchantMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
