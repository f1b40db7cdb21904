/*
 * Binds the fragment_accounts layout: inflate builds the view tree, and bind resolves four
 * required children by id and wraps them with the root in an immutable object. The first id that
 * cannot be found ends the lookups, and its resource name is reported in a NullPointerException,
 * so callers never receive a partly filled binding.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentAccountsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout flAccountsListAccounts;

  @NonNull
  public final ImageView ivStartlogo;

  @NonNull
  public final RecyclerView rvAccounts;

  @NonNull
  public final LinearLayout tvAccountEmpty;

  private FragmentAccountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout flAccountsListAccounts, @NonNull ImageView ivStartlogo,
      @NonNull RecyclerView rvAccounts, @NonNull LinearLayout tvAccountEmpty) {
    this.rootView = rootView;
    this.flAccountsListAccounts = flAccountsListAccounts;
    this.ivStartlogo = ivStartlogo;
    this.rvAccounts = rvAccounts;
    this.tvAccountEmpty = tvAccountEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached but with parent's layout parameters, then added below only
    // when asked.
    View root = inflater.inflate(R.layout.fragment_accounts, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Trace: if fl_accounts_list_accounts, iv_startlogo and rv_accounts are found but
    // tv_account_empty is absent, id holds tv_account_empty when the break runs, and the exception
    // message ends with that name.
    missingId: {
      id = R.id.fl_accounts_list_accounts;
      RelativeLayout flAccountsListAccounts = ViewBindings.findChildViewById(rootView, id);
      if (flAccountsListAccounts == null) {
        break missingId;
      }

      id = R.id.iv_startlogo;
      ImageView ivStartlogo = ViewBindings.findChildViewById(rootView, id);
      if (ivStartlogo == null) {
        break missingId;
      }

      id = R.id.rv_accounts;
      RecyclerView rvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvAccounts == null) {
        break missingId;
      }

      id = R.id.tv_account_empty;
      LinearLayout tvAccountEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountEmpty == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout. Binding any other view type
      // throws ClassCastException, but only after all four lookups succeed.
      return new FragmentAccountsBinding((ConstraintLayout) rootView, flAccountsListAccounts,
          ivStartlogo, rvAccounts, tvAccountEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
