/*
 * Collects the views of the fragment_shipping layout: address, city, state and phone text fields
 * plus a MaterialBetterSpinner for country. inflate builds the tree and gives its root to bind.
 * bind uses the root itself as the shipping container and looks up the remaining fields by ID,
 * throwing on the first miss. The binding stores the references and returns the LinearLayout root
 * from getRoot.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public final class FragmentShippingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerShipping;

  @NonNull
  public final MaterialEditText etAddress;

  @NonNull
  public final MaterialEditText etCity;

  @NonNull
  public final MaterialBetterSpinner etCountry;

  @NonNull
  public final MaterialEditText etPhone;

  @NonNull
  public final MaterialEditText etState;

  /**
   * Receives the root twice, once as rootView and once as containerShipping; bind passes the same
   * object for both.
   */
  private FragmentShippingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerShipping, @NonNull MaterialEditText etAddress,
      @NonNull MaterialEditText etCity, @NonNull MaterialBetterSpinner etCountry,
      @NonNull MaterialEditText etPhone, @NonNull MaterialEditText etState) {
    this.rootView = rootView;
    this.containerShipping = containerShipping;
    this.etAddress = etAddress;
    this.etCity = etCity;
    this.etCountry = etCountry;
    this.etPhone = etPhone;
    this.etState = etState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's root and can be bound directly.
    // Attachment follows only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShippingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // containerShipping is the root view itself. findChildViewById searches only the root's
      // descendants and would never match the root's own ID, so the root is cast instead. No id is
      // set here, so a failure report can only name one of the fields below.
      LinearLayout containerShipping = (LinearLayout) rootView;

      id = R.id.et_address;
      MaterialEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_city;
      MaterialEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_country;
      // Despite its et prefix, this view must be a MaterialBetterSpinner in the layout, or the
      // assignment raises ClassCastException.
      MaterialBetterSpinner etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.et_phone;
      MaterialEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_state;
      MaterialEditText etState = ViewBindings.findChildViewById(rootView, id);
      if (etState == null) {
        break missingId;
      }

      // Because containerShipping and the private root are the same LinearLayout, getRoot() and
      // containerShipping always refer to one view.
      return new FragmentShippingBinding((LinearLayout) rootView, containerShipping, etAddress,
          etCity, etCountry, etPhone, etState);
    }
    // Example: if et_city is missing, et_address is found, the break fires with id set to
    // R.id.et_city, and that resource's full name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
