/*
 * Binds the manage-password layout, a LinearLayout root with a single MaterialEditText password
 * field. bind checks for that one child and, if it is absent, throws a NullPointerException naming
 * me_text_password; both inflate overloads end in bind.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class FragmentManagePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialEditText meTextPassword;

  private FragmentManagePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialEditText meTextPassword) {
    this.rootView = rootView;
    this.meTextPassword = meTextPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params but not attached by the inflater; the explicit addView
    // below attaches it and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_manage_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.me_text_password;
      MaterialEditText meTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (meTextPassword == null) {
        break missingId;
      }

      // The root is cast only after the field is found, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentManagePasswordBinding((LinearLayout) rootView, meTextPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
