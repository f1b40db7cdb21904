/*
 * Shows the sign-in screen, with the stored phone number in a locked field and a password field.
 * The login button validates both fields, shows a loader and passes Credentials to the view model
 * of the hosting AuthenticateActivity. The forgot-password link shows a loader and asks
 * EmailPasswordRecoveryPresenter to send a recovery email. The presenter reports back through
 * RecoverPasswordView, and each callback dismisses the loader before acting on the result.
 */
package co.jalrevel.wallet.ui.authenticate.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.databinding.FragmentLoginBinding
import co.jalrevel.wallet.entities.Credentials
import co.jalrevel.wallet.entities.DevicePhone
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.RecoveryPasswordEmailResponse
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import retrofit2.Response

class LoginWalletFragment : FragmentWallet(), RecoverPasswordView {

    private var _binding: FragmentLoginBinding? = null
    /**
     * _binding is set in onCreateView, so reading binding before that throws through !!.
     */
    private val binding get() = _binding!!
    lateinit var eprPresenter: EmailPasswordRecoveryPresenter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs before the click listeners are attached, so eprPresenter is always initialized
        // before goToForgotPassword can use it.
        onActivityCreated()
        super.onViewCreated(view, savedInstanceState)
        binding.etSignupPhoneNumber.setText(UserStorage.getPhoneAndArea())
        // The phone comes from storage and cannot be edited here, so validation checks the stored
        // value.
        binding.etSignupPhoneNumber.isEnabled = false
        binding.btSignup.setOnClickListener { this.loginButton() }
        binding.forgotPassword.setOnClickListener { this.goToForgotPassword() }
    }

    private fun onActivityCreated() {
        eprPresenter = EmailPasswordRecoveryPresenter(this, WalletApplication.api)
        requireActivity().setTitle(getString(R.string.sign_in))
    }

    private fun loginButton() {
        if (validateFields()) {
            showLoader(R.string.loading)
            // This is a hard cast, so the fragment must be hosted by AuthenticateActivity. If the
            // view model is null, no login is sent.
            val viewModel = (activity as AuthenticateActivity).loginWalletViewModel
            viewModel?.let {
                // This is a password sign-in: the stored temp token is sent, and fbAuthToken and
                // pin stay null.
                it.login(
                    Credentials(
                        phoneNumber = binding.etSignupPhoneNumber.text.toString(),
                        password = binding.etSignupPassword.text.toString(),
                        tempToken = UserStorage.getTempToken(),
                        fbAuthToken = null,
                        pin = null
                    )
                )
            }
        } else {
            showFieldError()
        }
    }

    private fun validateFields(): Boolean {
        // Because && short-circuits, an empty password returns false without calling
        // Tools.isPhoneValid.
        return (binding.etSignupPhoneNumber.text.toString().isNotEmpty() &&
            binding.etSignupPassword.text.toString().isNotEmpty() &&
            Tools.isPhoneValid(binding.etSignupPhoneNumber.text.toString()))
    }

    private fun showFieldError() {
        // The inline error appears only for an empty password, but the toast shows on every failed
        // validation.
        if (binding.etSignupPassword.text.toString().isEmpty()) {
            binding.etSignupPassword.error = getString(R.string.password_required)
        }
        ShowMessageJalrevel.toast(requireContext(), R.string.password_required)
    }

    override fun onRecoveryPasswordEmailResponse(response: Response<RecoveryPasswordEmailResponse>) {
        dismissLoader()
        if (response.isSuccessful) {
            sendRecoveryPasswordEmailSuccess(response.body())
        } else {
            // For example, a 503 opens the retry screen, while a 404 has its error body parsed. If
            // parsing returns null, nothing is shown.
            if (response.code() >= 500) {
                showRestartAppActivity()
            } else {
                val err = WalletApplication.api.errorResponse(response.errorBody())
                err?.let { showError(it) }
            }
        }
    }

    override fun onRecoveryPasswordEmailFailure(t: Throwable) {
        dismissLoader()
        showResponseError(t)
    }

    /**
     * Opens the forgot-password screen with the email returned by the server. If the host is not
     * an AuthenticateActivity, nothing happens.
     */
    private fun sendRecoveryPasswordEmailSuccess(response: RecoveryPasswordEmailResponse?) {
        (activity as? AuthenticateActivity)?.showForgotPasswordFragment(response!!.data.email)
    }

    override fun showResponseError(t: Throwable?) {
        walletAppCompatActivity?.apiFailure(t)
    }

    override fun showRestartAppActivity() {
        walletAppCompatActivity?.startRetryViewActivity()
    }

    override fun showError(genericResponse: GenericResponse?) {
        // A null response or status sets the error to null, which clears any earlier error.
        binding.etSignupPassword.error = genericResponse?.status?.responseMessage
    }

    override fun showLoader(loading: Int) {
        walletAppCompatActivity?.showLoaderWallet(loading)
    }

    override fun dismissLoader() {
        walletAppCompatActivity?.dismissLoaderWallet()
    }

    //region Forgot password
    private fun goToForgotPassword() {
        showLoader(R.string.loading)
        eprPresenter.sendRecoveryPasswordEmail(
            DevicePhone.create(
                Tools.DevicePhone.getAndroidDeviceId(requireActivity()),
                UserStorage.getPhoneAndArea()
            )
        )
    }
    //endregion
    override fun onResume() {
        // Reloads the phone on return, because storage may have changed while the fragment was
        // paused.
        super.onResume()
        binding.etSignupPhoneNumber.setText(UserStorage.getPhoneAndArea())
    }

    companion object {
        val TAG = "LoginWalletFragment"
    }
}
