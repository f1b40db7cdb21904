/*
 * Binds a bill list item: a root CardView wrapping a ConstraintLayout with a bill image, edit and
 * delete icons, name, provider, reference and last-payment texts, and a plain view. inflate builds
 * the tree from the layout resource, then bind resolves the ten children by ID in a fixed order
 * and stops at the first missing one. The resulting holder exposes every view as a final field;
 * cardParent and the root are the same object.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * Created only by bind, so once constructed all eleven public fields are non-null.
 */
public final class BillListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardParent;

  @NonNull
  public final ConstraintLayout constParentCard;

  @NonNull
  public final ImageView imgBill;

  @NonNull
  public final ImageView imgDeleteBill;

  @NonNull
  public final ImageView imgEditBill;

  @NonNull
  public final TextView textLabelLastPayment;

  @NonNull
  public final TextView textLastPayment;

  @NonNull
  public final TextView textNameBill;

  @NonNull
  public final TextView textNameProvider;

  @NonNull
  public final TextView textReferenceNumber;

  /**
   * Declared as a plain View, so the lookup below accepts any widget type for this ID.
   */
  @NonNull
  public final View view;

  private BillListItemBinding(@NonNull CardView rootView, @NonNull CardView cardParent,
      @NonNull ConstraintLayout constParentCard, @NonNull ImageView imgBill,
      @NonNull ImageView imgDeleteBill, @NonNull ImageView imgEditBill,
      @NonNull TextView textLabelLastPayment, @NonNull TextView textLastPayment,
      @NonNull TextView textNameBill, @NonNull TextView textNameProvider,
      @NonNull TextView textReferenceNumber, @NonNull View view) {
    this.rootView = rootView;
    this.cardParent = cardParent;
    this.constParentCard = constParentCard;
    this.imgBill = imgBill;
    this.imgDeleteBill = imgDeleteBill;
    this.imgEditBill = imgEditBill;
    this.textLabelLastPayment = textLabelLastPayment;
    this.textLastPayment = textLastPayment;
    this.textNameBill = textNameBill;
    this.textNameProvider = textNameProvider;
    this.textReferenceNumber = textReferenceNumber;
    this.view = view;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, so a list container can size the
    // card correctly before it is attached or recycled.
    View root = inflater.inflate(R.layout.bill_list_item, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardParent is the root cast to CardView rather than a child found by ID; the cast throws
      // ClassCastException if the top element is not a CardView.
      CardView cardParent = (CardView) rootView;

      // id is reassigned before each lookup, so after a break it holds the ID that was not found;
      // for example, if only img_edit_bill is absent, the message names img_edit_bill.
      id = R.id.const_parent_card;
      ConstraintLayout constParentCard = ViewBindings.findChildViewById(rootView, id);
      if (constParentCard == null) {
        break missingId;
      }

      id = R.id.img_bill;
      ImageView imgBill = ViewBindings.findChildViewById(rootView, id);
      if (imgBill == null) {
        break missingId;
      }

      id = R.id.img_delete_bill;
      ImageView imgDeleteBill = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteBill == null) {
        break missingId;
      }

      id = R.id.img_edit_bill;
      ImageView imgEditBill = ViewBindings.findChildViewById(rootView, id);
      if (imgEditBill == null) {
        break missingId;
      }

      id = R.id.text_label_last_payment;
      TextView textLabelLastPayment = ViewBindings.findChildViewById(rootView, id);
      if (textLabelLastPayment == null) {
        break missingId;
      }

      id = R.id.text_last_payment;
      TextView textLastPayment = ViewBindings.findChildViewById(rootView, id);
      if (textLastPayment == null) {
        break missingId;
      }

      id = R.id.text_name_bill;
      TextView textNameBill = ViewBindings.findChildViewById(rootView, id);
      if (textNameBill == null) {
        break missingId;
      }

      id = R.id.text_name_provider;
      TextView textNameProvider = ViewBindings.findChildViewById(rootView, id);
      if (textNameProvider == null) {
        break missingId;
      }

      id = R.id.text_reference_number;
      TextView textReferenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (textReferenceNumber == null) {
        break missingId;
      }

      // The field named view is checked last; it is reported only when every earlier lookup
      // succeeded.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is alphabetical by field name
      // rather than lookup order, so reordering either list needs care.
      return new BillListItemBinding((CardView) rootView, cardParent, constParentCard, imgBill,
          imgDeleteBill, imgEditBill, textLabelLastPayment, textLastPayment, textNameBill,
          textNameProvider, textReferenceNumber, view);
    }
    // The exception type is NullPointerException, with the missing view's full resource name in
    // its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
