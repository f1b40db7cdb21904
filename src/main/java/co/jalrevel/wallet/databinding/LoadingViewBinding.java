/*
 * Binds the loading_view layout: a LinearLayout root, also exposed as loading, with a message
 * TextView and a ProgressBar. inflate creates the tree and bind resolves the two children by ID,
 * stopping at the first absent one with a NullPointerException naming it. Because loading and
 * getRoot() are the same object, showing or hiding either affects the whole layout.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView msgLoading;

  @NonNull
  public final ProgressBar progressBarLoading;

  private LoadingViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loading,
      @NonNull TextView msgLoading, @NonNull ProgressBar progressBarLoading) {
    this.rootView = rootView;
    this.loading = loading;
    this.msgLoading = msgLoading;
    this.progressBarLoading = progressBarLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. attachToParent is honoured by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The loading field is the root itself, cast rather than found, so it has no missing-ID
      // case.
      LinearLayout loading = (LinearLayout) rootView;

      // The message is checked before the progress bar; that order decides which ID the error
      // names when both are absent.
      id = R.id.msg_loading;
      TextView msgLoading = ViewBindings.findChildViewById(rootView, id);
      if (msgLoading == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      return new LoadingViewBinding((LinearLayout) rootView, loading, msgLoading,
          progressBarLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
