/*
 * Holds the views of the profile_item layout: a ConstraintLayout root with a CardView and two
 * TextViews. Besides inflating the layout on its own, bind can wrap an existing row view.
 * ProfileFormFragmentBinding calls it for each of its six rows, so these lookups run once per row
 * there. Any of the three children that is missing ends binding with a NullPointerException naming
 * its id.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView containerAccountItemCardView;

  @NonNull
  public final TextView tvAccountDesc;

  @NonNull
  public final TextView tvAccountTitle;

  private ProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView containerAccountItemCardView, @NonNull TextView tvAccountDesc,
      @NonNull TextView tvAccountTitle) {
    this.rootView = rootView;
    this.containerAccountItemCardView = containerAccountItemCardView;
    this.tvAccountDesc = tvAccountDesc;
    this.tvAccountTitle = tvAccountTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root only when attachToParent is true, so in that
    // case a non-null parent is needed.
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error below with id still set to the
    // view that was not found. Lookups run in the order card, description, title.
    missingId: {
      id = R.id.container_account_item_card_view;
      // The lookup searches below rootView, so when an included row is passed in, only that row's
      // children are matched.
      CardView containerAccountItemCardView = ViewBindings.findChildViewById(rootView, id);
      if (containerAccountItemCardView == null) {
        break missingId;
      }

      id = R.id.tv_account_desc;
      TextView tvAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDesc == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      TextView tvAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new ProfileItemBinding((ConstraintLayout) rootView, containerAccountItemCardView,
          tvAccountDesc, tvAccountTitle);
    }
    // The message uses the resource name of the failed id, which is shared by every row bound this
    // way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
