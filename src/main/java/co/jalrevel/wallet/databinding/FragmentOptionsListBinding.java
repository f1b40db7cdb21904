/*
 * Binds the options-list layout to typed references for its header image, header title and
 * recycler list. inflate builds the view tree from the layout resource, optionally adds it to a
 * parent, and passes the root to bind. bind looks up each child by id and stops with an exception
 * at the first one that is absent. The resulting object only holds these references and the root.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentOptionsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView optionHeaderImg;

  @NonNull
  public final TextView optionHeaderTitleText;

  @NonNull
  public final RecyclerView recyclerOptionsList;

  private FragmentOptionsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView optionHeaderImg, @NonNull TextView optionHeaderTitleText,
      @NonNull RecyclerView recyclerOptionsList) {
    this.rootView = rootView;
    this.optionHeaderImg = optionHeaderImg;
    this.optionHeaderTitleText = optionHeaderTitleText;
    this.recyclerOptionsList = recyclerOptionsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so the parent only supplies layout params; attaching
    // happens in the addView below. A true attachToParent with a null parent fails at that addView
    // call.
    View root = inflater.inflate(R.layout.fragment_options_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the id of the first view not
    // found, checked in the order image, title, list.
    missingId: {
      id = R.id.option_header_img;
      ImageView optionHeaderImg = ViewBindings.findChildViewById(rootView, id);
      if (optionHeaderImg == null) {
        break missingId;
      }

      id = R.id.option_header_title_text;
      TextView optionHeaderTitleText = ViewBindings.findChildViewById(rootView, id);
      if (optionHeaderTitleText == null) {
        break missingId;
      }

      id = R.id.recycler_options_list;
      RecyclerView recyclerOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOptionsList == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // when all three children were found.
      return new FragmentOptionsListBinding((ConstraintLayout) rootView, optionHeaderImg,
          optionHeaderTitleText, recyclerOptionsList);
    }
    // The resource name is put in the message so the failure names the missing view rather than
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
