/*
 * Binds the wallet_spinner_fragment layout, a LinearLayout root whose children include a hint text
 * view, a picker image, a frame and a relative container for the selected item, and a
 * WalletSpinner. Both inflate paths hand the new root to bind. bind checks the five children in a
 * fixed order and stops at the first missing one, throwing NullPointerException with its resource
 * name. Every field of a returned binding is therefore set, and the spinner field is typed as the
 * app's own WalletSpinner class.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.WalletSpinner;

public final class WalletSpinnerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintSpinner;

  @NonNull
  public final ImageView picker;

  @NonNull
  public final FrameLayout selectedItemView;

  @NonNull
  public final RelativeLayout selectedItemViewContainer;

  /**
   * Typed as WalletSpinner, so the view inflated under the wallet_spinner id must be that class or
   * a subclass; the generic lookup result is assigned without an explicit cast.
   */
  @NonNull
  public final WalletSpinner walletSpinner;

  private WalletSpinnerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hintSpinner, @NonNull ImageView picker,
      @NonNull FrameLayout selectedItemView,
      @NonNull RelativeLayout selectedItemViewContainer,
      @NonNull WalletSpinner walletSpinner) {
    this.rootView = rootView;
    this.hintSpinner = hintSpinner;
    this.picker = picker;
    this.selectedItemView = selectedItemView;
    this.selectedItemViewContainer = selectedItemViewContainer;
    this.walletSpinner = walletSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletSpinnerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletSpinnerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the result is this layout's root; when attachToParent is
    // true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.wallet_spinner_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletSpinnerFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; for example, if picker is absent, the message after the
    // block reports R.id.picker's name, and the three later lookups are never attempted.
    int id;
    missingId: {
      id = R.id.hint_spinner;
      TextView hintSpinner = ViewBindings.findChildViewById(rootView, id);
      if (hintSpinner == null) {
        break missingId;
      }

      id = R.id.picker;
      ImageView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.selected_item_view;
      FrameLayout selectedItemView = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemView == null) {
        break missingId;
      }

      id = R.id.selected_item_view_container;
      RelativeLayout selectedItemViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemViewContainer == null) {
        break missingId;
      }

      id = R.id.wallet_spinner;
      WalletSpinner walletSpinner = ViewBindings.findChildViewById(rootView, id);
      if (walletSpinner == null) {
        break missingId;
      }

      // Construction happens only after all five lookups succeed; the root must be a LinearLayout
      // or the cast throws.
      return new WalletSpinnerFragmentBinding((LinearLayout) rootView, hintSpinner, picker,
          selectedItemView, selectedItemViewContainer, walletSpinner);
    }
    // Builds the error from the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
