/*
 * Binds the activity_promotion_detail layout: a bottom navigation bar, a floating action button, a
 * LinearLayout, a shadow view, a Toolbar and an included layout wrapped in
 * ContentPromotionDetailBinding. inflate produces the detached root, and bind resolves the six
 * children by id in field order, returning the holder only when all are present. A missing child
 * stops the lookup and becomes a NullPointerException naming that id.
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

public final class ActivityPromotionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FloatingActionButton goToMapBtn;

  /**
   * Nested binding for the included layout; its inner views are reached as fields of include, not
   * through this class.
   */
  @NonNull
  public final ContentPromotionDetailBinding include;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final View tabbarShadow;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private constructor; instances come only from bind, after every reference has been checked.
   */
  private ActivityPromotionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FloatingActionButton goToMapBtn,
      @NonNull ContentPromotionDetailBinding include, @NonNull LinearLayout linearLayout4,
      @NonNull View tabbarShadow, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.goToMapBtn = goToMapBtn;
    this.include = include;
    this.linearLayout4 = linearLayout4;
    this.tabbarShadow = tabbarShadow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromotionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. The view is attached below when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_promotion_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromotionDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, R.id.bottom_navigation);
      if (bottomNavigation == null) {
        id = R.id.bottom_navigation;
        break missingId;
      }

      FloatingActionButton goToMapBtn = ViewBindings.findChildViewById(rootView, R.id.go_to_map_btn);
      if (goToMapBtn == null) {
        id = R.id.go_to_map_btn;
        break missingId;
      }

      // An id on an include tag is applied to the included layout's root, so this lookup returns
      // that root, which the nested binding then wraps.
      View include = ViewBindings.findChildViewById(rootView, R.id.include);
      if (include == null) {
        id = R.id.include;
        break missingId;
      }
      // Built before linearLayout4 and the remaining views are checked, so the nested bind runs
      // even when a later view in this layout is absent.
      ContentPromotionDetailBinding binding_include = ContentPromotionDetailBinding.bind(include);

      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, R.id.linearLayout4);
      if (linearLayout4 == null) {
        id = R.id.linearLayout4;
        break missingId;
      }

      View tabbarShadow = ViewBindings.findChildViewById(rootView, R.id.tabbar_shadow);
      if (tabbarShadow == null) {
        id = R.id.tabbar_shadow;
        break missingId;
      }

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six lookups have passed.
      return new ActivityPromotionDetailBinding((ConstraintLayout) rootView, bottomNavigation,
          goToMapBtn, binding_include, linearLayout4, tabbarShadow, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
