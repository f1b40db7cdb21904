/*
 * Wraps the header_view_holder layout, whose root is a CoordinatorLayout, and exposes its single
 * required TextView welcomeName. The inflate overloads build the view tree and hand it to bind,
 * which finds the text view by ID or throws a NullPointerException naming the missing ID.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class HeaderViewHolderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView welcomeName;

  private HeaderViewHolderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView welcomeName) {
    this.rootView = rootView;
    this.welcomeName = welcomeName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when a parent is given. The parent only supplies
    // layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.header_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup guards this block, so on a break id always holds R.id.welcome_name.
    missingId: {
      id = R.id.welcome_name;
      TextView welcomeName = ViewBindings.findChildViewById(rootView, id);
      if (welcomeName == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or the cast throws.
      return new HeaderViewHolderBinding((CoordinatorLayout) rootView, welcomeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
