/*
 * Holds typed references to the views of the account_item layout so callers can reach them without
 * repeated id lookups. inflate builds the view tree from R.layout.account_item and hands its root
 * to bind. bind looks up each required child by id in a fixed order and stops at the first one
 * that is absent. Only when every lookup succeeds does bind call the private constructor, so each
 * public field of a returned instance refers to a real view. A missing view is reported as a
 * NullPointerException naming the resource, and no partial instance is ever created.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. The object keeps no state beyond the view references it was built with.
 */
public final class AccountItemBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object as containerAccountItem,
   * because bind uses the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public fields are final and set once from the views bind found. After construction they never
   * change, and they never hold null.
   */
  @NonNull
  public final LinearLayout actionsContainer;

  /**
   * The two Barrier fields are required like any other view, so a layout without them fails to
   * bind even though they are only constraint helpers.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final View ccDetailDivisor;

  /**
   * Not found by id lookup: bind casts the root view itself and stores it here, so it is always
   * identical to rootView.
   */
  @NonNull
  public final ConstraintLayout containerAccountItem;

  @NonNull
  public final ConstraintLayout containerConfigCardBalance;

  @NonNull
  public final ConstraintLayout containerConfigCardTransaction;

  @NonNull
  public final ConstraintLayout creaditCardOptionsContainer;

  @NonNull
  public final TextView currentTransactions;

  @NonNull
  public final TextView currentTransactionsTitle;

  @NonNull
  public final ImageButton deleteCardButton;

  @NonNull
  public final ImageView expiredCardButton;

  @NonNull
  public final TextView expiredCardLabel;

  @NonNull
  public final ImageView expiredStatusIcon;

  @NonNull
  public final TextView ficBalance;

  @NonNull
  public final TextView ficBalanceTitle;

  @NonNull
  public final ConstraintLayout ficDetailContainer;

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
  public final ImageView internationalIcon;

  @NonNull
  public final ImageView ivImgFrachise;

  @NonNull
  public final TextView labelExpiredStatusIcon;

  @NonNull
  public final TextView limitTransactions;

  @NonNull
  public final TextView limitTransactionsTitle;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ProgressBar progressBarBalance;

  @NonNull
  public final ProgressBar progressBarTransactions;

  @NonNull
  public final ConstraintLayout showInHomeContainer;

  @NonNull
  public final View showInHomeDivisor;

  @NonNull
  public final TextView showInHomeLbl;

  @NonNull
  public final SwitchCompat showInHomeSwitch;

  @NonNull
  public final TextView tvAccountDesc;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final ImageView validateCardButton;

  @NonNull
  public final TextView validateCardLabel;

  @NonNull
  public final ImageView verificationStatusIcon;

  /**
   * Takes every view by position, in the order bind passes them. Many parameters share a type
   * (TextView, ImageView, ConstraintLayout), so reordering them here without reordering the call
   * in bind still compiles but wires fields to the wrong views.
   */
  private AccountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull Barrier barrierBottom,
      @NonNull Barrier barrierTop, @NonNull View ccDetailDivisor,
      @NonNull ConstraintLayout containerAccountItem,
      @NonNull ConstraintLayout containerConfigCardBalance,
      @NonNull ConstraintLayout containerConfigCardTransaction,
      @NonNull ConstraintLayout creaditCardOptionsContainer,
      @NonNull TextView currentTransactions, @NonNull TextView currentTransactionsTitle,
      @NonNull ImageButton deleteCardButton, @NonNull ImageView expiredCardButton,
      @NonNull TextView expiredCardLabel, @NonNull ImageView expiredStatusIcon,
      @NonNull TextView ficBalance, @NonNull TextView ficBalanceTitle,
      @NonNull ConstraintLayout ficDetailContainer, @NonNull View ficDetailDivisor,
      @NonNull TextView ficMaxBalance, @NonNull TextView ficMaxBalanceTitle,
      @NonNull TextView fundNumber, @NonNull TextView fundNumberLabel,
      @NonNull ImageView internationalIcon, @NonNull ImageView ivImgFrachise,
      @NonNull TextView labelExpiredStatusIcon, @NonNull TextView limitTransactions,
      @NonNull TextView limitTransactionsTitle, @NonNull LinearLayout linearLayout2,
      @NonNull ProgressBar progressBarBalance, @NonNull ProgressBar progressBarTransactions,
      @NonNull ConstraintLayout showInHomeContainer, @NonNull View showInHomeDivisor,
      @NonNull TextView showInHomeLbl, @NonNull SwitchCompat showInHomeSwitch,
      @NonNull TextView tvAccountDesc, @NonNull TextView tvAccountTitle,
      @NonNull ImageView validateCardButton, @NonNull TextView validateCardLabel,
      @NonNull ImageView verificationStatusIcon) {
    // Assignments follow the parameter order. Each final field is set exactly once, which Java
    // requires before the constructor returns.
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.barrierBottom = barrierBottom;
    this.barrierTop = barrierTop;
    this.ccDetailDivisor = ccDetailDivisor;
    this.containerAccountItem = containerAccountItem;
    this.containerConfigCardBalance = containerConfigCardBalance;
    this.containerConfigCardTransaction = containerConfigCardTransaction;
    this.creaditCardOptionsContainer = creaditCardOptionsContainer;
    this.currentTransactions = currentTransactions;
    this.currentTransactionsTitle = currentTransactionsTitle;
    this.deleteCardButton = deleteCardButton;
    this.expiredCardButton = expiredCardButton;
    this.expiredCardLabel = expiredCardLabel;
    this.expiredStatusIcon = expiredStatusIcon;
    this.ficBalance = ficBalance;
    this.ficBalanceTitle = ficBalanceTitle;
    this.ficDetailContainer = ficDetailContainer;
    this.ficDetailDivisor = ficDetailDivisor;
    this.ficMaxBalance = ficMaxBalance;
    this.ficMaxBalanceTitle = ficMaxBalanceTitle;
    this.fundNumber = fundNumber;
    this.fundNumberLabel = fundNumberLabel;
    this.internationalIcon = internationalIcon;
    this.ivImgFrachise = ivImgFrachise;
    this.labelExpiredStatusIcon = labelExpiredStatusIcon;
    this.limitTransactions = limitTransactions;
    this.limitTransactionsTitle = limitTransactionsTitle;
    this.linearLayout2 = linearLayout2;
    this.progressBarBalance = progressBarBalance;
    this.progressBarTransactions = progressBarTransactions;
    this.showInHomeContainer = showInHomeContainer;
    this.showInHomeDivisor = showInHomeDivisor;
    this.showInHomeLbl = showInHomeLbl;
    this.showInHomeSwitch = showInHomeSwitch;
    this.tvAccountDesc = tvAccountDesc;
    this.tvAccountTitle = tvAccountTitle;
    this.validateCardButton = validateCardButton;
    this.validateCardLabel = validateCardLabel;
    this.verificationStatusIcon = verificationStatusIcon;
  }

  /**
   * Returns the same ConstraintLayout on every call; nothing is created or looked up here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. With no parent, the inflater cannot build
   * LayoutParams for the root, so the root's layout_ attributes take effect only once it is added
   * to a container.
   */
  @NonNull
  public static AccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always declined in this call, even when a parent is given. Passing the parent
    // still lets the inflater build matching LayoutParams. Because attachToRoot is false, the
    // inflater returns the layout's own root and not the parent. The explicit addView below then
    // does the attaching.
    View root = inflater.inflate(R.layout.account_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step. If a required view is missing, the exception is thrown
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any inflated account_item tree, not only one made by inflate. Lookup order decides
   * which missing view gets reported. For example, if both fic_balance and tv_account_title are
   * absent, the exception names fic_balance, because its lookup comes first.
   */
  @NonNull
  public static AccountItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so leaving the block reports the first missing view.
    int id;
    // Leaving the block early is the only way to reach the throw below. A successful run returns
    // from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.actions_container;
      // findChildViewById returns null rather than throwing when no view has this id. The result's
      // type is inferred from the assigned variable, so a view of another class under this id
      // fails with ClassCastException instead of leaving the block.
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.cc_detail_divisor;
      View ccDetailDivisor = ViewBindings.findChildViewById(rootView, id);
      if (ccDetailDivisor == null) {
        break missingId;
      }

      // The root itself is this container, so there is no lookup and no null check. The cast
      // throws ClassCastException if rootView is not a ConstraintLayout, and that happens only
      // after the four lookups above have succeeded.
      ConstraintLayout containerAccountItem = (ConstraintLayout) rootView;

      id = R.id.container_config_card_balance;
      ConstraintLayout containerConfigCardBalance = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigCardBalance == null) {
        break missingId;
      }

      id = R.id.container_config_card_transaction;
      ConstraintLayout containerConfigCardTransaction = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigCardTransaction == null) {
        break missingId;
      }

      id = R.id.creadit_card_options_container;
      ConstraintLayout creaditCardOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (creaditCardOptionsContainer == null) {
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

      id = R.id.delete_card_button;
      ImageButton deleteCardButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteCardButton == null) {
        break missingId;
      }

      id = R.id.expired_card_button;
      ImageView expiredCardButton = ViewBindings.findChildViewById(rootView, id);
      if (expiredCardButton == null) {
        break missingId;
      }

      id = R.id.expired_card_label;
      TextView expiredCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiredCardLabel == null) {
        break missingId;
      }

      id = R.id.expired_status_icon;
      ImageView expiredStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (expiredStatusIcon == null) {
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

      id = R.id.fic_detail_container;
      ConstraintLayout ficDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (ficDetailContainer == null) {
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

      id = R.id.international_icon;
      ImageView internationalIcon = ViewBindings.findChildViewById(rootView, id);
      if (internationalIcon == null) {
        break missingId;
      }

      id = R.id.iv_img_frachise;
      ImageView ivImgFrachise = ViewBindings.findChildViewById(rootView, id);
      if (ivImgFrachise == null) {
        break missingId;
      }

      id = R.id.label_expired_status_icon;
      TextView labelExpiredStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelExpiredStatusIcon == null) {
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

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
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

      id = R.id.show_in_home_container;
      ConstraintLayout showInHomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (showInHomeContainer == null) {
        break missingId;
      }

      id = R.id.show_in_home_divisor;
      View showInHomeDivisor = ViewBindings.findChildViewById(rootView, id);
      if (showInHomeDivisor == null) {
        break missingId;
      }

      id = R.id.show_in_home_lbl;
      TextView showInHomeLbl = ViewBindings.findChildViewById(rootView, id);
      if (showInHomeLbl == null) {
        break missingId;
      }

      id = R.id.show_in_home_switch;
      SwitchCompat showInHomeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showInHomeSwitch == null) {
        break missingId;
      }

      id = R.id.tv_account_desc;
      TextView tvAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDesc == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      TextView tvAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.validate_card_button;
      ImageView validateCardButton = ViewBindings.findChildViewById(rootView, id);
      if (validateCardButton == null) {
        break missingId;
      }

      id = R.id.validate_card_label;
      TextView validateCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (validateCardLabel == null) {
        break missingId;
      }

      id = R.id.verification_status_icon;
      ImageView verificationStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (verificationStatusIcon == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so no argument is null. rootView and
      // containerAccountItem are passed as separate arguments but are the same object.
      return new AccountItemBinding((ConstraintLayout) rootView, actionsContainer, barrierBottom,
          barrierTop, ccDetailDivisor, containerAccountItem, containerConfigCardBalance,
          containerConfigCardTransaction, creaditCardOptionsContainer, currentTransactions,
          currentTransactionsTitle, deleteCardButton, expiredCardButton, expiredCardLabel,
          expiredStatusIcon, ficBalance, ficBalanceTitle, ficDetailContainer, ficDetailDivisor,
          ficMaxBalance, ficMaxBalanceTitle, fundNumber, fundNumberLabel, internationalIcon,
          ivImgFrachise, labelExpiredStatusIcon, limitTransactions, limitTransactionsTitle,
          linearLayout2, progressBarBalance, progressBarTransactions, showInHomeContainer,
          showInHomeDivisor, showInHomeLbl, showInHomeSwitch, tvAccountDesc, tvAccountTitle,
          validateCardButton, validateCardLabel, verificationStatusIcon);
    }
    // id still holds the failing lookup. The name has the form package:type/entry, for example
    // co.jalrevel.wallet:id/fic_balance.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name. For example, a missing
    // barrier_top gives Missing required view with ID: co.jalrevel.wallet:id/barrier_top.
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to handle
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
