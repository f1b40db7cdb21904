/*
 * Binds the views of the fragment_static_qr_details layout to typed, final fields so callers can
 * use them without calling findViewById themselves. Both inflate overloads end in bind, and a
 * caller with an already inflated root can call bind directly. bind looks up the nine child views
 * by id in a fixed order and builds an instance only when all of them are present. Otherwise it
 * throws a NullPointerException naming the first missing id. The instance holds nothing beyond
 * these references, which are set once in the constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.Button;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an instance exists.
 */
public final class FragmentStaticQrDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btStaticQrBuy;

  @NonNull
  public final LinearLayout discountContainer;

  @NonNull
  public final MaterialEditText etAmountStaticQr;

  @NonNull
  public final MaterialEditText etAmountTipQr;

  @NonNull
  public final ImageView ivPromotionLogo;

  @NonNull
  public final TextView tvAmountWithAppliedDiscount;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvReceiverPhoneNumber;

  private FragmentStaticQrDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btStaticQrBuy, @NonNull LinearLayout discountContainer,
      @NonNull MaterialEditText etAmountStaticQr, @NonNull MaterialEditText etAmountTipQr,
      @NonNull ImageView ivPromotionLogo, @NonNull TextView tvAmountWithAppliedDiscount,
      @NonNull TextView tvDiscount, @NonNull TextView tvReceiverName,
      @NonNull TextView tvReceiverPhoneNumber) {
    this.rootView = rootView;
    this.btStaticQrBuy = btStaticQrBuy;
    this.discountContainer = discountContainer;
    this.etAmountStaticQr = etAmountStaticQr;
    this.etAmountTipQr = etAmountTipQr;
    this.ivPromotionLogo = ivPromotionLogo;
    this.tvAmountWithAppliedDiscount = tvAmountWithAppliedDiscount;
    this.tvDiscount = tvDiscount;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverPhoneNumber = tvReceiverPhoneNumber;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaticQrDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes from its container are not applied and
    // the view is not attached anywhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaticQrDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent only supplies layout params here and the
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_static_qr_details, parent, false);
    // When attachToParent is true, parent must be non-null; the one-argument overload avoids this
    // by passing null together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaticQrDetailsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break, id still holds the id whose view
      // was not found.
      id = R.id.bt_static_qr_buy;
      Button btStaticQrBuy = ViewBindings.findChildViewById(rootView, id);
      if (btStaticQrBuy == null) {
        break missingId;
      }

      id = R.id.discount_container;
      LinearLayout discountContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.et_amount_static_qr;
      MaterialEditText etAmountStaticQr = ViewBindings.findChildViewById(rootView, id);
      if (etAmountStaticQr == null) {
        break missingId;
      }

      id = R.id.et_amount_tip_qr;
      MaterialEditText etAmountTipQr = ViewBindings.findChildViewById(rootView, id);
      if (etAmountTipQr == null) {
        break missingId;
      }

      id = R.id.iv_promotion_logo;
      ImageView ivPromotionLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPromotionLogo == null) {
        break missingId;
      }

      id = R.id.tv_amount_with_applied_discount;
      TextView tvAmountWithAppliedDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountWithAppliedDiscount == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_receiver_name;
      TextView tvReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tv_receiver_phone_number;
      TextView tvReceiverPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverPhoneNumber == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new FragmentStaticQrDetailsBinding((NestedScrollView) rootView, btStaticQrBuy,
          discountContainer, etAmountStaticQr, etAmountTipQr, ivPromotionLogo,
          tvAmountWithAppliedDiscount, tvDiscount, tvReceiverName, tvReceiverPhoneNumber);
    }
    // Only the first missing view is reported. If both discount_container and tv_discount are
    // absent, the message names co.jalrevel.wallet:id/discount_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
