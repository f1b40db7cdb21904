/*
 * Gives typed access to the option_list_item layout's two images, card view, and title and
 * description texts. The inflate methods load the layout and pass its root to bind. bind looks up
 * the five views in a fixed order, builds the binding only when all are found, and otherwise
 * throws a NullPointerException naming the first missing id. The fields are final, so a binding
 * always refers to the views found when it was created.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class OptionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageOptionsItem;

  @NonNull
  public final CardView listOptionCardView;

  @NonNull
  public final TextView textDescriptionOptionItem;

  @NonNull
  public final TextView textTitleOptionItem;

  private OptionListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageArrow,
      @NonNull ImageView imageOptionsItem, @NonNull CardView listOptionCardView,
      @NonNull TextView textDescriptionOptionItem, @NonNull TextView textTitleOptionItem) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.imageOptionsItem = imageOptionsItem;
    this.listOptionCardView = listOptionCardView;
    this.textDescriptionOptionItem = textDescriptionOptionItem;
    this.textTitleOptionItem = textTitleOptionItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added only on request, so bind receives this layout's root; a true
    // attachToParent with a null parent cannot reach addView successfully, so callers pass a
    // parent whenever they attach.
    View root = inflater.inflate(R.layout.option_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionListItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the id of the first missing view.
    int id;
    missingId: {
      // The lookup order below decides which id is reported when several views are missing.
      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_options_item;
      ImageView imageOptionsItem = ViewBindings.findChildViewById(rootView, id);
      if (imageOptionsItem == null) {
        break missingId;
      }

      id = R.id.list_option_card_view;
      CardView listOptionCardView = ViewBindings.findChildViewById(rootView, id);
      if (listOptionCardView == null) {
        break missingId;
      }

      id = R.id.text_description_option_item;
      TextView textDescriptionOptionItem = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionOptionItem == null) {
        break missingId;
      }

      id = R.id.text_title_option_item;
      TextView textTitleOptionItem = ViewBindings.findChildViewById(rootView, id);
      if (textTitleOptionItem == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new OptionListItemBinding((ConstraintLayout) rootView, imageArrow, imageOptionsItem,
          listOptionCardView, textDescriptionOptionItem, textTitleOptionItem);
    }
    // For example, if list_option_card_view is missing, image_arrow and image_options_item are
    // found, id is set to R.id.list_option_card_view, the check breaks out, and neither text view
    // is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
