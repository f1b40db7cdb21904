/*
 * Wraps the activity_pyos_list_detail layout so callers reach its seven named views as typed final
 * fields instead of looking each one up. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required view in a fixed order, wraps the included sub-layout
 * in its own binding, and returns an instance only when every view is present. A missing view ends
 * binding with a NullPointerException that names that view's resource id.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityPyosListDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FloatingActionButton goToMapBtn;

  /**
   * Holds a binding for the included layout rather than a View, so that layout's views are reached
   * through include2's own fields.
   */
  @NonNull
  public final ContentPromotionDetailBinding include2;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final View tabbarShadow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  private ActivityPyosListDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull FloatingActionButton goToMapBtn, @NonNull ContentPromotionDetailBinding include2,
      @NonNull LinearLayout linearLayout5, @NonNull View tabbarShadow, @NonNull Toolbar toolbar,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.goToMapBtn = goToMapBtn;
    this.include2 = include2;
    this.linearLayout5 = linearLayout5;
    this.tabbarShadow = tabbarShadow;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPyosListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent, and the caller must add
    // getRoot() to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPyosListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false so the returned view is the layout's own root, not the
    // parent; the parent, if any, still supplies layout params. Attaching by hand afterwards needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pyos_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPyosListDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order below, so if both tabbar_shadow and toolbar are missing,
    // tabbar_shadow is the one reported.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.go_to_map_btn;
      FloatingActionButton goToMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToMapBtn == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The include's root is found as a plain View and then handed to
      // ContentPromotionDetailBinding.bind, which builds the nested binding stored as include2.
      ContentPromotionDetailBinding binding_include2 = ContentPromotionDetailBinding.bind(include2);

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.tabbar_shadow;
      View tabbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (tabbarShadow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityPyosListDetailBinding((ConstraintLayout) rootView, bottomNavigation,
          goToMapBtn, binding_include2, linearLayout5, tabbarShadow, toolbar, toolbarShadow);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/toolbar,
    // which ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
