/*
 * Binds the instructions layout, a constraint-layout root holding a header, a title text and a web
 * view, to typed fields. Both inflate overloads finish in bind, which looks up the three children
 * in order and throws a NullPointerException naming the first missing ID.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout instructionsHeader;

  @NonNull
  public final TextView instructionsTitle;

  @NonNull
  public final WebView instructionsWebView;

  private FragmentInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout instructionsHeader, @NonNull TextView instructionsTitle,
      @NonNull WebView instructionsWebView) {
    this.rootView = rootView;
    this.instructionsHeader = instructionsHeader;
    this.instructionsTitle = instructionsTitle;
    this.instructionsWebView = instructionsWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params and is not attached here; attaching is done
    // explicitly below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every missing child a single exit; id is reassigned before each
    // lookup so it always names the view that was not found.
    missingId: {
      id = R.id.instructions_header;
      ConstraintLayout instructionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (instructionsHeader == null) {
        break missingId;
      }

      id = R.id.instructions_title;
      TextView instructionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTitle == null) {
        break missingId;
      }

      id = R.id.instructions_web_view;
      // findChildViewById searches the root's descendants and takes its type from the variable, so
      // a view with this ID that is not a WebView fails with ClassCastException instead of
      // returning null.
      WebView instructionsWebView = ViewBindings.findChildViewById(rootView, id);
      if (instructionsWebView == null) {
        break missingId;
      }

      return new FragmentInstructionsBinding((ConstraintLayout) rootView, instructionsHeader,
          instructionsTitle, instructionsWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
