/*
 * Collects a recovery code and a new PIN entered twice, checks them locally, and sends them as a
 * ForgotPinRequest through ProfileViewModel. The returned LiveData is observed by
 * forgotPinObserver. On success the observer hands off to forgotPinSuccess, which stores the auth
 * data and moves on to migration or the main screen. Error statuses end in a toast, the retry
 * screen or the host activity's API failure handler. The field texts and the email survive
 * recreation through the saved-state bundle, under the keys in the companion object.
 */
package co.jalrevel.wallet.ui.authenticate.forgotPin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.FragmentForgotPinBinding
import co.jalrevel.wallet.entities.ForgotPinRequest
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.entities.saveAuthData
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.models.ProfileViewModel
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.ui.authenticate.pin.PinActivity
import co.jalrevel.wallet.ui.coopcentral.authenticate.AuthenticatePinFragment
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import com.rengwuxian.materialedittext.validation.METValidator

class ForgotPinFragment : FragmentWallet() {
    /**
     * Assigned in onCreateView, so the binding getter throws if it is read before the view exists.
     */
    private var _binding: FragmentForgotPinBinding? = null
    lateinit var profileViewModel: ProfileViewModel

    private val binding get() = _binding!!
    /**
     * Set through setEmail or restored from the saved bundle, and written back out in
     * onSaveInstanceState.
     */
    private var email: String? = null
    private var isPinCard = false

    /**
     * Dismisses the loader before branching, so the loader shown on click is cleared whatever the
     * outcome, including statuses that fall into the empty else.
     */
    private val forgotPinObserver = Observer<Resource<UserData>> {
        dismissLoader()
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                forgotPinSuccess(it)
            }
            ResourceStatus.APPLICATION_ERROR -> {
                it.status?.let { error -> showError(error) }
            }
            ResourceStatus.SERVER_ERROR -> {
                showRestartAppActivity()
            }
            ResourceStatus.NETWORK_ERROR -> {
                // The status only decides whether anything is reported; the value handed on is the
                // resource's error throwable, passed to apiFailure.
                it.status?.let { _ -> showResponseError(it.error!!) }
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentForgotPinBinding.inflate(inflater, container, false)
        val factory = Injection.profileViewModelFactory()
        profileViewModel =
            ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        return binding.root
    }

    /**
     * Reads the binding, so it relies on the view still existing when the state is saved.
     */
    override fun onSaveInstanceState(b: Bundle) {
        super.onSaveInstanceState(b)
        b.putString(CODE_RECOVERY_PIN, binding.etCodeRecoveryPin.text.toString())
        b.putString(PIN, binding.etSignupPin.text.toString())
        b.putString(PIN_CONFIRM, binding.etSignupConfirmPin.text.toString())
        b.putString(FORGOT_PIN_EMAIL, email)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.descStepPin.text = getString(R.string.recovery_pin_msg)
        setupFieldValidators()
        binding.btRecoveryPin.setOnClickListenerDebounce {
            if (validateFields()) {
                showLoader(R.string.loading)
                // Without a device secret the request is authorized with the temporary token
                val forgotPinRequest = if (UserStorage.getDeviceAppSecret().isEmpty()) {
                    // The constructor takes the confirmation before the PIN, then the recovery
                    // code; exactly one of the last two credentials is non-null.
                    ForgotPinRequest(
                        binding.etSignupConfirmPin.text.toString(),
                        binding.etSignupPin.text.toString(),
                        binding.etCodeRecoveryPin.text.toString(),
                        UserStorage.getTempToken(),
                        null
                    )
                } else {
                    ForgotPinRequest(
                        binding.etSignupConfirmPin.text.toString(),
                        binding.etSignupPin.text.toString(),
                        binding.etCodeRecoveryPin.text.toString(),
                        null,
                        UserStorage.getDeviceAppSecret()
                    )
                }
                // Each valid click starts a new request and observes its LiveData with the view
                // lifecycle, so observation ends when the view is destroyed.
                profileViewModel.forgotPin(
                    forgotPinRequest
                ).observe(viewLifecycleOwner, forgotPinObserver)
            }
        }
        // Restoration runs after the listener is attached. getString with a default turns a
        // missing or null value into an empty string, so a null email that was saved comes back as
        // "".
        if (savedInstanceState != null) {
            binding.etCodeRecoveryPin.setText(savedInstanceState.getString(CODE_RECOVERY_PIN, ""))
            binding.etSignupPin.setText(savedInstanceState.getString(PIN, ""))
            binding.etSignupConfirmPin.setText(savedInstanceState.getString(PIN_CONFIRM, ""))
            email = savedInstanceState.getString(FORGOT_PIN_EMAIL, "")
            binding.descStepPin.text = getString(R.string.recovery_pin_msg)
        }
    }

