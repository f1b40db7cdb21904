/*
 * Binds the activity_fic_validation layout to typed fields: inflate builds the tree detached,
 * optionally adds it to a parent, and hands the root to bind. bind finds the RecyclerView and
 * Button by id and builds the holder, or throws a NullPointerException naming the first missing
 * id.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ActivityFicValidationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView containerRecyclerView;

  @NonNull
  public final Button continueButton;

  private ActivityFicValidationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView containerRecyclerView, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.containerRecyclerView = containerRecyclerView;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFicValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFicValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false makes inflate return the layout's own root rather than the
    // parent, which bind needs. When attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_fic_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFicValidationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup record its id and jump to the shared throw below.
    // If both views are missing, only container_recycler_view is reported, since it is checked
    // first.
    missingId: {
      RecyclerView containerRecyclerView = ViewBindings.findChildViewById(rootView, R.id.container_recycler_view);
      if (containerRecyclerView == null) {
        id = R.id.container_recycler_view;
        break missingId;
      }

      Button continueButton = ViewBindings.findChildViewById(rootView, R.id.continue_button);
      if (continueButton == null) {
        id = R.id.continue_button;
        break missingId;
      }

      return new ActivityFicValidationBinding((ConstraintLayout) rootView, containerRecyclerView,
          continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
