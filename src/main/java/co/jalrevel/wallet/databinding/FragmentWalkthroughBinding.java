/*
 * Wraps the fragment_walkthrough layout, whose root is a NestedScrollView, in one object holding
 * its title, description and image views. inflate loads the layout and calls bind. bind checks the
 * three ids in order and either returns a binding with all of them or throws, naming the first id
 * it could not find.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentWalkthroughBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the NestedScrollView type, so scrolling methods can be called
   * without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView walkthroughDescription;

  @NonNull
  public final ImageView walkthroughImg;

  @NonNull
  public final TextView walkthroughTitle;

  private FragmentWalkthroughBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView walkthroughDescription, @NonNull ImageView walkthroughImg,
      @NonNull TextView walkthroughTitle) {
    this.rootView = rootView;
    this.walkthroughDescription = walkthroughDescription;
    this.walkthroughImg = walkthroughImg;
    this.walkthroughTitle = walkthroughTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflater returns the layout's root. attachToParent then
    // adds it manually, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a root inflated from fragment_walkthrough. A root holding the same three ids but of a
   * different class gets through every lookup and then fails at the cast.
   */
  @NonNull
  public static FragmentWalkthroughBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if walkthrough_description is present but walkthrough_img is absent, id is left
      // as R.id.walkthrough_img and the exception names that view.
      id = R.id.walkthrough_description;
      TextView walkthroughDescription = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughDescription == null) {
        break missingId;
      }

      id = R.id.walkthrough_img;
      ImageView walkthroughImg = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughImg == null) {
        break missingId;
      }

      id = R.id.walkthrough_title;
      TextView walkthroughTitle = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughTitle == null) {
        break missingId;
      }

      // The cast to NestedScrollView is what ties this binding to this particular layout's root
      // type.
      return new FragmentWalkthroughBinding((NestedScrollView) rootView, walkthroughDescription,
          walkthroughImg, walkthroughTitle);
    }
    // getResourceName gives the readable package:type/entry form of the missing id for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
