/*
 * Binds the fragment_auth_data_selection layout, rooted at a RelativeLayout, to six required
 * children: two buttons, a LinearLayout and three TextViews. inflate builds the tree, and bind
 * resolves each id in turn, constructing the binding only when all six are found. Otherwise a
 * NullPointerException names the first missing id.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentAuthDataSelectionBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that type; a layout with any other root
   * fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSignupFacebook;

  @NonNull
  public final Button btSignupGmail;

  @NonNull
  public final LinearLayout registerView;

  @NonNull
  public final TextView stepDesc;

  @NonNull
  public final TextView stepName;

  @NonNull
  public final TextView tvSignupEmail;

  /**
   * Private, so every instance comes from bind with all six views already resolved.
   */
  private FragmentAuthDataSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btSignupFacebook, @NonNull Button btSignupGmail,
      @NonNull LinearLayout registerView, @NonNull TextView stepDesc, @NonNull TextView stepName,
      @NonNull TextView tvSignupEmail) {
    this.rootView = rootView;
    this.btSignupFacebook = btSignupFacebook;
    this.btSignupGmail = btSignupGmail;
    this.registerView = registerView;
    this.stepDesc = stepDesc;
    this.stepName = stepName;
    this.tvSignupEmail = tvSignupEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthDataSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthDataSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached but with parent's layout parameters. Attachment, if requested, happens
    // separately on the next lines.
    View root = inflater.inflate(R.layout.fragment_auth_data_selection, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthDataSelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Trace: with bt_signup_facebook, bt_signup_gmail and register_view found but step_desc
    // missing, the break fires with id set to step_desc. step_name and tv_signup_email are then
    // never searched, and the message reports step_desc.
    missingId: {
      id = R.id.bt_signup_facebook;
      Button btSignupFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btSignupFacebook == null) {
        break missingId;
      }

      id = R.id.bt_signup_gmail;
      Button btSignupGmail = ViewBindings.findChildViewById(rootView, id);
      if (btSignupGmail == null) {
        break missingId;
      }

      id = R.id.register_view;
      LinearLayout registerView = ViewBindings.findChildViewById(rootView, id);
      if (registerView == null) {
        break missingId;
      }

      id = R.id.step_desc;
      TextView stepDesc = ViewBindings.findChildViewById(rootView, id);
      if (stepDesc == null) {
        break missingId;
      }

      id = R.id.step_name;
      TextView stepName = ViewBindings.findChildViewById(rootView, id);
      if (stepName == null) {
        break missingId;
      }

      id = R.id.tv_signup_email;
      TextView tvSignupEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvSignupEmail == null) {
        break missingId;
      }

      return new FragmentAuthDataSelectionBinding((RelativeLayout) rootView, btSignupFacebook,
          btSignupGmail, registerView, stepDesc, stepName, tvSignupEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
