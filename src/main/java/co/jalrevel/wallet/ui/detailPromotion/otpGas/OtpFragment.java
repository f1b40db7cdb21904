/*
 * Screen where the user picks an amount, either from fixed buttons or by typing it, and requests a
 * code for a promotion paid from the selected account. onCreateView binds the clicks. The base
 * onViewCreated then parses the promotion and runs setupFieldValidators, after which an AMOUNT
 * argument switches to manual entry and fills the field. The presenter built in onActivityCreated
 * generates the code. On success this fragment reopens MainActivity with extras asking it to show
 * the result, then finishes the current activity. The create button's bottom margin is adjusted
 * per selection and for displays no taller than 854 pixels.
 */
package co.jalrevel.wallet.ui.detailPromotion.otpGas;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.common.WalletApplication;
import co.jalrevel.wallet.common.main.MainActivity;
import co.jalrevel.wallet.databinding.FragmentOtpBinding;
import co.jalrevel.wallet.entities.Account;
import co.jalrevel.wallet.entities.PaymentData;
import co.jalrevel.wallet.entities.Promotion;
import co.jalrevel.wallet.entities.PromotionData;
import co.jalrevel.wallet.entities.QRResponse;
import co.jalrevel.wallet.ui.detailPromotion.BasePromotionDetailFragment;
import co.jalrevel.wallet.ui.otp.OtpCreationResponseHandler;
import co.jalrevel.wallet.ui.otp.OtpPresenter;
import co.jalrevel.wallet.util.system.Tools;

import com.google.gson.Gson;

import java.util.Arrays;

public class OtpFragment extends BasePromotionDetailFragment implements OtpCreationResponseHandler {

    /**
     * Argument key for an optional amount string; it is converted with Tools.getAmountInDeepLink
     * before it fills the field.
     */
    public static final String AMOUNT = "AMOUNT";
    public FragmentOtpBinding bindingOtp;
    public OtpPresenter otpPresenter;
    /**
     * True while the manual button is the current choice; while set, setNoAmountMessageVisibility
     * leaves the no-amount message alone.
     */
    boolean isManualAmountSelected = false;

