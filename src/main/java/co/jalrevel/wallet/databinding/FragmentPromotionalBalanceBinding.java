/*
 * Binds the views of the fragment_promotional_balance layout, whose root is a NestedScrollView, to
 * typed fields. Instances come only from inflate or bind: inflate builds the view tree and hands
 * its root to bind. bind finds all seven child views by id in a fixed order and throws a
 * NullPointerException naming the first one that is missing, so a returned binding never holds a
 * null field. Unlike the ConstraintLayout-rooted bindings in this package, no field here shares
 * its object with the root.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentPromotionalBalanceBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, which getRoot returns. bind casts the given view to this type only
   * after every lookup has passed, so a root of the wrong type shows up as a ClassCastException at
   * that last step.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout bonificationHeader;

  @NonNull
  public final ConstraintLayout bonificationQuantity;

  @NonNull
  public final RecyclerView bonificationRecycler;

  @NonNull
  public final ConstraintLayout bonifications;

  @NonNull
  public final RecyclerView quantityRecycler;

  @NonNull
  public final TextView totalAvailableAmount;

  @NonNull
  public final TextView totalAvailableAmountDesc;

  private FragmentPromotionalBalanceBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout bonificationHeader,
      @NonNull ConstraintLayout bonificationQuantity,
      @NonNull RecyclerView bonificationRecycler, @NonNull ConstraintLayout bonifications,
      @NonNull RecyclerView quantityRecycler, @NonNull TextView totalAvailableAmount,
      @NonNull TextView totalAvailableAmountDesc) {
    this.rootView = rootView;
    this.bonificationHeader = bonificationHeader;
    this.bonificationQuantity = bonificationQuantity;
    this.bonificationRecycler = bonificationRecycler;
    this.bonifications = bonifications;
    this.quantityRecycler = quantityRecycler;
    this.totalAvailableAmount = totalAvailableAmount;
    this.totalAvailableAmountDesc = totalAvailableAmountDesc;
  }

  /**
   * Narrows ViewBinding's View return type to NestedScrollView, so callers get the root's real
   * type without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root is left detached and its layout_
   * attributes have no container to build params from.
   */
  @NonNull
  public static FragmentPromotionalBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes layout params during inflation; attaching is done by addView afterwards
   * so that bind gets the layout root itself. Calling with attachToParent true requires a non-null
   * parent.
   */
  @NonNull
  public static FragmentPromotionalBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_promotional_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionalBalanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is reassigned before each lookup and the block is left at the first miss. For example, if
    // bonifications and quantity_recycler were both absent, only bonifications would be reported,
    // because it is checked first.
    missingId: {
      id = R.id.bonification_header;
      ConstraintLayout bonificationHeader = ViewBindings.findChildViewById(rootView, id);
      if (bonificationHeader == null) {
        break missingId;
      }

      id = R.id.bonification_quantity;
      ConstraintLayout bonificationQuantity = ViewBindings.findChildViewById(rootView, id);
      if (bonificationQuantity == null) {
        break missingId;
      }

      id = R.id.bonification_recycler;
      RecyclerView bonificationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bonificationRecycler == null) {
        break missingId;
      }

      id = R.id.bonifications;
      ConstraintLayout bonifications = ViewBindings.findChildViewById(rootView, id);
      if (bonifications == null) {
        break missingId;
      }

      id = R.id.quantity_recycler;
      RecyclerView quantityRecycler = ViewBindings.findChildViewById(rootView, id);
      if (quantityRecycler == null) {
        break missingId;
      }

      id = R.id.total_available_amount;
      TextView totalAvailableAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAvailableAmount == null) {
        break missingId;
      }

      id = R.id.total_available_amount_desc;
      TextView totalAvailableAmountDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalAvailableAmountDesc == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast to NestedScrollView happens here,
      // after them.
      return new FragmentPromotionalBalanceBinding((NestedScrollView) rootView, bonificationHeader,
          bonificationQuantity, bonificationRecycler, bonifications, quantityRecycler,
          totalAvailableAmount, totalAvailableAmountDesc);
    }
    // Reached only through a break; getResourceName gives the full name of the id that failed, for
    // the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
