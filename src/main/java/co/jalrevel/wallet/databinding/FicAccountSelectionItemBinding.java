/*
 * Gives typed access to one account selection item. inflate builds
 * R.layout.fic_account_selection_item and passes its CardView root to bind, which finds two
 * TextViews by id. The containerCardView field is not looked up; it is the root itself, so it and
 * getRoot return the same CardView. A missing TextView ends binding with a NullPointerException
 * naming its id.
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

public final class FicAccountSelectionItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView balanceTextView;

  @NonNull
  public final CardView containerCardView;

  @NonNull
  public final TextView nameTextView;

  private FicAccountSelectionItemBinding(@NonNull CardView rootView,
      @NonNull TextView balanceTextView, @NonNull CardView containerCardView,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.balanceTextView = balanceTextView;
    this.containerCardView = containerCardView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FicAccountSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FicAccountSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fic_account_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FicAccountSelectionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.balance_text_view;
      TextView balanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTextView == null) {
        break missingId;
      }

      // No lookup and no id assignment happen here, so id still holds R.id.balance_text_view. A
      // root that is not a CardView throws ClassCastException instead.
      CardView containerCardView = (CardView) rootView;

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      return new FicAccountSelectionItemBinding((CardView) rootView, balanceTextView,
          containerCardView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
