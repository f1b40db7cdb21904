/*
 * Binds the activity_validate_line layout. Callers get typed access to an accept control, an
 * image, and title and description texts inside a ConstraintLayout root. inflate builds the tree
 * and hands it to bind. bind looks up four child views in a fixed order, and it throws a
 * NullPointerException naming the first one that is absent. The instance is built only when all
 * four are found.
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

public final class ActivityValidateLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, not Button; the layout uses a TextView for this control, and the lookup
   * below expects that type.
   */
  @NonNull
  public final TextView buttonAccept;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textDescriptionValidaLine;

  @NonNull
  public final TextView textTitleValidaLine;

  private ActivityValidateLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonAccept, @NonNull ImageView imageView3,
      @NonNull TextView textDescriptionValidaLine, @NonNull TextView textTitleValidaLine) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.imageView3 = imageView3;
    this.textDescriptionValidaLine = textDescriptionValidaLine;
    this.textTitleValidaLine = textTitleValidaLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityValidateLineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params, and the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityValidateLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand below, so the returned root is
    // the layout's root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_validate_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityValidateLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run button_accept, imageView3, the description, then the title. If only the title
    // is missing, all three earlier lookups succeed before the error names text_title_valida_line.
    missingId: {
      id = R.id.button_accept;
      TextView buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.text_description_valida_line;
      TextView textDescriptionValidaLine = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionValidaLine == null) {
        break missingId;
      }

      id = R.id.text_title_valida_line;
      TextView textTitleValidaLine = ViewBindings.findChildViewById(rootView, id);
      if (textTitleValidaLine == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, or binding ends with a
      // ClassCastException.
      return new ActivityValidateLineBinding((ConstraintLayout) rootView, buttonAccept, imageView3,
          textDescriptionValidaLine, textTitleValidaLine);
    }
    // The id still holds the failed lookup, and getResourceName gives its readable package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
