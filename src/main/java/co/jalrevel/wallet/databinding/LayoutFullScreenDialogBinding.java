/*
 * Binds the layout_full_screen_dialog layout. Its ConstraintLayout root holds an arrow image, a
 * hand indicator image, a message text and a TutorialBackgroundView. inflate builds and optionally
 * attaches the tree, then bind resolves the four children by ID in a fixed order and builds the
 * binding only when all are found. The TutorialBackgroundView is looked up the same way as the
 * platform widgets, so the element with that ID must be of that class.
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
import co.jalrevel.wallet.ui.homeTutorial.TutorialBackgroundView;

public final class LayoutFullScreenDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final TutorialBackgroundView frameLayout;

  @NonNull
  public final ImageView handIndicatorView;

  @NonNull
  public final TextView messageTextView;

  private LayoutFullScreenDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull TutorialBackgroundView frameLayout,
      @NonNull ImageView handIndicatorView, @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.frameLayout = frameLayout;
    this.handIndicatorView = handIndicatorView;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFullScreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFullScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the returned view is the layout root, even when a parent is
    // supplied.
    View root = inflater.inflate(R.layout.layout_full_screen_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFullScreenDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run arrow, frame, hand, message. The first absent view ends the block and is the
      // only ID reported.
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      // findChildViewById is generic, so the result is cast on assignment. A view of another class
      // under this ID throws ClassCastException rather than reaching the null check.
      TutorialBackgroundView frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.handIndicatorView;
      ImageView handIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (handIndicatorView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups pass; another root type
      // throws here.
      return new LayoutFullScreenDialogBinding((ConstraintLayout) rootView, arrowImageView,
          frameLayout, handIndicatorView, messageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
