/*
 * Wraps the activity_list_phone layout, holding its root ConstraintLayout and one RecyclerView.
 * inflate produces the detached root and optionally attaches it, then bind finds the list by id
 * and builds the holder, or throws if the list is absent.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class ActivityListPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerPhoneMerchantList;

  private ActivityListPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerPhoneMerchantList) {
    this.rootView = rootView;
    this.recyclerPhoneMerchantList = recyclerPhoneMerchantList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, not the root itself, so this lookup
      // succeeds only when the list sits below the root.
      RecyclerView recyclerPhoneMerchantList = ViewBindings.findChildViewById(rootView, R.id.recycler_phone_merchant_list);
      if (recyclerPhoneMerchantList == null) {
        id = R.id.recycler_phone_merchant_list;
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top element
      // is some other view type.
      return new ActivityListPhoneBinding((ConstraintLayout) rootView, recyclerPhoneMerchantList
      );
    }
    // getResourceName gives the full package:type/entry form, so a missing list reports a name
    // ending in id/recycler_phone_merchant_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
