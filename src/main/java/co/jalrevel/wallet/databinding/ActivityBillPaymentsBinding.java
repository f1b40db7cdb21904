/*
 * Binds the activity_bill_payments layout, a ScrollView root with twelve required children: three
 * MaterialEditText fields, a custom Button, a switch, two text views and five layouts. Both
 * inflate overloads build the tree and hand it to bind, which looks each child up by ID in a fixed
 * order and stops at the first absent one with a NullPointerException naming it. The private
 * constructor is called only when all twelve are found, so every field of a returned instance is
 * set.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.Button;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class ActivityBillPaymentsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialEditText amount;

  @NonNull
  public final TextView billMethodErrorMsg;

  /**
   * This is co.jalrevel.wallet.util.view.Button, not android.widget.Button.
   */
  @NonNull
  public final Button btnPay;

  /**
   * Typed as a LinearLayout, so only View-level listeners and properties are available on it.
   */
  @NonNull
  public final LinearLayout btnScan;

  @NonNull
  public final LinearLayout containerBill;

  @NonNull
  public final FrameLayout contentDefault;

  @NonNull
  public final SwitchCompat enrollSwitch;

  @NonNull
  public final MaterialEditText etBillName;

  @NonNull
  public final MaterialEditText etReferenceNumber;

  @NonNull
  public final RelativeLayout reference;

  @NonNull
  public final ConstraintLayout rememberContainer;

  @NonNull
  public final TextView rememberSwitchDesc;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private ActivityBillPaymentsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialEditText amount, @NonNull TextView billMethodErrorMsg, @NonNull Button btnPay,
      @NonNull LinearLayout btnScan, @NonNull LinearLayout containerBill,
      @NonNull FrameLayout contentDefault, @NonNull SwitchCompat enrollSwitch,
      @NonNull MaterialEditText etBillName, @NonNull MaterialEditText etReferenceNumber,
      @NonNull RelativeLayout reference, @NonNull ConstraintLayout rememberContainer,
      @NonNull TextView rememberSwitchDesc) {
    this.rootView = rootView;
    this.amount = amount;
    this.billMethodErrorMsg = billMethodErrorMsg;
    this.btnPay = btnPay;
    this.btnScan = btnScan;
    this.containerBill = containerBill;
    this.contentDefault = contentDefault;
    this.enrollSwitch = enrollSwitch;
    this.etBillName = etBillName;
    this.etReferenceNumber = etReferenceNumber;
    this.reference = reference;
    this.rememberContainer = rememberContainer;
    this.rememberSwitchDesc = rememberSwitchDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater ignores the layout_ attributes on the root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching happens through addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bill_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillPaymentsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // Success returns from inside this labeled block. Each break leaves it with id set to the
    // failed lookup, so the code after it always reports that ID.
    missingId: {
      id = R.id.amount;
      MaterialEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bill_method_error_msg;
      TextView billMethodErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (billMethodErrorMsg == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      // Button here is the project's own class from the imports, so a view under btn_pay that is
      // not an instance of it throws ClassCastException at this assignment.
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      LinearLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.container_bill;
      LinearLayout containerBill = ViewBindings.findChildViewById(rootView, id);
      if (containerBill == null) {
        break missingId;
      }

      id = R.id.content_default;
      FrameLayout contentDefault = ViewBindings.findChildViewById(rootView, id);
      if (contentDefault == null) {
        break missingId;
      }

      id = R.id.enroll_switch;
      SwitchCompat enrollSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enrollSwitch == null) {
        break missingId;
      }

      id = R.id.et_bill_name;
      MaterialEditText etBillName = ViewBindings.findChildViewById(rootView, id);
      if (etBillName == null) {
        break missingId;
      }

      id = R.id.et_reference_number;
      MaterialEditText etReferenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (etReferenceNumber == null) {
        break missingId;
      }

      id = R.id.reference;
      // The lookup order only decides which ID the exception names when several are missing: the
      // earliest in this sequence wins.
      RelativeLayout reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      id = R.id.remember_container;
      ConstraintLayout rememberContainer = ViewBindings.findChildViewById(rootView, id);
      if (rememberContainer == null) {
        break missingId;
      }

      id = R.id.remember_switch_desc;
      TextView rememberSwitchDesc = ViewBindings.findChildViewById(rootView, id);
      if (rememberSwitchDesc == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a wrong root
      // class would raise ClassCastException.
      return new ActivityBillPaymentsBinding((ScrollView) rootView, amount, billMethodErrorMsg,
          btnPay, btnScan, containerBill, contentDefault, enrollSwitch, etBillName,
          etReferenceNumber, reference, rememberContainer, rememberSwitchDesc);
    }
    // getResourceName yields a package:type/entry string, for example
    // co.jalrevel.wallet:id/btn_pay, in place of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
