/*
 * Wraps the activity_account_coopcentral_advantages layout, rooted in a NestedScrollView, in a
 * binding with nineteen typed child fields. inflate produces the tree, and bind checks each child
 * ID in turn, ending at the first one not found with a NullPointerException that names it. No
 * field here refers to the root; it is reachable only through getRoot. All references are fixed
 * when the private constructor runs.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ActivityAccountCoopcentralAdvantagesBinding implements ViewBinding {
  /**
   * Never exposed as a public field; getRoot returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView advantage1Text;

  @NonNull
  public final TextView advantage2Text;

  @NonNull
  public final TextView advantage3TextView;

  @NonNull
  public final TextView advantage4Text;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button buttonAcceptTermsAndConditions;

  @NonNull
  public final CheckBox checkboxTermsAndConditions;

  /**
   * A child found by R.id.constraintLayout, not the root; the root of this layout is the
   * NestedScrollView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imageViewDone;

  @NonNull
  public final ImageView imgCardConfeti;

  @NonNull
  public final ImageView imgVisa;

  @NonNull
  public final TextView termsAndConditions;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  /**
   * Private, so instances come only from bind, which passes non-null views in field order. The
   * twenty parameters must stay in step with that call.
   */
  private ActivityAccountCoopcentralAdvantagesBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView advantage1Text, @NonNull TextView advantage2Text,
      @NonNull TextView advantage3TextView, @NonNull TextView advantage4Text,
      @NonNull ImageView back, @NonNull Button buttonAcceptTermsAndConditions,
      @NonNull CheckBox checkboxTermsAndConditions, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView imageView4, @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull ImageView imageView8, @NonNull ImageView imageView9,
      @NonNull ImageView imageViewDone, @NonNull ImageView imgCardConfeti,
      @NonNull ImageView imgVisa, @NonNull TextView termsAndConditions, @NonNull TextView textView6,
      @NonNull TextView textView8) {
    this.rootView = rootView;
    this.advantage1Text = advantage1Text;
    this.advantage2Text = advantage2Text;
    this.advantage3TextView = advantage3TextView;
    this.advantage4Text = advantage4Text;
    this.back = back;
    this.buttonAcceptTermsAndConditions = buttonAcceptTermsAndConditions;
    this.checkboxTermsAndConditions = checkboxTermsAndConditions;
    this.constraintLayout = constraintLayout;
    this.imageView4 = imageView4;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.imageViewDone = imageViewDone;
    this.imgCardConfeti = imgCardConfeti;
    this.imgVisa = imgVisa;
    this.termsAndConditions = termsAndConditions;
    this.textView6 = textView6;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and does not attach, so the returned root gets no layout params generated
   * from a parent. The root's layout_* attributes go unused until the caller supplies params.
   */
  @NonNull
  public static ActivityAccountCoopcentralAdvantagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calls inflater.inflate with attachToRoot false so it gets back this layout's root, then
   * attaches the root itself with addView only when asked. In that case parent must be non-null,
   * or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityAccountCoopcentralAdvantagesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_coopcentral_advantages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCoopcentralAdvantagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. A layout missing both back and img_visa reports back, because
    // the break at the first miss skips every later check.
    missingId: {
      id = R.id.advantage1Text;
      // findChildViewById returns null when rootView has no descendant with this ID. The generic
      // result is cast to TextView on assignment, so a different view type throws
      // ClassCastException instead.
      TextView advantage1Text = ViewBindings.findChildViewById(rootView, id);
      if (advantage1Text == null) {
        break missingId;
      }

      id = R.id.advantage2Text;
      TextView advantage2Text = ViewBindings.findChildViewById(rootView, id);
      if (advantage2Text == null) {
        break missingId;
      }

      id = R.id.advantage3TextView;
      TextView advantage3TextView = ViewBindings.findChildViewById(rootView, id);
      if (advantage3TextView == null) {
        break missingId;
      }

      id = R.id.advantage4Text;
      TextView advantage4Text = ViewBindings.findChildViewById(rootView, id);
      if (advantage4Text == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buttonAcceptTermsAndConditions;
      // CheckBox is a subclass of Button, so a CheckBox under this ID passes the cast; a view that
      // is not a Button does not.
      Button buttonAcceptTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.checkboxTermsAndConditions;
      CheckBox checkboxTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.imageViewDone;
      ImageView imageViewDone = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDone == null) {
        break missingId;
      }

      id = R.id.img_card_confeti;
      ImageView imgCardConfeti = ViewBindings.findChildViewById(rootView, id);
      if (imgCardConfeti == null) {
        break missingId;
      }

      id = R.id.img_visa;
      ImageView imgVisa = ViewBindings.findChildViewById(rootView, id);
      if (imgVisa == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Only reached after all nineteen lookups succeed. The root is cast here for the first time,
      // so a root that is not a NestedScrollView fails with ClassCastException even when every
      // child exists.
      return new ActivityAccountCoopcentralAdvantagesBinding((NestedScrollView) rootView,
          advantage1Text, advantage2Text, advantage3TextView, advantage4Text, back,
          buttonAcceptTermsAndConditions, checkboxTermsAndConditions, constraintLayout, imageView4,
          imageView6, imageView7, imageView8, imageView9, imageViewDone, imgCardConfeti, imgVisa,
          termsAndConditions, textView6, textView8);
    }
    // getResourceName gives the readable ID name for the message, in the form
    // "co.jalrevel.wallet:id/img_visa".
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never created with a missing view; the exception carries the readable name of
    // the first ID whose lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
