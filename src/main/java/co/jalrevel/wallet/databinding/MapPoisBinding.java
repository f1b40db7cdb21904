/*
 * Wraps the map_pois layout, which exposes no child views, so the binding holds only the inflated
 * root as a plain View. bind performs no lookups and only rejects a null root.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.jalrevel.wallet.R;

public final class MapPoisBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MapPoisBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPoisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPoisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is typed as View, so any top element works with no cast.
    View root = inflater.inflate(R.layout.map_pois, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPoisBinding bind(@NonNull View rootView) {
    // An explicit check is needed because there is no ID lookup that would otherwise fail; the
    // message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MapPoisBinding(rootView);
  }
}
