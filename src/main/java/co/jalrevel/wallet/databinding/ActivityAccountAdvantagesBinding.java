/*
 * Gives typed access to the views of activity_account_advantages, whose root is a
 * NestedScrollView. inflate builds the tree, then bind resolves ten children by ID in declaration
 * order. The first miss stops the lookups and raises NullPointerException, and only a full set
 * reaches the private constructor. scrollView and getRoot both point at the root, and every field
 * is final once constructed.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.jalrevel.wallet.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityAccountAdvantagesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout buttonContainerConstraint;

  @NonNull
  public final ConstraintLayout buttonContainerSkip;

  @NonNull
  public final CheckBox dataPolicyAyvCheckBox;

  /**
   * The root itself, not a child; bind assigns it by casting rootView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Button termConditionsButton;

  @NonNull
  public final CheckBox termConditionsCheckBox;

  @NonNull
  public final TextView termConditionsTextView;

  @NonNull
  public final TextView textDataPolicyAyv;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityAccountAdvantagesBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout buttonContainerConstraint,
      @NonNull ConstraintLayout buttonContainerSkip, @NonNull CheckBox dataPolicyAyvCheckBox,
      @NonNull NestedScrollView scrollView, @NonNull Button skipButton,
      @NonNull TabLayout tabLayout, @NonNull Button termConditionsButton,
      @NonNull CheckBox termConditionsCheckBox, @NonNull TextView termConditionsTextView,
      @NonNull TextView textDataPolicyAyv, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonContainerConstraint = buttonContainerConstraint;
    this.buttonContainerSkip = buttonContainerSkip;
    this.dataPolicyAyvCheckBox = dataPolicyAyvCheckBox;
    this.scrollView = scrollView;
    this.skipButton = skipButton;
    this.tabLayout = tabLayout;
    this.termConditionsButton = termConditionsButton;
    this.termConditionsCheckBox = termConditionsCheckBox;
    this.termConditionsTextView = termConditionsTextView;
    this.textDataPolicyAyv = textDataPolicyAyv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountAdvantagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView. Because the
   * inflater is told not to attach, the return value wraps this layout's root, not the parent.
   */
  @NonNull
  public static ActivityAccountAdvantagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_advantages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountAdvantagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump with one break straight to the throw after
    // it, skipping the return. id is declared outside the block so its last value survives the
    // jump.
    missingId: {
      id = R.id.button_container_constraint;
      ConstraintLayout buttonContainerConstraint = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerConstraint == null) {
        break missingId;
      }

      id = R.id.button_container_skip;
      ConstraintLayout buttonContainerSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerSkip == null) {
        break missingId;
      }

      id = R.id.data_policy_ayv_check_box;
      CheckBox dataPolicyAyvCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (dataPolicyAyvCheckBox == null) {
        break missingId;
      }

      // This cast sits after three lookups. A root that is not a NestedScrollView but has those
      // three children fails here with ClassCastException, while a root missing one of them
      // reports that missing ID instead.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The result is cast to the Material TabLayout type at assignment. A view of another class
      // under tab_layout throws ClassCastException, not the missing-view exception.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.term_conditions_button;
      Button termConditionsButton = ViewBindings.findChildViewById(rootView, id);
      if (termConditionsButton == null) {
        break missingId;
      }

      id = R.id.term_conditions_check_box;
      CheckBox termConditionsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termConditionsCheckBox == null) {
        break missingId;
      }

      id = R.id.term_conditions_text_view;
      TextView termConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termConditionsTextView == null) {
        break missingId;
      }

      id = R.id.text_data_policy_ayv;
      TextView textDataPolicyAyv = ViewBindings.findChildViewById(rootView, id);
      if (textDataPolicyAyv == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityAccountAdvantagesBinding((NestedScrollView) rootView,
          buttonContainerConstraint, buttonContainerSkip, dataPolicyAyvCheckBox, scrollView,
          skipButton, tabLayout, termConditionsButton, termConditionsCheckBox, termConditionsTextView,
          textDataPolicyAyv, viewPager);
    }
    // getResourceName turns the saved id into a readable name for the message. A missing
    // view_pager, for example, is reported only after all nine earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
