/*
 * Gives the contextual notification-permission layout, a ConstraintLayout root, typed access to
 * six child views. inflate builds the tree detached, attaches it only on request, and passes it to
 * bind. bind resolves each id in order, builds the binding only if every view is found, and
 * otherwise throws naming the first absent id. Its field names and R.id constants match those of
 * FragmentContextualLocationPermissionBinding.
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

public final class FragmentContextualNotificationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field's id constant is also used by another layout. The lookup is scoped to this
   * binding's root, so it finds this layout's view.
   */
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
   * A plain View, so its lookup involves no subclass cast.
   */
  @NonNull
  public final View viewCenter;

  /**
   * Private, so only bind creates instances, after all lookups have succeeded.
   */
  private FragmentContextualNotificationPermissionBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentContextualNotificationPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached view that the caller adds to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContextualNotificationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the returned View; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_contextual_notification_permission, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if the root is not a ConstraintLayout, and NullPointerException on
   * the first absent id.
   */
  @NonNull
  public static FragmentContextualNotificationPermissionBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups follow field order, so with both text_not_now and textView5 absent, text_not_now is
    // the one reported.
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

      return new FragmentContextualNotificationPermissionBinding((ConstraintLayout) rootView,
          imageContextualLocation, secondStepCashinTextView, textAccept, textNotNow, textView5,
          viewCenter);
    }
    // Converts the failing id to its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
