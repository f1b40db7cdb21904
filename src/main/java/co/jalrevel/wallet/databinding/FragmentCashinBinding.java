/*
 * Binds the fragment_cashin layout, rooted at a RelativeLayout, to five required children:
 * agreementNumber, closeButton, phoneNumber, providerImage and providerInfo. bind resolves them in
 * that order and returns an immutable holder. The first missing id stops the lookups and is
 * reported by name in a NullPointerException.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentCashinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreementNumber;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final ImageView providerImage;

  @NonNull
  public final LinearLayout providerInfo;

  /**
   * Private, so instances exist only after bind has found all five views.
   */
  private FragmentCashinBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreementNumber, @NonNull Button closeButton,
      @NonNull TextView phoneNumber, @NonNull ImageView providerImage,
      @NonNull LinearLayout providerInfo) {
    this.rootView = rootView;
    this.agreementNumber = agreementNumber;
    this.closeButton = closeButton;
    this.phoneNumber = phoneNumber;
    this.providerImage = providerImage;
    this.providerInfo = providerInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashinBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root stands alone until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout parameters here, because attachment is always deferred to the
    // optional addView below.
    View root = inflater.inflate(R.layout.fragment_cashin, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // For example, if agreement_number and close_button are found but phone_number is absent, id
    // holds phone_number at the break, and provider_image and provider_info are never looked up.
    missingId: {
      id = R.id.agreement_number;
      TextView agreementNumber = ViewBindings.findChildViewById(rootView, id);
      if (agreementNumber == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.provider_image;
      ImageView providerImage = ViewBindings.findChildViewById(rootView, id);
      if (providerImage == null) {
        break missingId;
      }

      id = R.id.provider_info;
      LinearLayout providerInfo = ViewBindings.findChildViewById(rootView, id);
      if (providerInfo == null) {
        break missingId;
      }

      return new FragmentCashinBinding((RelativeLayout) rootView, agreementNumber, closeButton,
          phoneNumber, providerImage, providerInfo);
    }
    // Converts the leftover id to its package:type/entry resource name, so the exception text says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
