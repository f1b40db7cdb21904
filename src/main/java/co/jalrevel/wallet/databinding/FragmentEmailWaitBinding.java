/*
 * Holds the views of the fragment_email_wait layout: a root ConstraintLayout, a description
 * container, an email text, a progress bar and two further texts. Inflation always happens
 * detached and then goes through bind. bind casts the root first, then finds the five children by
 * id. It stops at the first absent one with a NullPointerException that names it. A successful
 * bind returns a holder whose fields never change, and getRoot hands back that same root.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentEmailWaitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, not a child; bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout codeContentLayout;

  @NonNull
  public final ConstraintLayout constrainDescription;

  @NonNull
  public final TextView email;

  @NonNull
  public final ProgressBar progressBarWait;

  @NonNull
  public final TextView textDescriptionWaitEmail;

  @NonNull
  public final TextView textTitleWaitEmail;

  private FragmentEmailWaitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout codeContentLayout,
      @NonNull ConstraintLayout constrainDescription, @NonNull TextView email,
      @NonNull ProgressBar progressBarWait, @NonNull TextView textDescriptionWaitEmail,
      @NonNull TextView textTitleWaitEmail) {
    this.rootView = rootView;
    this.codeContentLayout = codeContentLayout;
    this.constrainDescription = constrainDescription;
    this.email = email;
    this.progressBarWait = progressBarWait;
    this.textDescriptionWaitEmail = textDescriptionWaitEmail;
    this.textTitleWaitEmail = textTitleWaitEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailWaitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is a separate addView after inflation, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_email_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailWaitBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout codeContentLayout = (ConstraintLayout) rootView;

      id = R.id.constrain_description;
      // The found view is cast to the variable's type, so a view of another class under
      // constrain_description throws ClassCastException.
      ConstraintLayout constrainDescription = ViewBindings.findChildViewById(rootView, id);
      if (constrainDescription == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.progress_bar_wait;
      ProgressBar progressBarWait = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWait == null) {
        break missingId;
      }

      id = R.id.text_description_wait_email;
      TextView textDescriptionWaitEmail = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionWaitEmail == null) {
        break missingId;
      }

      id = R.id.text_title_wait_email;
      TextView textTitleWaitEmail = ViewBindings.findChildViewById(rootView, id);
      if (textTitleWaitEmail == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as codeContentLayout.
      return new FragmentEmailWaitBinding((ConstraintLayout) rootView, codeContentLayout,
          constrainDescription, email, progressBarWait, textDescriptionWaitEmail,
          textTitleWaitEmail);
    }
    // id still holds the lookup that broke out; for example, a missing progress bar reports the
    // resource name of R.id.progress_bar_wait.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
