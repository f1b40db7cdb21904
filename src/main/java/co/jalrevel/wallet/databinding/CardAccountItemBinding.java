/*
 * Holds typed references to the twenty views with ids in the card_account_item layout, whose root
 * is a ConstraintLayout. Both inflate overloads build the view tree from that layout and pass it
 * to bind. bind looks up each child by id in a fixed order. It then either calls the private
 * constructor with every view or throws, naming the first id it cannot find. The public final
 * fields are assigned once and never change, so a binding stays tied to the single view tree it
 * was built from.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class CardAccountItemBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable only through getRoot. bind stores the very view it was
   * given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view below is a descendant of rootView that bind found by its resource id. None
   * can be null, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final CardView containerAccountItemCardView;

  @NonNull
  public final ConstraintLayout containerConfigCardBalance;

  @NonNull
  public final ConstraintLayout containerConfigCardTransactions;

  @NonNull
  public final TextView currentTransactions;

  @NonNull
  public final TextView currentTransactionsTitle;

  @NonNull
  public final TextView ficBalance;

  @NonNull
  public final TextView ficBalanceTitle;

  /**
   * Declared as plain View, so bind accepts any view class at fic_detail_divisor. The other fields
   * require their declared widget type or a subclass.
   */
  @NonNull
  public final View ficDetailDivisor;

  @NonNull
  public final TextView ficMaxBalance;

  @NonNull
  public final TextView ficMaxBalanceTitle;

  @NonNull
  public final TextView fundNumber;

  @NonNull
  public final TextView fundNumberLabel;

  @NonNull
  public final ConstraintLayout headerContainerConstraintLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView limitTransactions;

  @NonNull
  public final TextView limitTransactionsTitle;

  @NonNull
  public final ConstraintLayout limitsConstraintLayout;

  @NonNull
  public final ProgressBar progressBarBalance;

  @NonNull
  public final ProgressBar progressBarTransactions;

  @NonNull
  public final TextView titleItemTextView;

  /**
   * Only bind calls this, after every lookup has succeeded, so the constructor does no checks of
   * its own. The argument order must match the call in bind exactly: many neighbouring parameters
   * share the TextView type, so a swapped pair would still compile but would point fields at the
   * wrong views.
   */
  private CardAccountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView containerAccountItemCardView,
      @NonNull ConstraintLayout containerConfigCardBalance,
      @NonNull ConstraintLayout containerConfigCardTransactions,
      @NonNull TextView currentTransactions, @NonNull TextView currentTransactionsTitle,
      @NonNull TextView ficBalance, @NonNull TextView ficBalanceTitle, @NonNull View ficDetailDivisor,
      @NonNull TextView ficMaxBalance, @NonNull TextView ficMaxBalanceTitle,
      @NonNull TextView fundNumber, @NonNull TextView fundNumberLabel,
      @NonNull ConstraintLayout headerContainerConstraintLayout, @NonNull ImageView iconImageView,
      @NonNull TextView limitTransactions, @NonNull TextView limitTransactionsTitle,
      @NonNull ConstraintLayout limitsConstraintLayout, @NonNull ProgressBar progressBarBalance,
      @NonNull ProgressBar progressBarTransactions, @NonNull TextView titleItemTextView) {
    this.rootView = rootView;
    this.containerAccountItemCardView = containerAccountItemCardView;
    this.containerConfigCardBalance = containerConfigCardBalance;
    this.containerConfigCardTransactions = containerConfigCardTransactions;
    this.currentTransactions = currentTransactions;
    this.currentTransactionsTitle = currentTransactionsTitle;
    this.ficBalance = ficBalance;
    this.ficBalanceTitle = ficBalanceTitle;
    this.ficDetailDivisor = ficDetailDivisor;
    this.ficMaxBalance = ficMaxBalance;
    this.ficMaxBalanceTitle = ficMaxBalanceTitle;
    this.fundNumber = fundNumber;
    this.fundNumberLabel = fundNumberLabel;
    this.headerContainerConstraintLayout = headerContainerConstraintLayout;
    this.iconImageView = iconImageView;
    this.limitTransactions = limitTransactions;
    this.limitTransactionsTitle = limitTransactionsTitle;
    this.limitsConstraintLayout = limitsConstraintLayout;
    this.progressBarBalance = progressBarBalance;
    this.progressBarTransactions = progressBarTransactions;
    this.titleItemTextView = titleItemTextView;
  }

  /**
   * Returns the same ConstraintLayout that bind received, narrowing ViewBinding's View return type
   * so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_ attributes then have no container to be resolved
   * against, so the caller supplies layout params when it attaches the view later.
   */
  @NonNull
  public static CardAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. When false, parent only supplies layout params during inflation.
   */
  @NonNull
  public static CardAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching. parent still provides layout params, and
    // the inflater returns the layout's own root rather than parent. Passing true would return
    // parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.card_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the view already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate, provided rootView is a ConstraintLayout
   * whose descendants include all twenty ids.
   */
  @NonNull
  public static CardAccountItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so on a break it still holds the id that failed. Example: if
    // the first five views exist but fic_balance does not, the break leaves id equal to
    // R.id.fic_balance. The exception then names that entry, and later ids are never searched.
    missingId: {
      id = R.id.container_account_item_card_view;
      // findChildViewById searches all descendants of rootView, so views nested inside the card or
      // inner layouts are found. Its generic result is cast to the variable's type, so a view of
      // the wrong class at this id throws ClassCastException instead of breaking out.
      CardView containerAccountItemCardView = ViewBindings.findChildViewById(rootView, id);
      if (containerAccountItemCardView == null) {
        break missingId;
      }

      id = R.id.container_config_card_balance;
      ConstraintLayout containerConfigCardBalance = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigCardBalance == null) {
        break missingId;
      }

      id = R.id.container_config_card_transactions;
      ConstraintLayout containerConfigCardTransactions = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigCardTransactions == null) {
        break missingId;
      }

      id = R.id.current_transactions;
      TextView currentTransactions = ViewBindings.findChildViewById(rootView, id);
      if (currentTransactions == null) {
        break missingId;
      }

      id = R.id.current_transactions_title;
      TextView currentTransactionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentTransactionsTitle == null) {
        break missingId;
      }

      id = R.id.fic_balance;
      TextView ficBalance = ViewBindings.findChildViewById(rootView, id);
      if (ficBalance == null) {
        break missingId;
      }

      id = R.id.fic_balance_title;
      TextView ficBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (ficBalanceTitle == null) {
        break missingId;
      }

      id = R.id.fic_detail_divisor;
      View ficDetailDivisor = ViewBindings.findChildViewById(rootView, id);
      if (ficDetailDivisor == null) {
        break missingId;
      }

      id = R.id.fic_max_balance;
      TextView ficMaxBalance = ViewBindings.findChildViewById(rootView, id);
      if (ficMaxBalance == null) {
        break missingId;
      }

      id = R.id.fic_max_balance_title;
      TextView ficMaxBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (ficMaxBalanceTitle == null) {
        break missingId;
      }

      id = R.id.fund_number;
      TextView fundNumber = ViewBindings.findChildViewById(rootView, id);
      if (fundNumber == null) {
        break missingId;
      }

      id = R.id.fund_number_label;
      TextView fundNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (fundNumberLabel == null) {
        break missingId;
      }

      id = R.id.headerContainerConstraintLayout;
      ConstraintLayout headerContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.limit_transactions;
      TextView limitTransactions = ViewBindings.findChildViewById(rootView, id);
      if (limitTransactions == null) {
        break missingId;
      }

      id = R.id.limit_transactions_title;
      TextView limitTransactionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (limitTransactionsTitle == null) {
        break missingId;
      }

      id = R.id.limitsConstraintLayout;
      ConstraintLayout limitsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (limitsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.progressBar_balance;
      ProgressBar progressBarBalance = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBalance == null) {
        break missingId;
      }

      id = R.id.progressBar_transactions;
      ProgressBar progressBarTransactions = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTransactions == null) {
        break missingId;
      }

      id = R.id.titleItemTextView;
      TextView titleItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleItemTextView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root of another type therefore fails
      // here with ClassCastException, not with the missing-id message.
      return new CardAccountItemBinding((ConstraintLayout) rootView, containerAccountItemCardView,
          containerConfigCardBalance, containerConfigCardTransactions, currentTransactions,
          currentTransactionsTitle, ficBalance, ficBalanceTitle, ficDetailDivisor, ficMaxBalance,
          ficMaxBalanceTitle, fundNumber, fundNumberLabel, headerContainerConstraintLayout,
          iconImageView, limitTransactions, limitTransactionsTitle, limitsConstraintLayout,
          progressBarBalance, progressBarTransactions, titleItemTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing was dereferenced, so code that catches by
    // type must catch this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
