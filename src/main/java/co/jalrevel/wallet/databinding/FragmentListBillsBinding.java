/*
 * Holds typed references into the bill-list layout: the save-another-bill button, the recycler
 * list and the constraint-layout root, which is exposed twice, as getRoot() and as consParent.
 * bind checks the button, then the list, and throws a NullPointerException naming whichever ID it
 * fails to find first; the inflate overloads delegate to it.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentListBillsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSaveAnotherBill;

  @NonNull
  public final ConstraintLayout consParent;

  @NonNull
  public final RecyclerView recyclerBillList;

  private FragmentListBillsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSaveAnotherBill, @NonNull ConstraintLayout consParent,
      @NonNull RecyclerView recyclerBillList) {
    this.rootView = rootView;
    this.btnSaveAnotherBill = btnSaveAnotherBill;
    this.consParent = consParent;
    this.recyclerBillList = recyclerBillList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params without attaching; the addView below does the
    // attaching and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_list_bills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBillsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_save_another_bill;
      Button btnSaveAnotherBill = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAnotherBill == null) {
        break missingId;
      }

      // consParent is the root view cast, not a looked-up child, so it needs no null check and is
      // the same object getRoot returns.
      ConstraintLayout consParent = (ConstraintLayout) rootView;

      id = R.id.recycler_bill_list;
      RecyclerView recyclerBillList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBillList == null) {
        break missingId;
      }

      return new FragmentListBillsBinding((ConstraintLayout) rootView, btnSaveAnotherBill,
          consParent, recyclerBillList);
    }
    // getResourceName turns the numeric ID into its full resource name of the form
    // package:id/name, so a missing list is reported as recycler_bill_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
