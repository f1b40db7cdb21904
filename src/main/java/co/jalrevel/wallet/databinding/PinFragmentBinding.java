/*
 * Declares the abstract data-binding class for the pin_fragment layout, holding its views and a
 * bindable PinViewModel. Every inflate and bind overload goes through ViewDataBinding's internal
 * inflate or bind with R.layout.pin_fragment. When no component is given, they use
 * DataBindingUtil's default component. Setting the view model is left to subclasses through the
 * abstract setViewModel, while getViewModel reads the protected field they write.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.ui.profile.PinViewModel;

public abstract class PinFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView descStep;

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

  @NonNull
  public final ConstraintLayout pinView;

  @Bindable
  protected PinViewModel mViewModel;

  /**
   * Protected, so instances come from a subclass. The first three arguments go straight to
   * ViewDataBinding, and the view references are stored unchanged.
   */
  protected PinFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descStep, ConstraintLayout pinContentLayout, TextView pinErrorMsg,
      EditText pinFirstEdittext, ImageView pinFirstLine, EditText pinForthEdittext,
      ImageView pinForthLine, EditText pinHiddenEdittext, TextView pinLabel,
      ConstraintLayout pinLayout, EditText pinSecondEdittext, ImageView pinSecondLine,
      EditText pinThirdEdittext, ImageView pinThirdLine, ConstraintLayout pinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descStep = descStep;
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
  }

  /**
   * Abstract, so each concrete subclass decides how the value is stored and applied.
   */
  public abstract void setViewModel(@Nullable PinViewModel viewModel);

  @Nullable
  public PinViewModel getViewModel() {
    // Returns the field as last set, which may be null.
    return mViewModel;
  }

  @NonNull
  public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, both inflation and attachment are handed to
    // inflateInternal, which receives attachToRoot directly instead of calling addView here.
    return ViewDataBinding.<PinFragmentBinding>inflateInternal(inflater, R.layout.pin_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds getRoot to the hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root with attach false, matching the one-argument overload.
    return ViewDataBinding.<PinFragmentBinding>inflateInternal(inflater, R.layout.pin_fragment, null, false, component);
  }

  @NonNull
  public static PinFragmentBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static PinFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind returns the base type, so this cast assumes the view was inflated
    // from pin_fragment.
    return (PinFragmentBinding)bind(component, view, R.layout.pin_fragment);
  }
}
