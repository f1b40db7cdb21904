/*
 * Binds the activity_authenticate layout: its ScrollView root is also exposed as the authenticate
 * field, and its content_main child is wrapped in a ContentMainBinding. Both inflate overloads
 * route through bind, which throws a NullPointerException naming content_main when that child is
 * absent.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ActivityAuthenticateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same object as rootView; no lookup fills it.
   */
  @NonNull
  public final ScrollView authenticate;

  @NonNull
  public final ContentMainBinding contentMain;

  private ActivityAuthenticateBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView authenticate, @NonNull ContentMainBinding contentMain) {
    this.rootView = rootView;
    this.authenticate = authenticate;
    this.contentMain = contentMain;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; when attachToParent is true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.activity_authenticate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticateBinding bind(@NonNull View rootView) {
    // The root view itself is the "authenticate" view.
    ScrollView authenticate = (ScrollView) rootView;

    int id;
    missingId: {
      id = R.id.content_main;
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      ContentMainBinding binding_contentMain = ContentMainBinding.bind(contentMain);

      // Both casts refer to one object; a non-ScrollView root has already failed with
      // ClassCastException before the lookup ran.
      return new ActivityAuthenticateBinding((ScrollView) rootView, authenticate,
          binding_contentMain);
    }
    // Only reached by break, so id is R.id.content_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
