/*
 * Holds typed references to the views of the fragment_about layout so callers can reach them
 * without repeated lookups. Either inflate method builds the view tree from that layout and passes
 * its root to bind. bind finds nine required child views by id and hands them, with the root, to
 * the private constructor. A returned object therefore has every field set, and a layout lacking
 * any listed id produces a NullPointerException instead.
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

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ConstraintLayout linearLayout3;

  @NonNull
  public final ConstraintLayout linearLayout8;

  @NonNull
  public final TextView policy;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView titleNameApp;

  @NonNull
  public final TextView tvAuthPhoneHint;

  @NonNull
  public final TextView versionNameApp;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FragmentAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImg,
      @NonNull ImageView imageView16, @NonNull ConstraintLayout linearLayout3,
      @NonNull ConstraintLayout linearLayout8, @NonNull TextView policy, @NonNull TextView terms,
      @NonNull TextView titleNameApp, @NonNull TextView tvAuthPhoneHint,
      @NonNull TextView versionNameApp) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.imageView16 = imageView16;
    this.linearLayout3 = linearLayout3;
    this.linearLayout8 = linearLayout8;
    this.policy = policy;
    this.terms = terms;
    this.titleNameApp = titleNameApp;
    this.tvAuthPhoneHint = tvAuthPhoneHint;
    this.versionNameApp = versionNameApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build layout parameters for the
    // root, while attachment is left to the next step.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the order the fields are declared. For example, if back_img and imageView16
    // exist but linearLayout3 does not, the later ids are never searched and id still holds
    // linearLayout3 when control leaves the block.
    missingId: {
      id = R.id.back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      ConstraintLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      ConstraintLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.policy;
      TextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.title_name_app;
      TextView titleNameApp = ViewBindings.findChildViewById(rootView, id);
      if (titleNameApp == null) {
        break missingId;
      }

      id = R.id.tv_auth_phone_hint;
      TextView tvAuthPhoneHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthPhoneHint == null) {
        break missingId;
      }

      id = R.id.version_name_app;
      TextView versionNameApp = ViewBindings.findChildViewById(rootView, id);
      if (versionNameApp == null) {
        break missingId;
      }

      return new FragmentAboutBinding((ConstraintLayout) rootView, backImg, imageView16,
          linearLayout3, linearLayout8, policy, terms, titleNameApp, tvAuthPhoneHint,
          versionNameApp);
    }
    // getResourceName gives the name in package:type/entry form, so the message names the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
