/*
 * Gives typed access to the root LinearLayout and the content_default FrameLayout of one layout.
 * inflate creates the view tree and hands it to bind, which looks up the one required child and
 * builds the holder. If the child is missing, bind throws NullPointerException naming the
 * resource, so a holder never exists with a null field.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * Holds the views of coopcentral_profile_data_activity: the container that the profile data
 * fragments replace.
 */
public final class CoopcentralProfileDataActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentDefault;

  /**
   * Private: instances come only from bind, after the lookup has succeeded.
   */
  private CoopcentralProfileDataActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentDefault) {
    this.rootView = rootView;
    this.contentDefault = contentDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoopcentralProfileDataActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoopcentralProfileDataActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs, and not
    // the parent.
    View root = inflater.inflate(R.layout.coopcentral_profile_data_activity, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoopcentralProfileDataActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still holding the ID that was not found. Success returns
    // from inside the block, so the throw runs only on failure.
    missingId: {
      id = R.id.content_default;
      FrameLayout contentDefault = ViewBindings.findChildViewById(rootView, id);
      if (contentDefault == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new CoopcentralProfileDataActivityBinding((LinearLayout) rootView, contentDefault);
    }
    // getResourceName gives the full name, in the form package:id/content_default, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
