/*
 * Gives the coopcentral detail layout, a NestedScrollView root, typed access to its child views.
 * One included layout is wrapped in a LayoutEmptyHistoryBinding, and the fragment container and
 * list views are exposed as plain fields. inflate builds the tree without attaching it, attaches
 * it only when asked, and passes the root to bind. bind resolves the ids in field order and
 * returns a binding only when all are present. Otherwise it throws, naming the first absent id.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentCoopcentralDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Wraps the included empty-history layout, so its children are reached through that binding's
   * fields rather than from this root.
   */
  @NonNull
  public final LayoutEmptyHistoryBinding emptyHistory;

  /**
   * Only the container view is bound here. Whatever fragment it hosts is not reachable through
   * this binding.
   */
  @NonNull
  public final FragmentContainerView frameHistory;

  @NonNull
  public final LinearLayout mainNoTransactions;

  @NonNull
  public final RecyclerView recyclerPaymentItem;

  @NonNull
  public final TextView txtLastTrasnsactions;

  @NonNull
  public final TextView txtSeeAll;

  @NonNull
  public final TextView txtTpagacorresponsal;

  @NonNull
  public final TextView txtValue;

  /**
   * Private, so each instance comes from bind with every argument already checked for null.
   */
  private FragmentCoopcentralDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull LayoutEmptyHistoryBinding emptyHistory,
      @NonNull FragmentContainerView frameHistory, @NonNull LinearLayout mainNoTransactions,
      @NonNull RecyclerView recyclerPaymentItem, @NonNull TextView txtLastTrasnsactions,
      @NonNull TextView txtSeeAll, @NonNull TextView txtTpagacorresponsal,
      @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.emptyHistory = emptyHistory;
    this.frameHistory = frameHistory;
    this.mainNoTransactions = mainNoTransactions;
    this.recyclerPaymentItem = recyclerPaymentItem;
    this.txtLastTrasnsactions = txtLastTrasnsactions;
    this.txtSeeAll = txtSeeAll;
    this.txtTpagacorresponsal = txtTpagacorresponsal;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoopcentralDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached, with no parent layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoopcentralDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View as the scroll-view root that bind casts; attaching is done
    // below if requested.
    View root = inflater.inflate(R.layout.fragment_coopcentral_detail, parent, false);
    // With attachToParent true, parent must not be null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for an absent id and ClassCastException if the root is not a
   * NestedScrollView.
   */
  @NonNull
  public static FragmentCoopcentralDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_history;
      // Kept as a plain View because it is handed straight to the nested bind.
      View emptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistory == null) {
        break missingId;
      }
      // The nested bind runs before frameHistory and later ids are checked, so a failure inside it
      // surfaces before theirs.
      LayoutEmptyHistoryBinding binding_emptyHistory = LayoutEmptyHistoryBinding.bind(emptyHistory);

      id = R.id.frameHistory;
      FragmentContainerView frameHistory = ViewBindings.findChildViewById(rootView, id);
      if (frameHistory == null) {
        break missingId;
      }

      id = R.id.mainNoTransactions;
      LinearLayout mainNoTransactions = ViewBindings.findChildViewById(rootView, id);
      if (mainNoTransactions == null) {
        break missingId;
      }

      id = R.id.recyclerPaymentItem;
      RecyclerView recyclerPaymentItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPaymentItem == null) {
        break missingId;
      }

      id = R.id.txt_last_trasnsactions;
      TextView txtLastTrasnsactions = ViewBindings.findChildViewById(rootView, id);
      if (txtLastTrasnsactions == null) {
        break missingId;
      }

      id = R.id.txt_see_all;
      TextView txtSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (txtSeeAll == null) {
        break missingId;
      }

      id = R.id.txtTpagacorresponsal;
      TextView txtTpagacorresponsal = ViewBindings.findChildViewById(rootView, id);
      if (txtTpagacorresponsal == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // The root is cast here rather than looked up. A tree whose root is any other view type
      // fails at this point, after all its children were found.
      return new FragmentCoopcentralDetailBinding((NestedScrollView) rootView, binding_emptyHistory,
          frameHistory, mainNoTransactions, recyclerPaymentItem, txtLastTrasnsactions, txtSeeAll,
          txtTpagacorresponsal, txtValue);
    }
    // id still holds the first failed lookup; for example, a tree missing only txtValue reports
    // txtValue. getResourceName gives its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