    /**
     * The promotion is serialized to JSON with Gson so the base class can read it back under
     * PROMOTION; a null amount means no amount is preset.
     */
    public static OtpFragment newInstance(Promotion promotion, String amount) {
        OtpFragment fragment = new OtpFragment();
        Bundle args = new Bundle();
        Gson gs = new Gson();
        args.putString(PROMOTION, gs.toJson(promotion));
        args.putString(AMOUNT, amount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        bindingOtp = FragmentOtpBinding.inflate(inflater, container, false);
        bindingOtp.etFillupValue.addTextChangedListener(Tools.onTextChangedListener(bindingOtp.etFillupValue));

        bindingOtp.btOtpgasCreatecode.setOnClickListener(view -> onCreateOtpClick());
        // All six amount buttons share one handler, which tells them apart by view id.
        bindingOtp.btOtpgasamount20.setOnClickListener(view -> onClickValueButton((Button) view));
        bindingOtp.btOtpgasamount50.setOnClickListener(view -> onClickValueButton((Button) view));
        bindingOtp.btOtpgasamount100.setOnClickListener(view -> onClickValueButton((Button) view));
        bindingOtp.btOtpgasamount150.setOnClickListener(view -> onClickValueButton((Button) view));
        bindingOtp.btOtpgasamount200.setOnClickListener(view -> onClickValueButton((Button) view));
        bindingOtp.btOtpgasamountManual.setOnClickListener(view -> onClickValueButton((Button) view));


        return bindingOtp.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The create button is found through the activity, and its params are cast to
        // RelativeLayout; on displays up to 854 pixels tall the bottom margin starts at 110.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getActivity().findViewById(R.id.bt_otpgas_createcode).getLayoutParams();
        if (metrics.heightPixels <= 854)
            params.setMargins(4, 24, 4, 110);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String amount = arguments.getString(AMOUNT);
            if (amount != null) {
                // performClick runs the manual branch of onClickValueButton first, which enables
                // and clears the field, so the text set next is kept.
                bindingOtp.btOtpgasamountManual.performClick();
                String otpAmount = Tools.getAmountInDeepLink(amount);
                bindingOtp.etFillupValue.setText(otpAmount);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        otpPresenter = new OtpPresenter(this, WalletApplication.api);
    }

    @Override
    public void setupFieldValidators() {
        bindingOtp.etFillupValue.addValidator(
                Tools.getCurrencyValidator(getString(R.string.recharge_amount_invalid)));
    }

    /**
     * Stops at the first failing step: invalid fields, no selected account (the account dropdown
     * opens instead), or an empty account token. Otherwise the field text is converted with
     * Tools.getCurrencyNumber and sent with the token, the payment data and the promotion token.
     */
    public void onCreateOtpClick() {
        if (!isValidFields()) return;

        Account account = paymentMethodFragment.getSelectedAccount();

        if (account == null) {
            paymentMethodFragment.getPaymentMethodSpinnerFragment().showDropDown();
            return;
        }

        String currencyNumber = Tools.getCurrencyNumber(bindingOtp.etFillupValue.getText().toString());
        String accountToken = account.getToken();
        if (accountToken.equals("")) return;

        PaymentData paymentData = paymentMethodFragment.getPaymentData();
        otpPresenter.generateCode(currencyNumber, accountToken, paymentData, promotion.token);
    }

    @Override
    public boolean isValidFields() {
        // The list is built eagerly, so all three checks run and show their own feedback even when
        // an earlier one fails; userHasSelectedTheAmount also updates the no-amount message.
        return !Arrays.asList(
                super.isValidFields(),
                bindingOtp.etFillupValue.validate(), userHasSelectedTheAmount()
        ).contains(false);
    }

    /**
     * Resets all six amount buttons to the normal style, then highlights the button with the given
     * id, which must exist in the activity's views.
     */
    public void focusValueButton(int selectedValue) {
        int[] intArray = new int[]{
                R.id.bt_otpgasamount_20,
                R.id.bt_otpgasamount_50,
                R.id.bt_otpgasamount_100,
                R.id.bt_otpgasamount_150,
                R.id.bt_otpgasamount_200,
                R.id.bt_otpgasamount_manual,
        };

        for (int otpItem : intArray) {
            Button item = getActivity().findViewById(otpItem);
            item.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.normal_radio_button));
            item.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_default_color));
        }

        Button selectedValueButton = getActivity().findViewById(selectedValue);
        selectedValueButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selected_radio_button));
        selectedValueButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_default_color));
    }

    private void onClickValueButton(Button selectedButton) {
        // Passing true hides the no-amount message now that a choice was made; at this point
        // isManualAmountSelected still holds the previous click's value.
        setNoAmountMessageVisibility(true);
        marginAdjust(120);
        bindingOtp.amountContainer.setVisibility(View.GONE);
        focusValueButton(selectedButton.getId());
        isManualAmountSelected = false;

        // Fixed buttons map to whole amounts, e.g. the 50 button gives 50000, which is written to
        // the field and locked. The manual button leaves amount at 0, so the field is enabled,
        // cleared and focused with the keyboard shown.
        int amount = 0;
        int id = selectedButton.getId();
        if (id == R.id.bt_otpgasamount_20) {
            amount = 20000;
        } else if (id == R.id.bt_otpgasamount_50) {
            amount = 50000;
        } else if (id == R.id.bt_otpgasamount_100) {
            amount = 100000;
        } else if (id == R.id.bt_otpgasamount_150) {
            amount = 150000;
        } else if (id == R.id.bt_otpgasamount_200) {
            amount = 200000;
        } else if (id == R.id.bt_otpgasamount_manual) {
            // Manual entry shows the amount container and raises the requested bottom margin from
            // 120 to 130.
            bindingOtp.amountContainer.setVisibility(View.VISIBLE);
            isManualAmountSelected = true;
            marginAdjust(130);
        }

        if (amount == 0) {
            bindingOtp.etFillupValue.setEnabled(true);
            bindingOtp.etFillupValue.setText("");
            Tools.showSoftKeyboard(getActivity(), bindingOtp.etFillupValue);
            bindingOtp.etFillupValue.requestFocus();
        } else {
            bindingOtp.etFillupValue.setEnabled(false);
            bindingOtp.etFillupValue.setText(amount + "");
        }
    }

    /**
     * Blank or whitespace-only text counts as no amount.
     */
    public boolean userHasSelectedTheAmount() {
        boolean hasAmount = !bindingOtp.etFillupValue.getText().toString().trim().isEmpty();
        setNoAmountMessageVisibility(hasAmount);
        return hasAmount;
    }

    private void setNoAmountMessageVisibility(boolean hasAmount) {
        // While manual entry is active, the message keeps whatever visibility it has.
        if (isManualAmountSelected) return;
        if (!hasAmount) {
            bindingOtp.noAmountMessage.setVisibility(View.VISIBLE);
            return;
        }

        bindingOtp.noAmountMessage.setVisibility(View.GONE);
    }

    @Override
    public void onSuccessfulOtpCreation(QRResponse.Data otpGasCode, PromotionData promotionData, String defaultPaymentMethod) {
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task has the activities
        // above it cleared and receives this intent instead of being recreated.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("DISPLAY_OTP_SHEET", true);
        // Instruction extras are added only when promotionData is non-null; SHOW_QR_VIEW is true
        // when the code's HTML instructions are missing or empty.
        if (promotionData != null) {
            boolean isHtmlEmpty = otpGasCode.instructionsHtml == null || otpGasCode.instructionsHtml.isEmpty();
            intent.putExtra("SHOW_QR_VIEW", isHtmlEmpty);
            intent.putExtra("HTML_INSTRUCTIONS", otpGasCode.instructionsHtml);
        }
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * On displays up to 854 pixels tall the bottom margin is always 120; otherwise it is margin if
     * positive, else 120. For example, marginAdjust(130) on a 1920-pixel-tall display gives 130.
     * Left, top and right stay at 4, 24 and 4.
     */
    public void marginAdjust(int margin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getActivity().findViewById(R.id.bt_otpgas_createcode).getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (metrics.heightPixels <= 854)
            params.setMargins(4, 24, 4, 120);
        else if (margin > 0)
            params.setMargins(4, 24, 4, margin);
        else
            params.setMargins(4, 24, 4, 120);
        // The params are set again so the layout applies the new margins.
        getActivity().findViewById(R.id.bt_otpgas_createcode).setLayoutParams(params);
    }

}
