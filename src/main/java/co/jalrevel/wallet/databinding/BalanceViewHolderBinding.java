/*
 * Binds a balance row layout whose root ConstraintLayout holds a title label and a value label.
 * bind receives the tree from inflate or from a caller, casts the root, then resolves both labels
 * by ID in order. It returns an immutable holder, or throws naming the first label it could not
 * find.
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

/**
 * The private constructor means a binding always comes from bind and never holds a null view.
 */
public final class BalanceViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TextView showHomeBalanceTitleLabel;

  @NonNull
  public final TextView showHomeBalanceValueLabel;

  private BalanceViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout, @NonNull TextView showHomeBalanceTitleLabel,
      @NonNull TextView showHomeBalanceValueLabel) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.showHomeBalanceTitleLabel = showHomeBalanceTitleLabel;
    this.showHomeBalanceValueLabel = showHomeBalanceValueLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps attaching optional; with attachToParent
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.balance_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // linearLayout is the root cast to ConstraintLayout, not a child lookup, so it is the same
      // object getRoot returns despite its name.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      // The title label is checked before the value label; when both are absent, the exception
      // names show_home_balance_title_label.
      id = R.id.show_home_balance_title_label;
      TextView showHomeBalanceTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (showHomeBalanceTitleLabel == null) {
        break missingId;
      }

      id = R.id.show_home_balance_value_label;
      TextView showHomeBalanceValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (showHomeBalanceValueLabel == null) {
        break missingId;
      }

      // The root is cast a second time for the constructor; both casts succeed or fail together.
      return new BalanceViewHolderBinding((ConstraintLayout) rootView, linearLayout,
          showHomeBalanceTitleLabel, showHomeBalanceValueLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
