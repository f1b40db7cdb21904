/*
 * Binds the fragment_enroll_bill form: a NestedScrollView root holding two MaterialEditText
 * inputs, four label texts, a ConstraintLayout container and a button of the app's own class. bind
 * resolves the eight children by id in the order the fields are declared and builds the holder
 * only after every one is found. The first absent id stops the search and is reported by resource
 * name in a NullPointerException. inflate never attaches while inflating. Attachment, when
 * requested, is a separate addView before bind, so callers get the same holder either way.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.Button;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class FragmentEnrollBillBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnSaveBill;

  @NonNull
  public final ConstraintLayout constraintSpinnerServiceProvider;

  @NonNull
  public final MaterialEditText editTextBillName;

  @NonNull
  public final MaterialEditText editTextReferenceNumber;

  @NonNull
  public final TextView textLabelBillName;

  @NonNull
  public final TextView textLabelReferenceNumber;

  @NonNull
  public final TextView textLabelService;

  @NonNull
  public final TextView textLabelServiceProvider;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private FragmentEnrollBillBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnSaveBill, @NonNull ConstraintLayout constraintSpinnerServiceProvider,
      @NonNull MaterialEditText editTextBillName, @NonNull MaterialEditText editTextReferenceNumber,
      @NonNull TextView textLabelBillName, @NonNull TextView textLabelReferenceNumber,
      @NonNull TextView textLabelService, @NonNull TextView textLabelServiceProvider) {
    this.rootView = rootView;
    this.btnSaveBill = btnSaveBill;
    this.constraintSpinnerServiceProvider = constraintSpinnerServiceProvider;
    this.editTextBillName = editTextBillName;
    this.editTextReferenceNumber = editTextReferenceNumber;
    this.textLabelBillName = textLabelBillName;
    this.textLabelReferenceNumber = textLabelReferenceNumber;
    this.textLabelService = textLabelService;
    this.textLabelServiceProvider = textLabelServiceProvider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView instance on every call, which bind took from the view it
    // was given.
    return rootView;
  }

  @NonNull
  public static FragmentEnrollBillBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the form unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnrollBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached and addView follows separately, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_enroll_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnrollBillBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_save_bill;
      // Button here is co.jalrevel.wallet.util.view.Button, not android.widget.Button. A view of
      // another class under this id throws ClassCastException.
      Button btnSaveBill = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveBill == null) {
        break missingId;
      }

      id = R.id.constraint_spinner_service_provider;
      // Assigning the result casts it to ConstraintLayout, so a different container class under
      // this id throws ClassCastException.
      ConstraintLayout constraintSpinnerServiceProvider = ViewBindings.findChildViewById(rootView, id);
      if (constraintSpinnerServiceProvider == null) {
        break missingId;
      }

      id = R.id.edit_text_bill_name;
      // Both edit-text lookups assume the MaterialEditText class in the layout; a plain EditText
      // under either id fails the cast rather than returning null.
      MaterialEditText editTextBillName = ViewBindings.findChildViewById(rootView, id);
      if (editTextBillName == null) {
        break missingId;
      }

      id = R.id.edit_text_reference_number;
      MaterialEditText editTextReferenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextReferenceNumber == null) {
        break missingId;
      }

      id = R.id.text_label_bill_name;
      // The four label lookups only need a TextView or a subclass of it under each id.
      TextView textLabelBillName = ViewBindings.findChildViewById(rootView, id);
      if (textLabelBillName == null) {
        break missingId;
      }

      id = R.id.text_label_reference_number;
      TextView textLabelReferenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (textLabelReferenceNumber == null) {
        break missingId;
      }

      id = R.id.text_label_service;
      TextView textLabelService = ViewBindings.findChildViewById(rootView, id);
      if (textLabelService == null) {
        break missingId;
      }

      id = R.id.text_label_service_provider;
      TextView textLabelServiceProvider = ViewBindings.findChildViewById(rootView, id);
      if (textLabelServiceProvider == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only here, after all eight lookups succeed, so a
      // wrong root class appears as ClassCastException, not as a missing id.
      return new FragmentEnrollBillBinding((NestedScrollView) rootView, btnSaveBill,
          constraintSpinnerServiceProvider, editTextBillName, editTextReferenceNumber,
          textLabelBillName, textLabelReferenceNumber, textLabelService, textLabelServiceProvider);
    }
    // For example, if edit_text_reference_number is absent but the three earlier views exist, id
    // holds R.id.edit_text_reference_number and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
