/*
 * Binds the views of the fragment_phone_wait layout to typed fields; the constructor is private,
 * so instances come only from inflate or bind. bind takes the root itself as codeContentLayout and
 * checks the other five views by id, in order. It throws a NullPointerException carrying the
 * resource name of the first missing id. Every field of a returned binding is therefore non-null,
 * and the root must be a ConstraintLayout.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentPhoneWaitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root into this field instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout codeContentLayout;

  @NonNull
  public final ConstraintLayout constrainDescription;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final ProgressBar progressBarWait;

  @NonNull
  public final TextView textDescriptionWaitSms;

  @NonNull
  public final TextView textTitleWaitSms;

  private FragmentPhoneWaitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout codeContentLayout,
      @NonNull ConstraintLayout constrainDescription, @NonNull TextView phoneNumber,
      @NonNull ProgressBar progressBarWait, @NonNull TextView textDescriptionWaitSms,
      @NonNull TextView textTitleWaitSms) {
    this.rootView = rootView;
    this.codeContentLayout = codeContentLayout;
    this.constrainDescription = constrainDescription;
    this.phoneNumber = phoneNumber;
    this.progressBarWait = progressBarWait;
    this.textDescriptionWaitSms = textDescriptionWaitSms;
    this.textTitleWaitSms = textTitleWaitSms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only so the inflater can build layout params; addView attaches separately
   * so that bind receives the inflated root and not the parent. parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static FragmentPhoneWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phone_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneWaitBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Taken from the root without a lookup, so id is still unassigned at this point. The first
      // lookup below assigns it before any break can happen, which the later use of id relies on.
      ConstraintLayout codeContentLayout = (ConstraintLayout) rootView;

      id = R.id.constrain_description;
      ConstraintLayout constrainDescription = ViewBindings.findChildViewById(rootView, id);
      if (constrainDescription == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.progress_bar_wait;
      ProgressBar progressBarWait = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWait == null) {
        break missingId;
      }

      id = R.id.text_description_wait_sms;
      TextView textDescriptionWaitSms = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionWaitSms == null) {
        break missingId;
      }

      id = R.id.text_title_wait_sms;
      TextView textTitleWaitSms = ViewBindings.findChildViewById(rootView, id);
      if (textTitleWaitSms == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a ConstraintLayout would
      // already have failed at the first cast.
      return new FragmentPhoneWaitBinding((ConstraintLayout) rootView, codeContentLayout,
          constrainDescription, phoneNumber, progressBarWait, textDescriptionWaitSms,
          textTitleWaitSms);
    }
    // Reached only after a failed lookup; getResourceName turns the int id back into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
