/*
 * A fragment that finds a promotion product from a scanned or typed QR code, loads its details
 * through PromotionViewModel, then gathers the amount, payment account and shipping data and
 * passes a purchase request to PromotionDetailActivity. onCreateView reads the factory arguments
 * and wires the views. If a product id was passed in, onActivityCreated starts the lookup at once.
 * searchPiece asks the view model for the product, and promotionInfoObserver answers by calling
 * showDataProduct on success or cleanSearch on an application error. product stays null until a
 * lookup succeeds, and gotoCompleteProccess builds the request only after
 * validateFieldsToGoCompletePayment passes.
 */
package co.jalrevel.wallet.ui.detailPromotion.qrReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.databinding.FragmentQrCodeReaderBinding;
import co.jalrevel.wallet.entities.Payload;
import co.jalrevel.wallet.entities.Promotion;
import co.jalrevel.wallet.entities.PromotionInfo;
import co.jalrevel.wallet.entities.PromotionPurchaseRequest;
import co.jalrevel.wallet.ui.detailPromotion.BasePromotionDetailFragment;
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity;
import co.jalrevel.wallet.ui.detailPromotion.PromotionViewModel;
import co.jalrevel.wallet.ui.shipping.ShippingFragment;
import co.jalrevel.wallet.util.LogJalreVel;
import com.journeyapps.barcodescanner.CaptureActivity;
import co.jalrevel.wallet.util.analytics.DeepLink;
import co.jalrevel.wallet.util.network.Resource;
import co.jalrevel.wallet.util.system.Tools;
import co.jalrevel.wallet.util.system.UserStorage;
import co.jalrevel.wallet.util.view.ShowMessageJalrevel;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

import static co.jalrevel.wallet.common.ConstantsKt.SCAN_REQUEST_CODE;

public class QRReaderFragment extends BasePromotionDetailFragment {



    /**
     * Bundle keys. The promotion is stored as Gson JSON under the literal key "PROMOTION", and the
     * payload data is stored as a Serializable.
     */
    private static final String PRODUCT_ID = "product_id";
    public static final String AMOUNT = "AMOUNT";
    public static final String PAYLOAD_DATA = "PAYLOAD_DATA";

    /**
     * Built fresh on each call to goToShippingFragment and handed to the activity.
     */
    private PromotionPurchaseRequest promotionPurchaseRequest;

    /**
     * The last product returned by a successful lookup; cleanSearch sets it back to null, and
     * goToShippingFragment dereferences it.
     */
    private PromotionInfo product;

    /**
     * An empty productId means no automatic lookup, so the user has to scan or type a code; amount
     * is read under AMOUNT with an empty default.
     */
    private String productId;
    private String amount;

    private PromotionViewModel promotionViewModel;
    /**
     * Created once per view creation; showShipping places it in the shipping container, and it
     * supplies the shipping data and its validation.
     */
    private ShippingFragment childFragment;
    /**
     * Optional data from the arguments; when it carries an amount, that amount replaces the
     * product's own value in showDataProduct.
     */
    private Payload.Data payloadData;

    private FragmentQrCodeReaderBinding binding;


