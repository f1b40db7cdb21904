/*
 * Shipping-address form for a promotion purchase, implementing ShippingView so other code can
 * validate it and read its values. newInstance stores the purchase request as JSON in the fragment
 * arguments under PROMOTION. After the layout is inflated into the binding, onActivityCreated
 * fills the country dropdown and then prefills the form from the stored default shipping. That
 * order matters because prefilling searches the adapter. Loader, error and restart callbacks are
 * passed on to the host wallet activity.
 */
package co.jalrevel.wallet.ui.shipping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.common.FragmentWallet;
import co.jalrevel.wallet.databinding.FragmentShippingBinding;
import co.jalrevel.wallet.entities.GenericResponse;
import co.jalrevel.wallet.entities.PromotionPurchaseRequest;
import co.jalrevel.wallet.entities.Shipping;
import co.jalrevel.wallet.util.system.Tools;
import co.jalrevel.wallet.util.system.UserStorage;
import co.jalrevel.wallet.util.view.ShowMessageJalrevel;

import com.google.gson.Gson;

public class ShippingFragment extends FragmentWallet implements ShippingView {


    public static final String TAG = "ShippingFragment";
    public static final String PROMOTION = "PROMOTION";
    private FragmentShippingBinding binding;

    public ShippingFragment() {}


    /**
     * Gson turns the request into a JSON string so it fits in the argument Bundle as a plain
     * string.
     */
    public static ShippingFragment newInstance(PromotionPurchaseRequest promotionPurchaseRequest) {
        ShippingFragment fragment = new ShippingFragment();
        Bundle args = new Bundle();
        args.putString(PROMOTION, new Gson().toJson(promotionPurchaseRequest));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentShippingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Country choices come from the countries_shipping string array; the adapter must be set
     * before setDefaultShippingData reads it.
     */
    private void setCountries() {
        String[] arrayCountries = getActivity().getResources().getStringArray(R.array.countries_shipping);
        ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, arrayCountries);
        binding.etCountry.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * With a stored shipping record, each saved field is copied in, but the country is set only
     * when it equals an adapter entry exactly, so an unknown saved country leaves the field as it
     * was. Without a record, a list holding exactly one country gets it preselected and the phone
     * comes from the stored phone number.
     */
    private void setDefaultShippingData(Shipping shipping){
        if (shipping != null){
            for (int i = 0; i< binding.etCountry.getAdapter().getCount(); i++)
            {
                if (binding.etCountry.getAdapter().getItem(i).toString().equals(shipping.country))
                {
                    binding.etCountry.setText(binding.etCountry.getAdapter().getItem(i).toString());
                }
            }
            binding.etAddress.setText(shipping.address);
            binding.etCity.setText(shipping.city);
            binding.etState.setText(shipping.state);
            binding.etPhone.setText(shipping.phone);
        } else {
            if (binding.etCountry.getAdapter().getCount() == 1){
                binding.etCountry.setText(binding.etCountry.getAdapter().getItem(0).toString());
            }
            binding.etPhone.setText(UserStorage.getPhoneNumber());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCountries();
        setDefaultShippingData(UserStorage.getdefaultShipping());
    }

    /**
     * The form is valid only when address and phone pass the Tools checks and city and country are
     * non-empty; on failure showMsg marks the fields and shows the toast.
     */
    @Override
    public boolean isValidFieldsShipping() {
        boolean fieldsValidate = ( Tools.isAddressValid(binding.etAddress.getText().toString())
                && !TextUtils.isEmpty(binding.etCity.getText().toString()) && !TextUtils.isEmpty(binding.etCountry.getText().toString()) && Tools.isPhoneValid(binding.etPhone.getText().toString()));
        if(!fieldsValidate)
            showMsg(R.string.validate_field_pay_method);
        return fieldsValidate;
    }

    /**
     * Each failing field gets an error, and every requestFocus moves focus, so the last failing
     * field in the order address, phone, city, state ends up focused. The phone is flagged when
     * its length is not exactly 10, e.g. a 9-digit number, even if isPhoneValid accepts it.
     * Country gets an error but no focus.
     */
    @Override
    public void showMsg(int msg) {
        if(!Tools.isAddressValid(binding.etAddress.getText().toString())){
            binding.etAddress.setError(getString(R.string.faile_address_validate));
            binding.etAddress.requestFocus();
        }
        if(!Tools.isPhoneValid(binding.etPhone.getText().toString()) || binding.etPhone.getText().toString().length() != 10){
            binding.etPhone.setError(getString(R.string.auth_phone_invalid));
            binding.etPhone.requestFocus();
        }
        if(binding.etCity.getText().toString().isEmpty()){
            binding.etCity.setError(getString(R.string.validate_field_pay_method));
            binding.etCity.requestFocus();
        }
        if(binding.etState.getText().toString().isEmpty()){
            binding.etState.setError(getString(R.string.validate_field_pay_method));
            binding.etState.requestFocus();
        }
        if(binding.etCountry.getText().toString().isEmpty())
            binding.etCountry.setError(getString(R.string.validate_field_pay_method));
        ShowMessageJalrevel.Companion.toast(getActivity(), msg);
    }

    @Override
    public String getaddress() {
        return binding.etAddress.getText().toString();
    }

    @Override
    public String getcity() {
        return binding.etCity.getText().toString();
    }

    @Override
    public String getstate() {
        return binding.etState.getText().toString();
    }

    @Override
    public String getcountry() {
        return binding.etCountry.getText().toString();
    }

    @Override
    public String getphone() {
        return binding.etPhone.getText().toString();
    }

    /**
     * Builds a fresh Shipping from the current text of the five fields; nothing is validated here,
     * so call isValidFieldsShipping first when valid data is needed.
     */
    @Override
    public Shipping getShipping() {
        Shipping shipping = new Shipping();
        shipping.address =  getaddress();
        shipping.city =  getcity();
        shipping.state =  getstate();
        shipping.country =  getcountry();
        shipping.phone =  getphone();
        return shipping;
    }

    @Override
    public void showLoader(int messageResource) {
        getWalletAppCompatActivity().showLoaderWallet(messageResource);
    }

    @Override
    public void dismissLoader() {
        getWalletAppCompatActivity().dismissLoaderWallet();
    }

    @Override
    public void showRestartAppActivity() {
        getWalletAppCompatActivity().startRetryViewActivity();

    }

    /**
     * Only the status of the generic response is shown, as an error toast.
     */
    @Override
    public void showError(GenericResponse generic) {
        ShowMessageJalrevel.Companion.toastError(getActivity(), generic.status);
    }

    @Override
    public void showResponseError(Throwable throwable) {
        getWalletAppCompatActivity().apiFailure(throwable);
    }
}
