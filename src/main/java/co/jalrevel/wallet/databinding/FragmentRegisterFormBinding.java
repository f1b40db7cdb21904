/*
 * Gives typed access to the fragment_register_form layout: a top image, a title, and labels for
 * names, email, identification, birthday and date of issue. The inflate overloads create the view
 * tree and pass its root to bind. bind finds each child under its ID and throws on the first
 * absent one. The result only holds the references, with the LinearLayout root returned by
 * getRoot.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentRegisterFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailInfoLabel;

  @NonNull
  public final TextView identificationInfoLabel;

  @NonNull
  public final ImageView imageTopFormRegister;

  @NonNull
  public final TextView textViewDateOfIssue;

  @NonNull
  public final TextView titleFormRegister;

  @NonNull
  public final TextView txtDateBirthday;

  @NonNull
  public final TextView txtDescriptionNames;

  /**
   * The only constructor is private, so a binding exists only once bind has found all seven
   * children.
   */
  private FragmentRegisterFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emailInfoLabel, @NonNull TextView identificationInfoLabel,
      @NonNull ImageView imageTopFormRegister, @NonNull TextView textViewDateOfIssue,
      @NonNull TextView titleFormRegister, @NonNull TextView txtDateBirthday,
      @NonNull TextView txtDescriptionNames) {
    this.rootView = rootView;
    this.emailInfoLabel = emailInfoLabel;
    this.identificationInfoLabel = identificationInfoLabel;
    this.imageTopFormRegister = imageTopFormRegister;
    this.textViewDateOfIssue = textViewDateOfIssue;
    this.titleFormRegister = titleFormRegister;
    this.txtDateBirthday = txtDateBirthday;
    this.txtDescriptionNames = txtDescriptionNames;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; use the three-argument form when layout
    // params from a container are needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to compute layout params, never to attach, so root is always
    // the layout's own root. Attaching happens just below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_register_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterFormBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. A failed lookup breaks to the end of the block, carrying
    // that ID to the error message.
    int id;
    missingId: {
      // IDs are looked up exactly as declared in the layout, mixing camelCase names such as
      // emailInfoLabel with snake_case ones such as image_top_form_register. Renaming an ID in the
      // layout changes the R.id constant this code depends on.
      id = R.id.emailInfoLabel;
      TextView emailInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailInfoLabel == null) {
        break missingId;
      }

      id = R.id.identificationInfoLabel;
      TextView identificationInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (identificationInfoLabel == null) {
        break missingId;
      }

      id = R.id.image_top_form_register;
      ImageView imageTopFormRegister = ViewBindings.findChildViewById(rootView, id);
      if (imageTopFormRegister == null) {
        break missingId;
      }

      id = R.id.text_view_date_of_issue;
      TextView textViewDateOfIssue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateOfIssue == null) {
        break missingId;
      }

      id = R.id.title_form_register;
      TextView titleFormRegister = ViewBindings.findChildViewById(rootView, id);
      if (titleFormRegister == null) {
        break missingId;
      }

      id = R.id.txt_date_birthday;
      TextView txtDateBirthday = ViewBindings.findChildViewById(rootView, id);
      if (txtDateBirthday == null) {
        break missingId;
      }

      id = R.id.txt_description_names;
      TextView txtDescriptionNames = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionNames == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root element is another type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentRegisterFormBinding((LinearLayout) rootView, emailInfoLabel,
          identificationInfoLabel, imageTopFormRegister, textViewDateOfIssue, titleFormRegister,
          txtDateBirthday, txtDescriptionNames);
    }
    // Example: with text_view_date_of_issue missing, the first three lookups succeed, id equals
    // R.id.text_view_date_of_issue at the break, and getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
