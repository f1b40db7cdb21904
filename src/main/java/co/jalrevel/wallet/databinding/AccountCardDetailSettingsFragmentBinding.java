/*
 * Holds typed references to the two required children of the account_card_detail_settings_fragment
 * layout, a fragment container and a RecyclerView under a ConstraintLayout root. inflate builds
 * the tree, optionally attaches it, and defers to bind, which returns an instance only when both
 * children are found and otherwise throws a NullPointerException naming the missing id.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class AccountCardDetailSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView contentDefault;

  @NonNull
  public final RecyclerView listRecyclerView;

  /**
   * Private, so bind is the only path to an instance and both fields are always non-null.
   */
  private AccountCardDetailSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView contentDefault, @NonNull RecyclerView listRecyclerView) {
    this.rootView = rootView;
    this.contentDefault = contentDefault;
    this.listRecyclerView = listRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCardDetailSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCardDetailSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens in the next step, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.account_card_detail_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCardDetailSettingsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // content_default is looked up first, so when both views are absent the error names
    // content_default.
    missingId: {
      id = R.id.content_default;
      FragmentContainerView contentDefault = ViewBindings.findChildViewById(rootView, id);
      if (contentDefault == null) {
        break missingId;
      }

      id = R.id.listRecyclerView;
      RecyclerView listRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new AccountCardDetailSettingsFragmentBinding((ConstraintLayout) rootView,
          contentDefault, listRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
