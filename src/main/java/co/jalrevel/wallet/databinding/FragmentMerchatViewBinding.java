/*
 * Binds the merchant view layout, a ScrollView root holding two nested ConstraintLayouts, two
 * images, two buttons, four texts and one MaterialEditText input, to typed fields. bind resolves
 * these eleven children in declaration order, from constraintLayout5 through zoomQR, and stops at
 * the first one missing with a NullPointerException naming its ID. Both inflate overloads inflate
 * the layout and return bind's result; the root is reachable only through getRoot.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class FragmentMerchatViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ConstraintLayout constraintLayoutEntry;

  @NonNull
  public final ImageView imageQR;

  @NonNull
  public final TextView pyosStaticText;

  @NonNull
  public final Button shareAmountBtn;

  @NonNull
  public final TextView shareAmountLink;

  @NonNull
  public final MaterialEditText shareLinkAmount;

  @NonNull
  public final Button shareOpenBtn;

  @NonNull
  public final TextView shareOpenLink;

  @NonNull
  public final TextView shareQr;

  @NonNull
  public final ImageView zoomQR;

  /**
   * The constructor is private, so instances come only from bind, after every reference has been
   * checked as non-null.
   */
  private FragmentMerchatViewBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout constraintLayout5,
      @NonNull ConstraintLayout constraintLayoutEntry, @NonNull ImageView imageQR,
      @NonNull TextView pyosStaticText, @NonNull Button shareAmountBtn,
      @NonNull TextView shareAmountLink, @NonNull MaterialEditText shareLinkAmount,
      @NonNull Button shareOpenBtn, @NonNull TextView shareOpenLink, @NonNull TextView shareQr,
      @NonNull ImageView zoomQR) {
    this.rootView = rootView;
    this.constraintLayout5 = constraintLayout5;
    this.constraintLayoutEntry = constraintLayoutEntry;
    this.imageQR = imageQR;
    this.pyosStaticText = pyosStaticText;
    this.shareAmountBtn = shareAmountBtn;
    this.shareAmountLink = shareAmountLink;
    this.shareLinkAmount = shareLinkAmount;
    this.shareOpenBtn = shareOpenBtn;
    this.shareOpenLink = shareOpenLink;
    this.shareQr = shareQr;
    this.zoomQR = zoomQR;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMerchatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMerchatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the root is attached by the addView below when
    // attachToParent is true, and in that case a null parent throws.
    View root = inflater.inflate(R.layout.fragment_merchat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMerchatViewBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eleven steps assigns id before searching, so when the block is left early id
    // names the absent view; for example, if share_open_btn is missing, the seven earlier lookups
    // succeed and the message names share_open_btn.
    missingId: {
      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.constraintLayoutEntry;
      ConstraintLayout constraintLayoutEntry = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutEntry == null) {
        break missingId;
      }

      id = R.id.imageQR;
      ImageView imageQR = ViewBindings.findChildViewById(rootView, id);
      if (imageQR == null) {
        break missingId;
      }

      id = R.id.pyos_static_text;
      TextView pyosStaticText = ViewBindings.findChildViewById(rootView, id);
      if (pyosStaticText == null) {
        break missingId;
      }

      id = R.id.share_amount_btn;
      Button shareAmountBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareAmountBtn == null) {
        break missingId;
      }

      id = R.id.share_amount_link;
      TextView shareAmountLink = ViewBindings.findChildViewById(rootView, id);
      if (shareAmountLink == null) {
        break missingId;
      }

      id = R.id.share_link_amount;
      // The lookup's type comes from the variable, so a view with this ID that is not a
      // MaterialEditText throws ClassCastException here instead of being treated as missing.
      MaterialEditText shareLinkAmount = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkAmount == null) {
        break missingId;
      }

      id = R.id.share_open_btn;
      Button shareOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareOpenBtn == null) {
        break missingId;
      }

      id = R.id.share_open_link;
      TextView shareOpenLink = ViewBindings.findChildViewById(rootView, id);
      if (shareOpenLink == null) {
        break missingId;
      }

      id = R.id.share_qr;
      TextView shareQr = ViewBindings.findChildViewById(rootView, id);
      if (shareQr == null) {
        break missingId;
      }

      id = R.id.zoomQR;
      ImageView zoomQR = ViewBindings.findChildViewById(rootView, id);
      if (zoomQR == null) {
        break missingId;
      }

      // The ScrollView cast runs last, after all eleven lookups, so a root of another type
      // surfaces as ClassCastException only once every child has been found.
      return new FragmentMerchatViewBinding((ScrollView) rootView, constraintLayout5,
          constraintLayoutEntry, imageQR, pyosStaticText, shareAmountBtn, shareAmountLink,
          shareLinkAmount, shareOpenBtn, shareOpenLink, shareQr, zoomQR);
    }
    // getResourceName returns the full resource name for the failing ID; if that ID has no
    // resource entry it throws Resources.NotFoundException instead of the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
