/*
 * Shows a confirmation screen for buying a promotion and starts the payment when the user slides a
 * seek bar far enough. newInstance stores the purchase request, promotion and payment account in
 * the arguments as Gson JSON. onCreateView decodes them into fields and fills the views.
 * onActivityCreated creates the CompletePaymentPresenter and attaches the slider listener. The
 * presenter calls back through CompletePaymentView to read the request and token and to report
 * loading, errors or success. Success opens PromotionPurchaseActivity and finishes the host
 * activity.
 */
package co.jalrevel.wallet.ui.completePayment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.common.FragmentWallet;
import co.jalrevel.wallet.common.WalletApplication;
import co.jalrevel.wallet.databinding.AccountSpinnerItemBinding;
import co.jalrevel.wallet.databinding.FragmentCompletePaymentBinding;
import co.jalrevel.wallet.entities.Account;
import co.jalrevel.wallet.entities.GenericResponse;
import co.jalrevel.wallet.entities.Promotion;
import co.jalrevel.wallet.entities.PromotionPurchase;
import co.jalrevel.wallet.entities.PromotionPurchaseRequest;
import co.jalrevel.wallet.entities.UserLocation;
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity;
import co.jalrevel.wallet.util.network.Resource;
import co.jalrevel.wallet.util.system.Tools;
import co.jalrevel.wallet.util.view.ShowMessageJalrevel;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class CompletePaymentFragment extends FragmentWallet implements CompletePaymentView, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = CompletePaymentFragment.class.getSimpleName();
    /**
     * Argument keys; each value is a Gson JSON string written by newInstance and read back in
     * onCreateView.
     */
    public static final String PROMOTION = "PROMOTION";
    public static final String PURCHASE_REQUEST = "PURCHASE_REQUEST";
    public static final String PAYMENT_METHOD = "PAYMENT_METHOD";

    private FragmentCompletePaymentBinding binding;
    /**
     * Points into binding, so it is only valid once onCreateView has inflated the layout.
     */
    private AccountSpinnerItemBinding bindingSpinner;

    /**
     * Created in onActivityCreated, so startCheckout has a presenter only after that callback.
     */
    private CompletePaymentPresenter presenter;
    private PromotionPurchaseRequest promotionPurchaseRequest;
    private Promotion promotion;
    private Account paymentAccount;

    public CompletePaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Each object is serialised to JSON, so the fragment gets its own decoded objects instead of
     * the caller's references.
     */
    public static CompletePaymentFragment newInstance(PromotionPurchaseRequest promotionPurchase,
                                                      Promotion promotion, Account paymentAccount) {
        CompletePaymentFragment fragment = new CompletePaymentFragment();
        Bundle args = new Bundle();
        args.putString(PURCHASE_REQUEST, new Gson().toJson(promotionPurchase));
        args.putString(PROMOTION, new Gson().toJson(promotion));
        args.putString(PAYMENT_METHOD, new Gson().toJson(paymentAccount));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentCompletePaymentBinding.inflate(inflater, container, false);
        bindingSpinner = binding.accountSpinnerItem;
        Bundle bundle = getArguments();

        // The fields must be set before showDataPurchase runs below, because it reads all three.
        promotionPurchaseRequest = new Gson()
                .fromJson(bundle.getString(PURCHASE_REQUEST), PromotionPurchaseRequest.class);
        promotion = new Gson().fromJson(bundle.getString(PROMOTION), Promotion.class);
        paymentAccount = new Gson().fromJson(bundle.getString(PAYMENT_METHOD), Account.class);

        showDataPurchase();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new CompletePaymentPresenter(this, WalletApplication.api);
        // The slider listener is attached only after the presenter exists, so a slide can always
        // reach presenter.startCheckout.
        binding.myseek.setOnSeekBarChangeListener(this);
        Tools.hideKeyboard(getActivity());
    }

    @Override
    public void showLoader(int msg) {
        getWalletAppCompatActivity().showLoaderWallet(msg);
    }

    @Override
    public void dismissLoader() {
        getWalletAppCompatActivity().dismissLoaderWallet();
    }

    @Override
    public void showRestartAppActivity(){
        getWalletAppCompatActivity().startRetryViewActivity();
    }

    @Override
    public void showError(GenericResponse errorData) {
        ShowMessageJalrevel.Companion.toastError(getActivity(), errorData.status);
    }

    @Override
    public void showResponseError(Throwable t) {
        getWalletAppCompatActivity().apiFailure(t);
    }

    public void startCheckout(){
        presenter.startCheckout();
    }

    @Override
    public boolean isValidData() {
        return promotionPurchaseRequest != null;
    }

    @Override
    public void showMsg(int msg) {
        ShowMessageJalrevel.Companion.toast(getActivity(), msg);
    }

    @Override
    public String getPromotionToken() {
        return promotion.token;
    }

    /**
     * Writes the last known location into the request on every call, using empty strings for both
     * coordinates when no location is available.
     */
    @Override
    public PromotionPurchaseRequest getPromotionPurchaseRequest() {
        UserLocation lastLocation = getWalletAppCompatActivity().getLastLocation();
        promotionPurchaseRequest.latitude =  lastLocation != null ? String.valueOf(lastLocation.getLatitude()) : "";
        promotionPurchaseRequest.longitude =  lastLocation != null ? String.valueOf(lastLocation.getLongitude()) : "";

        return promotionPurchaseRequest;
    }

    @Override
    public void promotionPaymentSuccess(Resource<PromotionPurchase> promotionPurchaseData) {
        showVoucherDetail(promotionPurchaseData.data);
    }

    /**
     * Opens the purchase detail screen and then finishes the host activity, so Back does not
     * return to this payment screen.
     */
    private void showVoucherDetail(PromotionPurchase promotionPurchase) {
        PromotionPurchaseActivity.start(getActivity(), promotionPurchase, null);
        getActivity().finish();
    }

    private void showDataPurchase() {
        binding.titleProduct.setText(promotionPurchaseRequest.product.productName);
        binding.amount.setText(Tools.getFormatedCurrency(promotionPurchaseRequest.promotionData.getAmount()));
        bindingSpinner.tvAccountDesc.setText(paymentAccount.toString());

        // The installments count and franchise badge are filled only for credit-card accounts,
        // matched without regard to case.
        if(paymentAccount.getPaymentMethod().equalsIgnoreCase("CreditCard")){
            binding.installments.setText(getString(R.string.installments_label, promotionPurchaseRequest.paymentAccountData.installments));

            String number = paymentAccount.getNumber();
            // The second space-separated token of the account number is taken as the franchise
            // name.
            String[] split = number.split(" ");

            bindingSpinner.containerFranchise.setVisibility(View.VISIBLE);
            // A result of -1 means no bundled drawable, so the franchise name is shown as text
            // instead of an image.
            int accountImage = this.drawFranchise(split[1]);
            if (accountImage == -1) {
                bindingSpinner.tvTextFranchise.setText(split[1]);
                bindingSpinner.tvTextFranchise.setVisibility(View.VISIBLE);
                bindingSpinner.ivImgFrachise.setVisibility(View.GONE);
            } else {
                bindingSpinner.tvTextFranchise.setVisibility(View.GONE);
                bindingSpinner.ivImgFrachise.setVisibility(View.VISIBLE);
                Picasso.get().load(accountImage).into(bindingSpinner.ivImgFrachise);
            }
        }

        binding.descProduc.setText(promotionPurchaseRequest.product.description);
        Picasso.get().load(promotionPurchaseRequest.product.thumbnailUrl).into(binding.imageProduct);

        // requireNonNull throws if shipping data is absent; the next lines read the same shipping
        // data again.
        binding.address.setText(Objects.requireNonNull(promotionPurchaseRequest.promotionData.getShippingData()).address);
        binding.city.setText(promotionPurchaseRequest.promotionData.getShippingData().city);
        binding.state.setText(promotionPurchaseRequest.promotionData.getShippingData().state);
        binding.country.setText(promotionPurchaseRequest.promotionData.getShippingData().country);
        binding.phone.setText(promotionPurchaseRequest.promotionData.getShippingData().phone);
    }

    /**
     * Maps an exact, case-sensitive franchise name to a drawable. Any other name, such as "visa"
     * in lower case, gives -1.
     */
    private int drawFranchise(String franchise) {
        if (franchise.equals("VISA")) {
            return R.drawable.visa;
        } else if (franchise.equals("AMEX")) {
            return R.drawable.amex;
        } else if (franchise.equals("MASTERCARD")) {
            return R.drawable.master;
        } else {
            return -1;
        }
    }

    /**
     * Returns the same constant for every instance.
     */
    @Override
    public String hashIdentifier() {
        return "1";
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Once progress passes 95 the thumb is replaced with R.drawable.slide_icon; nothing here
        // changes it back.
        if (progress > 95) {
            seekBar.setThumb(getResources().getDrawable(R.drawable.slide_icon));
        }
    }

    /**
     * Hides the prompt text while the user drags the slider.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        binding.sliderText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d("onStopTrackingTouch", "onStopTrackingTouch");
        // A release above 80 snaps the slider to 100 and starts checkout, while 80 or less resets
        // it to 0. For example, letting go at 81 pays and letting go at 80 does not.
        if (seekBar.getProgress() > 80) {
            seekBar.setProgress(100);
            binding.sliderText.setVisibility(View.VISIBLE);
            binding.sliderText.setText(R.string.payed);
            startCheckout();
        } else {
            seekBar.setProgress(0);
            binding.sliderText.setVisibility(View.VISIBLE);
            binding.sliderText.setText(R.string.slice_to_pay);
        }
    }

    /**
     * Refills the views from the stored fields each time the fragment resumes, in addition to the
     * fill in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        showDataPurchase();
    }
}
