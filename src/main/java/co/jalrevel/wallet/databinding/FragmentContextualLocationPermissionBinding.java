/*
 * Gives the contextual location-permission layout, a ConstraintLayout root, typed access to six
 * child views. inflate builds the tree detached, attaches it only on request, and passes it to
 * bind. bind looks up each id in a fixed order and returns a binding only when all six exist. On
 * the first absent id it throws, naming that resource.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentContextualLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageContextualLocation;

  @NonNull
  public final TextView secondStepCashinTextView;

  @NonNull
  public final TextView textAccept;

  @NonNull
  public final TextView textNotNow;

  @NonNull
  public final TextView textView5;

  /**
   * Typed as a plain View, so no subclass cast can fail during its lookup.
   */
  @NonNull
  public final View viewCenter;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private FragmentContextualLocationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageContextualLocation, @NonNull TextView secondStepCashinTextView,
      @NonNull TextView textAccept, @NonNull TextView textNotNow, @NonNull TextView textView5,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.imageContextualLocation = imageContextualLocation;
    this.secondStepCashinTextView = secondStepCashinTextView;
    this.textAccept = textAccept;
    this.textNotNow = textNotNow;
    this.textView5 = textView5;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContextualLocationPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached view; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContextualLocationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View as this layout's root for bind. A non-null parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_contextual_location_permission, parent, false);
    // With attachToParent true, parent must not be null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with ClassCastException if the root is not a ConstraintLayout, and with
   * NullPointerException if any of the six ids is absent.
   */
  @NonNull
  public static FragmentContextualLocationPermissionBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so if text_accept and view_center are both missing, text_accept
    // is reported.
    missingId: {
      id = R.id.image_contextual_location;
      ImageView imageContextualLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageContextualLocation == null) {
        break missingId;
      }

      id = R.id.secondStepCashinTextView;
      TextView secondStepCashinTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondStepCashinTextView == null) {
        break missingId;
      }

      id = R.id.text_accept;
      TextView textAccept = ViewBindings.findChildViewById(rootView, id);
      if (textAccept == null) {
        break missingId;
      }

      id = R.id.text_not_now;
      TextView textNotNow = ViewBindings.findChildViewById(rootView, id);
      if (textNotNow == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      return new FragmentContextualLocationPermissionBinding((ConstraintLayout) rootView,
          imageContextualLocation, secondStepCashinTextView, textAccept, textNotNow, textView5,
          viewCenter);
    }
    // getResourceName gives the id's package:type/entry form, so the message names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
