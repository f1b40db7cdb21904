/*
 * Base fragment for promotion detail screens. It reads a Promotion from the JSON argument stored
 * under PROMOTION. It then wires the embedded payment-method child fragment, unless the promotion
 * type is one of the flows that need none. Subclasses register field validators through
 * setupFieldValidators, which runs before the promotion is parsed, and extend isValidFields, which
 * asks the payment-method fragment to validate. Activity results delivered to this fragment are
 * passed on to the payment-method fragment as well.
 */
package co.jalrevel.wallet.ui.detailPromotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.common.FragmentWallet;
import co.jalrevel.wallet.entities.Promotion;
import co.jalrevel.wallet.ui.detailPromotion.staticQr.EMVCOQRData;
import co.jalrevel.wallet.util.view.PaymentMethodFragment;
import co.jalrevel.wallet.util.view.ShowMessageJalrevel;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class BasePromotionDetailFragment extends FragmentWallet {

    public static final String TAG = "BasePromotionDetailFragment";
    public static final String PROMOTION = "PROMOTION";
    public static final String EMVCO_DATA = "EMVCO_DATA";
    public static final String DEFAULT_PAYMENT_METHOD = "DEFAULT_PAYMENT_METHOD";
    /**
     * Payment method preselected only for "OTP" and "CASHOUT" promotions; being protected,
     * subclasses can replace it before onViewCreated uses it.
     */
    protected String defaultPaymentMethod = "Coopcentral";


    /* -------------------------------------------------------------------------------- */
    /*                                      Variables                                   */
    /* -------------------------------------------------------------------------------- */
    protected EMVCOQRData dataEMVCO;
    /**
     * Filled in onViewCreated from the PROMOTION argument, so it is null before that point.
     */
    public Promotion promotion;
    /**
     * Looked up in onViewCreated; it stays null for the flows without a payment method or when the
     * layout holds no such child fragment.
     */
    public PaymentMethodFragment paymentMethodFragment;

    /* -------------------------------------------------------------------------------- */
    /*                                  Fragment Methods                                */
    /* -------------------------------------------------------------------------------- */

    public BasePromotionDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFieldValidators();
        Bundle arguments = getArguments();
        Gson gs = new Gson();
        promotion = gs.fromJson(arguments.getString(PROMOTION), Promotion.class);

        // Types in this set return early, so paymentMethodFragment stays null and the
        // no-payment-method message is never shown for them.
        Set<String> flowWithoutPaymentMethod = new HashSet<>(Arrays.asList("CASHIN",
                "INSTRUCTIONS", "PYOS_LIST", "ENTERPRISE_CASHIN"));

        if (flowWithoutPaymentMethod.contains(promotion.promotionType)) {
            return;
        }


        paymentMethodFragment = (PaymentMethodFragment)
                getChildFragmentManager().findFragmentById(R.id.payment_method_fragment);

        // With no payment methods on the promotion, or no child fragment in the layout, the user
        // gets a toast and this fragment removes itself.
        if (promotion.promotionPaymentMethods == null || promotion.promotionPaymentMethods.isEmpty()
                || paymentMethodFragment == null) {
            showNoPaymentMethod();
        } else {
            // The default method is preset before setPaymentMethods receives the promotion; other
            // promotion types get no preset.
            switch (promotion.promotionType) {
                case "OTP":
                case "CASHOUT":
                    paymentMethodFragment.setParamPaymentMethod(defaultPaymentMethod);
                    break;
            }
            paymentMethodFragment.setPaymentMethods(promotion);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showNoPaymentMethod() {
        ShowMessageJalrevel.Companion.toast(getActivity(), R.string.no_payment_methods2);
        getWalletAppCompatActivity().removeFragment(this);
    }

    /* -------------------------------------------------------------------------------- */
    /*                                      Methods                                     */
    /* -------------------------------------------------------------------------------- */

    public void setupFieldValidators() {
        // Hook for subclasses to register their field validators
    }

    /**
     * True unless the payment-method fragment's validation yields false; it needs
     * paymentMethodFragment to be non-null.
     */
    public boolean isValidFields() {
        return !Arrays.asList(
                paymentMethodFragment.validate()).contains(false);
    }

    @Override
    public void onActivityResultCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultCompat(requestCode, resultCode, data);

        // The null check covers the flows where no payment-method fragment was looked up.
        if (paymentMethodFragment != null) {
            paymentMethodFragment.onActivityResultCompat(requestCode, resultCode, data);
        }
    }
}
