/*
 * Binds the phone-signup layout to typed references for its request button, description container
 * and two text views, plus a field that refers to the root itself. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up four children by id and
 * either returns a full binding or throws for the first one missing.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentPhoneSignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btPhoneRequestSms;

  @NonNull
  public final ConstraintLayout constrainTextDescription;

  /**
   * This field is the same object as rootView, reached through a public field instead of getRoot.
   */
  @NonNull
  public final ConstraintLayout fragmentPhoneSignup;

  @NonNull
  public final TextView secondStepCashinTextView;

  @NonNull
  public final TextView textTitleEnterPhoneNumber;

  private FragmentPhoneSignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btPhoneRequestSms, @NonNull ConstraintLayout constrainTextDescription,
      @NonNull ConstraintLayout fragmentPhoneSignup, @NonNull TextView secondStepCashinTextView,
      @NonNull TextView textTitleEnterPhoneNumber) {
    this.rootView = rootView;
    this.btPhoneRequestSms = btPhoneRequestSms;
    this.constrainTextDescription = constrainTextDescription;
    this.fragmentPhoneSignup = fragmentPhoneSignup;
    this.secondStepCashinTextView = secondStepCashinTextView;
    this.textTitleEnterPhoneNumber = textTitleEnterPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; the parent only supplies layout params, and attachToParent
    // set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_phone_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneSignupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so a break leaves it naming the first missing view; the order
    // is button, description container, second-step text, title.
    missingId: {
      id = R.id.bt_phone_request_sms;
      Button btPhoneRequestSms = ViewBindings.findChildViewById(rootView, id);
      if (btPhoneRequestSms == null) {
        break missingId;
      }

      id = R.id.constrain_text_description;
      ConstraintLayout constrainTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (constrainTextDescription == null) {
        break missingId;
      }

      // No lookup is made for this field: the root is cast directly, so this step can never break
      // out and id stays at the previous value. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout fragmentPhoneSignup = (ConstraintLayout) rootView;

      id = R.id.secondStepCashinTextView;
      TextView secondStepCashinTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondStepCashinTextView == null) {
        break missingId;
      }

      id = R.id.text_title_enter_phone_number;
      TextView textTitleEnterPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textTitleEnterPhoneNumber == null) {
        break missingId;
      }

      // rootView and fragmentPhoneSignup are passed the same view, so both fields end up holding
      // the root.
      return new FragmentPhoneSignupBinding((ConstraintLayout) rootView, btPhoneRequestSms,
          constrainTextDescription, fragmentPhoneSignup, secondStepCashinTextView,
          textTitleEnterPhoneNumber);
    }
    // Reached only after a break, so id is the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
