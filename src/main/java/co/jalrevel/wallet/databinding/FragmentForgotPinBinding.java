/*
 * Binds the forgot-PIN layout, rooted in a LinearLayout, to typed fields for a recovery button, a
 * description text and three MaterialEditText inputs. Both inflate overloads build the tree from
 * R.layout.fragment_forgot_pin and give its root to bind. bind finds the five views in declaration
 * order and passes them to the private constructor. It either returns a binding with every field
 * non-null or throws, naming the first id it could not find.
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

public final class FragmentForgotPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRecoveryPin;

  @NonNull
  public final TextView descStepPin;

  @NonNull
  public final MaterialEditText etCodeRecoveryPin;

  @NonNull
  public final MaterialEditText etSignupConfirmPin;

  @NonNull
  public final MaterialEditText etSignupPin;

  /**
   * Private; bind is the only caller and has already rejected null for each argument.
   */
  private FragmentForgotPinBinding(@NonNull LinearLayout rootView,
      @NonNull Button btRecoveryPin, @NonNull TextView descStepPin,
      @NonNull MaterialEditText etCodeRecoveryPin, @NonNull MaterialEditText etSignupConfirmPin,
      @NonNull MaterialEditText etSignupPin) {
    this.rootView = rootView;
    this.btRecoveryPin = btRecoveryPin;
    this.descStepPin = descStepPin;
    this.etCodeRecoveryPin = etCodeRecoveryPin;
    this.etSignupConfirmPin = etSignupConfirmPin;
    this.etSignupPin = etSignupPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false, so the parent, if any, only sets layout params; the step below attaches
    // the root when asked.
    View root = inflater.inflate(R.layout.fragment_forgot_pin, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching. For example, if et_signup_pin, the last one, is
    // missing, the four earlier views are found and id still names et_signup_pin below.
    missingId: {
      id = R.id.bt_recovery_pin;
      Button btRecoveryPin = ViewBindings.findChildViewById(rootView, id);
      if (btRecoveryPin == null) {
        break missingId;
      }

      id = R.id.desc_step_pin;
      TextView descStepPin = ViewBindings.findChildViewById(rootView, id);
      if (descStepPin == null) {
        break missingId;
      }

      id = R.id.et_code_recovery_pin;
      MaterialEditText etCodeRecoveryPin = ViewBindings.findChildViewById(rootView, id);
      if (etCodeRecoveryPin == null) {
        break missingId;
      }

      id = R.id.et_signup_confirm_pin;
      MaterialEditText etSignupConfirmPin = ViewBindings.findChildViewById(rootView, id);
      if (etSignupConfirmPin == null) {
        break missingId;
      }

      id = R.id.et_signup_pin;
      MaterialEditText etSignupPin = ViewBindings.findChildViewById(rootView, id);
      if (etSignupPin == null) {
        break missingId;
      }

      // Root cast to LinearLayout; a different top-level view type in the layout fails here with
      // ClassCastException.
      return new FragmentForgotPinBinding((LinearLayout) rootView, btRecoveryPin, descStepPin,
          etCodeRecoveryPin, etSignupConfirmPin, etSignupPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
