/*
 * Binds the activity_credit_card_validation layout, whose root is a NestedScrollView, to sixteen
 * typed fields: a button, a MaterialEditText, four image views, seven text views and three plain
 * View dividers. Both inflate overloads inflate that layout and call bind, which looks the
 * children up by ID in the order the fields are declared. The first child not found ends binding
 * with a NullPointerException naming its ID. The private constructor runs only when all sixteen
 * are found.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class ActivityCreditCardValidationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button ccValidateNow;

  @NonNull
  public final TextView ccValidationAttempts;

  /**
   * The only MaterialEditText here, and so the only view in this binding that takes typed input.
   */
  @NonNull
  public final MaterialEditText ccValidationFig;

  @NonNull
  public final ImageView ccValidationImgStep1;

  @NonNull
  public final ImageView ccValidationImgStep2;

  @NonNull
  public final ImageView ccValidationImgStep3;

  @NonNull
  public final ImageView ccValidationMoneySign;

  @NonNull
  public final TextView ccValidationTextHelp;

  @NonNull
  public final TextView ccValidationTextInstructions;

  @NonNull
  public final TextView ccValidationTextStep1;

  @NonNull
  public final TextView ccValidationTextStep2;

  @NonNull
  public final TextView ccValidationTextStep3;

  @NonNull
  public final TextView ccValidationWarning;

  /**
   * Declared as plain View, so only View-level properties such as visibility are reachable without
   * a cast; the same holds for divider2 and divider3.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Private, so instances exist only after bind has found all sixteen children.
   */
  private ActivityCreditCardValidationBinding(@NonNull NestedScrollView rootView,
      @NonNull Button ccValidateNow, @NonNull TextView ccValidationAttempts,
      @NonNull MaterialEditText ccValidationFig, @NonNull ImageView ccValidationImgStep1,
      @NonNull ImageView ccValidationImgStep2, @NonNull ImageView ccValidationImgStep3,
      @NonNull ImageView ccValidationMoneySign, @NonNull TextView ccValidationTextHelp,
      @NonNull TextView ccValidationTextInstructions, @NonNull TextView ccValidationTextStep1,
      @NonNull TextView ccValidationTextStep2, @NonNull TextView ccValidationTextStep3,
      @NonNull TextView ccValidationWarning, @NonNull View divider, @NonNull View divider2,
      @NonNull View divider3) {
    this.rootView = rootView;
    this.ccValidateNow = ccValidateNow;
    this.ccValidationAttempts = ccValidationAttempts;
    this.ccValidationFig = ccValidationFig;
    this.ccValidationImgStep1 = ccValidationImgStep1;
    this.ccValidationImgStep2 = ccValidationImgStep2;
    this.ccValidationImgStep3 = ccValidationImgStep3;
    this.ccValidationMoneySign = ccValidationMoneySign;
    this.ccValidationTextHelp = ccValidationTextHelp;
    this.ccValidationTextInstructions = ccValidationTextInstructions;
    this.ccValidationTextStep1 = ccValidationTextStep1;
    this.ccValidationTextStep2 = ccValidationTextStep2;
    this.ccValidationTextStep3 = ccValidationTextStep3;
    this.ccValidationWarning = ccValidationWarning;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditCardValidationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater ignores the layout_ attributes on the root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditCardValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so parent only supplies layout parameters. Attaching
    // happens through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_credit_card_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditCardValidationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // The labeled block is left by break only on a failed lookup, and success returns from inside
    // it. So the lines after the block run only with id holding the missing view's ID.
    missingId: {
      id = R.id.cc_validate_now;
      // The generic return type is fixed by the assignment, so a view of another class under this
      // ID throws ClassCastException here instead of breaking out.
      Button ccValidateNow = ViewBindings.findChildViewById(rootView, id);
      if (ccValidateNow == null) {
        break missingId;
      }

      id = R.id.cc_validation_attempts;
      TextView ccValidationAttempts = ViewBindings.findChildViewById(rootView, id);
      if (ccValidationAttempts == null) {
        break missingId;
      }

      id = R.id.cc_validation_fig;
      MaterialEditText ccValidationFig = ViewBindings.findChildViewById(rootView, id);
      if (ccValidationFig == null) {
        break missingId;
      }

      // The three step images and, further down, the three step texts are separate IDs; each must
      // be present for bind to succeed.
      id = R.id.cc_validation_img_step1;
      ImageView ccValidationImgStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ccValidationImgStep1 == null) {
        break missingId;
      }

      id = R.id.cc_validation_img_step2;
      ImageView ccValidationImgStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ccValidationImgStep2 == null) {
        break missingId;
      }

      id = R.id.cc_validation_img_step3;
      ImageView ccValidationImgStep3 = ViewBindings.findChildViewById(rootView, id);
      if (ccValidationImgStep3 == null) {
        break missingId;
      }

      id = R.id.cc_validation_money_sign;
      ImageView ccValidationMoneySign = ViewBindings.findChildViewById(rootView, id);
      if (ccValidationMoneySign == null) {
        break missingId;
      }

      id = R.id.cc_validation_text_help;
      TextView ccValidationTextHelp = ViewBindings.findChildViewById(rootView, id);
      if (ccValidationTextHelp == null) {
        break missingId;
      }

      id = R.id.cc_validation_text_instructions;
      TextView ccValidationTextInstructions = ViewBindings.findChildViewById(rootView, id);
      if (ccValidationTextInstructions == null) {
        break missingId;
      }

      id = R.id.cc_validation_text_step1;
      TextView ccValidationTextStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ccValidationTextStep1 == null) {
        break missingId;
      }

      id = R.id.cc_validation_text_step2;
      TextView ccValidationTextStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ccValidationTextStep2 == null) {
        break missingId;
      }

      id = R.id.cc_validation_text_step3;
      TextView ccValidationTextStep3 = ViewBindings.findChildViewById(rootView, id);
      if (ccValidationTextStep3 == null) {
        break missingId;
      }

      id = R.id.cc_validation_warning;
      TextView ccValidationWarning = ViewBindings.findChildViewById(rootView, id);
      if (ccValidationWarning == null) {
        break missingId;
      }

      // The plain View type means a widget of any class under these three divider IDs passes the
      // implicit cast.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a missing child is reported before a root of
      // the wrong class would raise ClassCastException.
      return new ActivityCreditCardValidationBinding((NestedScrollView) rootView, ccValidateNow,
          ccValidationAttempts, ccValidationFig, ccValidationImgStep1, ccValidationImgStep2,
          ccValidationImgStep3, ccValidationMoneySign, ccValidationTextHelp,
          ccValidationTextInstructions, ccValidationTextStep1, ccValidationTextStep2,
          ccValidationTextStep3, ccValidationWarning, divider, divider2, divider3);
    }
    // getResourceName turns the integer into a package:type/entry string, such as
    // co.jalrevel.wallet:id/divider3 when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
