/*
 * Shows the receipt for a single purchase or transfer, building a status header and a stack of
 * detail sections from one PromotionPurchase object. The screen gets its data in one of three
 * ways: a purchase object passed in the launch intent, a purchase token looked up in the local
 * store, or a token fetched through TransactionsViewModel when nothing is cached. The static
 * launchers check and set a shared "voucher visible" flag in UserStorage, and onDestroy clears it,
 * so most launchers do nothing while a voucher is already shown. onResume decides whether to fetch
 * or render, and showVoucher rebuilds the content area on every call. When a single fetch ends in
 * an application error, the code refreshes the whole transaction list and searches the local store
 * again before it gives up with an error dialog.
 */
package co.jalrevel.wallet.ui.promotionPurchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.common.Injection;
import co.jalrevel.wallet.common.WalletAppCompatActivity;
import co.jalrevel.wallet.common.main.MainActivity;
import co.jalrevel.wallet.databinding.FragmentVoucherBinding;
import co.jalrevel.wallet.databinding.PromotionPurchaseHeaderBinding;
import co.jalrevel.wallet.entities.GenericResponse;
import co.jalrevel.wallet.entities.PromotionData;
import co.jalrevel.wallet.entities.PromotionPurchase;
import co.jalrevel.wallet.entities.TransactionsResponse;
import co.jalrevel.wallet.models.TransactionsViewModel;
import co.jalrevel.wallet.models.ViewModelFactory;
import co.jalrevel.wallet.util.AccountUtils;
import co.jalrevel.wallet.util.analytics.DeepLink;
import co.jalrevel.wallet.util.network.Resource;
import co.jalrevel.wallet.util.system.CrashLog;
import co.jalrevel.wallet.util.system.Tools;
import co.jalrevel.wallet.util.system.UserStorage;
import co.jalrevel.wallet.util.view.AlertDialogJalrevel;
import co.jalrevel.wallet.util.view.ViewGenerator;

import com.google.common.base.Strings;
import com.google.firebase.messaging.RemoteMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds the purchase being shown and the launch markers read from the intent; the visible-voucher
 * flag in UserStorage is the only state shared with the static launchers.
 */
public class PromotionPurchaseActivity extends WalletAppCompatActivity {

    private FragmentVoucherBinding binding;
    private PromotionPurchaseHeaderBinding bindingPurchase;
    /**
     * Purchase currently rendered; it is replaced by every successful fetch or local lookup before
     * showVoucher runs.
     */
    private PromotionPurchase promotionPurchase;
    /**
     * Token used to fetch or look up the purchase; handleNotification overwrites it when a
     * matching push arrives.
     */
    private String purchaseToken;
    private TransactionsViewModel transactionsViewModel;
    /**
     * Non-null only when the launch intent carried the HOME marker; end() uses it to decide
     * between finishing and opening the main screen.
     */
    private String openHome;
    private String billName;
    /**
     * Non-null only for push launches; it makes onResume fetch a fresh copy from the server every
     * time.
     */
    private String fromPush;
    /**
     * Intent extra keys; the string values are only markers, and the code checks them for
     * presence, not content.
     */
    private static final String PURCHASE_TOKEN = "PURCHASE_TOKEN";
    public static final String FROM_PUSH = "FROM_PUSH";
    public static final String CURRENT_VOUCHER = "CURRENT_VOUCHER";
    public static final String HOME = "HOME";
    public static final String ERROR_VOUCHER = "ERROR_VOUCHER";
    public static final String SHOW_BILL_ALERT = "showBillAlert";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = FragmentVoucherBinding.inflate(getLayoutInflater());
        bindingPurchase = binding.promotionPurchaseHeaderLayout;
        setContentView(binding.getRoot());

        initializeViewModel();
        binding.btEnd.setOnClickListener((v) -> end());

        Bundle extras;

        // Intent extras take priority over the saved state; either source must pass validateState,
        // otherwise creation fails with an exception.
        if (getIntent().getExtras() != null) {
            extras = validateState(getIntent().getExtras());
        } else if (savedInstanceState != null) {
            extras = validateState(savedInstanceState);
        } else {
            throw new RuntimeException("getIntent() and savedInstanceState are null in " +
                    " PromotionPurchaseActivity creation. Define the necessary flags and parameters.");
        }

        // The check runs after validateState, so an error launch must still carry CURRENT_VOUCHER
        // or PURCHASE_TOKEN. Returning here leaves the purchase, token and fromPush null, so
        // onResume neither fetches nor renders anything.
        if (extras.containsKey(ERROR_VOUCHER)) {
            GenericResponse errorResponse = (GenericResponse) getIntent().getExtras().getSerializable(ERROR_VOUCHER);
            showError(errorResponse);
            return;
        }

        // These values always come from the current intent's extras, not from the validated copy.
        openHome = getIntent().getExtras().getString(HOME);
        billName = getIntent().getExtras().getString(SHOW_BILL_ALERT);
        promotionPurchase = (PromotionPurchase) getIntent().getExtras().getSerializable(CURRENT_VOUCHER);
        purchaseToken = getIntent().getExtras().getString(PURCHASE_TOKEN);
        fromPush = getIntent().getExtras().getString(FROM_PUSH);

