/*
 * Gives typed references to the four child views of the QR widget layout under its RelativeLayout
 * root. The two inflate overloads inflate the layout, optionally attach it, and defer to bind.
 * bind resolves image_icon_logo, img_widget_qr, text_title_name and view_line_separator in that
 * order, then either builds the instance or throws for the first id not found.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * Binding for the jalrevel_my_qr_widget layout, with the same four child ids and types as the square
 * variant. Edits to ids in one layout are not reflected in the other class.
 */
public final class JalrevelMyQrWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIconLogo;

  @NonNull
  public final ImageView imgWidgetQr;

  @NonNull
  public final TextView textTitleName;

  @NonNull
  public final ImageView viewLineSeparator;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private JalrevelMyQrWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageIconLogo, @NonNull ImageView imgWidgetQr,
      @NonNull TextView textTitleName, @NonNull ImageView viewLineSeparator) {
    this.rootView = rootView;
    this.imageIconLogo = imageIconLogo;
    this.imgWidgetQr = imgWidgetQr;
    this.textTitleName = textTitleName;
    this.viewLineSeparator = viewLineSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JalrevelMyQrWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no parent-built LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JalrevelMyQrWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so inflate returns the new root; attaching is done by hand on the next
    // lines.
    View root = inflater.inflate(R.layout.jalrevel_my_qr_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JalrevelMyQrWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_icon_logo;
      // findChildViewById gives null for an absent id, which breaks out of the block with id still
      // set to image_icon_logo.
      ImageView imageIconLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageIconLogo == null) {
        break missingId;
      }

      id = R.id.img_widget_qr;
      ImageView imgWidgetQr = ViewBindings.findChildViewById(rootView, id);
      if (imgWidgetQr == null) {
        break missingId;
      }

      id = R.id.text_title_name;
      TextView textTitleName = ViewBindings.findChildViewById(rootView, id);
      if (textTitleName == null) {
        break missingId;
      }

      id = R.id.view_line_separator;
      ImageView viewLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewLineSeparator == null) {
        break missingId;
      }

      // Casting the root last means a missing child is reported before a wrong root type would
      // throw ClassCastException.
      return new JalrevelMyQrWidgetBinding((RelativeLayout) rootView, imageIconLogo, imgWidgetQr,
          textTitleName, viewLineSeparator);
    }
    // The message carries the full resource name of the missing id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
