/*
 * Binds the two views with ids in the card_pyos_list layout, an ImageView and a TextView, whose
 * root is a CardView rather than a ConstraintLayout. inflate builds the tree and passes it to
 * bind, which finds both views and returns a binding or throws naming the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class CardPyosListBinding implements ViewBinding {
  /**
   * Unlike the other bindings, the root is a CardView, so getRoot returns that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView pyosImage;

  @NonNull
  public final TextView pyosName;

  private CardPyosListBinding(@NonNull CardView rootView, @NonNull ImageView pyosImage,
      @NonNull TextView pyosName) {
    this.rootView = rootView;
    this.pyosImage = pyosImage;
    this.pyosName = pyosName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPyosListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPyosListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the CardView root even when attaching, and parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.card_pyos_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPyosListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pyos_image;
      ImageView pyosImage = ViewBindings.findChildViewById(rootView, id);
      if (pyosImage == null) {
        break missingId;
      }

      id = R.id.pyos_name;
      TextView pyosName = ViewBindings.findChildViewById(rootView, id);
      if (pyosName == null) {
        break missingId;
      }

      // The root is cast to CardView, so binding a tree with any other root type throws
      // ClassCastException after both lookups pass.
      return new CardPyosListBinding((CardView) rootView, pyosImage, pyosName);
    }
    // The message carries the failing id's full resource name, for example the pyos_name entry if
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
