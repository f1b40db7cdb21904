/*
 * Holds the views of the profile_data_fragment layout: a NestedScrollView root with a custom
 * Button, a ConstraintLayout named space, and two TextViews. inflate builds the layout and passes
 * it to bind, which looks up the four children in a fixed order. bind throws a
 * NullPointerException naming the first id that is missing.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.Button;

public final class ProfileDataFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ConstraintLayout space;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  private ProfileDataFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull Button nextButton, @NonNull ConstraintLayout space, @NonNull TextView subTitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.space = space;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when attachToParent is true;
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.profile_data_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDataFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if subTitleText is absent, nextButton and space are found first, id ends as
    // R.id.subTitleText, and the message names that resource.
    missingId: {
      id = R.id.nextButton;
      // findChildViewById returns the type of the variable it is assigned to, so a view of the
      // wrong class fails here with ClassCastException rather than being reported as missing.
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.space;
      ConstraintLayout space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.subTitleText;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all four children are found.
      return new ProfileDataFragmentBinding((NestedScrollView) rootView, nextButton, space,
          subTitleText, titleText);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
