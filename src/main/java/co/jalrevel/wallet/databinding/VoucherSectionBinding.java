/*
 * Binds the voucher_section layout, a LinearLayout root with a title container, a section
 * container and a title text view. inflate always routes through bind, which finds the three
 * children in order and throws NullPointerException naming the first one missing. A returned
 * instance therefore holds all three views, each non-null.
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

public final class VoucherSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final LinearLayout voucherSectionContainer;

  @NonNull
  public final TextView voucherSectionTitle;

  private VoucherSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout titleContainer, @NonNull LinearLayout voucherSectionContainer,
      @NonNull TextView voucherSectionTitle) {
    this.rootView = rootView;
    this.titleContainer = titleContainer;
    this.voucherSectionContainer = voucherSectionContainer;
    this.voucherSectionTitle = voucherSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the layout root, then attaches it by hand when asked;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.voucher_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherSectionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the message after the labeled block reports exactly which
    // child was not found.
    int id;
    missingId: {
      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.voucher_section_container;
      LinearLayout voucherSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (voucherSectionContainer == null) {
        break missingId;
      }

      id = R.id.voucher_section_title;
      TextView voucherSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (voucherSectionTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout, otherwise a
      // ClassCastException is thrown.
      return new VoucherSectionBinding((LinearLayout) rootView, titleContainer,
          voucherSectionContainer, voucherSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
