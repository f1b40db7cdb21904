/*
 * Wraps the history layout, whose root is a pull-to-refresh container, and exposes its logo image,
 * list and empty-state container as fields. Both inflate overloads end in bind, which looks up
 * each required child by ID and throws a NullPointerException naming the first ID it cannot find.
 * The root and the swipeContainer field refer to the same object.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView ivStartlogo;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final LinearLayout tvHistoryEmpty;

  private FragmentHistoryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView ivStartlogo, @NonNull RecyclerView rvHistory,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull LinearLayout tvHistoryEmpty) {
    this.rootView = rootView;
    this.ivStartlogo = ivStartlogo;
    this.rvHistory = rvHistory;
    this.swipeContainer = swipeContainer;
    this.tvHistoryEmpty = tvHistoryEmpty;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while false delays attaching so
    // that it happens once, below; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, so the code after the block reports exactly that view.
    missingId: {
      id = R.id.iv_startlogo;
      ImageView ivStartlogo = ViewBindings.findChildViewById(rootView, id);
      if (ivStartlogo == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      // The root itself is the refresh container, so it is cast rather than searched for; a root
      // of any other type throws ClassCastException here.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      id = R.id.tv_history_empty;
      LinearLayout tvHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryEmpty == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((SwipeRefreshLayout) rootView, ivStartlogo, rvHistory,
          swipeContainer, tvHistoryEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
