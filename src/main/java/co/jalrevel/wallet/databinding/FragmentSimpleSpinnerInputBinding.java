/*
 * Holds the views of the fragment_simple_spinner_input layout: a title, an AutoCompleteTextView
 * input inside an inner ConstraintLayout, an arrow image, and error and information texts. The
 * inflate overloads create the tree and pass its root to bind. bind looks up the six children by
 * ID and throws naming the first absent one. The result stores the references and returns the
 * outer ConstraintLayout root from getRoot.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentSimpleSpinnerInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteText;

  @NonNull
  public final ConstraintLayout constrainInputLayout;

  @NonNull
  public final ImageView imageArrowSpinner;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textInformation;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance is produced by bind with all six children already confirmed
   * non-null.
   */
  private FragmentSimpleSpinnerInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteText,
      @NonNull ConstraintLayout constrainInputLayout, @NonNull ImageView imageArrowSpinner,
      @NonNull TextView textError, @NonNull TextView textInformation,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.autoCompleteText = autoCompleteText;
    this.constrainInputLayout = constrainInputLayout;
    this.imageArrowSpinner = imageArrowSpinner;
    this.textError = textError;
    this.textInformation = textInformation;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleSpinnerInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleSpinnerInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off makes root the layout's root view, which bind requires. The
    // separate addView runs only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_simple_spinner_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleSpinnerInputBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the failed view and skips
    // the return.
    missingId: {
      id = R.id.auto_complete_text;
      AutoCompleteTextView autoCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteText == null) {
        break missingId;
      }

      id = R.id.constrain_input_layout;
      // This is an inner ConstraintLayout found among the descendants, a different view from the
      // outer root returned by getRoot. Both happen to share a type.
      ConstraintLayout constrainInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (constrainInputLayout == null) {
        break missingId;
      }

      id = R.id.image_arrow_spinner;
      ImageView imageArrowSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowSpinner == null) {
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

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentSimpleSpinnerInputBinding((ConstraintLayout) rootView, autoCompleteText,
          constrainInputLayout, imageArrowSpinner, textError, textInformation, titleText);
    }
    // Example: if text_error and title_text are both missing, text_error is reported, because the
    // lookups run in field order and the first miss ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
