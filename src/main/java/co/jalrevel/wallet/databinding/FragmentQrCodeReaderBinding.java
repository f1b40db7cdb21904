/*
 * Binds the views of the fragment_qr_code_reader layout, rooted in a RelativeLayout, to typed
 * fields. The fields mix platform widgets with two MaterialEditText inputs. inflate creates the
 * tree and passes its root to bind, which looks up all thirteen child views by id in a fixed
 * order. bind throws a NullPointerException with the resource name of the first missing id.
 * Because the constructor is private, a binding exists only after every lookup has succeeded.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.Button;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class FragmentQrCodeReaderBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout and returned by getRoot; bind casts the root to this type only after
   * all thirteen lookups pass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView author;

  /**
   * The Button type here is the app's own class from co.jalrevel.wallet.util.view, not
   * android.widget.Button.
   */
  @NonNull
  public final Button btNext;

  @NonNull
  public final ImageButton btScanQr;

  /**
   * Found by id inside the root, so it is a separate view from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout containerPayment;

  @NonNull
  public final FrameLayout containerShippingDefault;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout contentDescription;

  @NonNull
  public final LinearLayout contentProduct;

  @NonNull
  public final TextView desc;

  /**
   * MaterialEditText comes from an external library; bind requires the view at et_amount to be of
   * this class.
   */
  @NonNull
  public final MaterialEditText etAmount;

  @NonNull
  public final MaterialEditText etQrCode;

  @NonNull
  public final ImageView imageProduct;

  @NonNull
  public final TextView title;

  /**
   * Only stores references that bind has already checked for null.
   */
  private FragmentQrCodeReaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView author,
      @NonNull Button btNext, @NonNull ImageButton btScanQr,
      @NonNull RelativeLayout containerPayment, @NonNull FrameLayout containerShippingDefault,
      @NonNull LinearLayout content, @NonNull LinearLayout contentDescription,
      @NonNull LinearLayout contentProduct, @NonNull TextView desc,
      @NonNull MaterialEditText etAmount, @NonNull MaterialEditText etQrCode,
      @NonNull ImageView imageProduct, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.btNext = btNext;
    this.btScanQr = btScanQr;
    this.containerPayment = containerPayment;
    this.containerShippingDefault = containerShippingDefault;
    this.content = content;
    this.contentDescription = contentDescription;
    this.contentProduct = contentProduct;
    this.desc = desc;
    this.etAmount = etAmount;
    this.etQrCode = etQrCode;
    this.imageProduct = imageProduct;
    this.title = title;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the returned root is detached and its layout_ attributes have no
   * container to build params from.
   */
  @NonNull
  public static FragmentQrCodeReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params; addView attaches separately so
   * that bind receives the layout root rather than the parent. attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static FragmentQrCodeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qr_code_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeReaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is reassigned before each lookup; the first miss breaks out, and later ids are never
    // checked. If both desc and title were absent, only desc would be named.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.bt_next;
      // findChildViewById is generic, so the expected type comes from this variable. If the view
      // at bt_next is of another class, the cast here throws ClassCastException instead of the
      // missing-view exception.
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_scan_qr;
      ImageButton btScanQr = ViewBindings.findChildViewById(rootView, id);
      if (btScanQr == null) {
        break missingId;
      }

      id = R.id.container_payment;
      RelativeLayout containerPayment = ViewBindings.findChildViewById(rootView, id);
      if (containerPayment == null) {
        break missingId;
      }

      id = R.id.container_shipping_default;
      FrameLayout containerShippingDefault = ViewBindings.findChildViewById(rootView, id);
      if (containerShippingDefault == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_description;
      LinearLayout contentDescription = ViewBindings.findChildViewById(rootView, id);
      if (contentDescription == null) {
        break missingId;
      }

      id = R.id.content_product;
      LinearLayout contentProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentProduct == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.et_amount;
      // As with btNext, a view at et_amount that is not a MaterialEditText fails with
      // ClassCastException here, not with the missing-id message.
      MaterialEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_qr_code;
      MaterialEditText etQrCode = ViewBindings.findChildViewById(rootView, id);
      if (etQrCode == null) {
        break missingId;
      }

      id = R.id.image_product;
      ImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root is cast to RelativeLayout at
      // this final step.
      return new FragmentQrCodeReaderBinding((RelativeLayout) rootView, author, btNext, btScanQr,
          containerPayment, containerShippingDefault, content, contentDescription, contentProduct,
          desc, etAmount, etQrCode, imageProduct, title);
    }
    // Reached only through a break; getResourceName turns the failed int id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
