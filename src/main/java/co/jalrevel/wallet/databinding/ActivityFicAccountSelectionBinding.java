/*
 * Binds the activity_fic_account_selection layout, a ConstraintLayout root with a card view, a
 * RecyclerView and a title TextView. Both inflate overloads inflate the layout and call bind. bind
 * finds the three children by ID and throws a NullPointerException naming the first one absent.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ActivityFicAccountSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView actionCardView;

  /**
   * Binding only locates this RecyclerView; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView containerRecyclerView;

  @NonNull
  public final TextView titleTextView;

  private ActivityFicAccountSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView actionCardView, @NonNull RecyclerView containerRecyclerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionCardView = actionCardView;
    this.containerRecyclerView = containerRecyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFicAccountSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_ attributes on the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFicAccountSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; it must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.activity_fic_account_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFicAccountSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // Success returns from inside this labeled block, so leaving it by break always means id names
    // a missing child, for example R.id.container_recycler_view.
    missingId: {
      id = R.id.action_card_view;
      CardView actionCardView = ViewBindings.findChildViewById(rootView, id);
      if (actionCardView == null) {
        break missingId;
      }

      id = R.id.container_recycler_view;
      RecyclerView containerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (containerRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast follows the lookups, so a missing child is reported before a wrong root
      // class would raise ClassCastException.
      return new ActivityFicAccountSelectionBinding((ConstraintLayout) rootView, actionCardView,
          containerRecyclerView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
