/*
 * Binds the fragment_activate_debit_card layout, whose required children include a Button, a
 * MaterialEditText and a FragmentContainerView alongside images and text. inflate builds the tree
 * without attaching it, optionally adds it to the parent, and then calls bind. bind looks up seven
 * ids in turn and constructs the immutable binding only when all of them are present. The first
 * absent id aborts the chain with a NullPointerException naming that resource.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class FragmentActivateDebitCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAddCcRequest;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final MaterialEditText etCcNumber;

  /**
   * bind only locates this container. Nothing in this class places fragments in it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  /**
   * Called only from bind, once all seven views have been found, which keeps every public field
   * non-null.
   */
  private FragmentActivateDebitCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btAddCcRequest, @NonNull ConstraintLayout constraintLayout7,
      @NonNull MaterialEditText etCcNumber, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ImageView imageView14, @NonNull TextView textView10, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.btAddCcRequest = btAddCcRequest;
    this.constraintLayout7 = constraintLayout7;
    this.etCcNumber = etCcNumber;
    this.fragmentContainer = fragmentContainer;
    this.imageView14 = imageView14;
    this.textView10 = textView10;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivateDebitCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateDebitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is created detached and added
    // below, so the same root reaches bind either way.
    View root = inflater.inflate(R.layout.fragment_activate_debit_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateDebitCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each lookup writes id before searching, so on a break it names exactly the view that was
    // missing. For example, with bt_add_cc_request, constraintLayout7 and et_cc_number found but
    // fragment_container absent, the message reports fragment_container and the last three ids are
    // not searched.
    missingId: {
      id = R.id.bt_add_cc_request;
      Button btAddCcRequest = ViewBindings.findChildViewById(rootView, id);
      if (btAddCcRequest == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.et_cc_number;
      MaterialEditText etCcNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCcNumber == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentActivateDebitCardBinding((ConstraintLayout) rootView, btAddCcRequest,
          constraintLayout7, etCcNumber, fragmentContainer, imageView14, textView10, textView9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
