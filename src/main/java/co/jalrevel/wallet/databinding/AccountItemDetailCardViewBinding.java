/*
 * Binds the account_item_detail_card_view layout: a ConstraintLayout root holding seven required
 * views. inflate creates the tree from the layout resource and hands its root to bind. bind looks
 * up each view in field order and leaves its labeled block at the first absent one, throwing a
 * NullPointerException that names it. Otherwise it casts the root and builds the instance, so
 * every public field is non-null.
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

/**
 * Keeps no state beyond the view references, and getRoot always returns the root passed to bind.
 */
public final class AccountItemDetailCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView containerAccount;

  @NonNull
  public final LinearLayout containerLogoCats;

  @NonNull
  public final ImageView imgDetail;

  @NonNull
  public final LinearLayout itemAccountDetailCard;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView txtValue;

  /**
   * Parameters are positional and include same-typed pairs (two ImageViews, two TextViews, two
   * LinearLayouts besides the root). The order here must therefore match the call in bind, or
   * fields silently point at the wrong views.
   */
  private AccountItemDetailCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView containerAccount, @NonNull LinearLayout containerLogoCats,
      @NonNull ImageView imgDetail, @NonNull LinearLayout itemAccountDetailCard,
      @NonNull ImageView itemImage, @NonNull TextView itemText, @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.containerAccount = containerAccount;
    this.containerLogoCats = containerLogoCats;
    this.imgDetail = imgDetail;
    this.itemAccountDetailCard = itemAccountDetailCard;
    this.itemImage = itemImage;
    this.itemText = itemText;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemDetailCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no LayoutParams from a parent until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemDetailCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is declined in the inflater call so the return value is the layout's own root. The
    // addView below attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.account_item_detail_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already attached above stays in parent.
    return bind(root);
  }

  @NonNull
  public static AccountItemDetailCardViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so leaving the block reports the first missing view.
    int id;
    missingId: {
      id = R.id.container_account;
      // If container_account is missing, id stays R.id.container_account, the block is left at
      // once, and the six remaining lookups are skipped.
      CardView containerAccount = ViewBindings.findChildViewById(rootView, id);
      if (containerAccount == null) {
        break missingId;
      }

      id = R.id.container_logo_cats;
      LinearLayout containerLogoCats = ViewBindings.findChildViewById(rootView, id);
      if (containerLogoCats == null) {
        break missingId;
      }

      id = R.id.img_detail;
      ImageView imgDetail = ViewBindings.findChildViewById(rootView, id);
      if (imgDetail == null) {
        break missingId;
      }

      id = R.id.item_account_detail_card;
      LinearLayout itemAccountDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountDetailCard == null) {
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

      id = R.id.txt_value;
      TextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException rather than with the missing-view
      // error.
      return new AccountItemDetailCardViewBinding((ConstraintLayout) rootView, containerAccount,
          containerLogoCats, imgDetail, itemAccountDetailCard, itemImage, itemText, txtValue);
    }
    // Names the first id that was not found, in the form package:type/entry, for example
    // co.jalrevel.wallet:id/txt_value. The error is raised as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
