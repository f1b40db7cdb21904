/*
 * Collects an email address during sign-up, validates it and hands an OTP request to the hosting
 * activity. The input is a child TextInputFragment found in the layout. Its text-change listener
 * enables and restyles the continue button whenever the value is non-empty. The debounced button
 * click validates with errors shown, stores the email in UserStorage and builds an EmailOtpRequest
 * with the device id. The view binding is held only between onCreateView and onDestroyView.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentEmailSignupBinding
import co.jalrevel.wallet.entities.EmailOtpRequest
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.util.form.TextInputFragment
import co.jalrevel.wallet.util.form.Validator
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import com.airbnb.paris.extensions.style
import org.apache.commons.validator.routines.EmailValidator

class EmailFragment : FragmentWallet() {
    /**
     * Assigned in configureEmailField; because it is lateinit, reading it before onViewCreated
     * throws.
     */
    lateinit var emailInputFragment: TextInputFragment
    private var _binding: FragmentEmailSignupBinding? = null

    /**
     * Throws IllegalStateException if used before onCreateView or after onDestroyView.
     */
    private val binding: FragmentEmailSignupBinding
        get() = checkNotNull(_binding)

    companion object {
        val TAG: String = "EmailFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEmailSignupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureEmailField()
        // The button starts disabled, with the disabled style, until the field's listener sees
        // text.
        binding.textAccept.isEnabled = false
        binding.textAccept.style(R.style.default_button_disable)

        binding.textAccept.setOnClickListenerDebounce {
            onClickContinueBtn()
        }
    }

    private fun configureEmailField() {
        val emailValidator: Validator =
            object : Validator(getString(R.string.signup_fail_email)) {
                override fun isValid(text: String, isEmpty: Boolean): Boolean {
                    // Judges the field's current value with the Apache Commons email validator
                    // rather than the text argument.
                    return EmailValidator.getInstance().isValid(emailInputFragment.inputValue)
                }
            }

        emailInputFragment =
            childFragmentManager.findFragmentById(R.id.input_text_email) as TextInputFragment
        emailInputFragment.initField(
            getString(R.string.example_email),
            null,
            emailValidator,
            32
        )
        emailInputFragment.onChangeTextListener {
            // The enabled state tracks only non-emptiness; format errors are reported later, when
            // the click handler validates with errors shown.
            binding.textAccept.isEnabled = emailInputFragment.inputValue.isNotEmpty()

            if (binding.textAccept.isEnabled) {
                binding.textAccept.style(R.style.default_button_solid)
            } else {
                binding.textAccept.style(R.style.default_button_disable)
            }

            validateEmailInputFragment()
        }
    }

    fun validateEmailInputFragment(showError: Boolean = false): Boolean {
        return emailInputFragment.validate(showError)
    }

    private fun onClickContinueBtn() {
        val email = emailInputFragment.inputValue
        // Nothing is stored or sent when validation fails.
        if (validateEmailInputFragment(true)) {
            UserStorage.setEmail(email)
            val emailOtpRequest =
                EmailOtpRequest.create(Tools.DevicePhone.getAndroidDeviceId(activity), email)
            sendOTPtoEmail(emailOtpRequest)
        }
    }

    private fun sendOTPtoEmail(emailOtpRequest: EmailOtpRequest) {
        val activity = activity
        // Skipped when the fragment is detached; the host is cast to AuthenticateActivity, so any
        // other host throws ClassCastException.
        if (activity != null) {
            (activity as AuthenticateActivity).sendVerifyEmail(emailOtpRequest)
            UserStorage.setEmail(emailOtpRequest.email)
        }
    }

}
