/*
 * Binds the add_payment_method_item_3 layout, whose only named view is its CardView root. inflate
 * builds the tree and passes it to bind. bind checks for null, casts the root, and uses it both as
 * getRoot() and as containerAddPaymentMethodItem. It looks up no child views, so no missing-view
 * error can arise.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import co.jalrevel.wallet.R;

public final class AddPaymentMethodItem3Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same CardView that getRoot() returns.
   */
  @NonNull
  public final CardView containerAddPaymentMethodItem;

  private AddPaymentMethodItem3Binding(@NonNull CardView rootView,
      @NonNull CardView containerAddPaymentMethodItem) {
    this.rootView = rootView;
    this.containerAddPaymentMethodItem = containerAddPaymentMethodItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPaymentMethodItem3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPaymentMethodItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand below, so the returned root is
    // the card itself; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.add_payment_method_item_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPaymentMethodItem3Binding bind(@NonNull View rootView) {
    // There is no labeled error path to reuse, so a null root is rejected directly with "rootView"
    // as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with a ClassCastException if the layout's root is not a CardView.
    CardView containerAddPaymentMethodItem = (CardView) rootView;

    return new AddPaymentMethodItem3Binding((CardView) rootView, containerAddPaymentMethodItem);
  }
}
