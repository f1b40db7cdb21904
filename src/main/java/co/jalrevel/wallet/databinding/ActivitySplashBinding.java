/*
 * Binds the activity_splash layout, exposing one image, three text views and the root layout as
 * typed fields. inflate builds the tree and passes it to bind. bind looks up the four child views
 * in a fixed order and throws a NullPointerException naming the first one missing. The root also
 * appears as a public field, which is why the private root is named rootView_.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView imageView3;

  /**
   * The layout's root, the same object as rootView_, published for callers.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textAppServer;

  @NonNull
  public final TextView textAppVersion;

  @NonNull
  public final TextView textFcmToken;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView imageView3, @NonNull ConstraintLayout rootView,
      @NonNull TextView textAppServer, @NonNull TextView textAppVersion,
      @NonNull TextView textFcmToken) {
    this.rootView_ = rootView_;
    this.imageView3 = imageView3;
    this.rootView = rootView;
    this.textAppServer = textAppServer;
    this.textAppVersion = textAppVersion;
    this.textFcmToken = textFcmToken;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand below, so the returned root is
    // the layout's root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup and needs no null check; it later fills
      // the public rootView field.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The three text views are checked in this order, so if both text_app_server and
      // text_fcm_token are missing, text_app_server is reported.
      id = R.id.text_app_server;
      TextView textAppServer = ViewBindings.findChildViewById(rootView, id);
      if (textAppServer == null) {
        break missingId;
      }

      id = R.id.text_app_version;
      TextView textAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textAppVersion == null) {
        break missingId;
      }

      id = R.id.text_fcm_token;
      TextView textFcmToken = ViewBindings.findChildViewById(rootView, id);
      if (textFcmToken == null) {
        break missingId;
      }

      // The first argument fills rootView_ for getRoot(), and rootLayout fills the public
      // rootView; both are the same view.
      return new ActivitySplashBinding((ConstraintLayout) rootView, imageView3, rootLayout,
          textAppServer, textAppVersion, textFcmToken);
    }
    // The id holds the last lookup attempted, which is the one that failed, and it is turned into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
