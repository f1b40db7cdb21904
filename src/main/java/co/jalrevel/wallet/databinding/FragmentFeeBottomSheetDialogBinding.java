/*
 * Binds the fee bottom-sheet layout. inflate builds the tree from
 * R.layout.fragment_fee_bottom_sheet_dialog, and bind resolves its three child views by id, then
 * builds the binding with the root cast to ConstraintLayout. Any absent view aborts bind with an
 * exception naming that id, so no field is ever null.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentFeeBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button paymentMethodFeeBackBtn;

  @NonNull
  public final TextView paymentMethodFeeDetails;

  @NonNull
  public final TextView textView3;

  /**
   * Reachable only through bind, after all three lookups succeeded.
   */
  private FragmentFeeBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button paymentMethodFeeBackBtn, @NonNull TextView paymentMethodFeeDetails,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.paymentMethodFeeBackBtn = paymentMethodFeeBackBtn;
    this.paymentMethodFeeDetails = paymentMethodFeeDetails;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching is left to addView below, so the
    // returned root is the sheet's own view.
    View root = inflater.inflate(R.layout.fragment_fee_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeeBottomSheetDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null leaves its id in id; for example, a missing
    // textView3 reaches the message below with id equal to R.id.textView3.
    missingId: {
      id = R.id.payment_method_fee_back_btn;
      Button paymentMethodFeeBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodFeeBackBtn == null) {
        break missingId;
      }

      id = R.id.payment_method_fee_details;
      TextView paymentMethodFeeDetails = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodFeeDetails == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentFeeBottomSheetDialogBinding((ConstraintLayout) rootView,
          paymentMethodFeeBackBtn, paymentMethodFeeDetails, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
