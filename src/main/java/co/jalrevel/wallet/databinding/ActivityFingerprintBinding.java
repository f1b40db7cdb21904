/*
 * Binds the activity_fingerprint layout, whose only required child is an included layout: bind
 * finds the include's root view by id and wraps it in ContentFingerprintBinding, so the inner
 * views are reached through contentFingerprint. inflate creates the tree detached and defers to
 * bind.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ActivityFingerprintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the included content, built from the view with id content_fingerprint rather than
   * holding that view directly.
   */
  @NonNull
  public final ContentFingerprintBinding contentFingerprint;

  private ActivityFingerprintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentFingerprintBinding contentFingerprint) {
    this.rootView = rootView;
    this.contentFingerprint = contentFingerprint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerprintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View contentFingerprint = ViewBindings.findChildViewById(rootView, R.id.content_fingerprint);
      if (contentFingerprint == null) {
        id = R.id.content_fingerprint;
        break missingId;
      }
      // The include's root is handed to the nested binding's bind only after the null check, so an
      // absent include is reported here under its own id.
      ContentFingerprintBinding binding_contentFingerprint = ContentFingerprintBinding.bind(contentFingerprint);

      return new ActivityFingerprintBinding((ConstraintLayout) rootView, binding_contentFingerprint
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
