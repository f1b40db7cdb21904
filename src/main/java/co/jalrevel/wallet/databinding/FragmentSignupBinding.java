/*
 * Binds the fragment_signup layout: a sign-up button, a description text and a register container
 * inside a ScrollView root. inflate creates the tree and forwards its root to bind. bind finds the
 * three children by ID, throwing on the first absent one. It then stores the root ScrollView in
 * two fields, a private one returned by getRoot and a public one named rootView.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView_;

  @NonNull
  public final Button btSignup;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout registerView;

  /**
   * Public alias of the root: bind passes the same ScrollView for this field and for rootView_, so
   * rootView and getRoot() are always one object.
   */
  @NonNull
  public final ScrollView rootView;

  private FragmentSignupBinding(@NonNull ScrollView rootView_, @NonNull Button btSignup,
      @NonNull TextView desc, @NonNull LinearLayout registerView, @NonNull ScrollView rootView) {
    this.rootView_ = rootView_;
    this.btSignup = btSignup;
    this.desc = desc;
    this.registerView = registerView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is always the ScrollView at the top of the layout. A
    // requested attach needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, the break carries the current id out of the block to the error message
    // below.
    missingId: {
      id = R.id.bt_signup;
      Button btSignup = ViewBindings.findChildViewById(rootView, id);
      if (btSignup == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.register_view;
      LinearLayout registerView = ViewBindings.findChildViewById(rootView, id);
      if (registerView == null) {
        break missingId;
      }

      // The root's own ID cannot be found by findChildViewById, which searches only descendants,
      // so the root is cast directly. This comes after all three lookups and sets no id, so it
      // never affects which ID a failure reports.
      ScrollView rootView_ = (ScrollView) rootView;

      return new FragmentSignupBinding((ScrollView) rootView, btSignup, desc, registerView,
          rootView_);
    }
    // Example: if desc is missing, bt_signup is found, the break fires with id equal to R.id.desc,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
