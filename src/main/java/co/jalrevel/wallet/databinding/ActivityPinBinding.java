/*
 * Binds the activity_pin layout: four EditTexts with matching ImageViews, a fifth EditText,
 * several TextViews, another ImageView and nested ConstraintLayouts. bind looks up seventeen
 * children by id, in alphabetical order of field name, and builds the holder only if every lookup
 * succeeds. The first missing view is named in a NullPointerException. The root ConstraintLayout
 * is exposed twice, through getRoot and through pinView.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ActivityPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descStep;

  @NonNull
  public final TextView forgotPin;

  @NonNull
  public final ImageView loadingBar;

  @NonNull
  public final ConstraintLayout pinContentLayout;

  @NonNull
  public final TextView pinErrorMsg;

  @NonNull
  public final EditText pinFirstEdittext;

  @NonNull
  public final ImageView pinFirstLine;

  @NonNull
  public final EditText pinForthEdittext;

  @NonNull
  public final ImageView pinForthLine;

  @NonNull
  public final EditText pinHiddenEdittext;

  @NonNull
  public final TextView pinLabel;

  @NonNull
  public final ConstraintLayout pinLayout;

  @NonNull
  public final EditText pinSecondEdittext;

  @NonNull
  public final ImageView pinSecondLine;

  @NonNull
  public final EditText pinThirdEdittext;

  @NonNull
  public final ImageView pinThirdLine;

  /**
   * Refers to the root view itself, not a separate child; bind casts rootView for it.
   */
  @NonNull
  public final ConstraintLayout pinView;

  @NonNull
  public final TextView refreshTokenAttempts;

  /**
   * Argument order must match the final new call in bind. Many parameters share a type, so a
   * swapped pair would compile without error and bind the wrong views.
   */
  private ActivityPinBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descStep,
      @NonNull TextView forgotPin, @NonNull ImageView loadingBar,
      @NonNull ConstraintLayout pinContentLayout, @NonNull TextView pinErrorMsg,
      @NonNull EditText pinFirstEdittext, @NonNull ImageView pinFirstLine,
      @NonNull EditText pinForthEdittext, @NonNull ImageView pinForthLine,
      @NonNull EditText pinHiddenEdittext, @NonNull TextView pinLabel,
      @NonNull ConstraintLayout pinLayout, @NonNull EditText pinSecondEdittext,
      @NonNull ImageView pinSecondLine, @NonNull EditText pinThirdEdittext,
      @NonNull ImageView pinThirdLine, @NonNull ConstraintLayout pinView,
      @NonNull TextView refreshTokenAttempts) {
    // Each assignment stores a reference only; the views stay part of the inflated tree under
    // rootView.
    this.rootView = rootView;
    this.descStep = descStep;
    this.forgotPin = forgotPin;
    this.loadingBar = loadingBar;
    this.pinContentLayout = pinContentLayout;
    this.pinErrorMsg = pinErrorMsg;
    this.pinFirstEdittext = pinFirstEdittext;
    this.pinFirstLine = pinFirstLine;
    this.pinForthEdittext = pinForthEdittext;
    this.pinForthLine = pinForthLine;
    this.pinHiddenEdittext = pinHiddenEdittext;
    this.pinLabel = pinLabel;
    this.pinLayout = pinLayout;
    this.pinSecondEdittext = pinSecondEdittext;
    this.pinSecondLine = pinSecondLine;
    this.pinThirdEdittext = pinThirdEdittext;
    this.pinThirdLine = pinThirdLine;
    this.pinView = pinView;
    this.refreshTokenAttempts = refreshTokenAttempts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout's own root is returned because attachToParent is passed as false. Attaching,
    // when requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each one that fails records its id and leaves the block.
    // With seventeen checks, the reported id is the earliest missing one, not necessarily the only
    // one.
    missingId: {
      TextView descStep = ViewBindings.findChildViewById(rootView, R.id.desc_step);
      if (descStep == null) {
        id = R.id.desc_step;
        break missingId;
      }

      TextView forgotPin = ViewBindings.findChildViewById(rootView, R.id.forgot_pin);
      if (forgotPin == null) {
        id = R.id.forgot_pin;
        break missingId;
      }

      ImageView loadingBar = ViewBindings.findChildViewById(rootView, R.id.loading_bar);
      if (loadingBar == null) {
        id = R.id.loading_bar;
        break missingId;
      }

      // pinContentLayout and pinLayout are both ConstraintLayouts found by id; neither is the
      // root, unlike pinView.
      ConstraintLayout pinContentLayout = ViewBindings.findChildViewById(rootView, R.id.pin_content_layout);
      if (pinContentLayout == null) {
        id = R.id.pin_content_layout;
        break missingId;
      }

      TextView pinErrorMsg = ViewBindings.findChildViewById(rootView, R.id.pin_error_msg);
      if (pinErrorMsg == null) {
        id = R.id.pin_error_msg;
        break missingId;
      }

      // The EditText and ImageView pairs are checked in the order first, forth, second, third.
      // This follows field-name order rather than numeric order, which matters only for which id
      // an error reports.
      EditText pinFirstEdittext = ViewBindings.findChildViewById(rootView, R.id.pin_first_edittext);
      if (pinFirstEdittext == null) {
        id = R.id.pin_first_edittext;
        break missingId;
      }

      ImageView pinFirstLine = ViewBindings.findChildViewById(rootView, R.id.pin_first_line);
      if (pinFirstLine == null) {
        id = R.id.pin_first_line;
        break missingId;
      }

      EditText pinForthEdittext = ViewBindings.findChildViewById(rootView, R.id.pin_forth_edittext);
      if (pinForthEdittext == null) {
        id = R.id.pin_forth_edittext;
        break missingId;
      }

      ImageView pinForthLine = ViewBindings.findChildViewById(rootView, R.id.pin_forth_line);
      if (pinForthLine == null) {
        id = R.id.pin_forth_line;
        break missingId;
      }

      EditText pinHiddenEdittext = ViewBindings.findChildViewById(rootView, R.id.pin_hidden_edittext);
      if (pinHiddenEdittext == null) {
        id = R.id.pin_hidden_edittext;
        break missingId;
      }

      TextView pinLabel = ViewBindings.findChildViewById(rootView, R.id.pin_label);
      if (pinLabel == null) {
        id = R.id.pin_label;
        break missingId;
      }

      ConstraintLayout pinLayout = ViewBindings.findChildViewById(rootView, R.id.pin_layout);
      if (pinLayout == null) {
        id = R.id.pin_layout;
        break missingId;
      }

      EditText pinSecondEdittext = ViewBindings.findChildViewById(rootView, R.id.pin_second_edittext);
      if (pinSecondEdittext == null) {
        id = R.id.pin_second_edittext;
        break missingId;
      }

      ImageView pinSecondLine = ViewBindings.findChildViewById(rootView, R.id.pin_second_line);
      if (pinSecondLine == null) {
        id = R.id.pin_second_line;
        break missingId;
      }

      EditText pinThirdEdittext = ViewBindings.findChildViewById(rootView, R.id.pin_third_edittext);
      if (pinThirdEdittext == null) {
        id = R.id.pin_third_edittext;
        break missingId;
      }

      ImageView pinThirdLine = ViewBindings.findChildViewById(rootView, R.id.pin_third_line);
      if (pinThirdLine == null) {
        id = R.id.pin_third_line;
        break missingId;
      }

      // The root plays this role itself. findChildViewById searches only descendants, so the root
      // is cast directly and needs no null check.
      ConstraintLayout pinView = (ConstraintLayout) rootView;

      TextView refreshTokenAttempts = ViewBindings.findChildViewById(rootView, R.id.refresh_token_attempts);
      if (refreshTokenAttempts == null) {
        id = R.id.refresh_token_attempts;
        break missingId;
      }

      // rootView and pinView are the same object, passed once as the cast root and once under its
      // own name.
      return new ActivityPinBinding((ConstraintLayout) rootView, descStep, forgotPin, loadingBar,
          pinContentLayout, pinErrorMsg, pinFirstEdittext, pinFirstLine, pinForthEdittext,
          pinForthLine, pinHiddenEdittext, pinLabel, pinLayout, pinSecondEdittext, pinSecondLine,
          pinThirdEdittext, pinThirdLine, pinView, refreshTokenAttempts);
    }
    // Example: if only refresh_token_attempts is absent, all sixteen earlier lookups succeed and
    // id becomes R.id.refresh_token_attempts. getResourceName then yields a package-qualified name
    // ending in id/refresh_token_attempts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
