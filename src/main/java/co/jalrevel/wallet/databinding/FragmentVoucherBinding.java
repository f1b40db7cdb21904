/*
 * Wraps the fragment_voucher layout in one object holding a button, two LinearLayouts and a nested
 * binding for an included header. bind finds each child by id in a fixed order. It wraps the
 * header's view in its own binding before continuing, and builds the result only if every view is
 * present. Otherwise it throws, naming the first id that is missing.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentVoucherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btEnd;

  @NonNull
  public final LinearLayout content;

  /**
   * Holds a binding object rather than a view. Header children are therefore reached through this
   * field's own members, not as direct fields here.
   */
  @NonNull
  public final PromotionPurchaseHeaderBinding promotionPurchaseHeaderLayout;

  @NonNull
  public final LinearLayout voucherContent;

  private FragmentVoucherBinding(@NonNull RelativeLayout rootView, @NonNull Button btEnd,
      @NonNull LinearLayout content,
      @NonNull PromotionPurchaseHeaderBinding promotionPurchaseHeaderLayout,
      @NonNull LinearLayout voucherContent) {
    this.rootView = rootView;
    this.btEnd = btEnd;
    this.content = content;
    this.promotionPurchaseHeaderLayout = promotionPurchaseHeaderLayout;
    this.voucherContent = voucherContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_end;
      Button btEnd = ViewBindings.findChildViewById(rootView, id);
      if (btEnd == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.promotion_purchase_header_layout;
      // Looked up as a plain View, because only its presence matters here; its type is left to the
      // nested binding.
      View promotionPurchaseHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionPurchaseHeaderLayout == null) {
        break missingId;
      }
      // Runs before voucher_content is checked. An exception from this nested bind escapes right
      // away, and this method's missing-id message is never produced for that case.
      PromotionPurchaseHeaderBinding binding_promotionPurchaseHeaderLayout = PromotionPurchaseHeaderBinding.bind(promotionPurchaseHeaderLayout);

      id = R.id.voucher_content;
      LinearLayout voucherContent = ViewBindings.findChildViewById(rootView, id);
      if (voucherContent == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout. A root of another type fails with a
      // ClassCastException even after every lookup has succeeded.
      return new FragmentVoucherBinding((RelativeLayout) rootView, btEnd, content,
          binding_promotionPurchaseHeaderLayout, voucherContent);
    }
    // Builds the message from the id left set when the block was exited. For example, a missing
    // content view yields the full resource name of R.id.content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
