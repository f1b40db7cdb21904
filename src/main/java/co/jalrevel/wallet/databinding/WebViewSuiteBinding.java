/*
 * Binds the web_view_suite layout, whose views are inflated directly into a caller-supplied parent
 * rather than under a root of their own. The parent then serves as the binding's root. bind finds
 * a circular and a linear ProgressBar and a ViewStub beneath that root, in that order, and throws
 * NullPointerException naming the first missing one. Because the root is kept as a plain View,
 * bind makes no cast.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class WebViewSuiteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar circularProgressbar;

  @NonNull
  public final ProgressBar linearProgressbar;

  @NonNull
  public final ViewStub webviewStub;

  private WebViewSuiteBinding(@NonNull View rootView,
      @NonNull ProgressBar circularProgressbar, @NonNull ProgressBar linearProgressbar,
      @NonNull ViewStub webviewStub) {
    this.rootView = rootView;
    this.circularProgressbar = circularProgressbar;
    this.linearProgressbar = linearProgressbar;
    this.webviewStub = webviewStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this one inflate form exists, and parent is required, because the layout's views are
   * added straight into parent.
   */
  @NonNull
  public static WebViewSuiteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit guard so that a null parent fails with the message "parent" before inflation
    // begins.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to the non-null parent, so the layout's views
    // become children of parent.
    inflater.inflate(R.layout.web_view_suite, parent);
    // bind is given the parent, not the inflated result, so the lookups search the parent's
    // children and getRoot later returns the parent itself.
    return bind(parent);
  }

  @NonNull
  public static WebViewSuiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circular_progressbar;
      ProgressBar circularProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressbar == null) {
        break missingId;
      }

      id = R.id.linear_progressbar;
      ProgressBar linearProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressbar == null) {
        break missingId;
      }

      id = R.id.webview_stub;
      ViewStub webviewStub = ViewBindings.findChildViewById(rootView, id);
      if (webviewStub == null) {
        break missingId;
      }

      // The stub is stored as a ViewStub; once it is inflated, the stub is replaced in the
      // hierarchy, so this field still refers to the stub object and not to the view that replaced
      // it.
      return new WebViewSuiteBinding(rootView, circularProgressbar, linearProgressbar, webviewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
