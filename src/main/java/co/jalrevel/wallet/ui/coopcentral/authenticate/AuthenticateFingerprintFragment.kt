/*
 * Runs a fingerprint screen that either lets the user opt in or out of biometric login or, once
 * biometry is registered, signs a nonce with the device key and asks the server to renew the
 * session. onAttach schedules a check 500 ms later on the main looper. The check reads the
 * device's biometry support and either shows an enrollment dialog or starts the signing flow. The
 * signature goes to ProfileViewModel.refreshBiometry, and a successful response is passed on
 * through the shared CoopcentralDetailViewModel as a DebitCard output. Refusal and most biometric
 * errors fall back to AuthenticatePinFragment through goToPin.
 */
package co.jalrevel.wallet.ui.coopcentral.authenticate

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Authentication.Biometrics.BiometricAuthentication
import co.jalrevel.wallet.common.Authentication.Biometrics.BiometricError
import co.jalrevel.wallet.common.Authentication.Biometrics.BiometrySupport
import co.jalrevel.wallet.common.Authentication.Biometrics.KeyStoreWrapper
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.databinding.ActivityFingerprintBinding
import co.jalrevel.wallet.databinding.ContentFingerprintBinding
import co.jalrevel.wallet.entities.BiometryRequest
import co.jalrevel.wallet.entities.RefreshSessionToken
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.models.ProfileViewModel
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailFragment
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailViewModel
import co.jalrevel.wallet.util.Failure
import co.jalrevel.wallet.util.Success
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import java.lang.ref.WeakReference

class AuthenticateFingerprintFragment : FragmentWallet() {

    companion object {

        const val TAG: String = "AuthenticateFingerprintFragment"

        private var activityReference: WeakReference<WalletAppCompatActivity>? = null

        /**
         * Shared static view model that newInstance sets; goToPin and refreshTokenSuccess read it,
         * and both do nothing useful while it is still null.
         */
        var model: CoopcentralDetailViewModel? = null

        /**
         * Returns the single fragmentInstance on every call and only swaps the shared model, so
         * two callers get the same fragment object.
         */
        @JvmStatic
        fun newInstance(model: CoopcentralDetailViewModel): AuthenticateFingerprintFragment {
            this.model = model
            return fragmentInstance
        }

        /**
         * Created once when the companion object initializes; newInstance and
         * popBackStackImmediate both refer to this same object.
         */
        internal val fragmentInstance = AuthenticateFingerprintFragment()

        /**
         * Pops only while the shared instance is attached to an activity; when it is detached, the
         * lambda does nothing.
         */
        val popBackStackImmediate: () -> Unit = {
            if (fragmentInstance.activity != null) {
                fragmentInstance.onBackPressed()
            }
        }
    }

    private var _binding: ActivityFingerprintBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var bindingContent: ContentFingerprintBinding

    private lateinit var biometricAuthentication: BiometricAuthentication

    private var isAuthenticatingFirstTemp = false

    override fun onStart() {
        super.onStart()
        isAuthenticatingFirstTemp = false

    }

    override fun onStop() {
        super.onStop()
        // Cancels a pending delayed check so it cannot run while the fragment is stopped; only
        // onAttach schedules it again.
        mainHandler.removeCallbacks(runnable)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAuthenticatingFirstTemp = true

        // The delayed runnable reads biometricAuthentication, which is assigned only in
        // onViewCreated, so the view must be created before the 500 ms delay ends.
        initAuthProcess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = Injection.profileViewModelFactory()
        // Scoped to this fragment; validateBiometric needs it to exist before it makes the refresh
        // request.
        profileViewModel = ViewModelProvider(this, factory)[ProfileViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivityFingerprintBinding.inflate(inflater, container, false)
        bindingContent = binding.contentFingerprint
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupUI and the delayed check both read this instance, so it must be assigned before
        // either of them runs.
        biometricAuthentication = BiometricAuthentication(requireContext())

        // The loader wraps setupUI, which runs synchronously, so it is shown and dismissed within
        // the same call.
        walletAppCompatActivity?.showLoaderWallet(R.string.loader_loading)

        setupUI()

        walletAppCompatActivity?.dismissLoaderWallet()
    }

    override fun onResume() {
        super.onResume()

        activity?.setTitle(getString(R.string.card_debit_card))

    }

    override fun onBackPressed(): Boolean {
        Tools.hideKeyboard(activity)
        // Pops the host activity's back stack synchronously and returns true to report the event
        // as handled.
        requireActivity().supportFragmentManager.popBackStackImmediate()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> onBackPressed()
            else -> false
        }
    }

    /**
     * Bound to the main looper, so the delayed check runs on the UI thread where it can build
     * dialogs.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Kept as a field so removeCallbacks can match and cancel the same object that postDelayed
     * queued.
     */
    private val runnable = Runnable { biometricIsReadyOrAlert() }

