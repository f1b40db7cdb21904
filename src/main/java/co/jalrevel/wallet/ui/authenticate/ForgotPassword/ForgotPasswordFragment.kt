/*
 * Takes a recovery code and a new password typed twice, checks them locally, and sends them
 * through ForgotPasswordViewModel; the reply comes back through its observed userDataInfo
 * LiveData. The email shown in the step text must be passed to setEmail before onActivityCreated
 * runs. That email and the typed fields are saved to the bundle and restored when the fragment is
 * recreated. On success the returned auth token is stored and the user goes to PIN migration or
 * the main screen; application errors show a toast, and network or server errors open the retry
 * screen.
 */
package co.jalrevel.wallet.ui.authenticate.ForgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.FragmentForgotPasswordBinding
import co.jalrevel.wallet.entities.ForgotPasswordData
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.ui.authenticate.pin.PinActivity
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import com.rengwuxian.materialedittext.validation.METValidator

class ForgotPasswordFragment : FragmentWallet() {

    companion object {
        val TAG = "ForgotPasswordFragment"

        var CODE_RECOVERY = "CODE_RECOVERY"
        var PASSWORD = "PASSWORD"
        var PASSWORD_CONFIRM = "PASSWORD_CONFIRM"
        var FORGOT_PASSWORD_EMAIL = "FORGOT_PASSWORD_EMAIL"
    }

    /**
     * Set in onCreateView and read through binding, which throws if it is used while this is still
     * null.
     */
    private var _binding: FragmentForgotPasswordBinding? = null

    // This property is only valid after onCreateView.
    private val binding get() = _binding!!

    private var email: String? = null
    private var forgotPasswordViewModel: ForgotPasswordViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * email may be null here; on restore, getString(key, "") gives "" for a null or missing value,
     * so the step text then shows an empty email.
     */
    override fun onSaveInstanceState(b: Bundle) {
        super.onSaveInstanceState(b)
        b.putString(CODE_RECOVERY, binding.etCodeRecovery.text.toString())
        b.putString(PASSWORD, binding.etSignupPassword.text.toString())
        b.putString(PASSWORD_CONFIRM, binding.etSignupConfirmPassword.text.toString())
        b.putString(FORGOT_PASSWORD_EMAIL, email)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.descStep.text = getString(R.string.recovery_password_msg, email)
        // The lambda uses forgotPasswordViewModel through a safe call, so it only needs the view
        // model by the time a click is handled, not when the listener is set.
        binding.btRecovery.setOnClickListenerDebounce {
            if (validateFields()) {
                showLoader(R.string.loading)
                forgotPasswordViewModel?.onClickRecovery(recoveryPasswordData)
            }
        }

        // Scoped to this fragment, so the same ViewModel and its LiveData outlive a configuration
        // change; observing with viewLifecycleOwner stops delivery when the view is destroyed.
        forgotPasswordViewModel =
            ViewModelProvider(this).get(ForgotPasswordViewModel::class.java)
        forgotPasswordViewModel?.userDataInfo
            ?.observe(viewLifecycleOwner, userDataObserver)
        setupFieldValidators()

        // Runs after setEmail's value was already shown, so it overwrites email with the saved one
        // and redraws the description.
        savedInstanceState?.let {
            binding.etCodeRecovery.setText(savedInstanceState.getString(CODE_RECOVERY, ""))
            binding.etSignupPassword.setText(savedInstanceState.getString(PASSWORD, ""))
            binding.etSignupConfirmPassword.setText(savedInstanceState.getString(PASSWORD_CONFIRM, ""))
            email = savedInstanceState.getString(FORGOT_PASSWORD_EMAIL, "")
            binding.descStep.text = getString(R.string.recovery_password_msg, email)
        }
    }

