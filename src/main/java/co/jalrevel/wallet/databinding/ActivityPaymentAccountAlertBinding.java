/*
 * Exposes the views of the activity_payment_account_alert layout as final fields: a done button,
 * title and message text, an image, a scroll view and a message container. bind resolves each by
 * id in declaration order and builds the holder only when all six are present. The first absent
 * view stops the search and produces a NullPointerException carrying its resource name. Both
 * inflate overloads end in bind, so every instance comes from the same lookup.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ActivityPaymentAccountAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ConstraintLayout layoutMessage;

  @NonNull
  public final ImageView messageImg;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final NestedScrollView nestedView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, where every argument has already passed a null
   * check.
   */
  private ActivityPaymentAccountAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button doneButton, @NonNull ConstraintLayout layoutMessage,
      @NonNull ImageView messageImg, @NonNull TextView messageTextView,
      @NonNull NestedScrollView nestedView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.layoutMessage = layoutMessage;
    this.messageImg = messageImg;
    this.messageTextView = messageTextView;
    this.nestedView = nestedView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentAccountAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentAccountAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root. Passing attachToParent
    // as false keeps the return value as the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_payment_account_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentAccountAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each check assigns id and breaks out of this block. The block ends in a return, so the code
    // after it runs only when a view is missing.
    missingId: {
      Button doneButton = ViewBindings.findChildViewById(rootView, R.id.done_button);
      if (doneButton == null) {
        id = R.id.done_button;
        break missingId;
      }

      ConstraintLayout layoutMessage = ViewBindings.findChildViewById(rootView, R.id.layout_message);
      if (layoutMessage == null) {
        id = R.id.layout_message;
        break missingId;
      }

      ImageView messageImg = ViewBindings.findChildViewById(rootView, R.id.message_img);
      if (messageImg == null) {
        id = R.id.message_img;
        break missingId;
      }

      TextView messageTextView = ViewBindings.findChildViewById(rootView, R.id.message_text_view);
      if (messageTextView == null) {
        id = R.id.message_text_view;
        break missingId;
      }

      NestedScrollView nestedView = ViewBindings.findChildViewById(rootView, R.id.nestedView);
      if (nestedView == null) {
        id = R.id.nestedView;
        break missingId;
      }

      TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.title_text_view);
      if (titleTextView == null) {
        id = R.id.title_text_view;
        break missingId;
      }

      // rootView is cast to ConstraintLayout; a layout file with a different root would throw
      // ClassCastException here, after all lookups succeeded.
      return new ActivityPaymentAccountAlertBinding((ConstraintLayout) rootView, doneButton,
          layoutMessage, messageImg, messageTextView, nestedView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the done button is absent, the first check fails and the message ends in
    // id/done_button, whatever happens with the other views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