    init {
        activityReference = WeakReference(walletAppCompatActivity)
    }

    private fun biometricIsReadyOrAlert() {
        // Not enrolled opens a dialog and Available tries authentication; LockedOut, NotAvailable
        // and None do nothing, so the user stays on this screen.
        when (val supportedBiometry = biometricAuthentication.biometricEvaluator.supportedBiometry) {

            is BiometrySupport.AvailableNotEnrolled -> {
                 val alert = AlertDialogJalrevel.Builder(this.context).apply {

                    setTitle(getString(supportedBiometry.title))
                    setMessage(getString(supportedBiometry.message))

                    setNegativeButtonStyleParams {
                        it.enabledColor = R.color.blue_default_color
                        it.modeDefault = ButtonStyle.Mode.Outlined
                    }

                    setNegativeButton(R.string.alert_cancel) { userDenegateBiometry() }

                    setPositiveButton(R.string.alert_security) {
                        // The activity is captured before onBackPressed, because that call pops
                        // this fragment at once and requireActivity could fail afterward.
                        val hostActivity = requireActivity() as AppCompatActivity
                        onBackPressed()

                        this@AuthenticateFingerprintFragment.biometricAuthentication
                            .addBiometricsOnSettings(hostActivity)
                    }
                }.create()

                alert?.show()
            }
            is BiometrySupport.Available -> authByBiometryIfIsReady()
            is BiometrySupport.LockedOut, is BiometrySupport.NotAvailable,
            is BiometrySupport.None -> {
            }
        }
    }

    private fun userDenegateBiometry() {
        // Stores the refusal before navigating, so the preference is already saved when the PIN
        // screen opens.
        UserStorage.setPrefUserUsesBiometry(false); goToPin()
    }

    private fun initAuthProcess() {
        // Removing the pending callback first keeps at most one check queued if the fragment
        // attaches again.
        mainHandler.removeCallbacks(runnable)
        mainHandler.postDelayed(runnable, 500)
    }

    private fun setupUI() {
        // All three conditions must hold. For example, if the flow can start and the key exists
        // but the registration flag is false, the result is false and the opt-in views are shown.
        val isUserRegisteredBiometryOnCPassApp =
            biometricAuthentication.canInitBiometricFlow &&
                    BiometricAuthentication.privateKeyStatusExist &&
                    UserStorage.getBiometricAuthenticationSuccessRegistered()

        bindingContent.run {

            // The opt-in views and the passcode button are mutually exclusive: one set shows
            // exactly when the other is gone.
            useBiometry.setVisibleOrGone(!isUserRegisteredBiometryOnCPassApp)
            notuseBiometry.setVisibleOrGone(!isUserRegisteredBiometryOnCPassApp)
            walkthroughFingerprintTitle.setVisibleOrGone(!isUserRegisteredBiometryOnCPassApp)
            walkthroughFingerprintDescription.setVisibleOrGone(!isUserRegisteredBiometryOnCPassApp)

            usePasscodeBtn.setVisibleOrGone(isUserRegisteredBiometryOnCPassApp)

            if (isUserRegisteredBiometryOnCPassApp) {
                ConstraintSet().run {
                    // Clones the current constraints and pins the card's bottom to the parent's
                    // bottom before applying them back.
                    clone(fingerprintCtrl)
                    //Connected bottom's cardview with bottom's parent
                    connect(fingerprintCv.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                    applyTo(fingerprintCtrl)
                }


                // Tapping the image reruns the same check as the delayed runnable, which lets the
                // user retry after an error that left them on this screen.
                fingerprintImg.setOnClickListenerDebounce { biometricIsReadyOrAlert() }
                usePasscodeBtn.setOnClickListenerDebounce { goToPin() }

                //Apply a 6dp elevation to the card
                val dp = 6f
                // Converts 6 dp to pixels for the display's density; at a density of 2.0 this
                // gives 12 px.
                val px = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
                )
                fingerprintCv.elevation = px

            }

            //User wants to improve your biometry experience and will taps on useBiometry
            useBiometry.setOnClickListenerDebounce {

                // Only saves the preference; it does not start authentication or navigate
                // anywhere.
                UserStorage.setPrefUserUsesBiometry(true)
            }
            notuseBiometry.setOnClickListenerDebounce {
                userDenegateBiometry()
            }
        }
    }

    private fun authByBiometryIfIsReady() {
        
        if (!biometricAuthentication.canInitBiometricFlow)
            return

        // Without a stored key and a successful earlier registration, nothing happens and the user
        // stays on this screen.
        if (BiometricAuthentication.privateKeyStatusExist && UserStorage.getBiometricAuthenticationSuccessRegistered()
        ) {
            renewSessionBiometryIfIsReady()
        }
    }


