/*
 * Gives typed references to the eight required child views of the icon alert layout and to the
 * root, which is stored both as rootView and as alertJalrevelView. inflate inflates the layout
 * unattached, adds it to the parent only on request, then calls bind. bind casts the root before
 * anything else, resolves the child ids in a fixed order and throws at the first that is absent.
 * Only on success does it call the private constructor, which stores the references.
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
import co.jalrevel.wallet.util.view.Button;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binding for the jalrevel_alert_icon layout. Unlike the cash-out fee alert it has a middle button
 * and no amount rows, and all eight child views are required.
 */
public final class JalrevelAlertIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alertJalrevelView;

  @NonNull
  public final Button buttonMiddle;

  @NonNull
  public final Button buttonNegative;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final TextView descriptionAlert;

  @NonNull
  public final ImageView imagePrincipal;

  @NonNull
  public final MaterialEditText inputEditText;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView titleAlert;

  /**
   * Only bind calls this, after every lookup has passed, so the arguments are never null here.
   */
  private JalrevelAlertIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertJalrevelView, @NonNull Button buttonMiddle,
      @NonNull Button buttonNegative, @NonNull Button buttonPositive,
      @NonNull TextView descriptionAlert, @NonNull ImageView imagePrincipal,
      @NonNull MaterialEditText inputEditText, @NonNull TextView textError,
      @NonNull TextView titleAlert) {
    this.rootView = rootView;
    this.alertJalrevelView = alertJalrevelView;
    this.buttonMiddle = buttonMiddle;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.descriptionAlert = descriptionAlert;
    this.imagePrincipal = imagePrincipal;
    this.inputEditText = inputEditText;
    this.textError = textError;
    this.titleAlert = titleAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JalrevelAlertIconBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JalrevelAlertIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root; with true,
    // inflate would return the parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.jalrevel_alert_icon, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JalrevelAlertIconBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can name the one that
    // failed.
    int id;
    missingId: {
      // The root is this view itself, so it is taken by cast instead of a child lookup.
      // alertJalrevelView and getRoot() return the same object. A root that is not a ConstraintLayout
      // fails here with ClassCastException before any id is checked.
      ConstraintLayout alertJalrevelView = (ConstraintLayout) rootView;

      // button_middle is checked first, so if it and later ids are all missing, only button_middle
      // appears in the message.
      id = R.id.button_middle;
      // Null means no view below the root carries this id; a match of the wrong class throws
      // ClassCastException here instead.
      Button buttonMiddle = ViewBindings.findChildViewById(rootView, id);
      if (buttonMiddle == null) {
        break missingId;
      }

      id = R.id.button_negative;
      Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.description_alert;
      TextView descriptionAlert = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAlert == null) {
        break missingId;
      }

      id = R.id.image_principal;
      ImageView imagePrincipal = ViewBindings.findChildViewById(rootView, id);
      if (imagePrincipal == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      MaterialEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.title_alert;
      TextView titleAlert = ViewBindings.findChildViewById(rootView, id);
      if (titleAlert == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, since the same cast already succeeded at the top
      // of the block.
      return new JalrevelAlertIconBinding((ConstraintLayout) rootView, alertJalrevelView, buttonMiddle,
          buttonNegative, buttonPositive, descriptionAlert, imagePrincipal, inputEditText,
          textError, titleAlert);
    }
    // Reached only through a break; the resource name gives the package:id/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
