/*
 * Holds the views of the profile_edit_form_fragment layout: two TextViews and a custom Button
 * inside a NestedScrollView root. bind looks up the three children in order and throws a
 * NullPointerException naming the first id that is missing. The root is stored twice, as private
 * rootView_, which getRoot returns, and as public rootView; bind passes the same object to both.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.Button;

public final class ProfileEditFormFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView_;

  @NonNull
  public final TextView emailInfoLabel;

  @NonNull
  public final TextView namesHeader;

  @NonNull
  public final Button nextButton;

  /**
   * Public field for the root, holding the same object as rootView_, so callers can reach the
   * scroll view through it as well as through getRoot.
   */
  @NonNull
  public final NestedScrollView rootView;

  private ProfileEditFormFragmentBinding(@NonNull NestedScrollView rootView_,
      @NonNull TextView emailInfoLabel, @NonNull TextView namesHeader, @NonNull Button nextButton,
      @NonNull NestedScrollView rootView) {
    this.rootView_ = rootView_;
    this.emailInfoLabel = emailInfoLabel;
    this.namesHeader = namesHeader;
    this.nextButton = nextButton;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView_;
  }

  @NonNull
  public static ProfileEditFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_edit_form_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditFormFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id first, so a break leaves id on the missing view. For example, a
    // missing namesHeader ends with id equal to R.id.namesHeader.
    missingId: {
      id = R.id.emailInfoLabel;
      TextView emailInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailInfoLabel == null) {
        break missingId;
      }

      id = R.id.namesHeader;
      TextView namesHeader = ViewBindings.findChildViewById(rootView, id);
      if (namesHeader == null) {
        break missingId;
      }

      id = R.id.nextButton;
      // Typed as the custom Button from the util.view package, so the view with this id must be
      // that class, or the assignment throws ClassCastException.
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The same root cast a second time; both casts require the layout root to be a
      // NestedScrollView.
      NestedScrollView rootView_ = (NestedScrollView) rootView;

      return new ProfileEditFormFragmentBinding((NestedScrollView) rootView, emailInfoLabel,
          namesHeader, nextButton, rootView_);
    }
    // The id's resource name is put into the exception message so the failure points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
