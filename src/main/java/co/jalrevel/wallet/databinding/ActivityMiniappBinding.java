/*
 * Holds typed references into the activity_miniapp layout, whose root is a FrameLayout containing
 * a Toolbar and a WebViewSuite. inflate builds the tree without attaching it and adds it to the
 * parent only on request. It then passes the root to bind, which resolves both children by id or
 * throws, naming the first one that is missing.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.widgets.WebViewSuite;

public final class ActivityMiniappBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar miniappActionBar;

  @NonNull
  public final WebViewSuite webviewMiniapp;

  private ActivityMiniappBinding(@NonNull FrameLayout rootView,
      @NonNull Toolbar miniappActionBar, @NonNull WebViewSuite webviewMiniapp) {
    this.rootView = rootView;
    this.miniappActionBar = miniappActionBar;
    this.webviewMiniapp = webviewMiniapp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiniappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiniappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_miniapp, parent, false);
    // parent must be non-null here. The root already has layout params generated from parent
    // during inflation, so addView places it with those params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiniappBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      Toolbar miniappActionBar = ViewBindings.findChildViewById(rootView, R.id.miniapp_action_bar);
      if (miniappActionBar == null) {
        id = R.id.miniapp_action_bar;
        break missingId;
      }

      // Reached only when the toolbar was found; if both views are missing, the error names
      // miniapp_action_bar.
      WebViewSuite webviewMiniapp = ViewBindings.findChildViewById(rootView, R.id.webviewMiniapp);
      if (webviewMiniapp == null) {
        id = R.id.webviewMiniapp;
        break missingId;
      }

      return new ActivityMiniappBinding((FrameLayout) rootView, miniappActionBar, webviewMiniapp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
