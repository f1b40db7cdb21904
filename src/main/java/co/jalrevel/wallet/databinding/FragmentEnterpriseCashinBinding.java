/*
 * Keeps typed references to the views of the enterprise cash-in layout, so callers reach them
 * without doing their own id lookups. Either inflate overload builds the tree from
 * R.layout.fragment_enterprise_cashin and passes its root to bind. bind resolves ten descendants
 * by id in a fixed order and hands them, with the root cast to ConstraintLayout, to the private
 * constructor. All fields are final, so a binding stays tied to the one tree it was built from.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentEnterpriseCashinBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts the view it receives to ConstraintLayout, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final ConstraintLayout constrainInputLayoutEnterprise;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final EditText paymentReferenceText;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView7;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentEnterpriseCashinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView,
      @NonNull ConstraintLayout constrainInputLayoutEnterprise,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout4,
      @NonNull Button continueButton, @NonNull TextView errorText, @NonNull ImageView imageView5,
      @NonNull EditText paymentReferenceText, @NonNull TextView textView12,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.constrainInputLayoutEnterprise = constrainInputLayoutEnterprise;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout4 = constraintLayout4;
    this.continueButton = continueButton;
    this.errorText = errorText;
    this.imageView5 = imageView5;
    this.paymentReferenceText = paymentReferenceText;
    this.textView12 = textView12;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterpriseCashinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left detached; the caller must
    // place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterpriseCashinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent only supplies layout params; inflating with
    // attach true would return the parent instead of the layout's own root.
    View root = inflater.inflate(R.layout.fragment_enterprise_cashin, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterpriseCashinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view, and the
    // later lookups never run.
    missingId: {
      id = R.id.appCompatTextView;
      // Yields null when no descendant has this id; a view of a different class with this id fails
      // with ClassCastException on assignment instead.
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.constrain_input_layout_enterprise;
      ConstraintLayout constrainInputLayoutEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (constrainInputLayoutEnterprise == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.payment_referenceText;
      EditText paymentReferenceText = ViewBindings.findChildViewById(rootView, id);
      if (paymentReferenceText == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      return new FragmentEnterpriseCashinBinding((ConstraintLayout) rootView, appCompatTextView,
          constrainInputLayoutEnterprise, constraintLayout2, constraintLayout4, continueButton,
          errorText, imageView5, paymentReferenceText, textView12, textView7);
    }
    // Example: with continue_button absent, id is still R.id.continue_button here, and the message
    // ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception means a caller never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
