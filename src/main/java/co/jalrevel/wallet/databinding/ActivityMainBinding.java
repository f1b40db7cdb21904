/*
 * Binds the activity_main layout: a bottom navigation bar, two shadow views, and an included app
 * bar that gets its own AppBarMainBinding. bind checks the children in field order, stops at the
 * first missing id and throws a NullPointerException that names it. The root ConstraintLayout is
 * exposed both through getRoot and as homeLayoutContainer.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarMainBinding appBarMain;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Same object as the root view; bind assigns it from rootView instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout homeLayoutContainer;

  @NonNull
  public final View tabbarShadow;

  @NonNull
  public final View tabbarShadowTop;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarMainBinding appBarMain, @NonNull BottomNavigationView bottomNavigation,
      @NonNull ConstraintLayout homeLayoutContainer, @NonNull View tabbarShadow,
      @NonNull View tabbarShadowTop) {
    this.rootView = rootView;
    this.appBarMain = appBarMain;
    this.bottomNavigation = bottomNavigation;
    this.homeLayoutContainer = homeLayoutContainer;
    this.tabbarShadow = tabbarShadow;
    this.tabbarShadowTop = tabbarShadowTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View appBarMain = ViewBindings.findChildViewById(rootView, R.id.app_bar_main);
      if (appBarMain == null) {
        id = R.id.app_bar_main;
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so the app bar's children are resolved
      // even if a later view in this layout turns out to be missing.
      AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);

      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, R.id.bottom_navigation);
      if (bottomNavigation == null) {
        id = R.id.bottom_navigation;
        break missingId;
      }

      // The container is the root itself. findChildViewById looks only among descendants, so the
      // root is cast directly and no null check applies.
      ConstraintLayout homeLayoutContainer = (ConstraintLayout) rootView;

      View tabbarShadow = ViewBindings.findChildViewById(rootView, R.id.tabbar_shadow);
      if (tabbarShadow == null) {
        id = R.id.tabbar_shadow;
        break missingId;
      }

      View tabbarShadowTop = ViewBindings.findChildViewById(rootView, R.id.tabbar_shadow_top);
      if (tabbarShadowTop == null) {
        id = R.id.tabbar_shadow_top;
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, binding_appBarMain,
          bottomNavigation, homeLayoutContainer, tabbarShadow, tabbarShadowTop);
    }
    // Example: with app_bar_main and bottom_navigation present but tabbar_shadow absent, id holds
    // R.id.tabbar_shadow at the break, and the message ends with id/tabbar_shadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
