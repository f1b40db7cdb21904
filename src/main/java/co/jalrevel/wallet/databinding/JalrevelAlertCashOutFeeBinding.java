/*
 * Gives typed, ready-made references to the seventeen child views of the cash-out fee alert
 * layout, so calling code reads and updates them without its own findViewById calls. Both inflate
 * overloads inflate that layout and pass its root to bind, and bind can also be used on a view
 * inflated elsewhere. bind resolves the ids one after another and leaves with an exception at the
 * first missing one. Only when all are found does it cast the root and hand everything to the
 * private constructor, which just stores it.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.Button;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Typed handle to the views of the jalrevel_alert_cash_out_fee layout. Every field is looked up once
 * in bind, so no field is ever null in a built instance. A view removed from the layout makes bind
 * throw instead of leaving a null field.
 */
public final class JalrevelAlertCashOutFeeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns this same view typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNegative;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final TextView descriptionAlert;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imagePrincipal;

  @NonNull
  public final MaterialEditText inputEditText;

  @NonNull
  public final ConstraintLayout textContent;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textInfoCashtoutFee;

  @NonNull
  public final TextView titleAlert;

  @NonNull
  public final View totalSeparator;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtAmountQuantity;

  @NonNull
  public final TextView txtFee;

  @NonNull
  public final TextView txtFeeQuantity;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextView txtTotalQuantity;

  /**
   * Private, so every instance passes through bind, which is where presence is checked; the
   * constructor itself checks nothing.
   */
  private JalrevelAlertCashOutFeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNegative, @NonNull Button buttonPositive,
      @NonNull TextView descriptionAlert, @NonNull Guideline guideline2,
      @NonNull ImageView imagePrincipal, @NonNull MaterialEditText inputEditText,
      @NonNull ConstraintLayout textContent, @NonNull TextView textError,
      @NonNull TextView textInfoCashtoutFee, @NonNull TextView titleAlert,
      @NonNull View totalSeparator, @NonNull TextView txtAmount, @NonNull TextView txtAmountQuantity,
      @NonNull TextView txtFee, @NonNull TextView txtFeeQuantity, @NonNull TextView txtTotal,
      @NonNull TextView txtTotalQuantity) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.descriptionAlert = descriptionAlert;
    this.guideline2 = guideline2;
    this.imagePrincipal = imagePrincipal;
    this.inputEditText = inputEditText;
    this.textContent = textContent;
    this.textError = textError;
    this.textInfoCashtoutFee = textInfoCashtoutFee;
    this.titleAlert = titleAlert;
    this.totalSeparator = totalSeparator;
    this.txtAmount = txtAmount;
    this.txtAmountQuantity = txtAmountQuantity;
    this.txtFee = txtFee;
    this.txtFeeQuantity = txtFeeQuantity;
    this.txtTotal = txtTotal;
    this.txtTotalQuantity = txtTotalQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no parent-built LayoutParams and the result
   * is not attached anywhere; the caller adds getRoot() where it is needed.
   */
  @NonNull
  public static JalrevelAlertCashOutFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JalrevelAlertCashOutFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater.inflate
    // returns the parent rather than the new root, and bind would search the wrong view. Passing
    // the parent still lets the inflater build fitting LayoutParams.
    View root = inflater.inflate(R.layout.jalrevel_alert_cash_out_fee, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JalrevelAlertCashOutFeeBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Checks run in the order written and stop at the first absent view: if txt_fee and txt_total
    // are both missing, the break happens at txt_fee and only that id reaches the message.
    missingId: {
      id = R.id.button_negative;
      // findChildViewById returns null when no view below the root has the id; a view of another
      // class fails with ClassCastException at this assignment and never reaches the null check.
      Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.description_alert;
      TextView descriptionAlert = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAlert == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.image_principal;
      ImageView imagePrincipal = ViewBindings.findChildViewById(rootView, id);
      if (imagePrincipal == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      MaterialEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.text_content;
      ConstraintLayout textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_info_cashtout_fee;
      TextView textInfoCashtoutFee = ViewBindings.findChildViewById(rootView, id);
      if (textInfoCashtoutFee == null) {
        break missingId;
      }

      id = R.id.title_alert;
      TextView titleAlert = ViewBindings.findChildViewById(rootView, id);
      if (titleAlert == null) {
        break missingId;
      }

      id = R.id.total_separator;
      View totalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (totalSeparator == null) {
        break missingId;
      }

      id = R.id.txt_amount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txt_amount_quantity;
      TextView txtAmountQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountQuantity == null) {
        break missingId;
      }

      id = R.id.txt_fee;
      TextView txtFee = ViewBindings.findChildViewById(rootView, id);
      if (txtFee == null) {
        break missingId;
      }

      id = R.id.txt_fee_quantity;
      TextView txtFeeQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtFeeQuantity == null) {
        break missingId;
      }

      id = R.id.txt_total;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.txt_total_quantity;
      TextView txtTotalQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalQuantity == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a missing id is reported even when
      // the root would also fail this cast with ClassCastException.
      return new JalrevelAlertCashOutFeeBinding((ConstraintLayout) rootView, buttonNegative,
          buttonPositive, descriptionAlert, guideline2, imagePrincipal, inputEditText, textContent,
          textError, textInfoCashtoutFee, titleAlert, totalSeparator, txtAmount, txtAmountQuantity,
          txtFee, txtFeeQuantity, txtTotal, txtTotalQuantity);
    }
    // getResourceName yields the package:type/entry form, so the text ends in something like
    // id/txt_fee rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers that catch the failure must catch
    // that type; nothing is returned on failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
