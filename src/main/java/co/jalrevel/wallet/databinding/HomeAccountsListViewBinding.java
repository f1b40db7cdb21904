/*
 * Binds the home_accounts_list_view layout, exposing two balance TextViews and the
 * ConstraintLayout root. inflate creates the tree, and bind resolves the two labels by ID. The
 * field linearLayout is not searched for but is the root itself, so linearLayout and getRoot()
 * return the same object. A missing label stops binding with a NullPointerException naming that
 * ID.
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

public final class HomeAccountsListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TextView showHomeBalanceLabel;

  @NonNull
  public final TextView showHomeBalanceTitleLabel;

  private HomeAccountsListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout, @NonNull TextView showHomeBalanceLabel,
      @NonNull TextView showHomeBalanceTitleLabel) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.showHomeBalanceLabel = showHomeBalanceLabel;
    this.showHomeBalanceTitleLabel = showHomeBalanceTitleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAccountsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAccountsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root. attachToParent is
    // applied by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.home_accounts_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAccountsListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by a cast rather than a child lookup, so it needs no null check and is
      // never the view reported missing. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      // The balance label is checked first, so if both labels are absent the message names only
      // show_home_balance_label.
      id = R.id.show_home_balance_label;
      TextView showHomeBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (showHomeBalanceLabel == null) {
        break missingId;
      }

      id = R.id.show_home_balance_title_label;
      TextView showHomeBalanceTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (showHomeBalanceTitleLabel == null) {
        break missingId;
      }

      return new HomeAccountsListViewBinding((ConstraintLayout) rootView, linearLayout,
          showHomeBalanceLabel, showHomeBalanceTitleLabel);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
