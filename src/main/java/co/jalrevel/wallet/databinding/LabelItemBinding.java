/*
 * Binds the label_item layout: a LinearLayout root that also serves as containerLabelItem, plus
 * one required TextView itemText. inflate builds the tree and bind fills the fields, throwing a
 * NullPointerException that names the ID if the text view is absent.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class LabelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLabelItem;

  @NonNull
  public final TextView itemText;

  private LabelItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLabelItem, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.containerLabelItem = containerLabelItem;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params; attaching is left to addView below.
    View root = inflater.inflate(R.layout.label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup or null check, but a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout containerLabelItem = (LinearLayout) rootView;

      // This is the only lookup in the block, so a break always reports item_text.
      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new LabelItemBinding((LinearLayout) rootView, containerLabelItem, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
