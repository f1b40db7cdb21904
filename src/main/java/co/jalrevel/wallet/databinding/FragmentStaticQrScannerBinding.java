/*
 * Binds the views of the fragment_static_qr_scanner layout to fifteen public fields, plus the
 * private root returned by getRoot. Instances are created through inflate, which inflates the
 * layout and passes the result to bind, or through bind on an existing root. bind looks up
 * fourteen child views by id in a fixed order and stops at the first one it cannot find, throwing
 * a NullPointerException that names it. The fifteenth field, staticQrContent, is not looked up; it
 * is the root view itself, so it and getRoot() return the same ConstraintLayout. The barcode
 * scanner view is only exposed here, and this class never starts, pauses or configures it.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Only bind can construct an instance, and it does so after every lookup succeeds, so no field is
 * ever null.
 */
public final class FragmentStaticQrScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPhoneNumber;

  @NonNull
  public final Button btnQrScan;

  @NonNull
  public final CardView cardViewPhoneNumber;

  @NonNull
  public final CardView cardViewSelector;

  @NonNull
  public final MaterialEditText edtPhoneNumberMerchant;

  @NonNull
  public final LinearLayout fillBarcodeScanner;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView ivBorderCamera;

  @NonNull
  public final ImageView ivInfoDialog;

  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final ImageView ivTorch;

  /**
   * Holds the same object as rootView, assigned from the root cast in bind rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout staticQrContent;

  @NonNull
  public final TextView txtScanQrDescription;

  @NonNull
  public final TextView txtScanQrTitle;

  /**
   * The binding stores this view and nothing more; scanning, torch and lifecycle calls on it must
   * come from the code that owns the binding.
   */
  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private FragmentStaticQrScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPhoneNumber, @NonNull Button btnQrScan,
      @NonNull CardView cardViewPhoneNumber, @NonNull CardView cardViewSelector,
      @NonNull MaterialEditText edtPhoneNumberMerchant, @NonNull LinearLayout fillBarcodeScanner,
      @NonNull ImageView imgArrow, @NonNull ImageView ivBorderCamera,
      @NonNull ImageView ivInfoDialog, @NonNull ImageView ivMap, @NonNull ImageView ivTorch,
      @NonNull ConstraintLayout staticQrContent, @NonNull TextView txtScanQrDescription,
      @NonNull TextView txtScanQrTitle, @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.btnPhoneNumber = btnPhoneNumber;
    this.btnQrScan = btnQrScan;
    this.cardViewPhoneNumber = cardViewPhoneNumber;
    this.cardViewSelector = cardViewSelector;
    this.edtPhoneNumberMerchant = edtPhoneNumberMerchant;
    this.fillBarcodeScanner = fillBarcodeScanner;
    this.imgArrow = imgArrow;
    this.ivBorderCamera = ivBorderCamera;
    this.ivInfoDialog = ivInfoDialog;
    this.ivMap = ivMap;
    this.ivTorch = ivTorch;
    this.staticQrContent = staticQrContent;
    this.txtScanQrDescription = txtScanQrDescription;
    this.txtScanQrTitle = txtScanQrTitle;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaticQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with attachToParent false, so the root is returned detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaticQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attaching, whatever the caller passed, so the root is added to
    // parent at most once, by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_static_qr_scanner, parent, false);
    // A true attachToParent with a null parent would fail at addView, so callers passing true must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaticQrScannerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The first lookup also starts the id bookkeeping: every step writes id before searching, so
      // the exception always reports the failed step's id.
      id = R.id.btn_phone_number;
      // This is android.widget.Button. The details and transfer bindings use
      // co.jalrevel.wallet.util.view.Button, and a mismatch with the layout's class throws
      // ClassCastException.
      Button btnPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneNumber == null) {
        break missingId;
      }

      id = R.id.btn_qr_scan;
      Button btnQrScan = ViewBindings.findChildViewById(rootView, id);
      if (btnQrScan == null) {
        break missingId;
      }

      id = R.id.card_view_phone_number;
      CardView cardViewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPhoneNumber == null) {
        break missingId;
      }

      id = R.id.card_view_selector;
      CardView cardViewSelector = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSelector == null) {
        break missingId;
      }

      id = R.id.edt_phone_number_merchant;
      MaterialEditText edtPhoneNumberMerchant = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNumberMerchant == null) {
        break missingId;
      }

      id = R.id.fill_barcode_scanner;
      LinearLayout fillBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (fillBarcodeScanner == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.iv_border_camera;
      ImageView ivBorderCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderCamera == null) {
        break missingId;
      }

      id = R.id.iv_info_dialog;
      ImageView ivInfoDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoDialog == null) {
        break missingId;
      }

      id = R.id.iv_map;
      ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.iv_torch;
      ImageView ivTorch = ViewBindings.findChildViewById(rootView, id);
      if (ivTorch == null) {
        break missingId;
      }

      // The root is cast here instead of being searched for, because findChildViewById searches
      // only beneath rootView; a root that is not a ConstraintLayout throws ClassCastException at
      // this point, before the last three lookups.
      ConstraintLayout staticQrContent = (ConstraintLayout) rootView;

      id = R.id.txt_scan_qr_description;
      TextView txtScanQrDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtScanQrDescription == null) {
        break missingId;
      }

      id = R.id.txt_scan_qr_title;
      TextView txtScanQrTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtScanQrTitle == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      // The type on the left must match the class the layout declares for this id, or the
      // assignment throws ClassCastException rather than returning null.
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as staticQrContent.
      return new FragmentStaticQrScannerBinding((ConstraintLayout) rootView, btnPhoneNumber,
          btnQrScan, cardViewPhoneNumber, cardViewSelector, edtPhoneNumberMerchant,
          fillBarcodeScanner, imgArrow, ivBorderCamera, ivInfoDialog, ivMap, ivTorch,
          staticQrContent, txtScanQrDescription, txtScanQrTitle, zxingBarcodeScanner);
    }
    // Names the first missing id, for example co.jalrevel.wallet:id/iv_torch, as the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
