/*
 * Binds the main app bar layout: a root FrameLayout containing a bottom sheet, a CoordinatorLayout
 * and a RecyclerView. inflate builds the tree from the layout resource and hands it to bind, which
 * resolves each child by ID in order and stops at the first one not found. The returned holder
 * exposes those views as final fields, and one of them is the root itself.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * Instances come only from bind, so each field refers to a view that existed in the tree passed to
 * it.
 */
public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout activeBottomSheet;

  @NonNull
  public final FrameLayout contentDefault;

  @NonNull
  public final CoordinatorLayout homeContent;

  @NonNull
  public final RecyclerView listHomeRecyclerview;

  private AppBarMainBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout activeBottomSheet, @NonNull FrameLayout contentDefault,
      @NonNull CoordinatorLayout homeContent, @NonNull RecyclerView listHomeRecyclerview) {
    this.rootView = rootView;
    this.activeBottomSheet = activeBottomSheet;
    this.contentDefault = contentDefault;
    this.homeContent = homeContent;
    this.listHomeRecyclerview = listHomeRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; adding happens below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.active_bottom_sheet;
      LinearLayout activeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (activeBottomSheet == null) {
        break missingId;
      }

      // contentDefault is the root FrameLayout itself, taken by a cast between the first and
      // second lookups rather than searched for; a root of another type throws ClassCastException.
      FrameLayout contentDefault = (FrameLayout) rootView;

      id = R.id.home_content;
      CoordinatorLayout homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.list_home_recyclerview;
      RecyclerView listHomeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (listHomeRecyclerview == null) {
        break missingId;
      }

      // rootView and contentDefault both refer to the same FrameLayout, so getRoot and the public
      // field are interchangeable.
      return new AppBarMainBinding((FrameLayout) rootView, activeBottomSheet, contentDefault,
          homeContent, listHomeRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
