/*
 * Binds the voucher_section_text_label layout, a LinearLayout root with two text views found by
 * the desc and label ids. inflate hands the new root to bind, which looks up desc first and then
 * label. On the first miss, bind throws NullPointerException with that id's resource name, so a
 * returned instance has both fields non-null.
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

public final class VoucherSectionTextLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView label;

  private VoucherSectionTextLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.desc = desc;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherSectionTextLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherSectionTextLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind gets the layout root and not the parent; an explicit
    // addView follows only when attachToParent is true.
    View root = inflater.inflate(R.layout.voucher_section_text_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherSectionTextLabelBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which name is reported: if both views are missing, the message names
    // desc, because the block is left before label is tried.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new VoucherSectionTextLabelBinding((LinearLayout) rootView, desc, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