    private fun renewSessionBiometryIfIsReady() {
        if (!biometricAuthentication.canInitBiometricFlow)
            return

        // The callback receives either a signature with its date or a failure whose reason is
        // treated as a BiometricError.
        biometricAuthentication.generateCriptoNonce(
            requireActivity() as AppCompatActivity
        ) { result ->
            when (result) {
                is Success -> validateBiometric(result.value.signature, result.value.date)
                is Failure -> renewSessionFailure(result.reason as BiometricError)
            }
        }
    }

    private lateinit var profileViewModel: ProfileViewModel

    private fun validateBiometric(b64Signature: String, timestamp: String?) {
        walletAppCompatActivity?.showLoaderWallet(R.string.loader_loading)

        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        profileViewModel.refreshBiometry(BiometryRequest().apply {
            this.b64Signature = b64Signature
            this.timestamp = timestamp
        }).observe(viewLifecycleOwner, refreshSessionObserver)

    }

    /**
     * SUCCESS forwards the account, APPLICATION_ERROR deletes the key stored under that alias,
     * SERVER_ERROR shows the restart screen, NETWORK_ERROR shows the error, and any other status
     * changes nothing.
     */
    private val refreshSessionObserver =
        Observer<Resource<RefreshSessionToken>> { newResource ->
            when (newResource.resourceStatus) {
                ResourceStatus.SUCCESS -> refreshTokenSuccess()

                ResourceStatus.APPLICATION_ERROR -> {
                    KeyStoreWrapper.removeAndroidKeyStoreKey("co.jalrevel.keys.BiometricAuthentication")
                }
                ResourceStatus.SERVER_ERROR -> showRestartAppActivity()

                ResourceStatus.NETWORK_ERROR -> {
                    showResponseError(newResource.error)
                }

                else -> {
                }
            }

            // Runs for every emission, so any status dismisses the loader that validateBiometric
            // showed.
            walletAppCompatActivity?.dismissLoaderWallet()
        }

    private fun renewSessionFailure(error: BiometricError) {
        // Timeout, unknown, unable-to-process and canceled leave the user here to retry. Hardware,
        // user-cancel, enrollment and API errors go to the PIN screen. Lockouts show an alert
        // before the PIN screen, and vendor errors show their message.
        when (error) {
            is BiometricError.ERROR_TIMEOUT -> {
            }
            is BiometricError.UNKNOWN,
            is BiometricError.ERROR_UNABLE_TO_PROCESS,
            is BiometricError.ERROR_CANCELED -> {
            }
            is BiometricError.ERROR_HW_UNAVAILABLE,
            is BiometricError.ERROR_HW_NOT_PRESENT,
            is BiometricError.ERROR_USER_CANCELED,
            is BiometricError.ERROR_NO_SPACE,
            is BiometricError.ERROR_NO_BIOMETRICS,
            is BiometricError.ERROR_NEGATIVE_BUTTON,
            is BiometricError.ERROR_NO_DEVICE_CREDENTIAL,
            is BiometricError.REQUIRES_API -> goToPin()

            is BiometricError.ERROR_LOCKOUT,
            is BiometricError.ERROR_LOCKOUT_PERMANENT -> {
                showExceedIntentsBiometryAlert()
            }
            is BiometricError.ERROR_VENDOR -> {

                // A blank vendor message shows no dialog and does not navigate, so the user stays
                // here.
                if (error.error.isBlank())
                    return

                val alert = AlertDialogJalrevel.Builder(this.context).apply {
                    setTitle(error.error)
                    setMessage(error.error.toString())

                    setPositiveButton(R.string.ok) { goToPin() }

                }.create()

                alert?.show()
            }
        }
    }

    private fun showExceedIntentsBiometryAlert() {

        // The current support value supplies the alert's title and message text.
        val supportedBiometry = biometricAuthentication
            .biometricEvaluator.supportedBiometry

        val alert = AlertDialogJalrevel.Builder(this.context).apply {

            setTitle(supportedBiometry.biometricReadErrorTitle)
            setMessage(supportedBiometry.biometricReadErrorMessage)

            setPositiveButton(R.string.ok) {
                goToPin()
            }

        }.create()

        alert?.show()
    }


    private fun goToPin() {


        // Set before showFragment so the PIN screen finds it already set when it starts.
        AuthenticatePinFragment.showKeyboard = true
        walletAppCompatActivity?.run {
            // If model is null, a null fragment is passed under the "AuthenticatePinFragment" tag.
            showFragment(
                model?.let { AuthenticatePinFragment.newInstance(it) },
                "AuthenticatePinFragment", true, false, main.bindingAppBarMain
            )
        }

    }



    private fun refreshTokenSuccess() {
        // Acts only when both the account and the output callback have values; the account is
        // wrapped in DebitCard and passed to that callback.
        model?.account?.value?.let { account ->
            model?.output?.value?.invoke(CoopcentralDetailFragment.Output.DebitCard(account))
        }
    }

}
