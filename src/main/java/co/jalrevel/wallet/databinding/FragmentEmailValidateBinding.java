/*
 * Declares typed, final view fields for the fragment_email_validate layout on top of the
 * data-binding base class, leaving the binding logic to a subclass whose constructor fills them.
 * Every static factory funnels into ViewDataBinding with R.layout.fragment_email_validate. The
 * inflate overloads call inflateInternal, and bind calls the base class's static bind with an
 * existing view, so the library chooses and builds the concrete class. Overloads without a
 * component parameter fill in DataBindingUtil's default component. The deprecated overloads take
 * one explicitly.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.jalrevel.wallet.R;

public abstract class FragmentEmailValidateBinding extends ViewDataBinding {
  @NonNull
  public final Space bottonSpace;

  @NonNull
  public final TextView changeEmail;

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
  public final TextView email;

  @NonNull
  public final ConstraintLayout linearSmsLayout;

  @NonNull
  public final TextView sendEmail;

  @NonNull
  public final TextView textTitleWaitSms;

  @NonNull
  public final TextView textViewError;

  /**
   * Protected, so only a subclass can build one. _localFieldCount goes to the base class as the
   * number of observable fields that subclass tracks. The sixteen view arguments follow the field
   * declaration order, not layout order.
   */
  protected FragmentEmailValidateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space bottonSpace, TextView changeEmail, ConstraintLayout codeContentLayout,
      EditText codeFifthEdittext, EditText codeFirstEdittext, EditText codeForthEdittext,
      EditText codeHiddenEdittext, ConstraintLayout codeLayout, EditText codeSecondEdittext,
      EditText codeSixthEdittext, EditText codeThirdEdittext, TextView email,
      ConstraintLayout linearSmsLayout, TextView sendEmail, TextView textTitleWaitSms,
      TextView textViewError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottonSpace = bottonSpace;
    this.changeEmail = changeEmail;
    this.codeContentLayout = codeContentLayout;
    this.codeFifthEdittext = codeFifthEdittext;
    this.codeFirstEdittext = codeFirstEdittext;
    this.codeForthEdittext = codeForthEdittext;
    this.codeHiddenEdittext = codeHiddenEdittext;
    this.codeLayout = codeLayout;
    this.codeSecondEdittext = codeSecondEdittext;
    this.codeSixthEdittext = codeSixthEdittext;
    this.codeThirdEdittext = codeThirdEdittext;
    this.email = email;
    this.linearSmsLayout = linearSmsLayout;
    this.sendEmail = sendEmail;
    this.textTitleWaitSms = textTitleWaitSms;
    this.textViewError = textViewError;
  }

  @NonNull
  public static FragmentEmailValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then takes the same path as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmailValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the fixed layout id lets the library pick the binding class for it; the type
    // argument only fixes the declared return type.
    return ViewDataBinding.<FragmentEmailValidateBinding>inflateInternal(inflater, R.layout.fragment_email_validate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmailValidateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component step as the three-argument overload, but with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmailValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false returns the view unattached and without layout params from any
    // container.
    return ViewDataBinding.<FragmentEmailValidateBinding>inflateInternal(inflater, R.layout.fragment_email_validate, null, false, component);
  }

  public static FragmentEmailValidateBinding bind(@NonNull View view) {
    // Unlike the inflate overloads, this one carries no @NonNull on its result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmailValidateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_email_validate, because the layout id
    // passed here must match the view being bound.
    return (FragmentEmailValidateBinding)bind(component, view, R.layout.fragment_email_validate);
  }
}
