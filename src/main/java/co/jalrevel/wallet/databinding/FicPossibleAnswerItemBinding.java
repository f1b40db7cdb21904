/*
 * Gives typed access to one possible-answer item. inflate builds R.layout.fic_possible_answer_item
 * and passes its CardView root to bind, which finds a LinearLayout and a TextView by id.
 * containerCardView is the root itself, so it and getRoot return the same object. A missing child
 * ends binding with a NullPointerException naming its id.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FicPossibleAnswerItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView containerCardView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView titleTextView;

  private FicPossibleAnswerItemBinding(@NonNull CardView rootView,
      @NonNull CardView containerCardView, @NonNull LinearLayout containerLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.containerCardView = containerCardView;
    this.containerLayout = containerLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FicPossibleAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FicPossibleAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fic_possible_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FicPossibleAnswerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Runs before any id is assigned, which compiles because no break can occur until the first
      // lookup sets id. A root of another type throws ClassCastException here.
      CardView containerCardView = (CardView) rootView;

      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FicPossibleAnswerItemBinding((CardView) rootView, containerCardView,
          containerLayout, titleTextView);
    }
    // On a break, id is the first absent view's id, for example R.id.container_layout if that
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
