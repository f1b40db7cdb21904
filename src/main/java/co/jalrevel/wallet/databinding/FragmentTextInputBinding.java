/*
 * Binds the views of the fragment_text_input layout, a titled text field with an info icon and
 * separate information and error texts, to seven typed fields plus the root. inflate inflates the
 * layout and passes it on to bind, and bind can also be called on an existing root. bind finds
 * each child by id in a fixed order and constructs the binding only if all seven are found;
 * otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every public field is non-null because the private constructor is reached only from bind, after
 * all lookups succeed.
 */
public final class FragmentTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root and found by id, so it is a different view from
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout constrainInputLayout;

  @NonNull
  public final ImageView imageButtonInfo;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textInformation;

  @NonNull
  public final TextInputEditText textInputEditForm;

  @NonNull
  public final TextInputLayout textInputForm;

  @NonNull
  public final TextView titleText;

  private FragmentTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constrainInputLayout, @NonNull ImageView imageButtonInfo,
      @NonNull TextView textError, @NonNull TextView textInformation,
      @NonNull TextInputEditText textInputEditForm, @NonNull TextInputLayout textInputForm,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.constrainInputLayout = constrainInputLayout;
    this.imageButtonInfo = imageButtonInfo;
    this.textError = textError;
    this.textInformation = textInformation;
    this.textInputEditForm = textInputEditForm;
    this.textInputForm = textInputForm;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView below handles attaching when attachToParent
    // is true; in that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextInputBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Writing id before each lookup is what lets the code after the block report which view was
      // missing.
      id = R.id.constrain_input_layout;
      ConstraintLayout constrainInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (constrainInputLayout == null) {
        break missingId;
      }

      id = R.id.image_button_info;
      ImageView imageButtonInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonInfo == null) {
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
      // The edit text and its TextInputLayout are looked up separately by their own ids, so both
      // must be present.
      TextInputLayout textInputForm = ViewBindings.findChildViewById(rootView, id);
      if (textInputForm == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout root; another type throws ClassCastException.
      return new FragmentTextInputBinding((ConstraintLayout) rootView, constrainInputLayout,
          imageButtonInfo, textError, textInformation, textInputEditForm, textInputForm, titleText);
    }
    // Reached only through a break; if, say, text_error and title_text are both absent, id still
    // holds text_error, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
