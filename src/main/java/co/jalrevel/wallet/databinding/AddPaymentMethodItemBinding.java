/*
 * Binds the add_payment_method_item layout, whose root is a RelativeLayout. It exposes the root as
 * containerAddPaymentMethodItem and one nested RelativeLayout, container_franchise. inflate builds
 * the tree and hands it to bind. bind takes the root by cast and looks up only
 * container_franchise. If that view is absent, it throws a NullPointerException naming it.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class AddPaymentMethodItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same RelativeLayout that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout containerAddPaymentMethodItem;

  @NonNull
  public final RelativeLayout containerFranchise;

  private AddPaymentMethodItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerAddPaymentMethodItem,
      @NonNull RelativeLayout containerFranchise) {
    this.rootView = rootView;
    this.containerAddPaymentMethodItem = containerAddPaymentMethodItem;
    this.containerFranchise = containerFranchise;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand below, so the returned root is
    // the layout's root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.add_payment_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPaymentMethodItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is taken by a cast, not a lookup, so it cannot trigger the missing-view error,
      // though a root of another type fails with a ClassCastException.
      RelativeLayout containerAddPaymentMethodItem = (RelativeLayout) rootView;

      // container_franchise is the only lookup, so it is the only id that can appear in the error
      // below.
      id = R.id.container_franchise;
      RelativeLayout containerFranchise = ViewBindings.findChildViewById(rootView, id);
      if (containerFranchise == null) {
        break missingId;
      }

      return new AddPaymentMethodItemBinding((RelativeLayout) rootView,
          containerAddPaymentMethodItem, containerFranchise);
    }
    // For example, a missing container_franchise gives "Missing required view with ID: " followed
    // by its package:id/container_franchise name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
