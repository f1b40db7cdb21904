/*
 * Holds typed references to the views of the activity_add_credit_card layout, whose root is a
 * NestedScrollView. Both inflate overloads build the view tree from that layout and pass it to
 * bind. bind looks up eleven required children by ID in a fixed order, wraps the content_header
 * child in its own ContentHeaderBinding, and then calls the private constructor. The first child
 * not found ends binding with a NullPointerException naming its ID, so a caller gets either an
 * instance with every field set or no instance.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class ActivityAddCreditCardBinding implements ViewBinding {
  /**
   * The object bind received, cast to the layout's root class; getRoot returns it unchanged.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Toolbar addCreditCardActionBar;

  @NonNull
  public final Button btAddCcRequest;

  @NonNull
  public final LinearLayout btScanCard;

  @NonNull
  public final ImageView cardIcon;

  /**
   * Not a View but the binding of the included layout under R.id.content_header; its views are
   * reached through this object.
   */
  @NonNull
  public final ContentHeaderBinding contentHeader;

  @NonNull
  public final AppCompatTextView descriptionPromotion;

  @NonNull
  public final MaterialEditText etCcNumber;

  @NonNull
  public final MaterialEditText etCvvNumber;

  @NonNull
  public final MaterialEditText etDocumentNumberCard;

  @NonNull
  public final MaterialEditText etNameInCard;

  @NonNull
  public final MaterialEditText expirationDate;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityAddCreditCardBinding(@NonNull NestedScrollView rootView,
      @NonNull Toolbar addCreditCardActionBar, @NonNull Button btAddCcRequest,
      @NonNull LinearLayout btScanCard, @NonNull ImageView cardIcon,
      @NonNull ContentHeaderBinding contentHeader, @NonNull AppCompatTextView descriptionPromotion,
      @NonNull MaterialEditText etCcNumber, @NonNull MaterialEditText etCvvNumber,
      @NonNull MaterialEditText etDocumentNumberCard, @NonNull MaterialEditText etNameInCard,
      @NonNull MaterialEditText expirationDate) {
    this.rootView = rootView;
    this.addCreditCardActionBar = addCreditCardActionBar;
    this.btAddCcRequest = btAddCcRequest;
    this.btScanCard = btScanCard;
    this.cardIcon = cardIcon;
    this.contentHeader = contentHeader;
    this.descriptionPromotion = descriptionPromotion;
    this.etCcNumber = etCcNumber;
    this.etCvvNumber = etCvvNumber;
    this.etDocumentNumberCard = etDocumentNumberCard;
    this.etNameInCard = etNameInCard;
    this.expirationDate = expirationDate;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater ignores the layout_ attributes on the root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so parent only supplies layout parameters. Attaching,
    // when asked, happens through addView below, and then parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCreditCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // The labeled block is left by break only on a failed lookup, and success returns from inside
    // it. So the code after it runs only for a missing view, with id holding that view's ID.
    missingId: {
      id = R.id.add_credit_card_action_bar;
      // The target type is inferred from the assignment, so a view of another class under this ID
      // throws ClassCastException here rather than breaking out.
      Toolbar addCreditCardActionBar = ViewBindings.findChildViewById(rootView, id);
      if (addCreditCardActionBar == null) {
        break missingId;
      }

      id = R.id.bt_add_cc_request;
      Button btAddCcRequest = ViewBindings.findChildViewById(rootView, id);
      if (btAddCcRequest == null) {
        break missingId;
      }

      id = R.id.bt_scan_card;
      LinearLayout btScanCard = ViewBindings.findChildViewById(rootView, id);
      if (btScanCard == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.content_header;
      // Found as a plain View and handed to ContentHeaderBinding.bind, which receives the included
      // layout's root.
      View contentHeader = ViewBindings.findChildViewById(rootView, id);
      if (contentHeader == null) {
        break missingId;
      }
      ContentHeaderBinding binding_contentHeader = ContentHeaderBinding.bind(contentHeader);

      id = R.id.description_promotion;
      AppCompatTextView descriptionPromotion = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPromotion == null) {
        break missingId;
      }

      id = R.id.et_cc_number;
      MaterialEditText etCcNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCcNumber == null) {
        break missingId;
      }

      id = R.id.et_cvv_number;
      MaterialEditText etCvvNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCvvNumber == null) {
        break missingId;
      }

      id = R.id.et_document_number_card;
      MaterialEditText etDocumentNumberCard = ViewBindings.findChildViewById(rootView, id);
      if (etDocumentNumberCard == null) {
        break missingId;
      }

      id = R.id.et_name_in_card;
      MaterialEditText etNameInCard = ViewBindings.findChildViewById(rootView, id);
      if (etNameInCard == null) {
        break missingId;
      }

      id = R.id.expiration_date;
      MaterialEditText expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported before a root of
      // the wrong class would raise ClassCastException.
      return new ActivityAddCreditCardBinding((NestedScrollView) rootView, addCreditCardActionBar,
          btAddCcRequest, btScanCard, cardIcon, binding_contentHeader, descriptionPromotion, etCcNumber,
          etCvvNumber, etDocumentNumberCard, etNameInCard, expirationDate);
    }
    // getResourceName returns a package:type/entry string, such as
    // co.jalrevel.wallet:id/card_icon, which says more in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
