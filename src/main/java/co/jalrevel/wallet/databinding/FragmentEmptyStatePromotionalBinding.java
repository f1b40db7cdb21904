/*
 * Binds the fragment_empty_state_promotional layout, whose root is a NestedScrollView holding a
 * card, an image and a text. The inflate overloads inflate detached, optionally add the view to
 * the parent, and call bind. bind finds the three children by id in order and stops at the first
 * absent one with a NullPointerException naming it. The same three ids are used by the other
 * empty-state holder; each lookup searches only within the given root, so the two layouts do not
 * clash.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentEmptyStatePromotionalBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView emptyStateCardview;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final TextView emptyStateText;

  private FragmentEmptyStatePromotionalBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView emptyStateCardview, @NonNull ImageView emptyStateImage,
      @NonNull TextView emptyStateText) {
    this.rootView = rootView;
    this.emptyStateCardview = emptyStateCardview;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateText = emptyStateText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Typed as NestedScrollView, so callers get scroll methods without their own cast.
    return rootView;
  }

  @NonNull
  public static FragmentEmptyStatePromotionalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyStatePromotionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through a separate addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_empty_state_promotional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyStatePromotionalBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_state_cardview;
      // The found view is cast to CardView, so another class under this id throws
      // ClassCastException.
      CardView emptyStateCardview = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateCardview == null) {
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

      // The root is cast only after all three lookups succeed, so a root that is not a
      // NestedScrollView throws ClassCastException here, not the missing-view error.
      return new FragmentEmptyStatePromotionalBinding((NestedScrollView) rootView,
          emptyStateCardview, emptyStateImage, emptyStateText);
    }
    // For example, if empty_state_text alone is absent, the message names R.id.empty_state_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
