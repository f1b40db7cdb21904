/*
 * Holds typed references to the twelve text views of the view_confirm_purchase layout, whose root
 * is a ConstraintLayout. Both inflate methods end in bind, and callers that already have an
 * inflated root can call bind directly. bind looks up each child by resource id in a fixed order
 * and only then calls the private constructor. If any child is absent it throws rather than return
 * a half-filled object, so every public field of a returned instance is non-null.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ViewConfirmPurchaseBinding implements ViewBinding {
  /**
   * The view handed to bind, kept so getRoot can return it; all twelve text fields were found
   * beneath this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView txt001;

  @NonNull
  public final TextView txt002;

  @NonNull
  public final TextView txt003;

  @NonNull
  public final TextView txt004;

  @NonNull
  public final TextView txt005;

  @NonNull
  public final TextView txtMerchantName;

  @NonNull
  public final TextView txtTotalAmount;

  @NonNull
  public final TextView txtValueAmount;

  @NonNull
  public final TextView txtValueInc;

  @NonNull
  public final TextView txtValueIva;

  @NonNull
  public final TextView txtValueTip;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * exists.
   */
  private ViewConfirmPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView11, @NonNull TextView txt001, @NonNull TextView txt002,
      @NonNull TextView txt003, @NonNull TextView txt004, @NonNull TextView txt005,
      @NonNull TextView txtMerchantName, @NonNull TextView txtTotalAmount,
      @NonNull TextView txtValueAmount, @NonNull TextView txtValueInc,
      @NonNull TextView txtValueIva, @NonNull TextView txtValueTip) {
    this.rootView = rootView;
    this.textView11 = textView11;
    this.txt001 = txt001;
    this.txt002 = txt002;
    this.txt003 = txt003;
    this.txt004 = txt004;
    this.txt005 = txt005;
    this.txtMerchantName = txtMerchantName;
    this.txtTotalAmount = txtTotalAmount;
    this.txtValueAmount = txtValueAmount;
    this.txtValueInc = txtValueInc;
    this.txtValueIva = txtValueIva;
    this.txtValueTip = txtValueTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters for the root, so
    // the caller must supply them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root and
    // not the parent; a non-null parent still supplies layout parameters. Attaching is done by
    // hand below so that bind receives the new root.
    View root = inflater.inflate(R.layout.view_confirm_purchase, parent, false);
    // When attachToParent is true, parent must not be null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmPurchaseBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the failure path can name the id that was missing; for
    // example, if txt_003 is absent, id still holds R.id.txt_003 when control reaches the throw.
    int id;
    // Labeled block: any failed lookup breaks out to the error path after it, skipping
    // construction, while the success path returns from inside.
    missingId: {
      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.txt_001;
      TextView txt001 = ViewBindings.findChildViewById(rootView, id);
      if (txt001 == null) {
        break missingId;
      }

      id = R.id.txt_002;
      TextView txt002 = ViewBindings.findChildViewById(rootView, id);
      if (txt002 == null) {
        break missingId;
      }

      id = R.id.txt_003;
      TextView txt003 = ViewBindings.findChildViewById(rootView, id);
      if (txt003 == null) {
        break missingId;
      }

      id = R.id.txt_004;
      TextView txt004 = ViewBindings.findChildViewById(rootView, id);
      if (txt004 == null) {
        break missingId;
      }

      id = R.id.txt_005;
      TextView txt005 = ViewBindings.findChildViewById(rootView, id);
      if (txt005 == null) {
        break missingId;
      }

      id = R.id.txt_merchant_name;
      TextView txtMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (txtMerchantName == null) {
        break missingId;
      }

      id = R.id.txt_total_amount;
      TextView txtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAmount == null) {
        break missingId;
      }

      id = R.id.txt_value_amount;
      TextView txtValueAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtValueAmount == null) {
        break missingId;
      }

      id = R.id.txt_value_inc;
      TextView txtValueInc = ViewBindings.findChildViewById(rootView, id);
      if (txtValueInc == null) {
        break missingId;
      }

      id = R.id.txt_value_iva;
      TextView txtValueIva = ViewBindings.findChildViewById(rootView, id);
      if (txtValueIva == null) {
        break missingId;
      }

      id = R.id.txt_value_tip;
      TextView txtValueTip = ViewBindings.findChildViewById(rootView, id);
      if (txtValueTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ViewConfirmPurchaseBinding((ConstraintLayout) rootView, textView11, txt001, txt002,
          txt003, txt004, txt005, txtMerchantName, txtTotalAmount, txtValueAmount, txtValueInc,
          txtValueIva, txtValueTip);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
