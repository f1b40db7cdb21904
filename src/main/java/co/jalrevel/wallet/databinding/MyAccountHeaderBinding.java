/*
 * Holds typed references to the three text views of the my_account_header layout. inflate loads
 * the layout and hands its root to bind, which looks up the name, phone and last-entry views in
 * that order. The binding is built only when all three are found; otherwise a NullPointerException
 * names the missing id. MyAccountFragmentBinding.bind also calls this bind on its header child, so
 * the same checks apply there.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class MyAccountHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerMyAccountName;

  @NonNull
  public final TextView headerMyAccountPhone;

  @NonNull
  public final TextView textLastEntry;

  private MyAccountHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerMyAccountName, @NonNull TextView headerMyAccountPhone,
      @NonNull TextView textLastEntry) {
    this.rootView = rootView;
    this.headerMyAccountName = headerMyAccountName;
    this.headerMyAccountPhone = headerMyAccountPhone;
    this.textLastEntry = textLastEntry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAccountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true, so bind always gets
    // the header's own root rather than the parent.
    View root = inflater.inflate(R.layout.my_account_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAccountHeaderBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header_my_account_name;
      TextView headerMyAccountName = ViewBindings.findChildViewById(rootView, id);
      if (headerMyAccountName == null) {
        break missingId;
      }

      id = R.id.header_my_account_phone;
      TextView headerMyAccountPhone = ViewBindings.findChildViewById(rootView, id);
      if (headerMyAccountPhone == null) {
        break missingId;
      }

      id = R.id.text_last_entry;
      TextView textLastEntry = ViewBindings.findChildViewById(rootView, id);
      if (textLastEntry == null) {
        break missingId;
      }

      return new MyAccountHeaderBinding((ConstraintLayout) rootView, headerMyAccountName,
          headerMyAccountPhone, textLastEntry);
    }
    // The id left from the last assignment names the missing view; for example, a layout lacking
    // text_last_entry passes the first two checks and reports text_last_entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
