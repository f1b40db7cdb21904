/*
 * Holds typed references to the views of the account_bcs_advantages_fragment layout, whose top is
 * a NestedScrollView. inflate creates the tree, optionally adds it to a parent, and passes its
 * root to bind. bind looks up all sixteen required children in a fixed order and builds the
 * instance only when every lookup succeeds. On the first missing view it throws a
 * NullPointerException that carries that view's resource name, so a layout change that drops or
 * renames an id fails at bind time rather than on later use.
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

public final class AccountBcsAdvantagesFragmentBinding implements ViewBinding {
  /**
   * Top of the layout; bind casts its argument to NestedScrollView, so binding a view of another
   * type throws ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Public fields are filled only by the private constructor, which bind calls after all sixteen
   * lookups return views, so every field is non-null on any instance.
   */
  @NonNull
  public final TextView advantage1Text;

  @NonNull
  public final TextView advantage2Text;

  @NonNull
  public final TextView advantage3TextView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button buttonAcceptTermsAndConditions;

  @NonNull
  public final CheckBox checkboxTermsAndConditions;

  /**
   * A ConstraintLayout found below the scroll root by its own id, distinct from the root itself.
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
  public final TextView termsAndConditions;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  /**
   * Parameter order must match the argument order in bind; with many same-typed views, swapping
   * two would compile yet wire the wrong view to a field.
   */
  private AccountBcsAdvantagesFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView advantage1Text, @NonNull TextView advantage2Text,
      @NonNull TextView advantage3TextView, @NonNull ImageView back,
      @NonNull Button buttonAcceptTermsAndConditions, @NonNull CheckBox checkboxTermsAndConditions,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView4,
      @NonNull ImageView imageView6, @NonNull ImageView imageView7, @NonNull ImageView imageView8,
      @NonNull ImageView imageView9, @NonNull TextView termsAndConditions,
      @NonNull TextView textView13, @NonNull TextView textView6, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.advantage1Text = advantage1Text;
    this.advantage2Text = advantage2Text;
    this.advantage3TextView = advantage3TextView;
    this.back = back;
    this.buttonAcceptTermsAndConditions = buttonAcceptTermsAndConditions;
    this.checkboxTermsAndConditions = checkboxTermsAndConditions;
    this.constraintLayout = constraintLayout;
    this.imageView4 = imageView4;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.termsAndConditions = termsAndConditions;
    this.textView13 = textView13;
    this.textView6 = textView6;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBcsAdvantagesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attach false yields a detached tree whose root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBcsAdvantagesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; the add is
    // done separately below, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.account_bcs_advantages_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBcsAdvantagesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before the lookup, so a break leaves id naming exactly the view that was
    // not found; for example, if advantage1Text through buttonAcceptTermsAndConditions exist but
    // the checkbox does not, id is R.id.checkboxTermsAndConditions and the remaining ten views are
    // never looked up.
    missingId: {
      id = R.id.advantage1Text;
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

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buttonAcceptTermsAndConditions;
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

      // The resource id uses underscores while the field and local use camel case; the lookup
      // depends only on the id.
      id = R.id.terms_and_conditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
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

      // Reached only when all sixteen locals are non-null; the cast holds as long as the layout's
      // top view stays a NestedScrollView.
      return new AccountBcsAdvantagesFragmentBinding((NestedScrollView) rootView, advantage1Text,
          advantage2Text, advantage3TextView, back, buttonAcceptTermsAndConditions,
          checkboxTermsAndConditions, constraintLayout, imageView4, imageView6, imageView7,
          imageView8, imageView9, termsAndConditions, textView13, textView6, textView8);
    }
    // getResourceName returns the full package:type/entry name, which is appended to the message;
    // an id unknown to these resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
