/*
 * Gives typed references to the views of one transaction item layout: the root, reached both as
 * rootView and as cardView, and nine children found by id. inflate inflates the layout unattached,
 * adds it to the parent if asked, and calls bind. bind takes the root by cast, resolves the child
 * ids in a fixed order and throws at the first that is missing. On success it calls the private
 * constructor, which stores the references.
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

/**
 * Each instance holds the views of exactly one inflated item; since every field is final, binding
 * another view needs a new bind call rather than reuse of this object.
 */
public final class TransactionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final LinearLayout contentState;

  @NonNull
  public final ImageView ivTransactionIcon;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final CardView transactionIconLayout;

  @NonNull
  public final TextView transactionState;

  @NonNull
  public final TextView tvTransactionAmount;

  @NonNull
  public final TextView tvTransactionDate;

  @NonNull
  public final TextView tvTransactionDesc;

  @NonNull
  public final TextView tvTransactionTitle;

  /**
   * rootView and cardView receive the same LinearLayout from bind.
   */
  private TransactionItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardView,
      @NonNull LinearLayout contentState, @NonNull ImageView ivTransactionIcon,
      @NonNull TextView sectionTitle, @NonNull CardView transactionIconLayout,
      @NonNull TextView transactionState, @NonNull TextView tvTransactionAmount,
      @NonNull TextView tvTransactionDate, @NonNull TextView tvTransactionDesc,
      @NonNull TextView tvTransactionTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentState = contentState;
    this.ivTransactionIcon = ivTransactionIcon;
    this.sectionTitle = sectionTitle;
    this.transactionIconLayout = transactionIconLayout;
    this.transactionState = transactionState;
    this.tvTransactionAmount = tvTransactionAmount;
    this.tvTransactionDate = tvTransactionDate;
    this.tvTransactionDesc = tvTransactionDesc;
    this.tvTransactionTitle = tvTransactionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the item root, which bind needs; a true value
    // would return the parent.
    View root = inflater.inflate(R.layout.transaction_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardView needs no lookup: it is the root view cast to LinearLayout, and a root of another
      // class throws ClassCastException before any child id is checked.
      LinearLayout cardView = (LinearLayout) rootView;

      // Children are checked in the order written; if content_state and tv_transaction_title are
      // both absent, only content_state is named in the message.
      id = R.id.content_state;
      LinearLayout contentState = ViewBindings.findChildViewById(rootView, id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.iv_transaction_icon;
      ImageView ivTransactionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTransactionIcon == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.transaction_icon_layout;
      // transactionIconLayout must be a CardView; a view with this id of another class throws
      // ClassCastException on assignment.
      CardView transactionIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionIconLayout == null) {
        break missingId;
      }

      id = R.id.transaction_state;
      TextView transactionState = ViewBindings.findChildViewById(rootView, id);
      if (transactionState == null) {
        break missingId;
      }

      id = R.id.tv_transaction_amount;
      TextView tvTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionAmount == null) {
        break missingId;
      }

      id = R.id.tv_transaction_date;
      TextView tvTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionDate == null) {
        break missingId;
      }

      id = R.id.tv_transaction_desc;
      TextView tvTransactionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionDesc == null) {
        break missingId;
      }

      id = R.id.tv_transaction_title;
      TextView tvTransactionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionTitle == null) {
        break missingId;
      }

      // The repeated cast of rootView cannot fail here, because the same cast already succeeded
      // for cardView.
      return new TransactionItemBinding((LinearLayout) rootView, cardView, contentState,
          ivTransactionIcon, sectionTitle, transactionIconLayout, transactionState,
          tvTransactionAmount, tvTransactionDate, tvTransactionDesc, tvTransactionTitle);
    }
    // Reached only by break, with id holding the first missing child; the name lookup turns it
    // into package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
