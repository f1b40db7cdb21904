/*
 * Binds the views of the fragment_phone_validate layout to typed fields, so callers reach each one
 * without their own id lookups. The constructor is private, so an instance comes only from the two
 * inflate methods or from bind on a view that already holds this layout. bind looks up each
 * required child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. A returned binding therefore never holds a null field. The root view also serves as
 * codeContentLayout, so the layout's root must be a ConstraintLayout or the casts in bind fail.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentPhoneValidateBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores this same object in
   * codeContentLayout as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottonSpace;

  @NonNull
  public final TextView btPhoneRequestWhatsapp;

  @NonNull
  public final TextView changeNumber;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot() refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout codeContentLayout;

  @NonNull
  public final EditText codeFifthEdittext;

  @NonNull
  public final EditText codeFirstEdittext;

  @NonNull
  public final EditText codeForthEdittext;

  @NonNull
  public final EditText codeHiddenEdittext;

  @NonNull
  public final ConstraintLayout codeLayout;

  @NonNull
  public final EditText codeSecondEdittext;

  @NonNull
  public final EditText codeSixthEdittext;

  @NonNull
  public final EditText codeThirdEdittext;

  @NonNull
  public final ConstraintLayout linearSmsLayout;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView sendSms;

  @NonNull
  public final TextView sendSmsNumberTextView;

  @NonNull
  public final TextView textTitleWaitSms;

  @NonNull
  public final TextView textViewError;

  private FragmentPhoneValidateBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottonSpace,
      @NonNull TextView btPhoneRequestWhatsapp, @NonNull TextView changeNumber,
      @NonNull ConstraintLayout codeContentLayout, @NonNull EditText codeFifthEdittext,
      @NonNull EditText codeFirstEdittext, @NonNull EditText codeForthEdittext,
      @NonNull EditText codeHiddenEdittext, @NonNull ConstraintLayout codeLayout,
      @NonNull EditText codeSecondEdittext, @NonNull EditText codeSixthEdittext,
      @NonNull EditText codeThirdEdittext, @NonNull ConstraintLayout linearSmsLayout,
      @NonNull TextView phoneNumber, @NonNull TextView sendSms,
      @NonNull TextView sendSmsNumberTextView, @NonNull TextView textTitleWaitSms,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.bottonSpace = bottonSpace;
    this.btPhoneRequestWhatsapp = btPhoneRequestWhatsapp;
    this.changeNumber = changeNumber;
    this.codeContentLayout = codeContentLayout;
    this.codeFifthEdittext = codeFifthEdittext;
    this.codeFirstEdittext = codeFirstEdittext;
    this.codeForthEdittext = codeForthEdittext;
    this.codeHiddenEdittext = codeHiddenEdittext;
    this.codeLayout = codeLayout;
    this.codeSecondEdittext = codeSecondEdittext;
    this.codeSixthEdittext = codeSixthEdittext;
    this.codeThirdEdittext = codeThirdEdittext;
    this.linearSmsLayout = linearSmsLayout;
    this.phoneNumber = phoneNumber;
    this.sendSms = sendSms;
    this.sendSmsNumberTextView = sendSmsNumberTextView;
    this.textTitleWaitSms = textTitleWaitSms;
    this.textViewError = textViewError;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ConstraintLayout, so callers get the
   * root's real type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes get no container to build params from and
   * the view is left unattached for the caller to add.
   */
  @NonNull
  public static FragmentPhoneValidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can build layout params. Attaching is done
   * separately with addView so that the inflater returns the layout's own root rather than the
   * parent, and that root is what bind needs. When attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static FragmentPhoneValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phone_validate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, not only on one made by inflate. Lookups run
   * in the order below and stop at the first miss. For example, if both phone_number and send_sms
   * were absent, the exception would name only phone_number.
   */
  @NonNull
  public static FragmentPhoneValidateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is set before every lookup so that, after a break, it still holds the id that failed.
    missingId: {
      id = R.id.bottonSpace;
      Space bottonSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottonSpace == null) {
        break missingId;
      }

      id = R.id.bt_phone_request_whatsapp;
      TextView btPhoneRequestWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btPhoneRequestWhatsapp == null) {
        break missingId;
      }

      id = R.id.change_number;
      TextView changeNumber = ViewBindings.findChildViewById(rootView, id);
      if (changeNumber == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step needs no null check. A root of
      // another type throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout codeContentLayout = (ConstraintLayout) rootView;

      id = R.id.code_fifth_edittext;
      EditText codeFifthEdittext = ViewBindings.findChildViewById(rootView, id);
      if (codeFifthEdittext == null) {
        break missingId;
      }

      id = R.id.code_first_edittext;
      EditText codeFirstEdittext = ViewBindings.findChildViewById(rootView, id);
      if (codeFirstEdittext == null) {
        break missingId;
      }

      id = R.id.code_forth_edittext;
      EditText codeForthEdittext = ViewBindings.findChildViewById(rootView, id);
      if (codeForthEdittext == null) {
        break missingId;
      }

      id = R.id.code_hidden_edittext;
      EditText codeHiddenEdittext = ViewBindings.findChildViewById(rootView, id);
      if (codeHiddenEdittext == null) {
        break missingId;
      }

      id = R.id.code_layout;
      ConstraintLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.code_second_edittext;
      EditText codeSecondEdittext = ViewBindings.findChildViewById(rootView, id);
      if (codeSecondEdittext == null) {
        break missingId;
      }

      id = R.id.code_sixth_edittext;
      EditText codeSixthEdittext = ViewBindings.findChildViewById(rootView, id);
      if (codeSixthEdittext == null) {
        break missingId;
      }

      id = R.id.code_third_edittext;
      EditText codeThirdEdittext = ViewBindings.findChildViewById(rootView, id);
      if (codeThirdEdittext == null) {
        break missingId;
      }

      id = R.id.linear_sms_layout;
      ConstraintLayout linearSmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearSmsLayout == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.send_sms;
      TextView sendSms = ViewBindings.findChildViewById(rootView, id);
      if (sendSms == null) {
        break missingId;
      }

      id = R.id.send_sms_number_text_view;
      TextView sendSmsNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsNumberTextView == null) {
        break missingId;
      }

      id = R.id.text_title_wait_sms;
      TextView textTitleWaitSms = ViewBindings.findChildViewById(rootView, id);
      if (textTitleWaitSms == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast once more for the rootView
      // field.
      return new FragmentPhoneValidateBinding((ConstraintLayout) rootView, bottonSpace,
          btPhoneRequestWhatsapp, changeNumber, codeContentLayout, codeFifthEdittext,
          codeFirstEdittext, codeForthEdittext, codeHiddenEdittext, codeLayout, codeSecondEdittext,
          codeSixthEdittext, codeThirdEdittext, linearSmsLayout, phoneNumber, sendSms,
          sendSmsNumberTextView, textTitleWaitSms, textViewError);
    }
    // Reached only through a break. getResourceName turns the int id back into its
    // package:type/entry name, for example one ending in id/change_number when that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it, and inflate passes
    // it straight through to its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
