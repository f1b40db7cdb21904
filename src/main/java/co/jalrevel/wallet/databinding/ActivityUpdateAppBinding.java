/*
 * Binds the activity_update_app layout, whose root is a LinearLayout. Callers get typed access to
 * a title text, a button and a logo image. inflate builds the tree and hands it to bind. bind
 * looks up app_name, btn_go_to_store and iv_startlogo in that order, and it throws a
 * NullPointerException naming the first one that is absent.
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

public final class ActivityUpdateAppBinding implements ViewBinding {
  /**
   * Unlike the other layouts here, this root is a LinearLayout, and getRoot() returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final Button btnGoToStore;

  @NonNull
  public final ImageView ivStartlogo;

  private ActivityUpdateAppBinding(@NonNull LinearLayout rootView, @NonNull TextView appName,
      @NonNull Button btnGoToStore, @NonNull ImageView ivStartlogo) {
    this.rootView = rootView;
    this.appName = appName;
    this.btnGoToStore = btnGoToStore;
    this.ivStartlogo = ivStartlogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params, and nothing is attached until the
    // caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand below, so the returned root is
    // the layout's root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every failed lookup leaves id set to the view it was seeking. For example, a missing
    // btn_go_to_store exits with that id before iv_startlogo is tried.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.btn_go_to_store;
      Button btnGoToStore = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToStore == null) {
        break missingId;
      }

      id = R.id.iv_startlogo;
      ImageView ivStartlogo = ViewBindings.findChildViewById(rootView, id);
      if (ivStartlogo == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, or binding ends with a
      // ClassCastException.
      return new ActivityUpdateAppBinding((LinearLayout) rootView, appName, btnGoToStore,
          ivStartlogo);
    }
    // Converts the id to its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
