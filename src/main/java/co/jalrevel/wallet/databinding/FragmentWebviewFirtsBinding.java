/*
 * Binds the fragment_webview_firts layout to typed fields. inflate turns the layout resource into
 * a LinearLayout tree, and bind looks up the NestedScrollView and WebViewSuite children by ID and
 * keeps them with the root. The inflater is called with attach set to false, so any attaching is
 * done afterwards with addView. Every view is found before the object is built, so a binding never
 * holds a missing view.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.widgets.WebViewSuite;

public final class FragmentWebviewFirtsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView scrollPromotionDetail;

  @NonNull
  public final WebViewSuite wvGeneric;

  private FragmentWebviewFirtsBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView scrollPromotionDetail, @NonNull WebViewSuite wvGeneric) {
    this.rootView = rootView;
    this.scrollPromotionDetail = scrollPromotionDetail;
    this.wvGeneric = wvGeneric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewFirtsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's layout_ attributes have no
    // container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewFirtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand still lets a given parent shape the layout
    // params. It also keeps inflate returning the new root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_webview_firts, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewFirtsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching. Breaking out of this block therefore
    // leaves id naming the first view not found, and the lookups stop at that first miss.
    missingId: {
      id = R.id.scroll_promotion_detail;
      NestedScrollView scrollPromotionDetail = ViewBindings.findChildViewById(rootView, id);
      if (scrollPromotionDetail == null) {
        break missingId;
      }

      id = R.id.wv_generic;
      WebViewSuite wvGeneric = ViewBindings.findChildViewById(rootView, id);
      if (wvGeneric == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentWebviewFirtsBinding((LinearLayout) rootView, scrollPromotionDetail,
          wvGeneric);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
