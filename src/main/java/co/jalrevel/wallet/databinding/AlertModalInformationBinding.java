/*
 * Wraps an inflated information modal (a root ConstraintLayout holding a button, an image and a
 * description text) in a holder whose final fields point at those views. Callers either use one of
 * the two inflate methods or call bind on a tree inflated elsewhere, and both routes end in bind.
 * bind checks the three children in a fixed order, then either returns the holder or throws with
 * the resource name of the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * Every field is final and is set once in the private constructor, so a binding keeps the views it
 * found when bind ran.
 */
public final class AlertModalInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alertModalInformation;

  @NonNull
  public final Button buttonModal;

  @NonNull
  public final ImageView imagePrincipal;

  @NonNull
  public final TextView textDescription;

  private AlertModalInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertModalInformation, @NonNull Button buttonModal,
      @NonNull ImageView imagePrincipal, @NonNull TextView textDescription) {
    this.rootView = rootView;
    this.alertModalInformation = alertModalInformation;
    this.buttonModal = buttonModal;
    this.imagePrincipal = imagePrincipal;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertModalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no container to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertModalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root afterwards lets the parent shape
    // layout params; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_modal_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertModalInformationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The modal container is the root itself, cast rather than searched for, so
      // alertModalInformation and getRoot return the same object.
      ConstraintLayout alertModalInformation = (ConstraintLayout) rootView;

      // Lookups run button, image, then text; if both image and text were missing, the exception
      // would name only image_principal, because the block exits at the first null.
      id = R.id.button_modal;
      Button buttonModal = ViewBindings.findChildViewById(rootView, id);
      if (buttonModal == null) {
        break missingId;
      }

      id = R.id.image_principal;
      ImageView imagePrincipal = ViewBindings.findChildViewById(rootView, id);
      if (imagePrincipal == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      return new AlertModalInformationBinding((ConstraintLayout) rootView, alertModalInformation,
          buttonModal, imagePrincipal, textDescription);
    }
    // The message ends with the full resource name of the ID that was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
