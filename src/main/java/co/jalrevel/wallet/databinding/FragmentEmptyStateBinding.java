/*
 * Collects the four views of the fragment_empty_state layout under a ConstraintLayout root: a
 * card, the card's text, an image and a second text. The inflate overloads create the tree without
 * attaching it, add it to the parent only when asked, and pass it to bind. bind looks up each
 * child by id in field order. It builds a holder only when all four are found; otherwise it
 * reports the first missing id by resource name in a NullPointerException.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentEmptyStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView emptyStateCardview;

  @NonNull
  public final TextView emptyStateCardviewText;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final TextView emptyStateText;

  private FragmentEmptyStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView emptyStateCardview, @NonNull TextView emptyStateCardviewText,
      @NonNull ImageView emptyStateImage, @NonNull TextView emptyStateText) {
    this.rootView = rootView;
    this.emptyStateCardview = emptyStateCardview;
    this.emptyStateCardviewText = emptyStateCardviewText;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateText = emptyStateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed into the constructor, which bind takes from the view it was given.
    return rootView;
  }

  @NonNull
  public static FragmentEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by addView means parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyStateBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_state_cardview;
      // The found view is cast to CardView, so another class under this id throws
      // ClassCastException instead of reaching the missing-view error.
      CardView emptyStateCardview = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateCardview == null) {
        break missingId;
      }

      id = R.id.empty_state_cardview_text;
      TextView emptyStateCardviewText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateCardviewText == null) {
        break missingId;
      }

      id = R.id.empty_state_image;
      ImageView emptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.empty_state_text;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a root of the wrong class
      // surfaces as ClassCastException rather than as a missing id.
      return new FragmentEmptyStateBinding((ConstraintLayout) rootView, emptyStateCardview,
          emptyStateCardviewText, emptyStateImage, emptyStateText);
    }
    // For example, if only empty_state_image is absent, id holds R.id.empty_state_image and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
