/*
 * Binds the fragment_add_new_payment_method layout to nine required views: five CardView entries
 * and four LinearLayout logo containers. inflate creates the tree from the layout, and bind
 * collects the nine views by id in declaration order before building the immutable binding. Unlike
 * the ConstraintLayout-rooted bindings, the root here must be a LinearLayout, because bind casts
 * it to that type. A missing id or a different root type ends in an exception rather than a
 * partial object.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentAddNewPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null: bind refuses to build the object unless this view and the other eight were all
   * found.
   */
  @NonNull
  public final CardView addCreditCardOption;

  @NonNull
  public final CardView catsAccount;

  @NonNull
  public final CardView containerAddPaymentMethodItem;

  @NonNull
  public final CardView containerDeAccount;

  @NonNull
  public final CardView containerFicsAccount;

  @NonNull
  public final LinearLayout containerLogoCats;

  @NonNull
  public final LinearLayout containerLogoCreditCard;

  @NonNull
  public final LinearLayout containerLogoDe;

  @NonNull
  public final LinearLayout containerLogoFics;

  private FragmentAddNewPaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull CardView addCreditCardOption, @NonNull CardView catsAccount,
      @NonNull CardView containerAddPaymentMethodItem, @NonNull CardView containerDeAccount,
      @NonNull CardView containerFicsAccount, @NonNull LinearLayout containerLogoCats,
      @NonNull LinearLayout containerLogoCreditCard, @NonNull LinearLayout containerLogoDe,
      @NonNull LinearLayout containerLogoFics) {
    this.rootView = rootView;
    this.addCreditCardOption = addCreditCardOption;
    this.catsAccount = catsAccount;
    this.containerAddPaymentMethodItem = containerAddPaymentMethodItem;
    this.containerDeAccount = containerDeAccount;
    this.containerFicsAccount = containerFicsAccount;
    this.containerLogoCats = containerLogoCats;
    this.containerLogoCreditCard = containerLogoCreditCard;
    this.containerLogoDe = containerLogoDe;
    this.containerLogoFics = containerLogoFics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddNewPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The caller then places getRoot
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNewPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so parent only supplies layout parameters here;
    // attachment happens in the next step.
    View root = inflater.inflate(R.layout.fragment_add_new_payment_method, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws a NullPointerException at
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNewPaymentMethodBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // For example, if the first five CardView lookups succeed and container_logo_cats is missing,
    // the break leaves id at container_logo_cats and the three remaining logo containers are never
    // looked up.
    missingId: {
      id = R.id.add_credit_card_option;
      CardView addCreditCardOption = ViewBindings.findChildViewById(rootView, id);
      if (addCreditCardOption == null) {
        break missingId;
      }

      id = R.id.cats_account;
      CardView catsAccount = ViewBindings.findChildViewById(rootView, id);
      if (catsAccount == null) {
        break missingId;
      }

      id = R.id.container_add_payment_method_item;
      CardView containerAddPaymentMethodItem = ViewBindings.findChildViewById(rootView, id);
      if (containerAddPaymentMethodItem == null) {
        break missingId;
      }

      id = R.id.container_de_account;
      CardView containerDeAccount = ViewBindings.findChildViewById(rootView, id);
      if (containerDeAccount == null) {
        break missingId;
      }

      id = R.id.container_fics_account;
      CardView containerFicsAccount = ViewBindings.findChildViewById(rootView, id);
      if (containerFicsAccount == null) {
        break missingId;
      }

      id = R.id.container_logo_cats;
      LinearLayout containerLogoCats = ViewBindings.findChildViewById(rootView, id);
      if (containerLogoCats == null) {
        break missingId;
      }

      id = R.id.container_logo_credit_card;
      LinearLayout containerLogoCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (containerLogoCreditCard == null) {
        break missingId;
      }

      id = R.id.container_logo_de;
      LinearLayout containerLogoDe = ViewBindings.findChildViewById(rootView, id);
      if (containerLogoDe == null) {
        break missingId;
      }

      id = R.id.container_logo_fics;
      LinearLayout containerLogoFics = ViewBindings.findChildViewById(rootView, id);
      if (containerLogoFics == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new FragmentAddNewPaymentMethodBinding((LinearLayout) rootView, addCreditCardOption,
          catsAccount, containerAddPaymentMethodItem, containerDeAccount, containerFicsAccount,
          containerLogoCats, containerLogoCreditCard, containerLogoDe, containerLogoFics);
    }
    // The id left over from the block is turned into its full resource name, so the exception text
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
