/*
 * Binds the activity_walkthrough layout. Callers get typed access to two text controls, a
 * TabLayout, a ViewPager2 and a spacer view inside a ConstraintLayout root. inflate builds the
 * tree and passes it to bind. bind looks up five child views in a fixed order and throws a
 * NullPointerException naming the first one that is absent. It never returns a binding with a
 * missing view.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.jalrevel.wallet.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityWalkthroughBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonRegister;

  @NonNull
  public final TextView buttonSingIn;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Held as a plain View, since the lookup below asks for no specific widget type.
   */
  @NonNull
  public final View viewCenter;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityWalkthroughBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonRegister, @NonNull TextView buttonSingIn,
      @NonNull TabLayout tabLayout, @NonNull View viewCenter, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonRegister = buttonRegister;
    this.buttonSingIn = buttonSingIn;
    this.tabLayout = tabLayout;
    this.viewCenter = viewCenter;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params, and the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand below, so the returned root is
    // the layout's root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkthroughBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go button_register, button_sing_in, tab_layout, view_center, then view_pager. For
    // example, if tab_layout and view_pager are both missing, only tab_layout is reported, because
    // the first failure exits the block.
    missingId: {
      id = R.id.button_register;
      TextView buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.button_sing_in;
      TextView buttonSingIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSingIn == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The lookup's result is assigned as a TabLayout, so a view with this id of another type
      // fails with a ClassCastException, not the missing-view error.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout.
      return new ActivityWalkthroughBinding((ConstraintLayout) rootView, buttonRegister,
          buttonSingIn, tabLayout, viewCenter, viewPager);
    }
    // The id is turned into its package:id/name form so the exception shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
