/*
 * Wraps the fragment_user_intention layout in one object with typed references to its twenty-one
 * child views. These are six card groups, each made of a CardView, an ImageView and a TextView,
 * plus three standalone TextViews. inflate loads the layout and passes its root to bind. bind
 * looks up every child by id, in the order the fields are declared, and either builds the binding
 * from all of them or throws naming the first id it could not find.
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

public final class FragmentUserIntentionBinding implements ViewBinding {
  /**
   * Returned by getRoot with the ConstraintLayout type, so callers can use layout-specific methods
   * without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of three TextViews that belong to no card group; the other two are
   * userIntentionPassingByText and userIntentionQuestion.
   */
  @NonNull
  public final TextView userIntentionAid;

  /**
   * Each card group is stored as three independent fields: card, image and text. The binding does
   * not record which image and text sit inside which card. That nesting exists only in the layout,
   * so hiding a card hides its children only if they are actually inside it there.
   */
  @NonNull
  public final CardView userIntentionCatsCardview;

  @NonNull
  public final ImageView userIntentionCatsImg;

  @NonNull
  public final TextView userIntentionCatsText;

  @NonNull
  public final CardView userIntentionDeCardview;

  @NonNull
  public final ImageView userIntentionDeImg;

  @NonNull
  public final TextView userIntentionDeText;

  @NonNull
  public final CardView userIntentionDisbursementCardview;

  @NonNull
  public final ImageView userIntentionDisbursementImg;

  @NonNull
  public final TextView userIntentionDisbursementText;

  @NonNull
  public final CardView userIntentionFicCardview;

  @NonNull
  public final ImageView userIntentionFicImg;

  @NonNull
  public final TextView userIntentionFicText;

  @NonNull
  public final CardView userIntentionMerchantCardview;

  @NonNull
  public final ImageView userIntentionMerchantImg;

  @NonNull
  public final TextView userIntentionMerchantText;

  @NonNull
  public final TextView userIntentionPassingByText;

  @NonNull
  public final TextView userIntentionQuestion;

  @NonNull
  public final CardView userIntentionTcCardview;

  @NonNull
  public final ImageView userIntentionTcImg;

  @NonNull
  public final TextView userIntentionTcText;

  /**
   * The parameter order must match the argument order in bind's return statement. Many
   * neighbouring parameters share a type, such as the twelve TextView and ImageView parameters, so
   * a swapped pair would still compile but would wire a field to the wrong view.
   */
  private FragmentUserIntentionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView userIntentionAid, @NonNull CardView userIntentionCatsCardview,
      @NonNull ImageView userIntentionCatsImg, @NonNull TextView userIntentionCatsText,
      @NonNull CardView userIntentionDeCardview, @NonNull ImageView userIntentionDeImg,
      @NonNull TextView userIntentionDeText,
      @NonNull CardView userIntentionDisbursementCardview,
      @NonNull ImageView userIntentionDisbursementImg,
      @NonNull TextView userIntentionDisbursementText, @NonNull CardView userIntentionFicCardview,
      @NonNull ImageView userIntentionFicImg, @NonNull TextView userIntentionFicText,
      @NonNull CardView userIntentionMerchantCardview,
      @NonNull ImageView userIntentionMerchantImg, @NonNull TextView userIntentionMerchantText,
      @NonNull TextView userIntentionPassingByText, @NonNull TextView userIntentionQuestion,
      @NonNull CardView userIntentionTcCardview, @NonNull ImageView userIntentionTcImg,
      @NonNull TextView userIntentionTcText) {
    this.rootView = rootView;
    this.userIntentionAid = userIntentionAid;
    this.userIntentionCatsCardview = userIntentionCatsCardview;
    this.userIntentionCatsImg = userIntentionCatsImg;
    this.userIntentionCatsText = userIntentionCatsText;
    this.userIntentionDeCardview = userIntentionDeCardview;
    this.userIntentionDeImg = userIntentionDeImg;
    this.userIntentionDeText = userIntentionDeText;
    this.userIntentionDisbursementCardview = userIntentionDisbursementCardview;
    this.userIntentionDisbursementImg = userIntentionDisbursementImg;
    this.userIntentionDisbursementText = userIntentionDisbursementText;
    this.userIntentionFicCardview = userIntentionFicCardview;
    this.userIntentionFicImg = userIntentionFicImg;
    this.userIntentionFicText = userIntentionFicText;
    this.userIntentionMerchantCardview = userIntentionMerchantCardview;
    this.userIntentionMerchantImg = userIntentionMerchantImg;
    this.userIntentionMerchantText = userIntentionMerchantText;
    this.userIntentionPassingByText = userIntentionPassingByText;
    this.userIntentionQuestion = userIntentionQuestion;
    this.userIntentionTcCardview = userIntentionTcCardview;
    this.userIntentionTcImg = userIntentionTcImg;
    this.userIntentionTcText = userIntentionTcText;
  }

  /**
   * Returns the same root instance every time; it is fixed when bind constructs the binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with a null parent and attachToParent false. The root
   * then has no parent and no layout parameters taken from its XML.
   */
  @NonNull
  public static FragmentUserIntentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserIntentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root rather than the
    // parent. Any attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_user_intention, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView;
    // callers attaching must supply the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Use this when the layout was inflated elsewhere, for example by a fragment's own inflation.
   * The root passed in must come from fragment_user_intention, or a lookup fails and the method
   * throws.
   */
  @NonNull
  public static FragmentUserIntentionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned just before each lookup, so at the break it still names the view that
      // came back null. Example: if the first five views are found and user_intention_de_img is
      // not, the exception names user_intention_de_img.
      id = R.id.user_intention_aid;
      // The search is done from rootView, so the lookup checks rootView and its descendants for
      // the id.
      TextView userIntentionAid = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionAid == null) {
        break missingId;
      }

      id = R.id.user_intention_cats_cardview;
      CardView userIntentionCatsCardview = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionCatsCardview == null) {
        break missingId;
      }

      id = R.id.user_intention_cats_img;
      ImageView userIntentionCatsImg = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionCatsImg == null) {
        break missingId;
      }

      id = R.id.user_intention_cats_text;
      TextView userIntentionCatsText = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionCatsText == null) {
        break missingId;
      }

      id = R.id.user_intention_de_cardview;
      CardView userIntentionDeCardview = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionDeCardview == null) {
        break missingId;
      }

      id = R.id.user_intention_de_img;
      ImageView userIntentionDeImg = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionDeImg == null) {
        break missingId;
      }

      id = R.id.user_intention_de_text;
      TextView userIntentionDeText = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionDeText == null) {
        break missingId;
      }

      // The card groups are checked one after another in declaration order: cats, de,
      // disbursement, fic, merchant, and tc last, with the three standalone TextViews placed
      // alphabetically among them.
      id = R.id.user_intention_disbursement_cardview;
      CardView userIntentionDisbursementCardview = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionDisbursementCardview == null) {
        break missingId;
      }

      id = R.id.user_intention_disbursement_img;
      ImageView userIntentionDisbursementImg = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionDisbursementImg == null) {
        break missingId;
      }

      id = R.id.user_intention_disbursement_text;
      TextView userIntentionDisbursementText = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionDisbursementText == null) {
        break missingId;
      }

      id = R.id.user_intention_fic_cardview;
      CardView userIntentionFicCardview = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionFicCardview == null) {
        break missingId;
      }

      id = R.id.user_intention_fic_img;
      ImageView userIntentionFicImg = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionFicImg == null) {
        break missingId;
      }

      id = R.id.user_intention_fic_text;
      TextView userIntentionFicText = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionFicText == null) {
        break missingId;
      }

      id = R.id.user_intention_merchant_cardview;
      CardView userIntentionMerchantCardview = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionMerchantCardview == null) {
        break missingId;
      }

      id = R.id.user_intention_merchant_img;
      ImageView userIntentionMerchantImg = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionMerchantImg == null) {
        break missingId;
      }

      id = R.id.user_intention_merchant_text;
      TextView userIntentionMerchantText = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionMerchantText == null) {
        break missingId;
      }

      id = R.id.user_intention_passing_by_text;
      TextView userIntentionPassingByText = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionPassingByText == null) {
        break missingId;
      }

      id = R.id.user_intention_question;
      TextView userIntentionQuestion = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionQuestion == null) {
        break missingId;
      }

      id = R.id.user_intention_tc_cardview;
      CardView userIntentionTcCardview = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionTcCardview == null) {
        break missingId;
      }

      id = R.id.user_intention_tc_img;
      ImageView userIntentionTcImg = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionTcImg == null) {
        break missingId;
      }

      id = R.id.user_intention_tc_text;
      TextView userIntentionTcText = ViewBindings.findChildViewById(rootView, id);
      if (userIntentionTcText == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null views. The cast still requires
      // the root itself to be a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentUserIntentionBinding((ConstraintLayout) rootView, userIntentionAid,
          userIntentionCatsCardview, userIntentionCatsImg, userIntentionCatsText,
          userIntentionDeCardview, userIntentionDeImg, userIntentionDeText,
          userIntentionDisbursementCardview, userIntentionDisbursementImg,
          userIntentionDisbursementText, userIntentionFicCardview, userIntentionFicImg,
          userIntentionFicText, userIntentionMerchantCardview, userIntentionMerchantImg,
          userIntentionMerchantText, userIntentionPassingByText, userIntentionQuestion,
          userIntentionTcCardview, userIntentionTcImg, userIntentionTcText);
    }
    // Converts the numeric id of the first missing view into its full resource name for the
    // message. A NullPointerException is thrown so that a failure reads as a missing required
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
