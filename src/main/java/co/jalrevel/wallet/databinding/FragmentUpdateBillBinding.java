/*
 * Binds the views of the fragment_update_bill layout, a label, a name input and a save button, to
 * typed fields. inflate inflates the layout and passes it on to bind, and bind can also wrap an
 * existing root. bind looks up the three views by id in order, builds the binding only when all
 * are present, and otherwise throws a NullPointerException naming the first missing id.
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
import co.jalrevel.wallet.util.view.Button;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The private constructor is called only from bind after all three lookups succeed, so no field is
 * null.
 */
public final class FragmentUpdateBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSaveBill;

  @NonNull
  public final MaterialEditText editTextNameBill;

  @NonNull
  public final TextView textLabelBillName;

  private FragmentUpdateBillBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSaveBill, @NonNull MaterialEditText editTextNameBill,
      @NonNull TextView textLabelBillName) {
    this.rootView = rootView;
    this.btnSaveBill = btnSaveBill;
    this.editTextNameBill = editTextNameBill;
    this.textLabelBillName = textLabelBillName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no container layout params; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView below does it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_update_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBillBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step writes id first, so after a break the exception reports this step's id if its
      // view is absent.
      id = R.id.btn_save_bill;
      Button btnSaveBill = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveBill == null) {
        break missingId;
      }

      id = R.id.edit_text_name_bill;
      MaterialEditText editTextNameBill = ViewBindings.findChildViewById(rootView, id);
      if (editTextNameBill == null) {
        break missingId;
      }

      id = R.id.text_label_bill_name;
      TextView textLabelBillName = ViewBindings.findChildViewById(rootView, id);
      if (textLabelBillName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException instead of
      // returning a binding.
      return new FragmentUpdateBillBinding((ConstraintLayout) rootView, btnSaveBill,
          editTextNameBill, textLabelBillName);
    }
    // id still holds the failed lookup, e.g. co.jalrevel.wallet:id/btn_save_bill if the button is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
