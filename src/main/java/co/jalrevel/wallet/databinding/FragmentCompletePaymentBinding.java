/*
 * Gives the complete-payment layout, a LinearLayout root, typed access to its child views. Fifteen
 * views are fetched by id, the root fills one field, and one included sub-layout is wrapped in its
 * own AccountSpinnerItemBinding. inflate builds the tree without attaching it, attaches it only
 * when asked, and then hands it to bind. bind checks each id in declaration order and builds the
 * instance only once all of them are present. Otherwise it throws, naming the first id that was
 * absent.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentCompletePaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding for the included account spinner layout rather than a raw View, so its
   * children are reached through that binding's own fields.
   */
  @NonNull
  public final AccountSpinnerItemBinding accountSpinnerItem;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView city;

  /**
   * Not looked up: bind assigns the root LinearLayout here, so content and getRoot return the same
   * view.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout contentBtn;

  @NonNull
  public final LinearLayout contentShipping;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView descProduc;

  @NonNull
  public final ImageView imageProduct;

  @NonNull
  public final TextView installments;

  @NonNull
  public final SeekBar myseek;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView sliderText;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView titlePaymentTitle;

  @NonNull
  public final TextView titleProduct;

  /**
   * Private, so every instance comes through bind after all its lookups have succeeded.
   */
  private FragmentCompletePaymentBinding(@NonNull LinearLayout rootView,
      @NonNull AccountSpinnerItemBinding accountSpinnerItem, @NonNull TextView address,
      @NonNull TextView amount, @NonNull TextView city, @NonNull LinearLayout content,
      @NonNull RelativeLayout contentBtn, @NonNull LinearLayout contentShipping,
      @NonNull TextView country, @NonNull TextView descProduc, @NonNull ImageView imageProduct,
      @NonNull TextView installments, @NonNull SeekBar myseek, @NonNull TextView phone,
      @NonNull TextView sliderText, @NonNull TextView state, @NonNull TextView titlePaymentTitle,
      @NonNull TextView titleProduct) {
    this.rootView = rootView;
    this.accountSpinnerItem = accountSpinnerItem;
    this.address = address;
    this.amount = amount;
    this.city = city;
    this.content = content;
    this.contentBtn = contentBtn;
    this.contentShipping = contentShipping;
    this.country = country;
    this.descProduc = descProduc;
    this.imageProduct = imageProduct;
    this.installments = installments;
    this.myseek = myseek;
    this.phone = phone;
    this.sliderText = sliderText;
    this.state = state;
    this.titlePaymentTitle = titlePaymentTitle;
    this.titleProduct = titleProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompletePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached and without parent layout parameters; the caller places getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompletePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View as the layout's own root, which bind needs; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_complete_payment, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing id and ClassCastException if the root is not a
   * LinearLayout.
   */
  @NonNull
  public static FragmentCompletePaymentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.account_spinner_item;
      // Kept as a plain View because it only feeds the nested bind call on the next step.
      View accountSpinnerItem = ViewBindings.findChildViewById(rootView, id);
      if (accountSpinnerItem == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure inside the nested bind surfaces before
      // this layout's later ids are checked.
      AccountSpinnerItemBinding binding_accountSpinnerItem = AccountSpinnerItemBinding.bind(accountSpinnerItem);

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      // The root serves as this view, so there is no lookup and no null check. The cast fails here
      // if the root is some other type.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.content_btn;
      RelativeLayout contentBtn = ViewBindings.findChildViewById(rootView, id);
      if (contentBtn == null) {
        break missingId;
      }

      id = R.id.content_shipping;
      LinearLayout contentShipping = ViewBindings.findChildViewById(rootView, id);
      if (contentShipping == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.desc_produc;
      TextView descProduc = ViewBindings.findChildViewById(rootView, id);
      if (descProduc == null) {
        break missingId;
      }

      id = R.id.image_product;
      ImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.installments;
      TextView installments = ViewBindings.findChildViewById(rootView, id);
      if (installments == null) {
        break missingId;
      }

      id = R.id.myseek;
      SeekBar myseek = ViewBindings.findChildViewById(rootView, id);
      if (myseek == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.slider_text;
      TextView sliderText = ViewBindings.findChildViewById(rootView, id);
      if (sliderText == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.title_payment_title;
      TextView titlePaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (titlePaymentTitle == null) {
        break missingId;
      }

      id = R.id.title_product;
      TextView titleProduct = ViewBindings.findChildViewById(rootView, id);
      if (titleProduct == null) {
        break missingId;
      }

      // Every argument has passed its null check, so the instance never holds a null field.
      return new FragmentCompletePaymentBinding((LinearLayout) rootView,
          binding_accountSpinnerItem, address, amount, city, content, contentBtn, contentShipping,
          country, descProduc, imageProduct, installments, myseek, phone, sliderText, state,
          titlePaymentTitle, titleProduct);
    }
    // id still holds the first failed lookup; for example, a tree missing only slider_text reports
    // slider_text. getResourceName makes the message readable instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
