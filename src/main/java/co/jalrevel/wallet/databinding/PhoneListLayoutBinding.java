/*
 * Binds the phone_list_layout views: a category image, phone number and user name texts, and a
 * button. inflate builds the layout and delegates to bind. bind looks up the four children in a
 * fixed order and throws, naming the id, at the first one not found. The root must be a
 * LinearLayout.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class PhoneListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewCategory;

  @NonNull
  public final TextView textViewPhoneNumber;

  @NonNull
  public final TextView textViewUsername;

  @NonNull
  public final Button whaBtn;

  private PhoneListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewCategory, @NonNull TextView textViewPhoneNumber,
      @NonNull TextView textViewUsername, @NonNull Button whaBtn) {
    this.rootView = rootView;
    this.imageViewCategory = imageViewCategory;
    this.textViewPhoneNumber = textViewPhoneNumber;
    this.textViewUsername = textViewUsername;
    this.whaBtn = whaBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches through addView only on request. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.phone_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps past this block with id kept. For example, if only
    // textViewUsername is absent, id ends as R.id.textViewUsername because the two lookups before
    // it succeeded.
    missingId: {
      id = R.id.imageViewCategory;
      ImageView imageViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCategory == null) {
        break missingId;
      }

      id = R.id.textViewPhoneNumber;
      TextView textViewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneNumber == null) {
        break missingId;
      }

      id = R.id.textViewUsername;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      id = R.id.wha_btn;
      // The view under wha_btn must be a Button or a subclass of it. A view of another class
      // throws ClassCastException here instead of the missing-id exception.
      Button whaBtn = ViewBindings.findChildViewById(rootView, id);
      if (whaBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top-level view is not a LinearLayout.
      return new PhoneListLayoutBinding((LinearLayout) rootView, imageViewCategory,
          textViewPhoneNumber, textViewUsername, whaBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
