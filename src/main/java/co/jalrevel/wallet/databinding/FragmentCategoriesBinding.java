/*
 * Gives the categories screen's layout typed access to its child views, so callers use final
 * fields instead of repeated id lookups. An instance comes from inflate, which builds the view
 * tree and hands it to bind, or from calling bind on a tree the caller already has. bind resolves
 * each required id under the root in a fixed order. It either returns a binding with every field
 * filled or throws, naming the first id it could not find. The fields are set once in the private
 * constructor and never change afterwards.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentCategoriesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addBillBtn;

  @NonNull
  public final ConstraintLayout constNumberBillsSave;

  @NonNull
  public final CardView emptyBillsCard;

  @NonNull
  public final ConstraintLayout emptyBillsContainer;

  @NonNull
  public final TextView emptySubscribeBillsDesc;

  @NonNull
  public final ImageView emptySubscribeBillsImg;

  @NonNull
  public final TextView emptySubscribeBillsTitle;

  @NonNull
  public final CardView fullBillsCard;

  @NonNull
  public final ConstraintLayout fullBillsContainer;

  @NonNull
  public final ImageView fullSubscribeBillsImg;

  @NonNull
  public final TextView fullSubscribeBillsQuantity;

  @NonNull
  public final TextView fullSubscribeBillsQuantityText;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout llPublicServicesCategories;

  @NonNull
  public final RecyclerView rvPublicServicesCategories;

  /**
   * Private, so instances only come from bind, which has already rejected every null lookup before
   * calling this.
   */
  private FragmentCategoriesBinding(@NonNull LinearLayout rootView, @NonNull Button addBillBtn,
      @NonNull ConstraintLayout constNumberBillsSave, @NonNull CardView emptyBillsCard,
      @NonNull ConstraintLayout emptyBillsContainer, @NonNull TextView emptySubscribeBillsDesc,
      @NonNull ImageView emptySubscribeBillsImg, @NonNull TextView emptySubscribeBillsTitle,
      @NonNull CardView fullBillsCard, @NonNull ConstraintLayout fullBillsContainer,
      @NonNull ImageView fullSubscribeBillsImg, @NonNull TextView fullSubscribeBillsQuantity,
      @NonNull TextView fullSubscribeBillsQuantityText,
      @NonNull LinearLayout llPublicServicesCategories,
      @NonNull RecyclerView rvPublicServicesCategories) {
    this.rootView = rootView;
    this.addBillBtn = addBillBtn;
    this.constNumberBillsSave = constNumberBillsSave;
    this.emptyBillsCard = emptyBillsCard;
    this.emptyBillsContainer = emptyBillsContainer;
    this.emptySubscribeBillsDesc = emptySubscribeBillsDesc;
    this.emptySubscribeBillsImg = emptySubscribeBillsImg;
    this.emptySubscribeBillsTitle = emptySubscribeBillsTitle;
    this.fullBillsCard = fullBillsCard;
    this.fullBillsContainer = fullBillsContainer;
    this.fullSubscribeBillsImg = fullSubscribeBillsImg;
    this.fullSubscribeBillsQuantity = fullSubscribeBillsQuantity;
    this.fullSubscribeBillsQuantityText = fullSubscribeBillsQuantityText;
    this.llPublicServicesCategories = llPublicServicesCategories;
    this.rvPublicServicesCategories = rvPublicServicesCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached, so the caller adds getRoot to a
   * container itself. Without a parent, LayoutInflater ignores the root element's own layout
   * attributes.
   */
  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from attaching, so it returns the layout's own root rather than
    // the parent, and bind needs that root. A non-null parent still supplies the layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    // Attaching is done here instead. parent must be non-null whenever attachToParent is true, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree inflated from fragment_categories. It throws NullPointerException for an
   * absent id and ClassCastException if the root is not a LinearLayout.
   */
  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so on a break it still names the failed one. For
    // example, if add_bill_btn is found but const_number_bills_save is not, the error reports
    // const_number_bills_save. The return inside the block skips the throw below.
    missingId: {
      id = R.id.add_bill_btn;
      // findChildViewById searches below the root, so the root's own id cannot match. A found view
      // of a different class fails with ClassCastException at this assignment.
      Button addBillBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBillBtn == null) {
        break missingId;
      }

      id = R.id.const_number_bills_save;
      ConstraintLayout constNumberBillsSave = ViewBindings.findChildViewById(rootView, id);
      if (constNumberBillsSave == null) {
        break missingId;
      }

      id = R.id.empty_bills_card;
      CardView emptyBillsCard = ViewBindings.findChildViewById(rootView, id);
      if (emptyBillsCard == null) {
        break missingId;
      }

      id = R.id.empty_bills_container;
      ConstraintLayout emptyBillsContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyBillsContainer == null) {
        break missingId;
      }

      id = R.id.empty_subscribe_bills_desc;
      TextView emptySubscribeBillsDesc = ViewBindings.findChildViewById(rootView, id);
      if (emptySubscribeBillsDesc == null) {
        break missingId;
      }

      id = R.id.empty_subscribe_bills_img;
      ImageView emptySubscribeBillsImg = ViewBindings.findChildViewById(rootView, id);
      if (emptySubscribeBillsImg == null) {
        break missingId;
      }

      id = R.id.empty_subscribe_bills_title;
      TextView emptySubscribeBillsTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubscribeBillsTitle == null) {
        break missingId;
      }

      id = R.id.full_bills_card;
      CardView fullBillsCard = ViewBindings.findChildViewById(rootView, id);
      if (fullBillsCard == null) {
        break missingId;
      }

      id = R.id.full_bills_container;
      ConstraintLayout fullBillsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullBillsContainer == null) {
        break missingId;
      }

      id = R.id.full_subscribe_bills_img;
      ImageView fullSubscribeBillsImg = ViewBindings.findChildViewById(rootView, id);
      if (fullSubscribeBillsImg == null) {
        break missingId;
      }

      id = R.id.full_subscribe_bills_quantity;
      TextView fullSubscribeBillsQuantity = ViewBindings.findChildViewById(rootView, id);
      if (fullSubscribeBillsQuantity == null) {
        break missingId;
      }

      id = R.id.full_subscribe_bills_quantity_text;
      TextView fullSubscribeBillsQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (fullSubscribeBillsQuantityText == null) {
        break missingId;
      }

      LinearLayout llPublicServicesCategories = (LinearLayout) rootView;

      id = R.id.rv_public_services_categories;
      RecyclerView rvPublicServicesCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvPublicServicesCategories == null) {
        break missingId;
      }

      // The root is cast again for the private field; both casts apply to the same object.
      return new FragmentCategoriesBinding((LinearLayout) rootView, addBillBtn,
          constNumberBillsSave, emptyBillsCard, emptyBillsContainer, emptySubscribeBillsDesc,
          emptySubscribeBillsImg, emptySubscribeBillsTitle, fullBillsCard, fullBillsContainer,
          fullSubscribeBillsImg, fullSubscribeBillsQuantity, fullSubscribeBillsQuantityText,
          llPublicServicesCategories, rvPublicServicesCategories);
    }
    // getResourceName turns the numeric id into its package:type/entry name. It runs only on this
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
