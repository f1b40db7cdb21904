/*
 * Gives typed access to the card, header container, icon and title views of the option_item
 * layout. The inflate overloads load the layout and hand its root to bind. bind finds the four
 * views in a fixed order and builds the binding only after every one is non-null. The first
 * missing id instead ends bind with a NullPointerException that names it. Each binding keeps the
 * one view tree it was built from.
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

public final class OptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView containerAccountItemCardView;

  @NonNull
  public final ConstraintLayout headerContainerConstraintLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleItemTextView;

  private OptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView containerAccountItemCardView,
      @NonNull ConstraintLayout headerContainerConstraintLayout, @NonNull ImageView iconImageView,
      @NonNull TextView titleItemTextView) {
    this.rootView = rootView;
    this.containerAccountItemCardView = containerAccountItemCardView;
    this.headerContainerConstraintLayout = headerContainerConstraintLayout;
    this.iconImageView = iconImageView;
    this.titleItemTextView = titleItemTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument inflate with no parent, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so root is always the option_item view itself;
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the id of the first missing view.
    int id;
    missingId: {
      id = R.id.containerAccountItemCardView;
      CardView containerAccountItemCardView = ViewBindings.findChildViewById(rootView, id);
      if (containerAccountItemCardView == null) {
        break missingId;
      }

      id = R.id.headerContainerConstraintLayout;
      ConstraintLayout headerContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.titleItemTextView;
      TextView titleItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleItemTextView == null) {
        break missingId;
      }

      // Every argument has passed its null check; the root is cast to ConstraintLayout here, which
      // throws ClassCastException for any other root type.
      return new OptionItemBinding((ConstraintLayout) rootView, containerAccountItemCardView,
          headerContainerConstraintLayout, iconImageView, titleItemTextView);
    }
    // For example, if iconImageView is absent, the two container lookups succeed, id becomes
    // R.id.iconImageView, the check breaks out, titleItemTextView is never searched, and the
    // message names iconImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
