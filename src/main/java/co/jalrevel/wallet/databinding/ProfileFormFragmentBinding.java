/*
 * Holds the views of the profile_form_fragment layout: six included rows, each wrapped in a
 * ProfileItemBinding, a custom Button and a NestedScrollView root. bind finds each row by id and
 * wraps it with ProfileItemBinding.bind, which in turn requires the row's card and two text views;
 * it then finds the button. The root is stored both as private rootView_, returned by getRoot, and
 * as public rootView. The first view that is missing, at either level, stops binding with a
 * NullPointerException that names its id.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.Button;

public final class ProfileFormFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView_;

  /**
   * Each row is a separate binding, so its texts are reached through it, for example
   * emailItem.tvAccountTitle and emailItem.tvAccountDesc.
   */
  @NonNull
  public final ProfileItemBinding emailItem;

  @NonNull
  public final ProfileItemBinding identificationItem;

  @NonNull
  public final ProfileItemBinding identificationTypeItem;

  @NonNull
  public final ProfileItemBinding issuedDateItem;

  @NonNull
  public final ProfileItemBinding lastNamesItem;

  @NonNull
  public final ProfileItemBinding namesItem;

  @NonNull
  public final Button nextButton;

  /**
   * Public field for the root, set to the same object as rootView_.
   */
  @NonNull
  public final NestedScrollView rootView;

  private ProfileFormFragmentBinding(@NonNull NestedScrollView rootView_,
      @NonNull ProfileItemBinding emailItem, @NonNull ProfileItemBinding identificationItem,
      @NonNull ProfileItemBinding identificationTypeItem, @NonNull ProfileItemBinding issuedDateItem,
      @NonNull ProfileItemBinding lastNamesItem, @NonNull ProfileItemBinding namesItem,
      @NonNull Button nextButton, @NonNull NestedScrollView rootView) {
    this.rootView_ = rootView_;
    this.emailItem = emailItem;
    this.identificationItem = identificationItem;
    this.identificationTypeItem = identificationTypeItem;
    this.issuedDateItem = issuedDateItem;
    this.lastNamesItem = lastNamesItem;
    this.namesItem = namesItem;
    this.nextButton = nextButton;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView_;
  }

  @NonNull
  public static ProfileFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root only when attachToParent is true, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.profile_form_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFormFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order email, identification, identification type, issued date, last
    // names, names and then the button. id is updated before each one, so after a break it names
    // the first row or view that was not found.
    missingId: {
      id = R.id.emailItem;
      View emailItem = ViewBindings.findChildViewById(rootView, id);
      if (emailItem == null) {
        break missingId;
      }
      // ProfileItemBinding.bind throws its own NullPointerException when a row lacks one of its
      // inner views. In that case the message names an id inside the row, such as tv_account_desc,
      // rather than the row's id.
      ProfileItemBinding binding_emailItem = ProfileItemBinding.bind(emailItem);

      id = R.id.identificationItem;
      View identificationItem = ViewBindings.findChildViewById(rootView, id);
      if (identificationItem == null) {
        break missingId;
      }
      // Each row is bound as soon as it is found, so an incomplete early row fails before later
      // rows are even looked up.
      ProfileItemBinding binding_identificationItem = ProfileItemBinding.bind(identificationItem);

      id = R.id.identificationTypeItem;
      View identificationTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (identificationTypeItem == null) {
        break missingId;
      }
      ProfileItemBinding binding_identificationTypeItem = ProfileItemBinding.bind(identificationTypeItem);

      id = R.id.issuedDateItem;
      View issuedDateItem = ViewBindings.findChildViewById(rootView, id);
      if (issuedDateItem == null) {
        break missingId;
      }
      ProfileItemBinding binding_issuedDateItem = ProfileItemBinding.bind(issuedDateItem);

      id = R.id.lastNamesItem;
      View lastNamesItem = ViewBindings.findChildViewById(rootView, id);
      if (lastNamesItem == null) {
        break missingId;
      }
      ProfileItemBinding binding_lastNamesItem = ProfileItemBinding.bind(lastNamesItem);

      id = R.id.namesItem;
      View namesItem = ViewBindings.findChildViewById(rootView, id);
      if (namesItem == null) {
        break missingId;
      }
      ProfileItemBinding binding_namesItem = ProfileItemBinding.bind(namesItem);

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The same root cast a second time, so both constructor arguments point to one
      // NestedScrollView.
      NestedScrollView rootView_ = (NestedScrollView) rootView;

      return new ProfileFormFragmentBinding((NestedScrollView) rootView, binding_emailItem,
          binding_identificationItem, binding_identificationTypeItem, binding_issuedDateItem,
          binding_lastNamesItem, binding_namesItem, nextButton, rootView_);
    }
    // Reached only by a break; getResourceName turns the failed id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
