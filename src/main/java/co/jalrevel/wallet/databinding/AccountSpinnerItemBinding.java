/*
 * Binds the account_spinner_item layout, rooted in a RelativeLayout, to typed fields. inflate
 * creates the tree, and bind checks four required children by ID in a fixed order. It throws
 * NullPointerException naming the first absent child; otherwise it hands all views to the private
 * constructor.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class AccountSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Alias of the root: bind sets it from the same rootView cast, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout accountSpinnerItem;

  @NonNull
  public final RelativeLayout containerFranchise;

  @NonNull
  public final ImageView ivImgFrachise;

  @NonNull
  public final TextView tvAccountDesc;

  @NonNull
  public final TextView tvTextFranchise;

  private AccountSpinnerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout accountSpinnerItem, @NonNull RelativeLayout containerFranchise,
      @NonNull ImageView ivImgFrachise, @NonNull TextView tvAccountDesc,
      @NonNull TextView tvTextFranchise) {
    this.rootView = rootView;
    this.accountSpinnerItem = accountSpinnerItem;
    this.containerFranchise = containerFranchise;
    this.ivImgFrachise = ivImgFrachise;
    this.tvAccountDesc = tvAccountDesc;
    this.tvTextFranchise = tvTextFranchise;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's layout_* attributes into layout params, so
   * the caller must set them if it needs them.
   */
  @NonNull
  public static AccountSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSpinnerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes first, so a root of any other type fails with ClassCastException before any
      // child is looked up, whatever children are present.
      RelativeLayout accountSpinnerItem = (RelativeLayout) rootView;

      id = R.id.container_franchise;
      RelativeLayout containerFranchise = ViewBindings.findChildViewById(rootView, id);
      if (containerFranchise == null) {
        break missingId;
      }

      id = R.id.iv_img_frachise;
      ImageView ivImgFrachise = ViewBindings.findChildViewById(rootView, id);
      if (ivImgFrachise == null) {
        break missingId;
      }

      id = R.id.tv_account_desc;
      TextView tvAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDesc == null) {
        break missingId;
      }

      id = R.id.tv_text_franchise;
      TextView tvTextFranchise = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFranchise == null) {
        break missingId;
      }

      return new AccountSpinnerItemBinding((RelativeLayout) rootView, accountSpinnerItem,
          containerFranchise, ivImgFrachise, tvAccountDesc, tvTextFranchise);
    }
    // Reached only by a break, so id names the lookup that failed. For example, a missing
    // container_franchise is reported even if the later children exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
