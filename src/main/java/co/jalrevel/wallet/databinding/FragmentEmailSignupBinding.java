/*
 * Wraps the views of the fragment_email_signup layout in one holder, so a screen reaches its four
 * text views and its root through fields instead of repeated id lookups. Both inflate overloads
 * build the tree without a parent attachment, add it to the parent only when asked, and pass it to
 * bind. bind finds each child by id in a fixed order and builds the holder only when every one is
 * present. The first absent id ends the search with a NullPointerException naming that id. The
 * root fills two fields, so the layout's top view must be a ConstraintLayout.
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

public final class FragmentEmailSignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView downSubtitleEmail;

  /**
   * Same object as the root view; bind fills it by casting the root, not by looking up a child.
   */
  @NonNull
  public final ConstraintLayout fragmentPhoneEmail;

  @NonNull
  public final TextView subtitleEmail;

  @NonNull
  public final TextView textAccept;

  @NonNull
  public final TextView textTitleEnterEmail;

  private FragmentEmailSignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downSubtitleEmail, @NonNull ConstraintLayout fragmentPhoneEmail,
      @NonNull TextView subtitleEmail, @NonNull TextView textAccept,
      @NonNull TextView textTitleEnterEmail) {
    this.rootView = rootView;
    this.downSubtitleEmail = downSubtitleEmail;
    this.fragmentPhoneEmail = fragmentPhoneEmail;
    this.subtitleEmail = subtitleEmail;
    this.textAccept = textAccept;
    this.textTitleEnterEmail = textTitleEnterEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, and attachment is a separate addView, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_email_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSignupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.downSubtitleEmail;
      TextView downSubtitleEmail = ViewBindings.findChildViewById(rootView, id);
      if (downSubtitleEmail == null) {
        break missingId;
      }

      // This casts the root rather than finding a child, so a root of another class throws
      // ClassCastException here, after downSubtitleEmail is found but before the later ids are
      // checked.
      ConstraintLayout fragmentPhoneEmail = (ConstraintLayout) rootView;

      id = R.id.subtitleEmail;
      TextView subtitleEmail = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEmail == null) {
        break missingId;
      }

      id = R.id.text_accept;
      TextView textAccept = ViewBindings.findChildViewById(rootView, id);
      if (textAccept == null) {
        break missingId;
      }

      id = R.id.text_title_enter_email;
      TextView textTitleEnterEmail = ViewBindings.findChildViewById(rootView, id);
      if (textTitleEnterEmail == null) {
        break missingId;
      }

      return new FragmentEmailSignupBinding((ConstraintLayout) rootView, downSubtitleEmail,
          fragmentPhoneEmail, subtitleEmail, textAccept, textTitleEnterEmail);
    }
    // This line is reached only through a break, so id still holds the lookup that failed; for
    // example, a missing text_accept view reports the resource name of R.id.text_accept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
