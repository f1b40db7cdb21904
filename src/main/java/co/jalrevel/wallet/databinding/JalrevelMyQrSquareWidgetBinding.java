/*
 * Gives typed references to the four child views of the square QR widget layout, found by id under
 * a RelativeLayout root. inflate inflates the layout without attaching, adds it to the parent only
 * when asked, and passes the root to bind. bind checks each id in turn and throws at the first
 * absent one; otherwise it builds the instance through the private constructor.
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
 * Binding for the jalrevel_my_qr_square_widget layout. Its ids and field types match
 * JalrevelMyQrWidgetBinding, but the two classes are separate types and a change to one layout does
 * not update the other.
 */
public final class JalrevelMyQrSquareWidgetBinding implements ViewBinding {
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
   * Reached only from bind after all four lookups succeed.
   */
  private JalrevelMyQrSquareWidgetBinding(@NonNull RelativeLayout rootView,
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
  public static JalrevelMyQrSquareWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JalrevelMyQrSquareWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, comes back and is passed to
    // bind.
    View root = inflater.inflate(R.layout.jalrevel_my_qr_square_widget, parent, false);
    // parent must be non-null here; addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JalrevelMyQrSquareWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first missing id; image_icon_logo is checked first, so it is the one
      // named when every child is absent.
      id = R.id.image_icon_logo;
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

      // The root is cast to RelativeLayout only after all children are found; another root type
      // throws ClassCastException here.
      return new JalrevelMyQrSquareWidgetBinding((RelativeLayout) rootView, imageIconLogo, imgWidgetQr,
          textTitleName, viewLineSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
