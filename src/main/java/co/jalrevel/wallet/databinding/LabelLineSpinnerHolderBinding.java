/*
 * Binds the label_line_spinner_holder layout: a ConstraintLayout root with a nested
 * ConstraintLayout constrainInformation and a TextView itemText. inflate builds the tree without
 * attaching, optionally adds it to the parent, then bind looks up both children by ID in order.
 * The text view is found under the camel-case ID R.id.itemText, not item_text as in the other
 * label layouts here.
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

public final class LabelLineSpinnerHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constrainInformation;

  @NonNull
  public final TextView itemText;

  private LabelLineSpinnerHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constrainInformation, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.constrainInformation = constrainInformation;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelLineSpinnerHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelLineSpinnerHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than the parent, while a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.label_line_spinner_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelLineSpinnerHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // constrain_information is looked up first, so if both children are missing the error names
      // it and not itemText.
      id = R.id.constrain_information;
      ConstraintLayout constrainInformation = ViewBindings.findChildViewById(rootView, id);
      if (constrainInformation == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout top element and throws ClassCastException
      // otherwise.
      return new LabelLineSpinnerHolderBinding((ConstraintLayout) rootView, constrainInformation,
          itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
