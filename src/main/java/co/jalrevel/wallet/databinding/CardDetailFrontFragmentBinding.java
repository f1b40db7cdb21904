/*
 * Binds the eight views with ids in the card_detail_front_fragment layout, rooted in a
 * ConstraintLayout, to typed public fields. inflate creates the tree and passes it to bind. bind
 * finds each view under the root in a fixed order and then either builds the binding or throws
 * with the first missing id. Fields are final, so the binding always refers to the tree it was
 * built from.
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

public final class CardDetailFrontFragmentBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed through getRoot. bind stores the view it was given, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view below is non-null, because bind throws before constructing the binding if
   * any lookup fails.
   */
  @NonNull
  public final TextView balanceTextView;

  @NonNull
  public final TextView balanceTitleTextView;

  @NonNull
  public final Button btnSeeInfo;

  /**
   * R.id.containerCardView and R.id.jalrevelIconImageView are also looked up by the back-side
   * binding. Each search covers only its own rootView, so two trees sharing these ids never clash.
   */
  @NonNull
  public final CardView containerCardView;

  @NonNull
  public final CardView containerParentCardView;

  @NonNull
  public final ImageView debitImageView;

  @NonNull
  public final ImageView jalrevelIconImageView;

  @NonNull
  public final ImageView tradeMarkImageView;

  /**
   * Called only from bind, after every argument has been found. The argument order there must
   * match this parameter list.
   */
  private CardDetailFrontFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView balanceTextView, @NonNull TextView balanceTitleTextView,
      @NonNull Button btnSeeInfo, @NonNull CardView containerCardView,
      @NonNull CardView containerParentCardView, @NonNull ImageView debitImageView,
      @NonNull ImageView jalrevelIconImageView, @NonNull ImageView tradeMarkImageView) {
    this.rootView = rootView;
    this.balanceTextView = balanceTextView;
    this.balanceTitleTextView = balanceTitleTextView;
    this.btnSeeInfo = btnSeeInfo;
    this.containerCardView = containerCardView;
    this.containerParentCardView = containerParentCardView;
    this.debitImageView = debitImageView;
    this.jalrevelIconImageView = jalrevelIconImageView;
    this.tradeMarkImageView = tradeMarkImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve
   * against.
   */
  @NonNull
  public static CardDetailFrontFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static CardDetailFrontFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout's own root instead of parent, even when the
    // view is attached, so bind searches the right tree.
    View root = inflater.inflate(R.layout.card_detail_front_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree with a ConstraintLayout root whose descendants carry all eight ids.
   */
  @NonNull
  public static CardDetailFrontFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if balanceTextView is absent, the very first break leaves id at
    // R.id.balanceTextView, and none of the other seven lookups run.
    missingId: {
      id = R.id.balanceTextView;
      TextView balanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTextView == null) {
        break missingId;
      }

      id = R.id.balanceTitleTextView;
      TextView balanceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitleTextView == null) {
        break missingId;
      }

      id = R.id.btn_see_info;
      Button btnSeeInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeInfo == null) {
        break missingId;
      }

      id = R.id.containerCardView;
      CardView containerCardView = ViewBindings.findChildViewById(rootView, id);
      if (containerCardView == null) {
        break missingId;
      }

      id = R.id.containerParentCardView;
      CardView containerParentCardView = ViewBindings.findChildViewById(rootView, id);
      if (containerParentCardView == null) {
        break missingId;
      }

      id = R.id.debitImageView;
      ImageView debitImageView = ViewBindings.findChildViewById(rootView, id);
      if (debitImageView == null) {
        break missingId;
      }

      id = R.id.jalrevelIconImageView;
      ImageView jalrevelIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (jalrevelIconImageView == null) {
        break missingId;
      }

      id = R.id.tradeMarkImageView;
      ImageView tradeMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (tradeMarkImageView == null) {
        break missingId;
      }

      // Casting after all lookups means a root of the wrong type throws ClassCastException, not
      // the missing-id exception.
      return new CardDetailFrontFragmentBinding((ConstraintLayout) rootView, balanceTextView,
          balanceTitleTextView, btnSeeInfo, containerCardView, containerParentCardView,
          debitImageView, jalrevelIconImageView, tradeMarkImageView);
    }
    // getResourceName converts the failing id into its full resource name for the message. It
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
