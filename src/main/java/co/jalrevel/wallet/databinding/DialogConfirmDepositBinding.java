/*
 * Gives typed access to the confirm-deposit dialog layout. inflate builds the view tree from
 * R.layout.dialog_confirm_deposit and passes its root to bind, which finds six TextViews by id and
 * stores them, with the ConstraintLayout root, in final fields. bind is the one place the layout
 * is checked, so a missing view fails there with a NullPointerException rather than later as a
 * null field.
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

public final class DialogConfirmDepositBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView depositCost;

  @NonNull
  public final TextView depositCostLabel;

  @NonNull
  public final TextView depositTotal;

  @NonNull
  public final TextView depositTotalLabel;

  @NonNull
  public final TextView depositValue;

  @NonNull
  public final TextView depositValueLabel;

  private DialogConfirmDepositBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView depositCost, @NonNull TextView depositCostLabel,
      @NonNull TextView depositTotal, @NonNull TextView depositTotalLabel,
      @NonNull TextView depositValue, @NonNull TextView depositValueLabel) {
    this.rootView = rootView;
    this.depositCost = depositCost;
    this.depositCostLabel = depositCostLabel;
    this.depositTotal = depositTotal;
    this.depositTotalLabel = depositTotalLabel;
    this.depositValue = depositValue;
    this.depositValueLabel = depositValueLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmDepositBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.deposit_cost;
      TextView depositCost = ViewBindings.findChildViewById(rootView, id);
      if (depositCost == null) {
        break missingId;
      }

      id = R.id.deposit_cost_label;
      TextView depositCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (depositCostLabel == null) {
        break missingId;
      }

      id = R.id.deposit_total;
      TextView depositTotal = ViewBindings.findChildViewById(rootView, id);
      if (depositTotal == null) {
        break missingId;
      }

      id = R.id.deposit_total_label;
      TextView depositTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (depositTotalLabel == null) {
        break missingId;
      }

      id = R.id.deposit_value;
      TextView depositValue = ViewBindings.findChildViewById(rootView, id);
      if (depositValue == null) {
        break missingId;
      }

      id = R.id.deposit_value_label;
      TextView depositValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (depositValueLabel == null) {
        break missingId;
      }

      return new DialogConfirmDepositBinding((ConstraintLayout) rootView, depositCost,
          depositCostLabel, depositTotal, depositTotalLabel, depositValue, depositValueLabel);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