    /**
     * Pops this fragment, runs the AuthenticatePinFragment callback, then forwards back to the
     * host only when it is an AuthenticateActivity. Returning true marks the press as handled.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().supportFragmentManager.popBackStackImmediate()
        AuthenticatePinFragment.popBackStackImmediate.invoke()
        activity.let {
            (it as? AuthenticateActivity)?.onBackPressed()
        }
        return true
    }

    /**
     * Only the toolbar home button is handled, and it is routed through the same back logic; every
     * other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
                return onBackPressed()
        }

        return false
    }

    /**
     * Runs on each resume, so the up button and hidden tab are restored after returning from
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            baseActivity?.addHomeUpButton()
            baseActivity?.hideTab()
        }

    }

    /**
     * Both length validators are built from the field text as it stands when they are added, which
     * is before any saved text is restored.
     */
    fun setupFieldValidators() {
        binding.etCodeRecoveryPin.addValidator(Tools.getNotEmptyValidator(getString(R.string.forgot_pin_code_empty)))
        binding.etSignupPin.addValidator(Tools.getNotEmptyValidator(getString(R.string.signup_fail_pin)))
        binding.etSignupPin.addValidator(
            Tools.getStringLenghtValidator(getString(R.string.pin_lenght_error), binding.etSignupPin.text.toString())
        )
        binding.etSignupConfirmPin.addValidator(Tools.getNotEmptyValidator(getString(R.string.pin_confirm_error)))
        binding.etSignupConfirmPin.addValidator(
            Tools.getStringLenghtValidator(getString(R.string.pin_lenght_error), binding.etSignupConfirmPin.text.toString())
        )
        // Compares against the PIN field's current text at validation time. An empty confirmation
        // fails even when the PIN field is also empty.
        binding.etSignupConfirmPin.addValidator(
            object : METValidator(getString(R.string.pin_wrong)) {
                override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                    return !isEmpty &&
                        binding.etSignupPin.text.toString() == text.toString()
                }
            }
        )
    }

    override fun showResponseError(t: Throwable?) {
        walletAppCompatActivity?.apiFailure(t)
    }

    override fun showRestartAppActivity() {
        walletAppCompatActivity?.startRetryViewActivity()
    }

    /**
     * Logs the response message and shows the status as an error toast; a null response still
     * produces a toast call with a null status.
     */
    override fun showError(genericResponse: GenericResponse?) {
        val errorMsg = genericResponse?.status?.responseMessage
        LogJalreVel.e(TAG, "errorMsg: $errorMsg")
        ShowMessageJalrevel.toastError(
            requireContext(),
            genericResponse?.status
        )
    }

    override fun showLoader(msg: Int) {
        walletAppCompatActivity?.showLoaderWallet(msg)
    }

    override fun dismissLoader() {
        walletAppCompatActivity?.dismissLoaderWallet()
    }

    /**
     * All three validate calls run before the result is checked, so every field shows its own
     * error at once instead of stopping at the first failure. The result is true only when all
     * three pass.
     */
    private fun validateFields(): Boolean {
        val codeValid = binding.etCodeRecoveryPin.validate()
        val pinValid = binding.etSignupPin.validate()
        val confirmValid = binding.etSignupConfirmPin.validate()
        val list = listOf(codeValid, pinValid, confirmValid)
        if (list.contains(false))
            return false
        return !list.contains(false)
    }

    /**
     * A response code of 0 saves any returned user data. It then stops if a PIN migration was
     * started, and otherwise opens the main activity. Code 1 shows the status as an error toast;
     * any other code does nothing.
     */
    private fun forgotPinSuccess(userData: Resource<UserData>?) {
        userData?.status?.apply {
            when (responseCode) {
                0 -> {
                    userData.data?.let {
                        it.saveAuthData()
                    }
                    if (PinActivity.startMigrateIfRequired(requireActivity())) return
                    MainActivity.startMainActivity(activity)
                }
                1 -> {
                    ShowMessageJalrevel.toastError(requireContext(), this)
                }
            }
        }
    }

    /**
     * Keys for the saved-state bundle, plus the log tag.
     */
    companion object {
        val TAG: String = "ForgotPinFragment"
        var CODE_RECOVERY_PIN = "CODE_RECOVERY_PIN"
        var PIN = "PIN"
        var PIN_CONFIRM = "PIN_CONFIRM"
        var FORGOT_PIN_EMAIL = "FORGOT_PIN_EMAIL"
    }

    /**
     * Meant to be called before the fragment is shown; the value is carried across recreation by
     * the saved bundle.
     */
    fun setEmail(email: String) {
        this.email = email
    }

    fun setAuthenticatePinCard(isPinCard: Boolean) {
        this.isPinCard = isPinCard
    }
}
