/*
 * Binds the views of the fragment_transfer_peer_to_peer layout, with its amount, description and
 * destination-number inputs, an error text and a next button, to typed fields. inflate inflates
 * the layout and passes it on to bind, or a caller can bind a root it already has. bind looks up
 * six child views in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. The root is stored twice: in the private root field used by getRoot and in the public
 * rootView field. Both fields are filled from the same cast of the bound view.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.Button;
import co.jalrevel.wallet.util.view.JalrevelEditOpenContacs;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Built only by bind through the private constructor, so every field is non-null and final.
 */
public final class FragmentTransferPeerToPeerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final MaterialEditText amountToTransfer;

  @NonNull
  public final Button btnP2pNext;

  @NonNull
  public final MaterialEditText description;

  @NonNull
  public final LinearLayout destinationContainer;

  @NonNull
  public final TextView destinationMethodErrorMsg;

  @NonNull
  public final JalrevelEditOpenContacs meEditTextDestinationNumber;

  /**
   * Public access to the same NestedScrollView that getRoot returns, assigned from the root in
   * bind and not found by a child lookup.
   */
  @NonNull
  public final NestedScrollView rootView;

  private FragmentTransferPeerToPeerBinding(@NonNull NestedScrollView root,
      @NonNull MaterialEditText amountToTransfer, @NonNull Button btnP2pNext,
      @NonNull MaterialEditText description, @NonNull LinearLayout destinationContainer,
      @NonNull TextView destinationMethodErrorMsg,
      @NonNull JalrevelEditOpenContacs meEditTextDestinationNumber,
      @NonNull NestedScrollView rootView) {
    this.root = root;
    this.amountToTransfer = amountToTransfer;
    this.btnP2pNext = btnP2pNext;
    this.description = description;
    this.destinationContainer = destinationContainer;
    this.destinationMethodErrorMsg = destinationMethodErrorMsg;
    this.meEditTextDestinationNumber = meEditTextDestinationNumber;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTransferPeerToPeerBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferPeerToPeerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater regardless of attachToParent; attaching happens only through
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transfer_peer_to_peer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferPeerToPeerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves the failing id in place for the
      // message below.
      id = R.id.amount_to_transfer;
      MaterialEditText amountToTransfer = ViewBindings.findChildViewById(rootView, id);
      if (amountToTransfer == null) {
        break missingId;
      }

      id = R.id.btn_p2p_next;
      Button btnP2pNext = ViewBindings.findChildViewById(rootView, id);
      if (btnP2pNext == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.destination_container;
      LinearLayout destinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (destinationContainer == null) {
        break missingId;
      }

      id = R.id.destination_method_error_msg;
      TextView destinationMethodErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (destinationMethodErrorMsg == null) {
        break missingId;
      }

      // JalrevelEditOpenContacs must be the exact class, or a subclass, used in the layout, otherwise
      // the cast fails.
      id = R.id.me_edit_text_destination_number;
      JalrevelEditOpenContacs meEditTextDestinationNumber = ViewBindings.findChildViewById(rootView, id);
      if (meEditTextDestinationNumber == null) {
        break missingId;
      }

      // A second cast of the same root, which becomes the public rootView field; a root that is
      // not a NestedScrollView throws ClassCastException here.
      NestedScrollView rootView_ = (NestedScrollView) rootView;

      // The first argument fills the private root field and the last fills rootView, and both are
      // the same object.
      return new FragmentTransferPeerToPeerBinding((NestedScrollView) rootView, amountToTransfer,
          btnP2pNext, description, destinationContainer, destinationMethodErrorMsg,
          meEditTextDestinationNumber, rootView_);
    }
    // Message shows the full resource name, e.g. co.jalrevel.wallet:id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
