/*
 * Gives typed access to the promotional layout: a constraint-layout root holding a TabLayout and a
 * ViewPager2. bind looks up the tab layout, then the pager, and throws a NullPointerException
 * naming the first ID not found; the inflate overloads inflate the layout and hand the result to
 * bind.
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
import androidx.viewpager2.widget.ViewPager2;

import co.jalrevel.wallet.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentMainPromotionalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout promotionalTabLayout;

  @NonNull
  public final ViewPager2 promotionalViewPager;

  private FragmentMainPromotionalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout promotionalTabLayout, @NonNull ViewPager2 promotionalViewPager) {
    this.rootView = rootView;
    this.promotionalTabLayout = promotionalTabLayout;
    this.promotionalViewPager = promotionalViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPromotionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPromotionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; the root is added to it below, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_main_promotional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPromotionalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.promotional_tab_layout;
      TabLayout promotionalTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionalTabLayout == null) {
        break missingId;
      }

      id = R.id.promotional_view_pager;
      // A view with this ID that is not a ViewPager2 fails with ClassCastException at this
      // assignment, because the lookup's return type is inferred from the variable.
      ViewPager2 promotionalViewPager = ViewBindings.findChildViewById(rootView, id);
      if (promotionalViewPager == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a wrong root type surfaces here
      // rather than as a missing-ID error.
      return new FragmentMainPromotionalBinding((ConstraintLayout) rootView, promotionalTabLayout,
          promotionalViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