    /**
     * The loader is dismissed before the branch, so every status hides it. A server error opens
     * the restart screen, an application error wipes the current product and shows the status, a
     * network error shows the error, and any other status does nothing more.
     */
    private Observer<Resource<PromotionInfo>> promotionInfoObserver = new Observer<Resource<PromotionInfo>>() {
        @Override
        public void onChanged(Resource<PromotionInfo> itemResource) {
            dismissLoader();
            switch (itemResource.resourceStatus){
                case SUCCESS:
                    showDataProduct(itemResource.data);
                    break;
                case SERVER_ERROR:
                    showRestartAppActivity();
                    break;
                case APPLICATION_ERROR:
                    cleanSearch();
                    showError(itemResource.status);
                    break;
                case NETWORK_ERROR:
                    showResponseError(itemResource.error);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The promotion is turned into a JSON string for the Bundle and parsed back with Gson in
     * onCreateView.
     */
    public static QRReaderFragment newInstance(Promotion promotion, String productId, Payload.Data payloadData) {
        QRReaderFragment fragment = new QRReaderFragment();
        Bundle args = new Bundle();
        args.putString("PROMOTION", new Gson().toJson(promotion));
        args.putString(PRODUCT_ID, productId);
        args.putSerializable(PAYLOAD_DATA, payloadData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the promotion is stored, so productId falls back to "" (no automatic lookup) and
     * payloadData reads back as null.
     */
    public static QRReaderFragment newInstanceFromCompletePromotion(Promotion promotion) {
        QRReaderFragment fragment = new QRReaderFragment();
        Bundle args = new Bundle();
        args.putString("PROMOTION", new Gson().toJson(promotion));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentQrCodeReaderBinding.inflate(inflater, container, false);
        Bundle data = getArguments();
        binding.btNext.setOnClickListener((View v)-> gotoCompleteProccess());
        binding.btScanQr.setOnClickListener((View v)-> scanQr());
        // Pressing the keyboard action in the code field runs a lookup through onEditorAction.
        binding.etQrCode.setOnEditorActionListener((TextView v, int actionId, KeyEvent event)-> onEditorAction(event));


        // getArguments is used without a null check, so the fragment must come from one of the
        // factory methods.
        promotion = new Gson().fromJson(data.getString("PROMOTION"), Promotion.class);
        productId = data.getString(PRODUCT_ID, "");
        amount = data.getString(AMOUNT, "");
        payloadData = (Payload.Data) data.getSerializable(PAYLOAD_DATA);


        binding.etAmount.addTextChangedListener(Tools.onTextChangedListener(binding.etAmount));


        childFragment = new ShippingFragment();

        // The view model is scoped to this fragment. Observing with the view lifecycle owner stops
        // results from arriving after the view is destroyed.
        promotionViewModel = new ViewModelProvider(this).get(PromotionViewModel.class);
        promotionViewModel.getPromotionInfo().observe(getViewLifecycleOwner(),
                promotionInfoObserver);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The lookup runs here, after onCreateView has set productId and the view model.
        if(!productId.isEmpty()){
            searchPiece(productId);
        }
    }

    @Override
    public void showNoPaymentMethod() {
        // Without a payment method the purchase cannot go on, so the user sees a toast and the
        // fragment removes itself.
        ShowMessageJalrevel.Companion.toast(getWalletAppCompatActivity(), R.string.no_payment_methods2);
        getWalletAppCompatActivity().removeFragment(this);
    }

    private void scanQr() {
        Tools.hideKeyboard(getActivity());
        // forSupportFragment ties the scan to this fragment, and the result comes back through
        // onActivityResultCompat.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        integrator.setOrientationLocked(false);
        integrator.setCaptureActivity(CaptureActivity.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        // Must match the request code checked in onActivityResultCompat.
        integrator.setRequestCode(SCAN_REQUEST_CODE);
        startActivityForResultCompat(this, integrator.createScanIntent(), SCAN_REQUEST_CODE);
    }

    /**
     * Returns false when the field is empty, so the key event is left unhandled and no lookup
     * starts.
     */
    boolean onEditorAction(KeyEvent event) {
        if (!validateFieldsQR()) return false;
        searchPiece(binding.etQrCode.getText().toString());
        return true;
    }

    /**
     * The loader shown here is dismissed by promotionInfoObserver. The code is written into the
     * field so that a scanned or passed-in code is visible, the lookup uses the promotion token,
     * and focus moves on to the amount.
     */
    private void searchPiece(String data) {
        showLoader(R.string.loading);
        binding.etQrCode.setText(data);
        promotionViewModel.getAdditionalPromotionInfo(promotion.token, data);
        binding.etAmount.requestFocus();
        Tools.hideKeyboard(getActivity());
    }

    public void gotoCompleteProccess() {
        if (!validateFieldsToGoCompletePayment()) return;
        goToShippingFragment();
    }

    public void goToShippingFragment() {
        // The amount text is formatted as currency, so Tools.getCurrencyNumber turns it back into
        // a number. The shipping data from the child fragment is also saved as the user's default.
        promotionPurchaseRequest = new PromotionPurchaseRequest(paymentMethodFragment.getSelectedAccount());
        promotionPurchaseRequest.promotionData.setProductToken(product.productId);
        promotionPurchaseRequest.promotionData.setAmount(Tools.getCurrencyNumber(binding.etAmount.getText().toString()));
        promotionPurchaseRequest.promotionData.setShippingData(childFragment.getShipping());
        promotionPurchaseRequest.product = product;
        promotionPurchaseRequest.paymentAccountData = paymentMethodFragment.getPaymentData();
        UserStorage.setdefaultShipping(childFragment.getShipping());
        // Hides this screen's content before the activity shows the complete-payment fragment.
        binding.content.setVisibility(View.GONE);

        ((PromotionDetailActivity) getActivity()).showCompletePaymenthFragment(promotionPurchaseRequest, promotion, paymentMethodFragment.getSelectedAccount());
    }


    @Override
    public void onActivityResultCompat(int requestCodeChild, int resultCode, @Nullable Intent data) {
        super.onActivityResultCompat(requestCodeChild, resultCode, data);
        // Only scan results are handled here; every request code still reaches super first.
        if (requestCodeChild == SCAN_REQUEST_CODE) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(resultCode, data);
            if(intentResult!=null) {
                // A result that is not OK, such as a cancelled scan, marks the code field with an
                // error and leaves the current product as it is.
                if (resultCode != Activity.RESULT_OK) {
                    binding.etQrCode.setError("No se pudo leer el c\u00f3digo");
                    binding.etQrCode.requestFocus();
                }else {
                    LogJalreVel.Companion.e("okhttp", "contents " + intentResult.getContents());
                    LogJalreVel.Companion.e("okhttp", "format name " + intentResult.getFormatName());
                    // DeepLink.getQRCode pulls the code out of the raw scan text. An empty result
                    // means no code was recognised, and the previous product is cleared.
                    String code = DeepLink.Companion.getQRCode(intentResult.getContents());

                    if (code.isEmpty()) {
                        binding.etQrCode.setError(getString(R.string.error_get_code));
                        binding.etQrCode.requestFocus();
                        cleanSearch();
                    } else {
                        searchPiece(code);
                        // The DeepLink state is cleared only after a usable code has started a
                        // lookup.
                        DeepLink.Companion.clean();
                    }
                }
            }
        }
    }

    /**
     * Checks only that the field is not empty; the code itself is validated by the server lookup.
     */
    public boolean validateFieldsQR() {
        return !TextUtils.isEmpty(binding.etQrCode.getText().toString());
    }

    /**
     * The product's value fills the amount first, and a payload amount then overrides it. For
     * example, a value of "10000" and a payload amount of "5000" leave "5000" in the field.
     */
    public void showDataProduct(PromotionInfo productTemp) {
        this.product = productTemp;
        binding.title.setText(productTemp.productName);
        binding.desc.setText(productTemp.description);
        binding.author.setText(productTemp.reference);
        if(!productTemp.value.isEmpty()){
            binding.etAmount.setText(productTemp.value);
        }

        if(payloadData!=null && payloadData.getAmount() != null){
            binding.etAmount.setText(payloadData.getAmount());
        }


        Picasso.get().load(productTemp.imageUrl).into(binding.imageProduct);

        binding.contentDescription.setVisibility(View.VISIBLE);
        binding.containerPayment.setVisibility(View.VISIBLE);
        binding.btNext.setVisibility(View.VISIBLE);


        showShipping();

        binding.etAmount.requestFocus();
        Tools.hideKeyboard(getActivity());

        // Validators are cleared and added again so that the range of an earlier product does not
        // stay on the amount field; the message shows the same minValue and maxValue the range
        // check uses.
        String failMsg = getString(R.string.fail_value_cost, product.minValue, product.maxValue);

        binding.etAmount.clearValidators();
        binding.etAmount.addValidator(Tools.getCurrencyValidator(getString(R.string.recharge_amount_invalid)));
        binding.etAmount.addValidator(Tools.getCurrencyValidatorRange(
                failMsg,
                product.minValue,
                product.maxValue));


        // Opens the payment dropdown when no account is selected yet, pointing the user to the
        // next required input.
        if(paymentMethodFragment.getSelectedAccount()==null){
            this.paymentMethodFragment.getPaymentMethodSpinnerFragment().showDropDown();
        }



    }

    public boolean validateFieldsToGoCompletePayment() {
        // Arrays.asList evaluates every check before the list is built, with no short-circuit, so
        // each validator shows its error at once. isShown is true only after a successful lookup
        // has made the description visible.
        List<Boolean> validation = Arrays.asList(
                binding.contentDescription.isShown(),
                product != null,
                promotion != null,
                binding.etAmount.validate(),
                paymentMethodFragment.validate(),
                childFragment != null  ? childFragment.isValidFieldsShipping() :  true
        );
        return super.isValidFields() && !validation.contains(false);
    }

    @Override
    public void setupFieldValidators() {
        // Adds the currency validator first; showDataProduct later clears the amount validators
        // and sets them again for each product.
        super.setupFieldValidators();
        binding.etAmount.addValidator(Tools.getCurrencyValidator(getString(R.string.recharge_amount_invalid)));
        binding.etQrCode.addValidator(Tools.getNotEmptyValidator(getString(R.string.error_get_code)));
    }

    /**
     * Returns the screen to its state before any lookup: product is null, the fields are empty,
     * the placeholder image shows, and the payment, next and shipping parts are hidden.
     */
    private void cleanSearch() {
        product = null;
        binding.title.setText("");
        binding.desc.setText("");
        binding.etQrCode.setText("");
        binding.author.setText("");
        binding.etAmount.setText("");
        Picasso.get().load(R.drawable.place_holder).into(binding.imageProduct);

        binding.contentDescription.setVisibility(View.GONE);
        binding.containerPayment.setVisibility(View.GONE);
        binding.btNext.setVisibility(View.GONE);

        hideShipping();
    }

    /**
     * Each call puts the same childFragment instance back into the shipping container.
     */
    public void showShipping() {
        binding.containerShippingDefault.setVisibility(View.VISIBLE);

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container_shipping_default, this.childFragment)
                .commit();
    }

    /**
     * INVISIBLE keeps the container's space in the layout, and the shipping fragment stays
     * attached.
     */
    public void hideShipping() {
        binding.containerShippingDefault.setVisibility(View.INVISIBLE);


    }

    public View getMainContent() {
        return binding.content;
    }
}
