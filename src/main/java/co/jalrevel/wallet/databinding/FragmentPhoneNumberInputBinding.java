/*
 * Binds the phone-number input layout to typed references for its title, information text, error
 * text, indicator, input layout with its edit text, an inner constraint layout, and a plain view.
 * inflate creates the view tree from the layout resource and passes the root to bind. bind finds
 * each child by id in a fixed order and either returns a complete binding or throws for the first
 * one it cannot find.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentPhoneNumberInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constrainInputLayout;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textInformation;

  @NonNull
  public final TextInputEditText textInputEditForm;

  /**
   * This field and textInputEditForm come from separate id lookups, so both ids have to exist in
   * the layout even though the edit text may sit inside this input layout.
   */
  @NonNull
  public final TextInputLayout textInputForm;

  @NonNull
  public final TextView textViewIndicator;

  @NonNull
  public final TextView titleText;

  /**
   * view2 is typed as plain View, so any view class carrying this id satisfies the lookup and
   * callers get no narrower type.
   */
  @NonNull
  public final View view2;

  private FragmentPhoneNumberInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constrainInputLayout, @NonNull TextView textError,
      @NonNull TextView textInformation, @NonNull TextInputEditText textInputEditForm,
      @NonNull TextInputLayout textInputForm, @NonNull TextView textViewIndicator,
      @NonNull TextView titleText, @NonNull View view2) {
    this.rootView = rootView;
    this.constrainInputLayout = constrainInputLayout;
    this.textError = textError;
    this.textInformation = textInformation;
    this.textInputEditForm = textInputEditForm;
    this.textInputForm = textInputForm;
    this.textViewIndicator = textViewIndicator;
    this.titleText = titleText;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root keeps none of a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and lets the parent only supply layout params; a true attachToParent
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_phone_number_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNumberInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a null check breaks out it still names the first
    // missing view in the order inner layout, error, information, edit text, input layout,
    // indicator, title, view2.
    missingId: {
      id = R.id.constrain_input_layout;
      // The inner layout is searched under the root; it is a separate view from the root, even
      // though both are ConstraintLayouts.
      ConstraintLayout constrainInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (constrainInputLayout == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_information;
      TextView textInformation = ViewBindings.findChildViewById(rootView, id);
      if (textInformation == null) {
        break missingId;
      }

      id = R.id.text_input_edit_form;
      TextInputEditText textInputEditForm = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditForm == null) {
        break missingId;
      }

      id = R.id.text_input_form;
      TextInputLayout textInputForm = ViewBindings.findChildViewById(rootView, id);
      if (textInputForm == null) {
        break missingId;
      }

      id = R.id.text_view_indicator;
      TextView textViewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (textViewIndicator == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have passed.
      return new FragmentPhoneNumberInputBinding((ConstraintLayout) rootView, constrainInputLayout,
          textError, textInformation, textInputEditForm, textInputForm, textViewIndicator, titleText,
          view2);
    }
    // The resource name gives the failure a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