    /**
     * The loader opened on click is dismissed first for every status, including ones that fall
     * into the empty else branch.
     */
    private val userDataObserver =
        Observer<Resource<UserData>> { userDataResource: Resource<UserData> ->
            dismissLoader()
            when (userDataResource.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    recoveryPasswordResponseSuccess(userDataResource)
                }
                ResourceStatus.APPLICATION_ERROR -> {
                    // Nothing is shown when status is null.
                    userDataResource.status?.let { showError(it) }
                }
                ResourceStatus.NETWORK_ERROR, ResourceStatus.SERVER_ERROR -> {
                    showRestartAppActivity()
                }
                else -> {

                }
            }
        }

    fun setupFieldValidators() {
        binding.etCodeRecovery.addValidator(
            Tools.getNotEmptyValidator(getString(R.string.forgot_password_code_empty))
        )
        binding.etSignupPassword.addValidator(
            Tools.getNotEmptyValidator(getString(R.string.signup_fail_password))
        )

        binding.etSignupConfirmPassword.addValidator(
            Tools.getNotEmptyValidator(
                getString(R.string.password_confirm_error)
            )
        )

        // With b false, the confirmation must equal the password field's current text, e.g. "abc1"
        // vs "abc1" passes and "abc1" vs "abc2" fails; with b true the check always fails.
        binding.etSignupConfirmPassword.addValidator(object : METValidator(getString(R.string.passwords_wrong)) {
            override fun isValid(s: CharSequence, b: Boolean): Boolean {
                return if (!b) {
                    binding.etSignupPassword.text.toString() == s.toString()
                } else false
            }
        })
    }

    override fun showResponseError(t: Throwable?) {
        walletAppCompatActivity?.apiFailure(t)
    }

    override fun showRestartAppActivity() {
        walletAppCompatActivity?.startRetryViewActivity()
    }

    override fun showError(genericResponse: GenericResponse?) {
        val errorMsg = genericResponse?.status?.responseMessage
        LogJalreVel.e("ForgotPassword", "errorMsg: $errorMsg")
        ShowMessageJalrevel.toastError(activity, genericResponse?.status)
    }

    override fun showLoader(msg: Int) {
        walletAppCompatActivity?.showLoaderWallet(msg)
    }

    override fun dismissLoader() {
        walletAppCompatActivity?.dismissLoaderWallet()
    }

    private fun validateFields(): Boolean {
        // Building a list makes all three validate() calls run, so every field shows its own
        // error; a chain of && would stop at the first failure.
        val listCorrect = listOf<Boolean>(
            binding.etCodeRecovery.validate(),
            binding.etSignupPassword.validate(),
            binding.etSignupConfirmPassword.validate()
        )

        // True only when no field failed.
        return !listCorrect.contains(false)
    }

    /**
     * Reads the fields again on each access, passing confirmation, password, code and the stored
     * temporary token in that order.
     */
    private val recoveryPasswordData: ForgotPasswordData
        get() = ForgotPasswordData.create(
            binding.etSignupConfirmPassword.text.toString(),
            binding.etSignupPassword.text.toString(), binding.etCodeRecovery.text.toString(),
            UserStorage.getTempToken()
        )

    private fun recoveryPasswordResponseSuccess(body: Resource<UserData>) {
        apiRegisterUserSuccess(body)
    }

    private fun apiRegisterUserSuccess(userData: Resource<UserData>) {
        // A status with responseCode 0 is the only case that logs the user in.
        if (userData.status != null && userData.status?.responseCode == 0) {
            // Si existe ir añadir el setAuthToken a UserStorage
            UserStorage.setAuthToken(userData.data?.authToken)

            // If startMigrateIfRequired returns true, the main screen is not opened.
            if (PinActivity.startMigrateIfRequired(activity)) return
            MainActivity.startMainActivity(activity)
        } else {
            // Code 1 shows a toast; any other code, or a null status, does nothing.
            if (userData.status != null && userData.status?.responseCode == 1) {
                ShowMessageJalrevel.toastError(activity, userData.status)
            }
        }
    }

    /**
     * Must be called before onActivityCreated, which first renders the step text from this value.
     */
    fun setEmail(email: String?) {
        this.email = email
    }
}
