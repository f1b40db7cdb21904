/*
 * Gives typed access to the single message TextView of an inflated dialog layout: inflate builds
 * the view tree and passes it to bind, which finds the child by ID and wraps it together with the
 * root.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * Binds the views of alert_dialog_jalrevel_message_fragment. A binding is only built when every view
 * is found, so each field is non-null; a missing view makes bind throw.
 */
public final class AlertDialogJalrevelMessageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  private AlertDialogJalrevelMessageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogJalrevelMessageFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogJalrevelMessageFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only supplies layout params;
    // attaching is a separate step, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_dialog_jalrevel_message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogJalrevelMessageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the labeled block early while id still holds the failed ID; the code
    // after the block turns it into a name of the form package:id/messageText for the exception
    // message.
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new AlertDialogJalrevelMessageFragmentBinding((ConstraintLayout) rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
