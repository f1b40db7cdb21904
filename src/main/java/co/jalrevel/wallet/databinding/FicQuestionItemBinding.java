/*
 * Gives typed access to one question item. inflate builds R.layout.fic_question_item and passes
 * its CardView root to bind, which finds two TextViews by id. containerCardView is the root itself
 * rather than a child, so it and getRoot return the same CardView. A missing child ends binding
 * with a NullPointerException naming its id.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FicQuestionItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView containerCardView;

  @NonNull
  public final TextView counterTextView;

  @NonNull
  public final TextView questionTextView;

  private FicQuestionItemBinding(@NonNull CardView rootView, @NonNull CardView containerCardView,
      @NonNull TextView counterTextView, @NonNull TextView questionTextView) {
    this.rootView = rootView;
    this.containerCardView = containerCardView;
    this.counterTextView = counterTextView;
    this.questionTextView = questionTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FicQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FicQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fic_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FicQuestionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast happens before id is first set, which compiles because every break follows an
      // assignment. A root that is not a CardView throws ClassCastException here.
      CardView containerCardView = (CardView) rootView;

      id = R.id.counter_text_view;
      TextView counterTextView = ViewBindings.findChildViewById(rootView, id);
      if (counterTextView == null) {
        break missingId;
      }

      // Reached only when counter_text_view was found; if this lookup fails, id names
      // question_text_view in the message.
      id = R.id.question_text_view;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      return new FicQuestionItemBinding((CardView) rootView, containerCardView, counterTextView,
          questionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
