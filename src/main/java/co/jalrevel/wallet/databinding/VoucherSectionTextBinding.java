/*
 * Binds the voucher_section_text layout, a LinearLayout root holding one text view found by the
 * transaction_description id. Both inflate paths hand the new root to bind, which throws
 * NullPointerException naming that id when it is absent, so a returned binding always has the
 * field set.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class VoucherSectionTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView transactionDescription;

  private VoucherSectionTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView transactionDescription) {
    this.rootView = rootView;
    this.transactionDescription = transactionDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherSectionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherSectionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; it is joined by the explicit addView below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.voucher_section_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherSectionTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transaction_description;
      TextView transactionDescription = ViewBindings.findChildViewById(rootView, id);
      if (transactionDescription == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new VoucherSectionTextBinding((LinearLayout) rootView, transactionDescription);
    }
    // Reached only when the single lookup failed, so the message always names
    // transaction_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
