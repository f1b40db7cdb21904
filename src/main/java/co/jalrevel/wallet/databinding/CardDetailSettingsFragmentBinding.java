/*
 * Binds the two views with ids in the card_detail_settings_fragment layout, a ViewPager2 and a
 * TabLayout, under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind
 * looks up both ids, then builds the binding or throws naming the first id it did not find.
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

public final class CardDetailSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both public views are non-null once the binding exists, because bind throws otherwise.
   */
  @NonNull
  public final ViewPager2 cardViewPager;

  @NonNull
  public final TabLayout pointsTabLayout;

  private CardDetailSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 cardViewPager, @NonNull TabLayout pointsTabLayout) {
    this.rootView = rootView;
    this.cardViewPager = cardViewPager;
    this.pointsTabLayout = pointsTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The inflater is told not to attach, so
   * it returns the layout root bind needs.
   */
  @NonNull
  public static CardDetailSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_detail_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailSettingsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If cardViewPager is missing, id stays at R.id.cardViewPager and pointsTabLayout is never
    // searched.
    missingId: {
      id = R.id.cardViewPager;
      ViewPager2 cardViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPager == null) {
        break missingId;
      }

      id = R.id.pointsTabLayout;
      TabLayout pointsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsTabLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after both lookups succeed.
      return new CardDetailSettingsFragmentBinding((ConstraintLayout) rootView, cardViewPager,
          pointsTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
