/*
 * Exposes the login layout's views as typed fields: the phone-number and password inputs, the
 * btSignup button, the forgot-password text and the linear-layout root, which also appears as
 * contentStep. Inflation goes through bind. bind resolves the four children in the order button,
 * password, phone number, forgot-password, and throws a NullPointerException naming the first one
 * that is absent.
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

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSignup;

  @NonNull
  public final LinearLayout contentStep;

  @NonNull
  public final MaterialEditText etSignupPassword;

  @NonNull
  public final MaterialEditText etSignupPhoneNumber;

  @NonNull
  public final TextView forgotPassword;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btSignup,
      @NonNull LinearLayout contentStep, @NonNull MaterialEditText etSignupPassword,
      @NonNull MaterialEditText etSignupPhoneNumber, @NonNull TextView forgotPassword) {
    this.rootView = rootView;
    this.btSignup = btSignup;
    this.contentStep = contentStep;
    this.etSignupPassword = etSignupPassword;
    this.etSignupPhoneNumber = etSignupPhoneNumber;
    this.forgotPassword = forgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below via addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so if several IDs are missing only the first one appears in
    // the exception; for example, bt_signup is checked before et_signup_password.
    missingId: {
      id = R.id.bt_signup;
      Button btSignup = ViewBindings.findChildViewById(rootView, id);
      if (btSignup == null) {
        break missingId;
      }

      // contentStep is the root cast to LinearLayout; no search is done, so it cannot be null, but
      // a root of another type throws ClassCastException.
      LinearLayout contentStep = (LinearLayout) rootView;

      id = R.id.et_signup_password;
      MaterialEditText etSignupPassword = ViewBindings.findChildViewById(rootView, id);
      if (etSignupPassword == null) {
        break missingId;
      }

      id = R.id.et_signup_phone_number;
      MaterialEditText etSignupPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etSignupPhoneNumber == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      return new FragmentLoginBinding((LinearLayout) rootView, btSignup, contentStep,
          etSignupPassword, etSignupPhoneNumber, forgotPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
