/*
 * Binds the deposit_fragment layout. inflate builds the view tree and passes it to bind, which
 * finds the validate button and the amount field by ID and keeps them with the root. If a layout
 * change drops or renames either ID, bind fails at once with an error instead of leaving a null
 * field.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the views of deposit_fragment. Each field is assigned once, in bind, and is non-null once
 * the object exists.
 */
public final class DepositFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btDepositValidate;

  @NonNull
  public final MaterialEditText etDepositAmount;

  private DepositFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btDepositValidate, @NonNull MaterialEditText etDepositAmount) {
    this.rootView = rootView;
    this.btDepositValidate = btDepositValidate;
    this.etDepositAmount = etDepositAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root, while attaching is left to the step
    // below and happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.deposit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID looked up. On a break, the error names the first view not found.
    missingId: {
      id = R.id.bt_deposit_validate;
      Button btDepositValidate = ViewBindings.findChildViewById(rootView, id);
      if (btDepositValidate == null) {
        break missingId;
      }

      id = R.id.et_deposit_amount;
      MaterialEditText etDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (etDepositAmount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DepositFragmentBinding((RelativeLayout) rootView, btDepositValidate,
          etDepositAmount);
    }
    // getResourceName gives the full "package:id/name" form, so the message shows the layout's ID
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
