/*
 * Binds the merchants map layout, rooted at a RelativeLayout, to a point-of-interest panel: three
 * buttons, a title logo, title, name, address and description texts, and a details container. The
 * root is also kept as mapLayout. Both inflate overloads route to bind. bind requires all eight
 * children and throws an exception naming the first one it misses, in lookup order.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ContentMerchantsMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button deliveryPoiBtn;

  @NonNull
  public final RelativeLayout mapLayout;

  @NonNull
  public final Button otpMapBtnClose;

  @NonNull
  public final Button payPoiBtn;

  @NonNull
  public final TextView poiAddress;

  @NonNull
  public final TextView poiDescription;

  @NonNull
  public final LinearLayout poiDetails;

  @NonNull
  public final TextView poiName;

  @NonNull
  public final TextView poiTitle;

  @NonNull
  public final ImageView poiTitleLogo;

  /**
   * Private, so bind is the only caller. It passes the root twice, as rootView and as mapLayout.
   */
  private ContentMerchantsMapBinding(@NonNull RelativeLayout rootView,
      @NonNull Button deliveryPoiBtn, @NonNull RelativeLayout mapLayout,
      @NonNull Button otpMapBtnClose, @NonNull Button payPoiBtn, @NonNull TextView poiAddress,
      @NonNull TextView poiDescription, @NonNull LinearLayout poiDetails,
      @NonNull TextView poiName, @NonNull TextView poiTitle, @NonNull ImageView poiTitleLogo) {
    this.rootView = rootView;
    this.deliveryPoiBtn = deliveryPoiBtn;
    this.mapLayout = mapLayout;
    this.otpMapBtnClose = otpMapBtnClose;
    this.payPoiBtn = payPoiBtn;
    this.poiAddress = poiAddress;
    this.poiDescription = poiDescription;
    this.poiDetails = poiDetails;
    this.poiName = poiName;
    this.poiTitle = poiTitle;
    this.poiTitleLogo = poiTitleLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMerchantsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMerchantsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params without attaching. A later addView happens only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.content_merchants_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMerchantsMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // deliveryPoiBtn is the first lookup, so if it is missing, the root's type is never checked.
      id = R.id.deliveryPoiBtn;
      Button deliveryPoiBtn = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPoiBtn == null) {
        break missingId;
      }

      // Reached only once deliveryPoiBtn is found. The cast then throws ClassCastException for a
      // root that is not a RelativeLayout, ahead of any later missing-ID error.
      RelativeLayout mapLayout = (RelativeLayout) rootView;

      id = R.id.otpMapBtnClose;
      Button otpMapBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (otpMapBtnClose == null) {
        break missingId;
      }

      id = R.id.payPoiBtn;
      Button payPoiBtn = ViewBindings.findChildViewById(rootView, id);
      if (payPoiBtn == null) {
        break missingId;
      }

      id = R.id.poiAddress;
      TextView poiAddress = ViewBindings.findChildViewById(rootView, id);
      if (poiAddress == null) {
        break missingId;
      }

      id = R.id.poiDescription;
      TextView poiDescription = ViewBindings.findChildViewById(rootView, id);
      if (poiDescription == null) {
        break missingId;
      }

      // poiDetails is fetched as a LinearLayout. The generic result is cast on assignment, so a
      // view of another type under this ID throws ClassCastException rather than breaking to the
      // missing-ID path.
      id = R.id.poiDetails;
      LinearLayout poiDetails = ViewBindings.findChildViewById(rootView, id);
      if (poiDetails == null) {
        break missingId;
      }

      id = R.id.poiName;
      TextView poiName = ViewBindings.findChildViewById(rootView, id);
      if (poiName == null) {
        break missingId;
      }

      id = R.id.poiTitle;
      TextView poiTitle = ViewBindings.findChildViewById(rootView, id);
      if (poiTitle == null) {
        break missingId;
      }

      // poiTitleLogo is checked last, so it is reported only when the seven earlier lookups and
      // the root cast all succeed.
      id = R.id.poiTitleLogo;
      ImageView poiTitleLogo = ViewBindings.findChildViewById(rootView, id);
      if (poiTitleLogo == null) {
        break missingId;
      }

      // Every argument is non-null at this point, which satisfies the constructor's @NonNull
      // parameters.
      return new ContentMerchantsMapBinding((RelativeLayout) rootView, deliveryPoiBtn, mapLayout,
          otpMapBtnClose, payPoiBtn, poiAddress, poiDescription, poiDetails, poiName, poiTitle,
          poiTitleLogo);
    }
    // Names the one ID, among the eight looked up, that stopped the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
