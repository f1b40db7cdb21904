/*
 * Binds the fingerprint content layout, rooted at a ConstraintLayout, to a card with an image,
 * three buttons, and title and description texts. The root doubles as fingerprintCtrl, so that
 * field and getRoot return the same view. Both inflate overloads feed bind. bind casts the root
 * first, then resolves six children by ID in a fixed order and throws an exception naming the
 * first one absent.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ContentFingerprintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fingerprintCtrl;

  @NonNull
  public final CardView fingerprintCv;

  @NonNull
  public final ImageView fingerprintImg;

  @NonNull
  public final Button notuseBiometry;

  @NonNull
  public final Button useBiometry;

  @NonNull
  public final Button usePasscodeBtn;

  @NonNull
  public final TextView walkthroughFingerprintDescription;

  @NonNull
  public final TextView walkthroughFingerprintTitle;

  /**
   * Private constructor, called only from bind. It receives the root twice: once as rootView and
   * once as fingerprintCtrl.
   */
  private ContentFingerprintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fingerprintCtrl, @NonNull CardView fingerprintCv,
      @NonNull ImageView fingerprintImg, @NonNull Button notuseBiometry,
      @NonNull Button useBiometry, @NonNull Button usePasscodeBtn,
      @NonNull TextView walkthroughFingerprintDescription,
      @NonNull TextView walkthroughFingerprintTitle) {
    this.rootView = rootView;
    this.fingerprintCtrl = fingerprintCtrl;
    this.fingerprintCv = fingerprintCv;
    this.fingerprintImg = fingerprintImg;
    this.notuseBiometry = notuseBiometry;
    this.useBiometry = useBiometry;
    this.usePasscodeBtn = usePasscodeBtn;
    this.walkthroughFingerprintDescription = walkthroughFingerprintDescription;
    this.walkthroughFingerprintTitle = walkthroughFingerprintTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. If attachToParent is true, the addView below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.content_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFingerprintBinding bind(@NonNull View rootView) {
    // Stays unassigned until the first lookup. Nothing before that point can break, so the failure
    // path always sees an assigned ID.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout throws
      // ClassCastException even when every child is present, and no missing-ID message is
      // produced.
      ConstraintLayout fingerprintCtrl = (ConstraintLayout) rootView;

      id = R.id.fingerprint_cv;
      CardView fingerprintCv = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintCv == null) {
        break missingId;
      }

      id = R.id.fingerprint_img;
      ImageView fingerprintImg = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintImg == null) {
        break missingId;
      }

      // notuseBiometry, useBiometry and usePasscodeBtn are three separate required buttons, and
      // removing any of them from the layout makes bind throw.
      id = R.id.notuseBiometry;
      Button notuseBiometry = ViewBindings.findChildViewById(rootView, id);
      if (notuseBiometry == null) {
        break missingId;
      }

      id = R.id.useBiometry;
      Button useBiometry = ViewBindings.findChildViewById(rootView, id);
      if (useBiometry == null) {
        break missingId;
      }

      id = R.id.usePasscodeBtn;
      Button usePasscodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (usePasscodeBtn == null) {
        break missingId;
      }

      id = R.id.walkthrough_fingerprint_description;
      TextView walkthroughFingerprintDescription = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughFingerprintDescription == null) {
        break missingId;
      }

      id = R.id.walkthrough_fingerprint_title;
      TextView walkthroughFingerprintTitle = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughFingerprintTitle == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as fingerprintCtrl, matching the cast made at the
      // start of the block.
      return new ContentFingerprintBinding((ConstraintLayout) rootView, fingerprintCtrl,
          fingerprintCv, fingerprintImg, notuseBiometry, useBiometry, usePasscodeBtn,
          walkthroughFingerprintDescription, walkthroughFingerprintTitle);
    }
    // For example, if every view up to usePasscodeBtn is found but
    // walkthrough_fingerprint_description is absent, id holds that description's ID here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
