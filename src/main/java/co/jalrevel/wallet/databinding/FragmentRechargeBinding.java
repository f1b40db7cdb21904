/*
 * Holds direct references to the views of the fragment_recharge layout: a validate button, a
 * top-up container, an amount field and a JalrevelEditOpenContacs phone field. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each child by ID and
 * throws on the first one it cannot find. The finished object only stores those references and
 * returns the RelativeLayout root from getRoot.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.util.view.JalrevelEditOpenContacs;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class FragmentRechargeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btRechargeValidate;

  @NonNull
  public final LinearLayout containerTopup;

  @NonNull
  public final MaterialEditText etRechargeAmount;

  @NonNull
  public final JalrevelEditOpenContacs etRechargePhone;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private FragmentRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btRechargeValidate, @NonNull LinearLayout containerTopup,
      @NonNull MaterialEditText etRechargeAmount, @NonNull JalrevelEditOpenContacs etRechargePhone) {
    this.rootView = rootView;
    this.btRechargeValidate = btRechargeValidate;
    this.containerTopup = containerTopup;
    this.etRechargeAmount = etRechargeAmount;
    this.etRechargePhone = etRechargePhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() in a hierarchy
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it while attaching stays off, so
    // the return value is always the inflated root and never the parent, which is what bind needs.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the labelled block it still holds the
    // ID that failed, and the return is skipped.
    int id;
    missingId: {
      id = R.id.bt_recharge_validate;
      Button btRechargeValidate = ViewBindings.findChildViewById(rootView, id);
      if (btRechargeValidate == null) {
        break missingId;
      }

      id = R.id.container_topup;
      LinearLayout containerTopup = ViewBindings.findChildViewById(rootView, id);
      if (containerTopup == null) {
        break missingId;
      }

      id = R.id.et_recharge_amount;
      MaterialEditText etRechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (etRechargeAmount == null) {
        break missingId;
      }

      id = R.id.et_recharge_phone;
      JalrevelEditOpenContacs etRechargePhone = ViewBindings.findChildViewById(rootView, id);
      if (etRechargePhone == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // raises ClassCastException here.
      return new FragmentRechargeBinding((RelativeLayout) rootView, btRechargeValidate,
          containerTopup, etRechargeAmount, etRechargePhone);
    }
    // Example: if et_recharge_amount is absent, the button and container lookups succeed, the
    // break fires with id equal to R.id.et_recharge_amount, and the message names that resource in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
