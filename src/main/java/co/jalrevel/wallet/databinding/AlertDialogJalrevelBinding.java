/*
 * Binds the alert_dialog_jalrevel layout, exposing its root plus a FrameLayout container, an icon,
 * title text and two buttons as typed fields. inflate builds the tree and hands it to bind. bind
 * takes the root by cast, then looks up five children in a fixed order. The first one missing ends
 * binding with a NullPointerException naming its id. The FrameLayout is a plain container, so any
 * content placed in it is added by the caller after binding.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * Holds typed references to the views of alert_dialog_jalrevel. alertJalrevelView and getRoot() are the
 * same ConstraintLayout.
 */
public final class AlertDialogJalrevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alertJalrevelView;

  /**
   * Holds the view with id container, an empty FrameLayout slot inside the dialog rather than the
   * dialog's root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView titleText;

  private AlertDialogJalrevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertJalrevelView, @NonNull FrameLayout container,
      @NonNull ImageView iconImage, @NonNull Button negativeButton, @NonNull Button positiveButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.alertJalrevelView = alertJalrevelView;
    this.container = container;
    this.iconImage = iconImage;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogJalrevelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params, and the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogJalrevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand below, so the returned root is
    // the dialog layout's root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.alert_dialog_jalrevel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogJalrevelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The root is taken by a cast before any lookup, so only the five child ids can reach the
    // error path. If the root is not a ConstraintLayout, the cast fails with a ClassCastException.
    missingId: {
      ConstraintLayout alertJalrevelView = (ConstraintLayout) rootView;

      // Order matters for reporting: container is checked first, then iconImage, negativeButton,
      // positiveButton and titleText. So if both buttons are missing, negativeButton is named.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is passed twice: once for getRoot() and once as the public alertJalrevelView field.
      return new AlertDialogJalrevelBinding((ConstraintLayout) rootView, alertJalrevelView, container,
          iconImage, negativeButton, positiveButton, titleText);
    }
    // The id holds the lookup that failed, and getResourceName gives its package:id/name form, for
    // example one ending in id/titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
