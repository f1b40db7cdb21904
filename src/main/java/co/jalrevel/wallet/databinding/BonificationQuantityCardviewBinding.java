/*
 * Binds a bonification quantity card: a root CardView holding a quantity text and its description.
 * inflate builds the tree and passes it to bind, which finds both texts in order and returns a
 * holder, or throws naming the first missing one.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * The constructor is private, so a binding exists only after both lookups in bind have succeeded.
 */
public final class BonificationQuantityCardviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView quantityDesc;

  private BonificationQuantityCardviewBinding(@NonNull CardView rootView,
      @NonNull TextView quantity, @NonNull TextView quantityDesc) {
    this.rootView = rootView;
    this.quantity = quantity;
    this.quantityDesc = quantityDesc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BonificationQuantityCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonificationQuantityCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then optionally calling addView means a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bonification_quantity_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonificationQuantityCardviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // quantity is checked before quantity_desc; if both are absent, the message names only
      // quantity.
      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantity_desc;
      TextView quantityDesc = ViewBindings.findChildViewById(rootView, id);
      if (quantityDesc == null) {
        break missingId;
      }

      // The root must be a CardView for this cast; any other top element throws
      // ClassCastException.
      return new BonificationQuantityCardviewBinding((CardView) rootView, quantity, quantityDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