        // The bill-saved notice appears only when a launcher passed a bill name, as start() and
        // startFromPush() can.
        if (billName != null) {
            BillAlert billAlert = new BillAlert(billName, PromotionPurchaseActivity.this);
            billAlert.notifyBillSavedSuccess();
        }
    }

    public static void start(Context context, PromotionPurchase currentPromotionPurchase, String newBillName) {

        // The shared flag stops a second launch while a voucher is visible; it is set only after
        // startActivity and cleared in onDestroy.
        if (UserStorage.getVisibleVoucher()) return;

        Intent intent = new Intent(context, PromotionPurchaseActivity.class);
        // CLEAR_TOP with SINGLE_TOP sends a relaunch to a running instance through onNewIntent
        // instead of stacking a copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(CURRENT_VOUCHER, currentPromotionPurchase);
        intent.putExtra(SHOW_BILL_ALERT, newBillName);
        context.startActivity(intent);

        UserStorage.setVisibleVoucher(true);
    }

    public static void startToHome(Context context, PromotionPurchase currentPromotionPurchase) {

        if (UserStorage.getVisibleVoucher()) return;

        Intent intent = new Intent(context, PromotionPurchaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(CURRENT_VOUCHER, currentPromotionPurchase);
        // The HOME marker makes the finish button open the main screen rather than just closing
        // this one.
        intent.putExtra(HOME, HOME);
        context.startActivity(intent);

        UserStorage.setVisibleVoucher(true);
    }

    public static void startWithToken(Context context, String purchaseToken) {

        if (UserStorage.getVisibleVoucher()) return;

        // A cached purchase lets the screen render at once without a network call. start() checks
        // the flag again, but that check still passes because this method returned early if the
        // flag was set.
        PromotionPurchase promotionPurchase = UserStorage.getTransactions(purchaseToken);

        if (promotionPurchase != null) {
            start(context, promotionPurchase, null);
            return;
        }

        // No cached purchase, so only the token travels in the intent and onResume fetches the
        // data.
        Intent intent = new Intent(context, PromotionPurchaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(PURCHASE_TOKEN, purchaseToken);
        context.startActivity(intent);

        UserStorage.setVisibleVoucher(true);
    }

    public static void startFromPush(Context context, String purchaseToken, String billName) {
        if (UserStorage.getVisibleVoucher())
            return;

        PromotionPurchase promotionPurchase = UserStorage.getTransactions(purchaseToken);
        Intent intent = new Intent(context, PromotionPurchaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FROM_PUSH makes onResume fetch from the server even when a cached purchase was attached,
        // so a push always shows current data.
        intent.putExtra(FROM_PUSH, FROM_PUSH);
        intent.putExtra(PromotionPurchaseActivity.SHOW_BILL_ALERT, billName);

        // The cached object is attached when present, but the token is sent only when it is
        // missing; updatedTransaction then falls back to the object's own token.
        if (promotionPurchase != null) {
            intent.putExtra(CURRENT_VOUCHER, promotionPurchase);
        } else {
            intent.putExtra(PURCHASE_TOKEN, purchaseToken);
        }

        context.startActivity(intent);
        UserStorage.setVisibleVoucher(true);
    }

    /**
     * Unlike the other launchers, this one does not read the visible flag before launching, though
     * it still sets the flag afterwards. It marks both FROM_PUSH and HOME.
     */
    public static void startToHome(Context context, String purchaseToken) {
        PromotionPurchase promotionPurchase = UserStorage.getTransactions(purchaseToken);

        Intent intent = new Intent(context, PromotionPurchaseActivity.class);
        intent.putExtra(PromotionPurchaseActivity.FROM_PUSH, PromotionPurchaseActivity.FROM_PUSH);

        if (promotionPurchase != null) {
            intent.putExtra(CURRENT_VOUCHER, promotionPurchase);
        } else {
            intent.putExtra(PURCHASE_TOKEN, purchaseToken);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(HOME, HOME);
        context.startActivity(intent);

        UserStorage.setVisibleVoucher(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before recreate so that the rebuilt activity's onCreate reads the
        // new extras instead of the old ones.
        setIntent(intent);
        this.recreate();
    }

    @Override
    public void handleNotification(RemoteMessage remoteMessage) {

        // The deep link is parsed into shared DeepLink state; the operation and payload are read
        // from it before clean() runs below.
        DeepLink.Companion.analizeDataString(remoteMessage.getData().get("deeplink_url"));

        // Only a PROPUR deep link with a non-empty token retargets this screen; any other
        // notification is just passed to the superclass.
        if (DeepLink.Companion.getOperation().equals("PROPUR") &&
                !DeepLink.Companion.getPayload().getData().getToken().isEmpty()) {

            purchaseToken = DeepLink.Companion.getPayload().getData().getToken();

            // The view model may not be ready yet, so it is created on demand before a fetch.
            if (transactionsViewModel == null) {
                initializeViewModel();
            }

            // The fetch is needed only when the purchase is not in the local store. Posting to the
            // main looper runs it after the current call returns.
            if (UserStorage.getTransactions(purchaseToken) == null) {
                showLoaderWallet(R.string.loading);
                new Handler(getMainLooper()).post(this::updatedTransaction);
            }
        }

        DeepLink.Companion.clean();
        super.handleNotification(remoteMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Push launches refetch on every resume. Otherwise the screen fetches by token only when
        // it has no purchase object yet, and renders directly when it has one.
        if (fromPush != null) {
            showLoaderWallet(R.string.loading);
            updatedTransaction();

        } else if (promotionPurchase == null) {
            if (this.purchaseToken != null && !purchaseToken.isEmpty()) {
                showLoaderWallet(R.string.loading);
                // The observer is bound to this activity's lifecycle; the result arrives in
                // promotionPurchaseObserver.
                transactionsViewModel.getTransaction(purchaseToken).observe(this, promotionPurchaseObserver);
            }
        } else {
            showVoucher(promotionPurchase);
        }
    }

    /**
     * Requires at least one of the two data keys and returns a copy, so later reads do not touch
     * the caller's Bundle.
     */
    public Bundle validateState(Bundle savedInstanceState) {
        if (!savedInstanceState.containsKey(CURRENT_VOUCHER) &&
                !savedInstanceState.containsKey(PURCHASE_TOKEN)) {
            throw new RuntimeException("Missing param CURRENT_VOUCHER or PURCHASE_TOKEN in" +
                    " PromotionPurchaseActivity creation");
        }

        return new Bundle(savedInstanceState);
    }

    /**
     * Clearing the content first keeps sections from piling up, because onResume and the observers
     * can call this method many times.
     */
    public void showVoucher(PromotionPurchase promotionPurchase) {
        binding.voucherContent.removeAllViews();
        setHeaderView(promotionPurchase);
        addPaymentInformationSection(promotionPurchase);
        // Transactions with a non-empty ficTxType get only the header and payment section, unless
        // the promotion type is DEPOSIT. Because of short-circuiting, the promotion type is read
        // only when ficTxType is set.
        if (promotionPurchase.ficTxType == null || promotionPurchase.ficTxType.isEmpty() || promotionPurchase.promotion.promotionType.equals("DEPOSIT")) {
            setHeaderViewForCredit(promotionPurchase);
            setHeaderViewForDebit(promotionPurchase);
            addDescriptionSection(promotionPurchase);
            addCreditDetailSection(promotionPurchase);
            addVoucherDetails(promotionPurchase);
            addVoucherURL(promotionPurchase);
            addP2pDetails(promotionPurchase);
        }
    }

    private void setHeaderView(PromotionPurchase promotionPurchase) {
        // The cost is shown unsigned first; the branches below may add a sign, and the credit and
        // debit helpers may replace the value with the amount or the cost.
        bindingPurchase.statusMessage.setText(Tools.getFormatedCurrency(promotionPurchase.cost));

        if (promotionPurchase.ficTxType != null && !promotionPurchase.ficTxType.isEmpty()) {

            // The direction is compared ignoring case here. "debit" gets a minus prefix, "credit"
            // a plus prefix, and any other value keeps the unsigned cost.
            if (promotionPurchase.direction.equalsIgnoreCase("debit"))
                bindingPurchase.statusMessage.setText(String.format("-%s", Tools.getFormatedCurrency(promotionPurchase.cost)));
            else if (promotionPurchase.direction.equalsIgnoreCase("credit"))
                bindingPurchase.statusMessage.setText(String.format("+%s", Tools.getFormatedCurrency(promotionPurchase.cost)));

            bindingPurchase.imgStatus.setVisibility(View.GONE);
            bindingPurchase.status.setText(promotionPurchase.ficTxName);
            bindingPurchase.status.setTextColor(ContextCompat.getColor(this, R.color.blue_default_color));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bindingPurchase.status.getLayoutParams();
            // setMargins takes pixels, so the 60 is not scaled by screen density.
            layoutParams.setMargins(0, 60, 0, 0);
            bindingPurchase.status.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) bindingPurchase.statusMessage.getLayoutParams();
            layoutParams2.setMargins(0, 0, 0, 60);
            bindingPurchase.statusMessage.setLayoutParams(layoutParams2);
        } else {

            // With no status, only the amount text is set and the image and label keep their
            // layout defaults.
            if (promotionPurchase.status == null) {
                return;
            }

            switch (promotionPurchase.status) {

                case "delivered":
                    bindingPurchase.imgStatus.setImageResource(R.drawable.promotion_purchase_delivered);
                    bindingPurchase.status.setText(R.string.payment_successful);

                    // The generic success label is set first and then replaced for DEPOSIT and
                    // CASHOUT; other types keep "payment successful".
                    switch (promotionPurchase.promotion.promotionType) {
                        case "DEPOSIT":
                            bindingPurchase.status.setText(R.string.recharge_success_title);
                            break;
                        case "CASHOUT":
                            bindingPurchase.status.setText(R.string.withdrawal_successful);
                            break;
                    }

                    bindingPurchase.status.setTextColor(ContextCompat.getColor(this, R.color.green_default_color));
                    break;

                case "reverted":
                case "merchant_voided":
                    bindingPurchase.imgStatus.setImageResource(R.drawable.promotion_purchase_reverted);
                    bindingPurchase.status.setText(R.string.payment_reversed_title);
                    bindingPurchase.status.setTextColor(ContextCompat.getColor(this, R.color.red_error_color));
                    break;

                case "failed":
                    bindingPurchase.imgStatus.setImageResource(R.drawable.promotion_purchase_failed);
                    bindingPurchase.status.setText(R.string.payment_failure_title);
                    bindingPurchase.status.setTextColor(ContextCompat.getColor(this, R.color.red_error_color));
                    break;

                // All three manual-review statuses share the orange review label and also show the
                // server's result message below it.
                case "manual_refund_verification_required":
                case "manual_charge_verification_required":
                case "manual_delivery_validation_required":
                    bindingPurchase.imgStatus.setImageResource(R.drawable.promotion_purchase_review);
                    bindingPurchase.status.setText(R.string.payment_under_review_title);
                    bindingPurchase.status.setTextColor(ContextCompat.getColor(this, R.color.orange_default_color));
                    bindingPurchase.statusDescription.setVisibility(View.VISIBLE);
                    bindingPurchase.statusDescription.setText(promotionPurchase.purchaseResultMessage);
                    break;

                // "paid" and every status not listed above land here. For PSE payments the status
                // is checked again: "pending" shows the PSE process image, "charge_fail" shows
                // failure, and "charge_success" shows success. "paid" itself matches none of
                // these, so a PSE purchase with status "paid" gets no image or label from this
                // method.
                case "paid":
                default:
                    if (promotionPurchase.paymentAccount.getPaymentMethod().equals("PSE")) {

                        switch (promotionPurchase.status) {
                            case "pending":
                                bindingPurchase.imgStatus.setImageResource(R.drawable.promotion_purchase_pse_process);
                                bindingPurchase.status.setText(R.string.payment_pending);
                                bindingPurchase.status.setTextColor(ContextCompat.getColor(this, R.color.blue_default_color));
                                break;
                            case "charge_fail":
                                bindingPurchase.imgStatus.setImageResource(R.drawable.promotion_purchase_failed);
                                bindingPurchase.status.setText(R.string.payment_failure_title);
                                bindingPurchase.status.setTextColor(ContextCompat.getColor(this, R.color.red_error_color));
                                break;
                            case "charge_success":
                                bindingPurchase.imgStatus.setImageResource(R.drawable.promotion_purchase_delivered);
                                bindingPurchase.status.setTextColor(ContextCompat.getColor(this, R.color.green_default_color));
                                bindingPurchase.status.setText(R.string.payment_successful);

                                switch (promotionPurchase.promotion.promotionType) {
                                    case "DEPOSIT":
                                        bindingPurchase.status.setText(R.string.recharge_success_title);
                                        break;
                                    case "CASHOUT":
                                        bindingPurchase.status.setText(R.string.withdrawal_successful);
                                        break;
                                }
                                break;
                        }
                    } else {
                        // Non-PSE purchases in this branch always show the "created" state,
                        // whatever their status string.
                        bindingPurchase.imgStatus.setImageResource(R.drawable.promotion_purchase_in_proces);
                        bindingPurchase.status.setText(R.string.payment_created);
                        bindingPurchase.status.setTextColor(ContextCompat.getColor(this, R.color.blue_default_color));
                    }
                    break;
            }
        }
    }

    private void setHeaderViewForCredit(PromotionPurchase promotionPurchase) {
        // The comparison here is case-sensitive, unlike setHeaderView. Credits show the amount
        // rather than the cost.
        if (promotionPurchase.direction.equals("CREDIT")) {
            bindingPurchase.statusMessage.setText(Tools.getFormatedCurrency(promotionPurchase.amount));

            // The status is read from the field; every shown caller passes that same field, so it
            // matches the parameter.
            if (this.promotionPurchase.status.equals("delivered")) {
                // A delivered credit that is not a DEPOSIT replaces the header label: P2P and
                // TRANSFER get the receiver text, and all other types get the origin text.
                if (!promotionPurchase.promotion.promotionType.equals("DEPOSIT")) {
                    if (promotionPurchase.promotion.promotionType.equals("P2P") ||
                            promotionPurchase.promotion.promotionType.equals("TRANSFER")) {
                        bindingPurchase.status.setText(R.string.transaction_successful_receiver);
                    } else
                        bindingPurchase.status.setText(R.string.transaction_successful_origin);
                }
            }
        }
    }

    private void setHeaderViewForDebit(PromotionPurchase promotionPurchase) {
        if (promotionPurchase.direction.equals("DEBIT")) {
            bindingPurchase.statusMessage.setText(Tools.getFormatedCurrency(promotionPurchase.cost));

            // Only a delivered P2P debit changes the label; other debits keep the label from
            // setHeaderView and only get the cost as amount.
            if (this.promotionPurchase.status.equals("delivered") && (promotionPurchase.promotion.promotionType.equals("P2P"))) {
                bindingPurchase.status.setText(R.string.transaction_successful_origin);
            }
        }
    }

    private void addDescriptionSection(PromotionPurchase promotionPurchase) {

        String description = promotionPurchase.promotion.description;

        // The purchase's own description wins over the promotion's when it is non-empty; otherwise
        // the promotion text is used, even if that text is null.
        if (promotionPurchase.description != null && !promotionPurchase.description.isEmpty()) {
            description = promotionPurchase.description;
        }

        List<View> items = new ArrayList<>();
        items.add(ViewGenerator.createVoucherItem(this, description));

        View section = ViewGenerator.createSectionWithItems(this, getString(R.string.tx_description_lbl), items);
        binding.voucherContent.addView(section);
    }

    private void addPaymentInformationSection(PromotionPurchase promotionPurchase) {
        List<View> items = new ArrayList<>();
        // For PSE the bank-side transaction state is the first row, above the transaction number.
        if (this.promotionPurchase.paymentAccount.getPaymentMethod().equals("PSE")) {
            items.add(ViewGenerator.createVoucherItem(this, getString(R.string.transaction_pse_state), promotionPurchase.transactionStatus));
        }

        items.add(ViewGenerator.createVoucherItem(this, getString(R.string.tx_num_lbl), promotionPurchase.shortTxNumber()));

        String date = Tools.formatDate(promotionPurchase.createdAt);
        items.add(ViewGenerator.createVoucherItem(this, getString(R.string.tx_timestamp_lbl), date));

        // P2P rows depend on the direction. A credit with a payer phone shows origin and
        // destination, and a debit with a destination phone shows the payment method and the
        // receiver. A P2P purchase that meets neither condition has no payment method row.
        if (this.promotionPurchase.promotion.promotionType.equals("P2P")) {
            if (this.promotionPurchase.promotionPurchaseData.getTransactionPayerPhoneNumber() != null && this.promotionPurchase.direction.equals("CREDIT")) {
                items.add(ViewGenerator.createVoucherItem(this, getString(R.string.origin_acount), this.promotionPurchase.promotionPurchaseData.getTransactionPayerPhoneNumber()));
                items.add(ViewGenerator.createVoucherItem(this, getString(R.string.destination_account), this.promotionPurchase.creditDetails.destinationPaymentMethodDisplay(getApplicationContext())));
            }

            if (this.promotionPurchase.promotionPurchaseData.getDestinationPhoneNumber() != null && this.promotionPurchase.direction.equals("DEBIT")) {
                items.add(ViewGenerator.createVoucherItem(this, getString(R.string.payment_method),
                        AccountUtils.INSTANCE.getTitle(this, this.promotionPurchase.paymentAccount)));
                items.add(ViewGenerator.createVoucherItem(this, getString(R.string.receiver_acount), this.promotionPurchase.promotionPurchaseData.getDestinationPhoneNumber()));
            }
        } else {
            items.add(ViewGenerator.createVoucherItem(this, getString(R.string.payment_method),
                    AccountUtils.INSTANCE.getTitle(this, this.promotionPurchase.paymentAccount)));
        }

        // Card rows appear for any debit (compared ignoring case) or for a DEPOSIT paid by
        // CreditCard, and only when a card transaction exists.
        if ((this.promotionPurchase.direction.equalsIgnoreCase("debit") || (this.promotionPurchase.promotion.promotionType.equals("DEPOSIT") && this.promotionPurchase.paymentAccount.getPaymentMethod().equals("CreditCard"))) && this.promotionPurchase.creditCardTransaction != null) {
            items.add(ViewGenerator.createVoucherItem(this, getString(R.string.card_label),
                    AccountUtils.INSTANCE.getDescription(this, this.promotionPurchase.paymentAccount)));

            String installments;

            // Installments come from the payment account data when it is present, otherwise from
            // the card transaction record.
            if (this.promotionPurchase.promotionPurchaseData.getPaymentAccountData() != null) {
                installments = String.valueOf(this.promotionPurchase.promotionPurchaseData.getPaymentAccountData().getInstallments());
            } else {
                installments = String.valueOf(this.promotionPurchase.creditCardTransaction.installments);
            }

            items.add(ViewGenerator.createVoucherItem(this, getString(R.string.installments), installments));
        }

        // PSE purchases also list company, NIT, bank and CUS, after the card rows if any.
        if (this.promotionPurchase.paymentAccount.getPaymentMethod().equals("PSE")) {
            items.add(ViewGenerator.createVoucherItem(this, getString(R.string.company), this.promotionPurchase.companyName));
            items.add(ViewGenerator.createVoucherItem(this, getString(R.string.nit), this.promotionPurchase.nit));
            items.add(ViewGenerator.createVoucherItem(this, getString(R.string.bank), this.promotionPurchase.bank));
            items.add(ViewGenerator.createVoucherItem(this, getString(R.string.cus), this.promotionPurchase.cus));
        }

        String titleSection = getString(R.string.tx_credit_info_title);

        // The section title defaults to the credit-info text; CASHOUT and P2P override it, and
        // these two types cannot both hold.
        if (promotionPurchase.promotion.promotionType.equals("CASHOUT"))
            titleSection = getString(R.string.tx_credit_info_withdraw_title);

        if (promotionPurchase.promotion.promotionType.equals("P2P"))
            titleSection = getString(R.string.tx_credit_info_p2p_title);

        View section = ViewGenerator.createSectionWithItems(this, titleSection, items);
        binding.voucherContent.addView(section);
    }


    private void addCreditDetailSection(PromotionPurchase promotionPurchase) {
        // The section is added if either field is present, but both rows are always added, so one
        // of them may show a null value.
        if (promotionPurchase.creditDetails != null &&
                (promotionPurchase.creditDetails.originName != null ||
                        promotionPurchase.creditDetails.finalDestinationBalance != null)) {

            List<View> items = new ArrayList<>();
            items.add(ViewGenerator.createVoucherItem(this, getString(R.string.origin_account_lbl),
                    promotionPurchase.creditDetails.originName));

            String balanceFormat = Tools.getFormatedCurrency(promotionPurchase.creditDetails.finalDestinationBalance);
            items.add(ViewGenerator.createVoucherItem(this, getString(R.string.updated_balance_lbl),
                    balanceFormat));

            View section = ViewGenerator.createSectionWithItems(this, getString(R.string.tx_credit_detail_title), items);
            binding.voucherContent.addView(section);
        }
    }

    private void addVoucherDetails(PromotionPurchase promotionPurchase) {
        // && binds tighter than ||, so this reads as (DEBIT and not P2P) or DEPOSIT; a DEPOSIT
        // qualifies in either direction.
        if (promotionPurchase.direction.equals("DEBIT") && !promotionPurchase.promotion.promotionType.equals("P2P") ||
                promotionPurchase.promotion.promotionType.equals("DEPOSIT")) {
            // A discount section is chosen only when the percentage is non-zero and the amount
            // exceeds the cost. For example, amount 10000 and cost 9000 with a percentage of 0.1
            // take this branch. This check comes before the type checks, so a discounted bill
            // payment or cash-out uses the discount layout.
            if (promotionPurchase.promotion.discountPercentage != null &&
                    promotionPurchase.promotion.discountPercentage.compareTo(new BigDecimal(0)) != 0 &&
                    promotionPurchase.amount.compareTo(promotionPurchase.cost) > 0) {
                addDetailsSectionWithDiscount(promotionPurchase);
            } else if (promotionPurchase.promotion.promotionType.equals("BILL_PAYMENTS")) {
                addFeeValueSection(promotionPurchase);
            } else if (promotionPurchase.promotion.promotionType.equals("CASHOUT")) {
                addWithdrawSectionWithFee(promotionPurchase);
            } else {
                // This generic layout is used by every other type: optional bonification rows
                // first, then either the QR breakdown or a single cost row.
                List<View> items = new ArrayList<>();
                addBonificationDetail(promotionPurchase, items);

                if (promotionPurchase.promotion.promotionType.equals("QR_EMVCO")) {
                    // The two tax entries are read by position, 0 as IVA and 1 as INC, so the
                    // array must have at least two entries. The tip is parsed from a stored
                    // string. Total is amount plus taxes plus tip: 10000 + 1900 + 800 + 1000 =
                    // 13700.
                    double amountNumber = promotionPurchase.amount.doubleValue();
                    double iVAPercentage = promotionPurchase.promotionPurchaseData.getTaxes()[0].getAmount();
                    double iNCPercentage = promotionPurchase.promotionPurchaseData.getTaxes()[1].getAmount();
                    double tip = Double.parseDouble(UserStorage.getTipQrEmvco());
                    double total = amountNumber + iVAPercentage + iNCPercentage + tip;

                    // The first row shows the cost, while the total above is built from the
                    // amount.
                    items.add(ViewGenerator.createVoucherItem(this,
                            getString(R.string.purchase_value),
                            Tools.getFormatedCurrency(promotionPurchase.cost)));
                    items.add(ViewGenerator.createVoucherItem(this,
                            getString(R.string.iva),
                            Tools.getFormatedCurrency(String.valueOf(iVAPercentage))));
                    items.add(ViewGenerator.createVoucherItem(this,
                            getString(R.string.inc),
                            Tools.getFormatedCurrency(String.valueOf(iNCPercentage))));
                    items.add(ViewGenerator.createVoucherItem(this,
                            getString(R.string.tip),
                            Tools.getFormatedCurrency(String.valueOf(tip))));
                    items.add(ViewGenerator.createVoucherItem(this,
                            getString(R.string.total_payment),
                            Tools.getFormatedCurrency(String.valueOf(total))));
                } else {
                    items.add(ViewGenerator.createVoucherItem(this, R.color.blue_default_color, getString(R.string.propur_cost_lbl), Tools.getFormatedCurrency(promotionPurchase.cost)));
                }
                View section = ViewGenerator.createSectionWithItems(this, getString(R.string.payment_detail), items);
                binding.voucherContent.addView(section);
            }
        }
    }

    private void addBonificationDetail(PromotionPurchase promotionPurchase, List<View> items) {
        // Rows are added only when part of the cost was paid with promotional balance; the second
        // row names the payment method through the string template.
        if (promotionPurchase.getCostPaidWithBonifications().compareTo(BigDecimal.ZERO) > 0) {
            items.add(ViewGenerator.createVoucherItem(this,
                    getString(R.string.promotional_balance_used),
                    Tools.getFormatedCurrency(promotionPurchase.getCostPaidWithBonifications())));
            items.add(ViewGenerator.createVoucherItem(this,
                    getString(R.string.total_with_selected_payment_method,
                            AccountUtils.INSTANCE.getTitle(this, promotionPurchase.paymentAccount)),
                    Tools.getFormatedCurrency(promotionPurchase.costPaidWithPaymentMethod)));
        }
    }

    private void addP2pDetails(PromotionPurchase promotionPurchase) {
        // P2P gets its own detail section, because addVoucherDetails skips P2P debits.
        if (promotionPurchase.promotion.promotionType.equals("P2P")) {
            List<View> items = new ArrayList<>();
            items.add(ViewGenerator.createVoucherItem(this, getString(R.string.propur_cost_lbl), Tools.getFormatedCurrency(promotionPurchase.cost)));
            View section = ViewGenerator.createSectionWithItems(this, getString(R.string.transaction_detail), items);
            binding.voucherContent.addView(section);
        }
    }

    private void addFeeValueSection(PromotionPurchase promotionPurchase) {
        List<View> items = new ArrayList<>();

        // Each fee row is optional. The bonification rows go between the fee rows and the amount
        // to debit, so the rows follow the order of the calculation.
        PromotionData.PromotionFeeData feeData = promotionPurchase.promotionPurchaseData.getPromotionFeeData();

        if (feeData != null) {
            if (feeData.getAmount() != null) {
                items.add(ViewGenerator.createVoucherItem(this, getString(R.string.amount_bill_purchase),
                        Tools.getFormatedCurrency(feeData.getAmount())));
            }
            if (feeData.getFeeAmount() != null) {
                items.add(ViewGenerator.createVoucherItem(this, getString(R.string.transaction_amount_purchase),
                        Tools.getFormatedCurrency(feeData.getFeeAmount())));
            }
            addBonificationDetail(promotionPurchase, items);
            if (feeData.getCost() != null) {
                items.add(ViewGenerator.createVoucherItem(this, getString(R.string.amout_to_debit),
                        Tools.getFormatedCurrency(feeData.getCost())));
            }
        } else {
            addBonificationDetail(promotionPurchase, items);
        }

        // The new balance appears only for settled payments made without a card transaction, that
        // is, paid from the wallet balance.
        if (promotionPurchase.promotionPurchaseData.getSettlementData() != null &&
                promotionPurchase.creditCardTransaction == null) {
            items.add(ViewGenerator.createVoucherItem(this, R.color.blue_default_color,
                    getString(R.string.new_balance),
                    Tools.getFormatedCurrency(promotionPurchase.promotionPurchaseData.getSettlementData().getFinalBalance())));
        }

        View section = ViewGenerator.createSectionWithItems(this, getString(R.string.payment_detail), items);

        binding.voucherContent.addView(section);
    }

    private void addWithdrawSectionWithFee(PromotionPurchase promotionPurchase) {
        List<View> items = new ArrayList<>();

        // requireNonNull throws a NullPointerException at once if there is no authorization data;
        // the two rows after it read the same object again.
        items.add(ViewGenerator.createVoucherItem(this, getString(R.string.cash_withdraw),
                Tools.getFormatedCurrency(Objects.requireNonNull(promotionPurchase.promotionPurchaseData.getAuthorizationData()).getAmount())));
        items.add(ViewGenerator.createVoucherItem(this, getString(R.string.withdrawal_fee),
                Tools.getFormatedCurrency(promotionPurchase.promotionPurchaseData.getAuthorizationData().getFee())));
        items.add(ViewGenerator.createVoucherItem(this, getString(R.string.amout_to_debit),
                Tools.getFormatedCurrency(promotionPurchase.promotionPurchaseData.getAuthorizationData().getCost())));

        // Same balance rule as in the bill payment section: settlement data present and no card
        // transaction.
        if (promotionPurchase.promotionPurchaseData.getSettlementData() != null &&
                promotionPurchase.creditCardTransaction == null) {
            items.add(ViewGenerator.createVoucherItem(this, R.color.blue_default_color,
                    getString(R.string.new_balance),
                    Tools.getFormatedCurrency(Objects.requireNonNull(promotionPurchase.promotionPurchaseData.getSettlementData()).getFinalBalance())));
        }

        View section = ViewGenerator.createSectionWithItems(this, getString(R.string.withdraw_detail), items);

        binding.voucherContent.addView(section);
    }

    private void addDetailsSectionWithDiscount(PromotionPurchase promotionPurchase) {
        List<View> items = new ArrayList<>();

        items.add(ViewGenerator.createVoucherItem(this, getString(R.string.propur_lbl),
                Tools.getFormatedCurrency(promotionPurchase.amount)));

        // The fraction is multiplied by 100 as a BigDecimal, so the scale stays: 0.1 × 100 gives
        // "10.0%".
        String discountPercentage = promotionPurchase.promotion.discountPercentage.multiply(new BigDecimal(100)).toString() + "%";
        // The discount value is cost minus amount; with cost 9000 and amount 10000 it is −1000.
        items.add(ViewGenerator.createVoucherItem(this,
                getString(R.string.discount_lbl, discountPercentage),
                Tools.getFormatedCurrency(promotionPurchase.cost.subtract(promotionPurchase.amount))));

        View section = ViewGenerator.createSectionWithItems(this, getString(R.string.payment_detail), items);

        binding.voucherContent.addView(section);
    }

    @SuppressLint("QueryPermissionsNeeded")
    public void openWebPage(String url) {
        // A null URL does nothing. The resolveActivity check avoids an ActivityNotFoundException
        // when no app can open the link.
        if (url != null) {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    private void addVoucherURL(PromotionPurchase promotionPurchase) {
        // MINIAPP purchases always get the link. The URL is read only when the link is tapped, and
        // a null URL is ignored by openWebPage.
        if (promotionPurchase.promotion.promotionType.equals("MINIAPP") ||
                (promotionPurchase.promotionPurchaseData != null && promotionPurchase.promotionPurchaseData.getVoucherUrl() != null)) {
            View link = ViewGenerator.createVoucherLink(this, v -> openWebPage(promotionPurchase.promotionPurchaseData.getVoucherUrl()));
            binding.voucherContent.addView(link);
        }
    }

    public void end() {
        // Only the HOME launchers set openHome, so only those launches open the main screen; all
        // other launches just close this one.
        if (Strings.isNullOrEmpty(openHome)) {
            finish();
        } else {
            MainActivity.startMainActivity(this);
        }
    }

    private void sendErrorsCrashlytics() {
        try {
            // Only the first nine characters of the token go into the log, in upper case. A
            // shorter token makes substring throw a StringIndexOutOfBoundsException, which the
            // catch below handles by logging the whole token, so "abc" is logged as "ABC".
            String purchaseTransactionUnknown = getString(R.string.null_exception_get_transaction, purchaseToken != null ? purchaseToken.substring(0, 9).toUpperCase() : "purchaseToken is empty or null");
            CrashLog.Companion.logException(new NullPointerException(purchaseTransactionUnknown));
        } catch (IndexOutOfBoundsException exception) {
            // Token shorter than the logged prefix
            String purchaseTransactionUnknown = getString(R.string.null_exception_get_transaction, purchaseToken != null ? purchaseToken.toUpperCase() : "purchaseToken is empty or null");
            CrashLog.Companion.logException(new NullPointerException(purchaseTransactionUnknown));
        }
        // The alert runs after logging in both paths, and its accept button closes the screen.
        showErrorAlert();
    }

    private void updatedTransaction() {
        showLoaderWallet(R.string.loading);
        // The explicit token wins; otherwise the current purchase's own token is used to refresh
        // it. If both are null, no fetch starts.
        if (purchaseToken != null) {
            transactionsViewModel.getTransaction(purchaseToken).observe(this, promotionPurchaseObserver);
        } else if (promotionPurchase != null) {
            transactionsViewModel.getTransaction(promotionPurchase.promotionPurchaseToken).observe(this, promotionPurchaseObserver);
        }
    }

    private void updatedTransactions() {
        showLoaderWallet(R.string.loading);
        // The whole transaction list is refreshed so that the local store can be searched
        // afterwards; this is the fallback when a single fetch fails.
        transactionsViewModel.refreshTransactions().observe(PromotionPurchaseActivity.this, this.transactionsObserver);
    }

    private void showVoucherSearchedLocalTransaction() {
        if (purchaseToken != null) {
            // The field is replaced by the local lookup, so a miss clears any purchase that was
            // shown before.
            promotionPurchase = UserStorage.getTransactions(purchaseToken);
        } else if (promotionPurchase != null) {
            promotionPurchase = UserStorage.getTransactions(promotionPurchase.promotionPurchaseToken);
        }

        if (promotionPurchase == null) {
            sendErrorsCrashlytics();
            return;
        }

        showVoucher(promotionPurchase);
    }

    /**
     * An empty FrameLayout is passed as the dialog's view; accepting the dialog closes the screen.
     */
    private void showErrorAlert() {
        AlertDialogJalrevel.Builder alertDialog = new AlertDialogJalrevel.Builder(this);
        alertDialog.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertDialog.setView(new FrameLayout(this));
        alertDialog.setTitle(getString(R.string.error_alert));
        alertDialog.setMessage(R.string.error_get_transaction);
        alertDialog.create().show();
    }

    private final Observer<Resource<PromotionPurchase>> promotionPurchaseObserver = new Observer<Resource<PromotionPurchase>>() {
        @Override
        public void onChanged(@Nullable Resource<PromotionPurchase> promotionPurchaseResource) {

            // The loader is dismissed before the branches so that every outcome hides it.
            dismissLoaderWallet();

            switch (promotionPurchaseResource.resourceStatus) {
                case SUCCESS:
                    // The field is updated before rendering so that later resumes and the header
                    // helpers see the fetched purchase. A SUCCESS without data is logged and ends
                    // in the error alert.
                    promotionPurchase = promotionPurchaseResource.data;
                    if (promotionPurchase != null) {
                        showVoucher(promotionPurchase);
                    } else sendErrorsCrashlytics();

                    break;

                case APPLICATION_ERROR:
                    // An application error on a single fetch does not end the flow: the list is
                    // refreshed and searched locally through transactionsObserver. Any status not
                    // listed here leaves the screen unchanged.
                    updatedTransactions();
                    break;

                case SERVER_ERROR:
                    showRestartAppActivity();
                    break;

                case NETWORK_ERROR:
                    showResponseError(promotionPurchaseResource.error);
                    break;
            }
        }
    };

    private final Observer<Resource<TransactionsResponse>> transactionsObserver = new Observer<Resource<TransactionsResponse>>() {
        @Override
        public void onChanged(@Nullable Resource<TransactionsResponse> transactionsResource) {

            dismissLoaderWallet();

            switch (transactionsResource.resourceStatus) {
                case SUCCESS:
                    // On success the refreshed list is expected in the local store, so the
                    // purchase is looked up there rather than taken from this response.
                    showVoucherSearchedLocalTransaction();
                    break;

                case APPLICATION_ERROR:
                    // Here an application error is final and is shown to the user, because there
                    // is no further fallback after the list refresh.
                    showError(transactionsResource.status);
                    break;

                case SERVER_ERROR:
                    showRestartAppActivity();
                    break;

                case NETWORK_ERROR:
                    showResponseError(transactionsResource.error);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the guarded launchers open the voucher again.
        UserStorage.setVisibleVoucher(false);
    }

    public void initializeViewModel() {
        ViewModelFactory factory = Injection.INSTANCE.transactionViewModelFactory();
        // ViewModelProvider returns the instance scoped to this activity, so calling this again,
        // as handleNotification may do, gives back the same view model.
        transactionsViewModel = new ViewModelProvider(this, factory).get(TransactionsViewModel.class);
    }
}
