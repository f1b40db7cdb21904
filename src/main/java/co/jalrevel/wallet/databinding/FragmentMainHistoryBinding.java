/*
 * Binds the main history layout, whose CoordinatorLayout root holds an app bar with a collapsing
 * toolbar, a tab strip and a pager; the root is exposed both through getRoot and as
 * contentDefault. bind casts the root first, then resolves the four children in the order tabs,
 * pager, toolbar, app bar. Any child that is missing ends the block with a NullPointerException
 * naming its ID, and both inflate overloads finish by calling bind.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import co.jalrevel.wallet.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMainHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout contentDefault;

  @NonNull
  public final TabLayout historyTabs;

  @NonNull
  public final ViewPager historyViewPager;

  @NonNull
  public final CollapsingToolbarLayout htabCollapseToolbar;

  @NonNull
  public final AppBarLayout htabHistoryAppbar;

  private FragmentMainHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentDefault, @NonNull TabLayout historyTabs,
      @NonNull ViewPager historyViewPager,
      @NonNull CollapsingToolbarLayout htabCollapseToolbar,
      @NonNull AppBarLayout htabHistoryAppbar) {
    this.rootView = rootView;
    this.contentDefault = contentDefault;
    this.historyTabs = historyTabs;
    this.historyViewPager = historyViewPager;
    this.htabCollapseToolbar = htabCollapseToolbar;
    this.htabHistoryAppbar = htabHistoryAppbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root matching layout params; attaching is deferred to the
    // explicit addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup and before id is first assigned, so a root that is not a
      // CoordinatorLayout throws ClassCastException rather than reaching the missing-ID message
      // that reads id.
      CoordinatorLayout contentDefault = (CoordinatorLayout) rootView;

      id = R.id.history_tabs;
      TabLayout historyTabs = ViewBindings.findChildViewById(rootView, id);
      if (historyTabs == null) {
        break missingId;
      }

      id = R.id.history_view_pager;
      ViewPager historyViewPager = ViewBindings.findChildViewById(rootView, id);
      if (historyViewPager == null) {
        break missingId;
      }

      id = R.id.htab_collapse_toolbar;
      // findChildViewById searches below the root, not the root itself, which is why the root is
      // cast above rather than looked up.
      CollapsingToolbarLayout htabCollapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (htabCollapseToolbar == null) {
        break missingId;
      }

      id = R.id.htab_history_appbar;
      AppBarLayout htabHistoryAppbar = ViewBindings.findChildViewById(rootView, id);
      if (htabHistoryAppbar == null) {
        break missingId;
      }

      return new FragmentMainHistoryBinding((CoordinatorLayout) rootView, contentDefault, historyTabs,
          historyViewPager, htabCollapseToolbar, htabHistoryAppbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
