/*
 * Holds typed references to the views of the account_item_widget_payment_method layout, whose root
 * is a ConstraintLayout. The inflate overloads build the view tree and pass it to bind. bind looks
 * up each required child by ID and either returns a binding with every field set or throws on the
 * first child it cannot find. The fields are final and assigned once in the private constructor,
 * so a binding never changes which views it points at.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class AccountItemWidgetPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  /**
   * Not a child: bind fills this by casting rootView, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout containerAccountItemWidgetPaymentMethod;

  @NonNull
  public final ImageView expiredIcon;

  @NonNull
  public final ImageView internationalIcon;

  @NonNull
  public final ImageView ivImgFrachise;

  @NonNull
  public final TextView labelExpiredStatusIcon;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView tvAccountDesc;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final ImageView verificationStatusIcon;

  private AccountItemWidgetPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsContainer,
      @NonNull ConstraintLayout containerAccountItemWidgetPaymentMethod,
      @NonNull ImageView expiredIcon, @NonNull ImageView internationalIcon,
      @NonNull ImageView ivImgFrachise, @NonNull TextView labelExpiredStatusIcon,
      @NonNull LinearLayout linearLayout2, @NonNull TextView tvAccountDesc,
      @NonNull TextView tvAccountTitle, @NonNull ImageView verificationStatusIcon) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.containerAccountItemWidgetPaymentMethod = containerAccountItemWidgetPaymentMethod;
    this.expiredIcon = expiredIcon;
    this.internationalIcon = internationalIcon;
    this.ivImgFrachise = ivImgFrachise;
    this.labelExpiredStatusIcon = labelExpiredStatusIcon;
    this.linearLayout2 = linearLayout2;
    this.tvAccountDesc = tvAccountDesc;
    this.tvAccountTitle = tvAccountTitle;
    this.verificationStatusIcon = verificationStatusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemWidgetPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view by hand, so the layout's own root comes
   * back instead of the parent, while parent still shapes the root's layout params. If
   * attachToParent is true and parent is null, addView fails with NullPointerException.
   */
  @NonNull
  public static AccountItemWidgetPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_item_widget_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemWidgetPaymentMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.actions_container;
      // findChildViewById returns null when no descendant of rootView has this ID. Its generic
      // result is cast to LinearLayout at this assignment, so a view of another type under the ID
      // throws ClassCastException rather than breaking out.
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, but only once
      // actionsContainer was found; if that lookup failed first, the missing-view exception is
      // thrown instead.
      ConstraintLayout containerAccountItemWidgetPaymentMethod = (ConstraintLayout) rootView;

      id = R.id.expired_icon;
      ImageView expiredIcon = ViewBindings.findChildViewById(rootView, id);
      if (expiredIcon == null) {
        break missingId;
      }

      id = R.id.international_icon;
      ImageView internationalIcon = ViewBindings.findChildViewById(rootView, id);
      if (internationalIcon == null) {
        break missingId;
      }

      id = R.id.iv_img_frachise;
      ImageView ivImgFrachise = ViewBindings.findChildViewById(rootView, id);
      if (ivImgFrachise == null) {
        break missingId;
      }

      id = R.id.label_expired_status_icon;
      TextView labelExpiredStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelExpiredStatusIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_account_desc;
      TextView tvAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDesc == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      TextView tvAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.verification_status_icon;
      ImageView verificationStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (verificationStatusIcon == null) {
        break missingId;
      }

      return new AccountItemWidgetPaymentMethodBinding((ConstraintLayout) rootView,
          actionsContainer, containerAccountItemWidgetPaymentMethod, expiredIcon,
          internationalIcon, ivImgFrachise, labelExpiredStatusIcon, linearLayout2, tvAccountDesc,
          tvAccountTitle, verificationStatusIcon);
    }
    // getResourceName turns the numeric ID into a readable name for the message, in the form
    // "co.jalrevel.wallet:id/expired_icon".
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the last ID tried, so if actions_container is present but expired_icon is
    // not, the message names expired_icon. No partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
