/*
 * Holds typed references to the views of the account_add_expedition_date_activity layout so
 * callers can reach them without their own id lookups. Either inflate overload builds the view
 * tree and hands its root to bind. bind finds each required child by id and builds an instance
 * only when every one of the six is present; otherwise it throws a NullPointerException naming the
 * first missing id. getRoot then returns the top LinearLayout.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class AccountAddExpeditionDateActivityBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts whatever view it receives to LinearLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The private constructor sets each public view field once, and only bind calls it, after every
   * lookup succeeds, so none of these is null on a built instance.
   */
  @NonNull
  public final Button btSetExpeditionDate;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView editDesc;

  @NonNull
  public final MaterialEditText editExpeditionDate;

  @NonNull
  public final MaterialEditText meEditTextIdType;

  @NonNull
  public final MaterialEditText meEditTextIdnumber;

  private AccountAddExpeditionDateActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btSetExpeditionDate, @NonNull TextView desc, @NonNull TextView editDesc,
      @NonNull MaterialEditText editExpeditionDate, @NonNull MaterialEditText meEditTextIdType,
      @NonNull MaterialEditText meEditTextIdnumber) {
    this.rootView = rootView;
    this.btSetExpeditionDate = btSetExpeditionDate;
    this.desc = desc;
    this.editDesc = editDesc;
    this.editExpeditionDate = editExpeditionDate;
    this.meEditTextIdType = meEditTextIdType;
    this.meEditTextIdnumber = meEditTextIdnumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAddExpeditionDateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAddExpeditionDateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater use parent for layout
    // params while the add happens only in the step below; attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.account_add_expedition_date_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAddExpeditionDateActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order, and the first null one breaks out with id still holding that
    // view's id, so views after it are never checked.
    missingId: {
      id = R.id.bt_setExpeditionDate;
      Button btSetExpeditionDate = ViewBindings.findChildViewById(rootView, id);
      if (btSetExpeditionDate == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.edit_desc;
      TextView editDesc = ViewBindings.findChildViewById(rootView, id);
      if (editDesc == null) {
        break missingId;
      }

      id = R.id.edit_expedition_date;
      MaterialEditText editExpeditionDate = ViewBindings.findChildViewById(rootView, id);
      if (editExpeditionDate == null) {
        break missingId;
      }

      id = R.id.me_edit_text_idType;
      MaterialEditText meEditTextIdType = ViewBindings.findChildViewById(rootView, id);
      if (meEditTextIdType == null) {
        break missingId;
      }

      id = R.id.me_edit_text_idnumber;
      MaterialEditText meEditTextIdnumber = ViewBindings.findChildViewById(rootView, id);
      if (meEditTextIdnumber == null) {
        break missingId;
      }

      return new AccountAddExpeditionDateActivityBinding((LinearLayout) rootView,
          btSetExpeditionDate, desc, editDesc, editExpeditionDate, meEditTextIdType,
          meEditTextIdnumber);
    }
    // Turns the failing id into its full resource name, so a missing desc view gives a message
    // ending in id/desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
