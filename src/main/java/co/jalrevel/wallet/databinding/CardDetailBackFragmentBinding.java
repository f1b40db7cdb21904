/*
 * Gives typed access to the twelve views with ids in the card_detail_back_fragment layout, which
 * has a ConstraintLayout root. inflate builds the tree and hands it to bind, which resolves each
 * id under the root in a fixed order. bind then either calls the private constructor with all
 * twelve views or throws, naming the first id not found. The fields are assigned once there, so a
 * binding describes one view tree for its whole life.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.extentions.VerticalTextView;

public final class CardDetailBackFragmentBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind stores the view it received after
   * casting it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view below was found under rootView by bind and is non-null once the binding
   * exists.
   */
  @NonNull
  public final Button btnCopyInfo;

  @NonNull
  public final Button btnCountdown;

  @NonNull
  public final TextView cardNumberTextView;

  @NonNull
  public final TextView codeTextView;

  @NonNull
  public final TextView codeTitleTextView;

  @NonNull
  public final CardView containerCardView;

  @NonNull
  public final TextView expirationTextView;

  @NonNull
  public final TextView expirationTitleTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView jalrevelIconImageView;

  /**
   * Typed as the project's VerticalTextView, so the view at txt_bank_info must be that class or a
   * subclass. A plain TextView there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final VerticalTextView txtBankInfo;

  @NonNull
  public final TextView txtVirtualAccount;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * parameter order must match bind's call, since most parameters are TextViews.
   */
  private CardDetailBackFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCopyInfo, @NonNull Button btnCountdown,
      @NonNull TextView cardNumberTextView, @NonNull TextView codeTextView,
      @NonNull TextView codeTitleTextView, @NonNull CardView containerCardView,
      @NonNull TextView expirationTextView, @NonNull TextView expirationTitleTextView,
      @NonNull TextView nameTextView, @NonNull ImageView jalrevelIconImageView,
      @NonNull VerticalTextView txtBankInfo, @NonNull TextView txtVirtualAccount) {
    this.rootView = rootView;
    this.btnCopyInfo = btnCopyInfo;
    this.btnCountdown = btnCountdown;
    this.cardNumberTextView = cardNumberTextView;
    this.codeTextView = codeTextView;
    this.codeTitleTextView = codeTitleTextView;
    this.containerCardView = containerCardView;
    this.expirationTextView = expirationTextView;
    this.expirationTitleTextView = expirationTitleTextView;
    this.nameTextView = nameTextView;
    this.jalrevelIconImageView = jalrevelIconImageView;
    this.txtBankInfo = txtBankInfo;
    this.txtVirtualAccount = txtVirtualAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not resolved against any
   * container.
   */
  @NonNull
  public static CardDetailBackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static CardDetailBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout's own root rather
    // than parent. That root is the view bind must search and cast.
    View root = inflater.inflate(R.layout.card_detail_back_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout containing all twelve ids, whether or not
   * inflate produced it.
   */
  @NonNull
  public static CardDetailBackFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if btn_copy_info and btn_countdown exist but cardNumberTextView does not, the break
    // leaves id at R.id.cardNumberTextView. The nine lookups after it never run.
    missingId: {
      id = R.id.btn_copy_info;
      Button btnCopyInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyInfo == null) {
        break missingId;
      }

      id = R.id.btn_countdown;
      Button btnCountdown = ViewBindings.findChildViewById(rootView, id);
      if (btnCountdown == null) {
        break missingId;
      }

      id = R.id.cardNumberTextView;
      TextView cardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTextView == null) {
        break missingId;
      }

      id = R.id.codeTextView;
      TextView codeTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeTextView == null) {
        break missingId;
      }

      id = R.id.codeTitleTextView;
      TextView codeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeTitleTextView == null) {
        break missingId;
      }

      id = R.id.containerCardView;
      CardView containerCardView = ViewBindings.findChildViewById(rootView, id);
      if (containerCardView == null) {
        break missingId;
      }

      id = R.id.expirationTextView;
      TextView expirationTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationTextView == null) {
        break missingId;
      }

      id = R.id.expirationTitleTextView;
      TextView expirationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationTitleTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.jalrevelIconImageView;
      ImageView jalrevelIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (jalrevelIconImageView == null) {
        break missingId;
      }

      id = R.id.txt_bank_info;
      VerticalTextView txtBankInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtBankInfo == null) {
        break missingId;
      }

      id = R.id.txt_virtual_account;
      TextView txtVirtualAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtVirtualAccount == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a non-ConstraintLayout root fails here with
      // ClassCastException.
      return new CardDetailBackFragmentBinding((ConstraintLayout) rootView, btnCopyInfo,
          btnCountdown, cardNumberTextView, codeTextView, codeTitleTextView, containerCardView,
          expirationTextView, expirationTitleTextView, nameTextView, jalrevelIconImageView,
          txtBankInfo, txtVirtualAccount);
    }
    // Builds the message from the id's full resource name. An id unknown to these resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
