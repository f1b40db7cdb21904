/*
 * Builds a phone signup form from two child fragments in the layout: a country-code dropdown
 * filled from libphonenumber's supported regions, and a phone-number input. onViewCreated must
 * call configureForm first, because it assigns the child fragment references that the validator,
 * setCodes and setDefaultCode all use. Each keystroke silently re-validates the number and
 * switches the request button between enabled and disabled styling. A click on the button passes
 * control to the hosting AuthenticateActivity. The public isFieldsValid and getPhoneData methods
 * also write the number to UserStorage.
 */
package co.jalrevel.wallet.ui.authenticate.NumberSignup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentPhoneSignupBinding
import co.jalrevel.wallet.entities.DevicePhone
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.util.form.PhoneNumberInputFragment
import co.jalrevel.wallet.util.form.SimpleSpinnerInputFragment
import co.jalrevel.wallet.util.form.ToolsValidation
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneSignupFragment : FragmentWallet() {

    companion object {
        /**
         * Dial code preselected by setDefaultCode. Each adapter item's countryCode is compared
         * against it.
         */
        const val DEFAULT_CODE = 57
        val TAG = "PhoneSignupFragment"
    }

    private var _binding: FragmentPhoneSignupBinding? = null
    private lateinit var mCcList: CountryCodesAdapter
    private lateinit var simpleSpinnerInputFragment: SimpleSpinnerInputFragment
    private lateinit var phoneNumberInputFragment: PhoneNumberInputFragment

    /**
     * This only works between onCreateView and onDestroyView, while _binding is non-null. Any
     * other access throws a NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Joins the indicator and the bare digits with no separator. For example, "+57" and
     * "3001234567" become "+573001234567". That value is saved, then paired with the Android
     * device id.
     */
    fun getPhoneData(): DevicePhone {
        val phone =
            "${phoneNumberInputFragment.getCountryIndicator()}${phoneNumberInputFragment.getOnlyPhoneNumber()}"
        UserStorage.setPhoneAndArea(phone)
        return DevicePhone.create(
            Tools.DevicePhone.getAndroidDeviceId(activity),
            phone,
        )
    }

    /**
     * On failure, returns false before anything is stored. Only a number that passes validation is
     * written to UserStorage.
     */
    fun isFieldsValid(): Boolean {
        if (!phoneNumberInputFragment.validate()) {
            return false
        }

        UserStorage.setPhoneNumber(phoneNumberInputFragment.getOnlyPhoneNumber())

        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentPhoneSignupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureForm()
        // Refills the field with the number saved by an earlier isFieldsValid call. An empty
        // string means nothing was saved.
        val userPhoneNumber = UserStorage.getPhoneNumber()
        if (userPhoneNumber.isNotEmpty()) {
            phoneNumberInputFragment.setText(userPhoneNumber)
        }
        phoneNumberInputFragment.addValidator(
            ToolsValidation.getPhoneNumberValidate(
                getString(R.string.phone_ten_digits),
            ),
        )
        // setCodes must run before setDefaultCode because it initializes the lateinit mCcList. If
        // context is null at that point, setDefaultCode throws
        // UninitializedPropertyAccessException.
        setCodes()
        setDefaultCode()
        binding.btPhoneRequestSms.setOnClickListenerDebounce {
            verifyPhoneNumber()
        }
    }

    private fun configureForm() {
        simpleSpinnerInputFragment = childFragmentManager.findFragmentById(R.id.et_phone_code_area_country)
                as SimpleSpinnerInputFragment
        phoneNumberInputFragment =
            (
                childFragmentManager.findFragmentById(R.id.et_phone_number_validate)
                    as PhoneNumberInputFragment
                )
        phoneNumberInputFragment.addImeOption(EditorInfo.IME_ACTION_DONE)
        phoneNumberInputFragment.textInputLayout?.editText?.hint =
            getString(R.string.add_phone_number)
        // Runs on every edit, so the button state always matches the current text.
        phoneNumberInputFragment.textInputLayout?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Passing false validates without the default call's behaviour. The result is used
                // only to choose the button style here.
                if (phoneNumberInputFragment.validate(false)) {
                    binding.btPhoneRequestSms.isEnabled = true
                    binding.btPhoneRequestSms.setBackgroundResource(R.drawable.main_button_radius_solid)
                    // getColorCompat needs an attached context, so the colour change is skipped
                    // when the fragment is detached.
                    context?.let {
                        binding.btPhoneRequestSms.setTextColor(getColorCompat(R.color.white_default_color))
                    }
                } else {
                    binding.btPhoneRequestSms.isEnabled = false
                    binding.btPhoneRequestSms.setBackgroundResource(R.drawable.stroke_radius_button_disable)
                    context?.let {
                        binding.btPhoneRequestSms.setTextColor(getColorCompat(R.color.gray_cloudy_color))
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun setCodes() {
        context?.let {
            mCcList = CountryCodesAdapter(
                it,
                R.layout.custom_spinner_item,
                android.R.layout.simple_spinner_dropdown_item,
            )
            val phoneUtil = PhoneNumberUtil.getInstance()
            // If getSupportedRegions returns an empty set, the dropdown stays empty.
            getSupportedRegions(phoneUtil).forEach { regionCode ->
                mCcList.add(regionCode)
            }
            // Sorts alphabetically by region name, not by dial code.
            mCcList.sort { obj, another -> obj.getRegionName().compareTo(another.getRegionName()) }

            simpleSpinnerInputFragment.spinner.setAdapter(mCcList)
            // Picking an item sets the indicator to "+" plus its countryCode, for example 57
            // becomes "+57". It also records the position in the adapter.
            simpleSpinnerInputFragment.spinner.setOnItemClickListener { _, _, position, _ ->
                val dialCode = "+${mCcList.getItem(position).countryCode}"
                phoneNumberInputFragment.setIndicator(dialCode)
                mCcList.setSelected(position)
            }
        }
    }

    // Falls back to the older method name when getSupportedRegions is not available.
    private fun getSupportedRegions(phoneUtil: PhoneNumberUtil): Set<String> {
        // The outer catch covers any reflection failure, including an unexpected return type. In
        // that case it returns an empty set instead of crashing the form.
        return try {
            try {
                val clazz: Class<*> = phoneUtil.javaClass
                val method = clazz.getMethod("getSupportedRegions")
                method.invoke(phoneUtil) as Set<String>
            } catch (e: NoSuchMethodException) {
                val clazz: Class<*> = phoneUtil.javaClass
                val method = clazz.getMethod("getSupportedCountries")
                method.invoke(phoneUtil) as Set<String>
            }
        } catch (e: Exception) {
            HashSet<String>()
        }
    }

    private fun setDefaultCode(code: Int = DEFAULT_CODE) {
        // Index 1 is marked as selected first. It stays selected, with the spinner text and
        // indicator unchanged, if no item has the requested code.
        mCcList.setSelected(1)
        // Every match overwrites the one before, so when several regions share a dial code, the
        // last matching item in sorted order wins.
        for (i in 0 until mCcList.count) {
            if (mCcList.getItem(i).countryCode == code) {
                val dialCode = "+${mCcList.getItem(i).countryCode}"
                simpleSpinnerInputFragment.spinner.setText(mCcList.getItem(i).toString())
                phoneNumberInputFragment.setIndicator(dialCode)
                mCcList.setSelected(i)
            }
        }
    }

    /**
     * The safe call does nothing when the fragment is not attached to an activity.
     */
    private fun verifyPhoneNumber() {
        (activity as AuthenticateActivity?)?.sendVerifySms()
    }
}
