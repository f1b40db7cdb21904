/*
 * Binds the account_item_card_view layout, whose root is a LinearLayout, and nests an
 * AccountItemBinding for the account item view inside it. inflate builds the tree and passes the
 * root to bind. bind looks up each required view, binds the nested item through
 * AccountItemBinding.bind, and builds the instance only after all lookups succeed. Otherwise it
 * throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class AccountItemCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A full binding rather than a single view, so callers reach the nested item's widgets through
   * accountItem. Its root is the view found under R.id.account_item.
   */
  @NonNull
  public final AccountItemBinding accountItem;

  @NonNull
  public final CardView containerAccount;

  @NonNull
  public final CardView containerAccountItemCardView;

  @NonNull
  public final LinearLayout containerLogoCats;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  private AccountItemCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull AccountItemBinding accountItem, @NonNull CardView containerAccount,
      @NonNull CardView containerAccountItemCardView, @NonNull LinearLayout containerLogoCats,
      @NonNull ImageView itemImage, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.accountItem = accountItem;
    this.containerAccount = containerAccount;
    this.containerAccountItemCardView = containerAccountItemCardView;
    this.containerLogoCats = containerLogoCats;
    this.itemImage = itemImage;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed here only for LayoutParams. Attaching is left to addView so the returned
    // root is the inflated view, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.account_item_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemCardViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so leaving the block reports the first missing view.
    int id;
    missingId: {
      id = R.id.account_item;
      // Kept as a plain View because it is only handed to AccountItemBinding.bind, which needs it
      // to be a ConstraintLayout and fails with ClassCastException otherwise.
      View accountItem = ViewBindings.findChildViewById(rootView, id);
      if (accountItem == null) {
        break missingId;
      }
      // The nested bind runs before this method's remaining lookups. If the nested layout lacks
      // one of its views, that bind's own NullPointerException, naming the nested id, propagates
      // from here, and container_account and the views after it are never checked.
      AccountItemBinding binding_accountItem = AccountItemBinding.bind(accountItem);

      id = R.id.container_account;
      CardView containerAccount = ViewBindings.findChildViewById(rootView, id);
      if (containerAccount == null) {
        break missingId;
      }

      id = R.id.container_account_item_card_view;
      CardView containerAccountItemCardView = ViewBindings.findChildViewById(rootView, id);
      if (containerAccountItemCardView == null) {
        break missingId;
      }

      id = R.id.container_logo_cats;
      LinearLayout containerLogoCats = ViewBindings.findChildViewById(rootView, id);
      if (containerLogoCats == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. The cast happens only here, after every lookup has
      // succeeded.
      return new AccountItemCardViewBinding((LinearLayout) rootView, binding_accountItem,
          containerAccount, containerAccountItemCardView, containerLogoCats, itemImage, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
