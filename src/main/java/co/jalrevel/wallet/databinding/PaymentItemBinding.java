/*
 * Holds typed references to the views of the payment_item layout so callers skip repeated id
 * lookups. A binding comes either from inflate, which builds the layout and then runs bind, or
 * from bind on a view that already exists. bind checks each required child in a fixed order and
 * throws on the first one that is absent. The root must be a ConstraintLayout, because bind casts
 * it to that type.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class PaymentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final ImageView imgCardIcon;

  @NonNull
  public final LinearLayout pyosCard;

  @NonNull
  public final TextView txtNameCard;

  private PaymentItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView4,
      @NonNull ImageView imgCardIcon, @NonNull LinearLayout pyosCard,
      @NonNull TextView txtNameCard) {
    this.rootView = rootView;
    this.cardView4 = cardView4;
    this.imgCardIcon = imgCardIcon;
    this.pyosCard = pyosCard;
    this.txtNameCard = txtNameCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the parent only supplies layout params.
    // addView below does the attaching, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // missing. For example, if imgCardIcon is absent, id stays R.id.imgCardIcon and the exception
    // below names it.
    missingId: {
      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = R.id.imgCardIcon;
      ImageView imgCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCardIcon == null) {
        break missingId;
      }

      id = R.id.pyosCard;
      LinearLayout pyosCard = ViewBindings.findChildViewById(rootView, id);
      if (pyosCard == null) {
        break missingId;
      }

      id = R.id.txt_name_card;
      TextView txtNameCard = ViewBindings.findChildViewById(rootView, id);
      if (txtNameCard == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top-level view is not a
      // ConstraintLayout.
      return new PaymentItemBinding((ConstraintLayout) rootView, cardView4, imgCardIcon, pyosCard,
          txtNameCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
