/*
 * Binds the webview_only layout, whose single view is itself a WebView, so there are no children
 * to look up. bind only checks for null and casts the root to WebView, which getRoot then returns.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.jalrevel.wallet.R;

public final class WebviewOnlyBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  private WebviewOnlyBinding(@NonNull WebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the WebView itself is returned; addView follows only when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.webview_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewOnlyBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed to bind is not a WebView.
    return new WebviewOnlyBinding((WebView) rootView);
  }
}
