/*
 * Binds the card request form layout, whose root is a NestedScrollView, to typed fields for its
 * next button, a ConstraintLayout and two text views. Both inflate overloads end in bind. bind
 * looks up each required child by ID and either builds the binding or throws an exception naming
 * the first ID it could not find. The root is exposed twice, through getRoot and through the
 * public rootView field, and both hold the same object.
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

public final class CardRequestFormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView_;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout space;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  private CardRequestFormBinding(@NonNull NestedScrollView rootView_, @NonNull Button nextButton,
      @NonNull NestedScrollView rootView, @NonNull ConstraintLayout space,
      @NonNull TextView subTitleText, @NonNull TextView titleText) {
    this.rootView_ = rootView_;
    this.nextButton = nextButton;
    this.rootView = rootView;
    this.space = space;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView that the public rootView field holds, because bind passes
    // the root for both constructor arguments.
    return rootView_;
  }

  @NonNull
  public static CardRequestFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRequestFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build the root's layout
    // params from it without attaching. Attaching is a separate addView, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.card_request_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRequestFormBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the code after the labeled block can name the one
    // that was missing.
    int id;
    missingId: {
      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself serves as rootView. The cast throws
      // ClassCastException if the layout's root is not a NestedScrollView, but only once
      // nextButton has been found.
      NestedScrollView rootView_ = (NestedScrollView) rootView;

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

      return new CardRequestFormBinding((NestedScrollView) rootView, nextButton, rootView_, space,
          subTitleText, titleText);
    }
    // Reached only through a break. getResourceName turns the last ID tried into its full
    // "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
