/*
 * Binds the forgot-password layout, whose root is a LinearLayout, to typed fields for the recovery
 * button, a description text and three MaterialEditText inputs. The inflate overloads create the
 * tree from R.layout.fragment_forgot_password and pass it to bind. bind resolves the five views in
 * a fixed order and hands them to the private constructor. A single absent id stops bind with an
 * exception naming it, so a returned binding always has every field set.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so this layout's top view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRecovery;

  @NonNull
  public final TextView descStep;

  @NonNull
  public final MaterialEditText etCodeRecovery;

  @NonNull
  public final MaterialEditText etSignupConfirmPassword;

  @NonNull
  public final MaterialEditText etSignupPassword;

  private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btRecovery,
      @NonNull TextView descStep, @NonNull MaterialEditText etCodeRecovery,
      @NonNull MaterialEditText etSignupConfirmPassword,
      @NonNull MaterialEditText etSignupPassword) {
    this.rootView = rootView;
    this.btRecovery = btRecovery;
    this.descStep = descStep;
    this.etCodeRecovery = etCodeRecovery;
    this.etSignupConfirmPassword = etSignupConfirmPassword;
    this.etSignupPassword = etSignupPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a given parent only provides layout params, and the root rather than
    // the parent is what bind receives.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break reports the first absent view. For example,
    // without et_code_recovery the two later checks are skipped and its id reaches the message.
    missingId: {
      id = R.id.bt_recovery;
      Button btRecovery = ViewBindings.findChildViewById(rootView, id);
      if (btRecovery == null) {
        break missingId;
      }

      id = R.id.desc_step;
      TextView descStep = ViewBindings.findChildViewById(rootView, id);
      if (descStep == null) {
        break missingId;
      }

      id = R.id.et_code_recovery;
      MaterialEditText etCodeRecovery = ViewBindings.findChildViewById(rootView, id);
      if (etCodeRecovery == null) {
        break missingId;
      }

      id = R.id.et_signup_confirm_password;
      MaterialEditText etSignupConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etSignupConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_signup_password;
      MaterialEditText etSignupPassword = ViewBindings.findChildViewById(rootView, id);
      if (etSignupPassword == null) {
        break missingId;
      }

      return new FragmentForgotPasswordBinding((LinearLayout) rootView, btRecovery, descStep,
          etCodeRecovery, etSignupConfirmPassword, etSignupPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
