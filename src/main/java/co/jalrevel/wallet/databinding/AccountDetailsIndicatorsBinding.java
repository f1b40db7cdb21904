/*
 * Holds typed references to the views of the account_details_indicators layout, which is inflated
 * straight into a caller-supplied parent instead of producing a standalone tree. inflate adds the
 * layout's views into that parent and then binds against the parent itself, so the parent becomes
 * the root of the binding. bind finds fourteen required views by id in a fixed order and returns
 * an instance only when all are present; the first missing one ends the search with a
 * NullPointerException naming its resource.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class AccountDetailsIndicatorsBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind received, which after inflate is the
   * caller's parent rather than a view created from this layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Each view field is set once by the private constructor, which only bind calls after all
   * fourteen lookups succeed, so none is null on an instance.
   */
  @NonNull
  public final ConstraintLayout containerConfigCard;

  @NonNull
  public final TextView currentTransactions;

  @NonNull
  public final TextView currentTransactionsTitle;

  @NonNull
  public final TextView ficBalance;

  @NonNull
  public final TextView ficBalanceTitle;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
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
  public final TextView limitTransactions;

  @NonNull
  public final TextView limitTransactionsTitle;

  @NonNull
  public final ProgressBar progressBarBalance;

  @NonNull
  public final ProgressBar progressBarTransactions;

  private AccountDetailsIndicatorsBinding(@NonNull View rootView,
      @NonNull ConstraintLayout containerConfigCard, @NonNull TextView currentTransactions,
      @NonNull TextView currentTransactionsTitle, @NonNull TextView ficBalance,
      @NonNull TextView ficBalanceTitle, @NonNull View ficDetailDivisor,
      @NonNull TextView ficMaxBalance, @NonNull TextView ficMaxBalanceTitle,
      @NonNull TextView fundNumber, @NonNull TextView fundNumberLabel,
      @NonNull TextView limitTransactions, @NonNull TextView limitTransactionsTitle,
      @NonNull ProgressBar progressBarBalance, @NonNull ProgressBar progressBarTransactions) {
    this.rootView = rootView;
    this.containerConfigCard = containerConfigCard;
    this.currentTransactions = currentTransactions;
    this.currentTransactionsTitle = currentTransactionsTitle;
    this.ficBalance = ficBalance;
    this.ficBalanceTitle = ficBalanceTitle;
    this.ficDetailDivisor = ficDetailDivisor;
    this.ficMaxBalance = ficMaxBalance;
    this.ficMaxBalanceTitle = ficMaxBalanceTitle;
    this.fundNumber = fundNumber;
    this.fundNumberLabel = fundNumberLabel;
    this.limitTransactions = limitTransactions;
    this.limitTransactionsTitle = limitTransactionsTitle;
    this.progressBarBalance = progressBarBalance;
    this.progressBarTransactions = progressBarTransactions;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings there is no parent-less overload, because the layout's views can
   * exist only inside a parent.
   */
  @NonNull
  public static AccountDetailsIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so a null parent is rejected here with a
    // NullPointerException whose message is parent, before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches the inflated views to parent, so the ids below become
    // findable under parent.
    inflater.inflate(R.layout.account_details_indicators, parent);
    // Binds against parent, not an inflated child, which is why getRoot later returns the caller's
    // own parent.
    return bind(parent);
  }

  @NonNull
  public static AccountDetailsIndicatorsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null; for example, if everything up to fic_balance_title is found
    // but fic_detail_divisor is not, id is R.id.fic_detail_divisor when the block exits and the
    // last eight views are not checked.
    missingId: {
      id = R.id.container_config_card;
      ConstraintLayout containerConfigCard = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigCard == null) {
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
      // Any view type satisfies this lookup, because the local is declared as View.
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

      // No cast is needed since the root is kept as a View, so any parent type can be bound.
      return new AccountDetailsIndicatorsBinding(rootView, containerConfigCard,
          currentTransactions, currentTransactionsTitle, ficBalance, ficBalanceTitle,
          ficDetailDivisor, ficMaxBalance, ficMaxBalanceTitle, fundNumber, fundNumberLabel,
          limitTransactions, limitTransactionsTitle, progressBarBalance, progressBarTransactions);
    }
    // Resolves the id left by the break into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
