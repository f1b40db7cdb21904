/*
 * Binds the fragment_security layout: two biometry text views and a Switch for turning biometry
 * use on or off. inflate creates the tree and passes its root to bind. bind fetches the three
 * children by ID, and its failure path reports the first missing one. The object holds those
 * references and returns the ConstraintLayout root from getRoot.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textDescriptionBiometry;

  @NonNull
  public final TextView textUseBiometry;

  @NonNull
  public final Switch useBiometrySwitch;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textDescriptionBiometry, @NonNull TextView textUseBiometry,
      @NonNull Switch useBiometrySwitch) {
    this.rootView = rootView;
    this.textDescriptionBiometry = textDescriptionBiometry;
    this.textUseBiometry = textUseBiometry;
    this.useBiometrySwitch = useBiometrySwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so root is the layout's root view, then adds it to parent on request.
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.text_description_biometry;
      TextView textDescriptionBiometry = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionBiometry == null) {
        break missingId;
      }

      id = R.id.text_use_biometry;
      TextView textUseBiometry = ViewBindings.findChildViewById(rootView, id);
      if (textUseBiometry == null) {
        break missingId;
      }

      id = R.id.use_biometry_switch;
      // The generic lookup result is cast to Switch on assignment, so the view under this ID must
      // be a Switch or a subclass of it, or a ClassCastException is raised instead of the
      // missing-view error.
      Switch useBiometrySwitch = ViewBindings.findChildViewById(rootView, id);
      if (useBiometrySwitch == null) {
        break missingId;
      }

      return new FragmentSecurityBinding((ConstraintLayout) rootView, textDescriptionBiometry,
          textUseBiometry, useBiometrySwitch);
    }
    // Reached only through a break. Example: if use_biometry_switch is absent, the message names
    // that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
