/*
 * Gives typed access to the views of the enterprise cash-in instructions layout. The inflate
 * overloads build the tree from R.layout.fragment_enterprise_cashin_instructions and forward its
 * root to bind. bind looks up 21 descendants by id and stops at the first one it cannot find;
 * otherwise it passes them all, with the root cast to ConstraintLayout, to the private
 * constructor. The layout holds both an htmlLayout and a noHtmlLayout container and a webview of
 * type WebViewSuite. bind requires every one of them to be present, whichever the caller later
 * shows.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.widgets.WebViewSuite;

public final class FragmentEnterpriseCashinInstructionsBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final CardView cardViewInfo;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView firstStepCashinTextView;

  @NonNull
  public final TextView howToDoCashinTextTextView;

  /**
   * Required together with noHtmlLayout; the binding holds both containers and leaves any choice
   * between them to its caller.
   */
  @NonNull
  public final ConstraintLayout htmlLayout;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView infoEnterpriseCashinTextView;

  @NonNull
  public final ConstraintLayout noHtmlLayout;

  @NonNull
  public final TextView referenceCode;

  @NonNull
  public final TextView secondStepCashinTextView;

  @NonNull
  public final TextView textViewAim;

  @NonNull
  public final TextView textViewCompany;

  @NonNull
  public final TextView thirdStepCashinTextView;

  /**
   * Declared with the WebViewSuite type, so the view with id webview must be that class or a
   * subclass, or bind fails on the assignment.
   */
  @NonNull
  public final WebViewSuite webview;

  /**
   * Only bind calls this, and only after every lookup returned a view, so none of the 21 public
   * fields is null.
   */
  private FragmentEnterpriseCashinInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull CardView cardView2, @NonNull CardView cardView3,
      @NonNull CardView cardViewInfo, @NonNull Button closeButton,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextView firstStepCashinTextView,
      @NonNull TextView howToDoCashinTextTextView, @NonNull ConstraintLayout htmlLayout,
      @NonNull ImageView imageView1, @NonNull ImageView imageView11, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull TextView infoEnterpriseCashinTextView,
      @NonNull ConstraintLayout noHtmlLayout, @NonNull TextView referenceCode,
      @NonNull TextView secondStepCashinTextView, @NonNull TextView textViewAim,
      @NonNull TextView textViewCompany, @NonNull TextView thirdStepCashinTextView,
      @NonNull WebViewSuite webview) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.cardViewInfo = cardViewInfo;
    this.closeButton = closeButton;
    this.constraintLayout3 = constraintLayout3;
    this.firstStepCashinTextView = firstStepCashinTextView;
    this.howToDoCashinTextTextView = howToDoCashinTextTextView;
    this.htmlLayout = htmlLayout;
    this.imageView1 = imageView1;
    this.imageView11 = imageView11;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.infoEnterpriseCashinTextView = infoEnterpriseCashinTextView;
    this.noHtmlLayout = noHtmlLayout;
    this.referenceCode = referenceCode;
    this.secondStepCashinTextView = secondStepCashinTextView;
    this.textViewAim = textViewAim;
    this.textViewCompany = textViewCompany;
    this.thirdStepCashinTextView = thirdStepCashinTextView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterpriseCashinInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the root has no parent layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterpriseCashinInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; a given parent only shapes the root's layout params. Attaching
    // happens in the step below, so the returned binding wraps the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_enterprise_cashin_instructions, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterpriseCashinInstructionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first writes its id to id, so breaking out of this block carries the id of the
    // first absent view to the error message below.
    missingId: {
      id = R.id.cardView;
      // Searches the root's children and their descendants, not the root itself, and returns null
      // when nothing matches.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.cardViewInfo;
      CardView cardViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardViewInfo == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.firstStepCashinTextView;
      TextView firstStepCashinTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstStepCashinTextView == null) {
        break missingId;
      }

      id = R.id.howToDoCashinTextTextView;
      TextView howToDoCashinTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (howToDoCashinTextTextView == null) {
        break missingId;
      }

      // Found even if hidden, since lookup by id does not depend on visibility; both html
      // containers simply have to exist in the layout.
      id = R.id.htmlLayout;
      ConstraintLayout htmlLayout = ViewBindings.findChildViewById(rootView, id);
      if (htmlLayout == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.infoEnterpriseCashinTextView;
      TextView infoEnterpriseCashinTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoEnterpriseCashinTextView == null) {
        break missingId;
      }

      id = R.id.noHtmlLayout;
      ConstraintLayout noHtmlLayout = ViewBindings.findChildViewById(rootView, id);
      if (noHtmlLayout == null) {
        break missingId;
      }

      id = R.id.referenceCode;
      TextView referenceCode = ViewBindings.findChildViewById(rootView, id);
      if (referenceCode == null) {
        break missingId;
      }

      id = R.id.secondStepCashinTextView;
      TextView secondStepCashinTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondStepCashinTextView == null) {
        break missingId;
      }

      id = R.id.textViewAim;
      TextView textViewAim = ViewBindings.findChildViewById(rootView, id);
      if (textViewAim == null) {
        break missingId;
      }

      id = R.id.textViewCompany;
      TextView textViewCompany = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompany == null) {
        break missingId;
      }

      id = R.id.thirdStepCashinTextView;
      TextView thirdStepCashinTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdStepCashinTextView == null) {
        break missingId;
      }

      // Last lookup; if only this view is absent, the error names webview after all twenty earlier
      // views were resolved.
      id = R.id.webview;
      WebViewSuite webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; two views of the same type swapped here
      // would still compile, since many share CardView, ImageView or TextView.
      return new FragmentEnterpriseCashinInstructionsBinding((ConstraintLayout) rootView, cardView,
          cardView2, cardView3, cardViewInfo, closeButton, constraintLayout3,
          firstStepCashinTextView, howToDoCashinTextTextView, htmlLayout, imageView1, imageView11,
          imageView2, imageView3, infoEnterpriseCashinTextView, noHtmlLayout, referenceCode,
          secondStepCashinTextView, textViewAim, textViewCompany, thirdStepCashinTextView, webview);
    }
    // Example: if referenceCode is missing, the checks stop there with id equal to
    // R.id.referenceCode, and getResourceName turns it into its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException with that name, so the exception text identifies which
    // layout id is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
