package co.jalrevel.wallet.ui.authenticate.fingerprint

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Authentication.Biometrics.BiometricAuthentication
import co.jalrevel.wallet.common.Authentication.Biometrics.BiometricError
import co.jalrevel.wallet.common.Authentication.Biometrics.BiometrySupport
import co.jalrevel.wallet.common.Authentication.Biometrics.KeyStoreWrapper
import co.jalrevel.wallet.common.Authentication.isAppRunningOnForeground
import co.jalrevel.wallet.common.Authentication.isAppVisibleToUser
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivityFingerprintBinding
import co.jalrevel.wallet.databinding.ContentFingerprintBinding
import co.jalrevel.wallet.entities.BiometryRequest
import co.jalrevel.wallet.entities.RefreshSessionToken
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.extentions.willAppear
import co.jalrevel.wallet.models.ProfileViewModel
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.ui.authenticate.pin.PinActivity
import co.jalrevel.wallet.util.Failure
import co.jalrevel.wallet.util.Success
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import java.lang.ref.WeakReference

@Suppress("MaxLineLength")
class FingerPrintActivity : WalletAppCompatActivity() {

    /**
     * Request code checked in onActivityResultCompat; only a result with this code and RESULT_OK
     * restarts the biometric flow.
     */
    private val REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 1

    private lateinit var binding: ActivityFingerprintBinding
    private lateinit var contentViewBinding: ContentFingerprintBinding
    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var biometricAuthentication: BiometricAuthentication
    /**
     * Set once a deferred auth start has been queued through willAppear, and reset in onStart, so
     * each start cycle of the activity queues at most one automatic attempt from onResume.
     */
    private var isAuthenticatingFirstTemp = false
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread, where dialogs and
     * activity launches happen.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val runnable = Runnable {
        // Runs 500 ms after being posted, so foreground state is rechecked here before any prompt
        // or dialog is started.
        if (!isAppRunningOnForeground()) return@Runnable
        biometricIsReadyOrAlert()
    }

    /**
     * Lifecycle start
     */

    override fun onStart() {
        super.onStart()
        // Clearing the flag lets the onResume that follows this start queue a fresh attempt.
        isAuthenticatingFirstTemp = false
    }

    override fun onStop() {
        super.onStop()
        // Cancels a pending delayed start, so no biometric check or dialog fires after the
        // activity stops.
        mainHandler.removeCallbacks(runnable)
    }

    /**
     * Returns without queuing anything if an attempt is already queued this cycle, if the app is
     * not in the foreground, or if isAppVisibleToUser reports true; otherwise it waits for the
     * willAppear callback, checks the foreground again, sets the flag and schedules the delayed
     * start.
     */
    private fun initAuthProcessOnceTime() {
        if (isAuthenticatingFirstTemp) return
        if (!isAppRunningOnForeground()) return
        if (isAppVisibleToUser()) return

        this.willAppear {
            if (!isAppRunningOnForeground()) return@willAppear
            isAuthenticatingFirstTemp = true
            this.initAuthProcess()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, because the SINGLE_TOP and CLEAR_TOP flags from buildIntent
        // can deliver a new launch to this existing instance instead of creating another.
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFingerprintBinding.inflate(layoutInflater)
        contentViewBinding = binding.contentFingerprint
        setContentView(binding.root)

        // Built with the application context, so any reference the helper keeps points to the
        // application rather than to this activity.
        biometricAuthentication = BiometricAuthentication(this.applicationContext)

        // The loader covers view model creation and UI setup and is dismissed right after setupUI
        // returns.
        showLoaderWallet(R.string.loader_loading)
        profileViewModel = ViewModelProvider(
            this,
            Injection.profileViewModelFactory()
        )[ProfileViewModel::class.java]

        setupUI()
        dismissLoaderWallet()
    }

    override fun onResume() {
        super.onResume()
        this.initAuthProcessOnceTime()
    }

    private fun setupUI() {
        // Biometry counts as ready only when all three hold: the flow can start, a private key
        // exists, and a successful registration is stored. When any one is false, the opt-in
        // walkthrough is shown and the passcode button hidden; when all hold, the reverse.
        val biometryReady = biometricAuthentication.canInitBiometricFlow &&
            BiometricAuthentication.privateKeyStatusExist &&
            UserStorage.getBiometricAuthenticationSuccessRegistered()

        contentViewBinding.useBiometry.setVisibleOrGone(!biometryReady)
        contentViewBinding.notuseBiometry.setVisibleOrGone(!biometryReady)
        contentViewBinding.walkthroughFingerprintTitle.setVisibleOrGone(!biometryReady)
        contentViewBinding.walkthroughFingerprintDescription.setVisibleOrGone(!biometryReady)
        contentViewBinding.usePasscodeBtn.setVisibleOrGone(biometryReady)

        if (biometryReady) {
            // With the walkthrough views gone, the fingerprint card's bottom is attached to the
            // parent's bottom.
            val constraintSet = ConstraintSet().apply {
                clone(contentViewBinding.fingerprintCtrl)
                connect(contentViewBinding.fingerprintCv.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                applyTo(contentViewBinding.fingerprintCtrl)
            }
            // These click handlers are only attached in the ready state; without them the
            // fingerprint image and passcode button do nothing.
            contentViewBinding.fingerprintImg.setOnClickListenerDebounce { biometricIsReadyOrAlert() }
            contentViewBinding.usePasscodeBtn.setOnClickListenerDebounce { goToPin(this) }

            // Converts 6 dp to pixels for the current screen density, e.g. 6 px at density 1.0 and
            // 18 px at density 3.0.
            val dpFloat = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, resources.displayMetrics)
            contentViewBinding.fingerprintCv.elevation = dpFloat
        }

        // Opting in stores the preference and goes to the PIN screen with true; opting out stores
        // false and goes there with false.
        contentViewBinding.useBiometry.setOnClickListenerDebounce {
            UserStorage.setPrefUserUsesBiometry(true)
            loginWithPinTryRegisterNewPrivateKey()
        }
        contentViewBinding.notuseBiometry.setOnClickListenerDebounce {
            userDenegateBiometry()
        }
    }

    private fun userDenegateBiometry() {
        UserStorage.setPrefUserUsesBiometry(false)
        goToPin(this)
    }

    /**
     * Dispatches on the device's biometric support: not enrolled shows a dialog, available
     * continues to authByBiometryIfIsReady, and locked out, not available or none fall back to the
     * PIN screen with true.
     */
    private fun biometricIsReadyOrAlert() {
        when (val biometricsSupport = biometricAuthentication.biometricEvaluator.supportedBiometry) {
            is BiometrySupport.AvailableNotEnrolled -> {
                val alert = AlertDialogJalrevel.Builder(this)
                alert.setTitle(getString(biometricsSupport.title))
                alert.setMessage(getString(biometricsSupport.message))
                alert.setNegativeButtonStyleParams {
                    it.enabledColor = R.color.blue_default_color
                    it.modeDefault = ButtonStyle.Mode.Outlined
                }
                alert.setNegativeButton(getString(R.string.alert_cancel)) {
                    // Cancel is handled exactly like the opt-out button: preference false, then
                    // PIN with false.
                    userDenegateBiometry()
                }
                alert.setPositiveButton(R.string.alert_security) {
                    // The activity finishes before settings open, so it is removed from the back
                    // stack rather than left behind the settings screen.
                    finish()
                    biometricAuthentication.addBiometricsOnSettings(this)
                }
                val alertDialog = alert.create()
                alertDialog?.show()
            }
            is BiometrySupport.Available -> {
                this.authByBiometryIfIsReady()
            }
            is BiometrySupport.LockedOut, is BiometrySupport.NotAvailable, is BiometrySupport.None -> {
                loginWithPinTryRegisterNewPrivateKey()
            }
        }
    }

    /**
     * Used for both lockout errors; title and message come from the current support state, and OK
     * continues to the PIN screen with true.
     */
    private fun showExceedIntentsBiometryAlert() {
        val biometricsSupport = biometricAuthentication.biometricEvaluator.supportedBiometry
        val alert = AlertDialogJalrevel.Builder(this)
        alert.setTitle(getString(biometricsSupport.biometricReadErrorTitle))
        alert.setMessage(getString(biometricsSupport.biometricReadErrorMessage))
        alert.setPositiveButton(
            R.string.ok
        ) { loginWithPinTryRegisterNewPrivateKey() }

        val alertDialog = alert.create()
        alertDialog?.show()
    }

    private fun loginWithPinTryRegisterNewPrivateKey() {
        // Finishes first, so the PIN screen replaces this one instead of stacking on it.
        finish()
        startActivity(PinActivity.buildIntent(this, true))
    }

    private fun authByBiometryIfIsReady() {
        // Returns silently when the flow cannot start; with an existing key and a stored
        // registration it renews the session, and in every other case it goes to the PIN screen
        // with true.
        if (!biometricAuthentication.canInitBiometricFlow) return
        if (BiometricAuthentication.privateKeyStatusExist && UserStorage.getBiometricAuthenticationSuccessRegistered()) {
            this.renewSessionBiometryIfIsReady()
            return
        }
        this.loginWithPinTryRegisterNewPrivateKey()
    }

    @Suppress("APPLY_NULLABLE_RECEIVER")
    private fun goToPin(context: Context) {
        finish()
        // Started from the passed context after this activity finishes; every caller passes this
        // activity.
        context.startActivity(PinActivity.buildIntent(context, false))
    }

    fun initAuthProcess() {
        // Removing first keeps at most one pending start, so repeated calls push it back: calls at
        // 0 ms and 300 ms produce a single run at 800 ms.
        mainHandler.removeCallbacks(runnable)
        mainHandler.postDelayed(runnable, 500)
    }

    /**
     * Task biometry
     */

    private fun renewSessionBiometryIfIsReady() {
        if (!biometricAuthentication.canInitBiometricFlow) return

        // On success the signature and date from the callback go to the server through
        // validateBiometric; a failure reason is mapped to a UI action by renewSessionFailure.
        biometricAuthentication.generateCriptoNonce(this) {
            when (it) {
                is Success -> {
                    val biometryGenerate = it.value
                    validateBiometric(
                        biometryGenerate.signature,
                        biometryGenerate.date
                    )
                }
                is Failure -> {
                    renewSessionFailure(it.reason)
                }
            }
        }
    }

    private fun renewSessionFailure(error: BiometricError) {
        // Timeout, unknown, unable-to-process and canceled do nothing and leave the user on this
        // screen; hardware, user-cancel, no-credential and similar errors go to the PIN screen
        // with false; both lockout kinds show the lockout alert.
        when (error) {
            is BiometricError.ERROR_TIMEOUT,
            is BiometricError.UNKNOWN,
            is BiometricError.ERROR_UNABLE_TO_PROCESS,
            is BiometricError.ERROR_CANCELED -> {}
            is BiometricError.ERROR_HW_UNAVAILABLE,
            is BiometricError.ERROR_HW_NOT_PRESENT,
            is BiometricError.ERROR_USER_CANCELED,
            is BiometricError.ERROR_NO_SPACE,
            is BiometricError.ERROR_NO_BIOMETRICS,
            is BiometricError.ERROR_NEGATIVE_BUTTON,
            is BiometricError.ERROR_NO_DEVICE_CREDENTIAL,
            is BiometricError.REQUIRES_API,
            -> {
                goToPin(this)
            }
            is BiometricError.ERROR_LOCKOUT,
            is BiometricError.ERROR_LOCKOUT_PERMANENT,
            -> {
                showExceedIntentsBiometryAlert()
            }
            is BiometricError.ERROR_VENDOR -> {
                // A blank vendor message shows no dialog, and the user stays on this screen.
                if (error.error.isBlank()) return

                val alert = AlertDialogJalrevel.Builder(this)
                alert.setMessage(error.error.toString())
                alert.setPositiveButton(R.string.ok) {
                    goToPin(this)
                }
                val alertDialog = alert.create()
                alertDialog?.show()
            }
        }
    }

    /**
     * Presenter and Controller
     */

    private val refreshSessionObserver: Observer<Resource<RefreshSessionToken>> =
        Observer { resource ->
            when (resource.resourceStatus) {
                // Success only takes the email-verification route when hasVerifiedEmail is
                // explicitly false and the system flag is set; null data or true goes to the main
                // screen, and the verification route does not finish this activity.
                ResourceStatus.SUCCESS -> {
                    if (resource.data?.hasVerifiedEmail == false &&
                        SystemStorage.flagEmailUserValidation
                    ) {
                        UserStorage.setRequestValidateUserEmail(true)
                        val intent = Intent(this, AuthenticateActivity::class.java)
                        intent.putExtra("EMAIL_VERIFY", true)
                        startActivity(intent)
                    } else {
                        refreshTokenSuccess()
                    }
                }
                ResourceStatus.APPLICATION_ERROR -> {
                    // Removes the biometric key stored under this alias before sending the user to
                    // the PIN screen with true.
                    KeyStoreWrapper.removeAndroidKeyStoreKey("co.jalrevel.keys.BiometricAuthentication")
                    loginWithPinTryRegisterNewPrivateKey()
                }
                ResourceStatus.SERVER_ERROR -> {
                    // Server errors show the restart screen, network errors show the error from
                    // the resource, and any other status changes nothing.
                    showRestartAppActivity()
                }
                ResourceStatus.NETWORK_ERROR -> {
                    showResponseError(resource.error)
                }
                else -> {}
            }
            // Runs after every status, including the empty branch, so the loader shown in
            // validateBiometric is always dismissed once a result arrives.
            dismissLoaderWallet()
        }

    private fun validateBiometric(b64Signature: String, timestamp: String) {
        // Shown here and dismissed by refreshSessionObserver when the server reply is observed.
        showLoaderWallet(R.string.loader_loading)

        val request = BiometryRequest()
        request.b64Signature = b64Signature
        request.timestamp = timestamp

        // Observed with this activity as lifecycle owner, so results are delivered only while it
        // is active.
        profileViewModel.refreshBiometry(request)
            .observe(this, refreshSessionObserver)
    }

    /**
     * Actions controller
     */

    private fun refreshTokenSuccess() {
        // Finishes before starting the main screen, so back from there does not return here.
        finish()
        startActivity(MainActivity.buildIntent(this))
    }

    companion object {
        /**
         * A weak reference to the most recently constructed instance, so it can report whether the
         * screen is shown without keeping a destroyed activity in memory.
         */
        private var activityReference: WeakReference<FingerPrintActivity>? = null
        fun isStarted(): Boolean {
            // Any null along the chain (instance collected, no window, no view) yields false;
            // otherwise the result is whether the root view is currently shown.
            return activityReference?.get()?.window?.decorView?.rootView?.isShown ?: false
        }

        fun buildIntent(context: Context): Intent? {
            // Returns null while the screen is already shown, so callers must handle null, and no
            // second copy is launched.
            if (isStarted()) return null
            val intent = Intent(context, FingerPrintActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance through onNewIntent, and
            // NEW_TASK allows launching from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    init {
        // Runs at construction, before onCreate, so isStarted always checks the newest instance.
        activityReference = WeakReference(this)
    }

    @Deprecated(message = "")
    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultCompat(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS) {
            // A confirmed credential restarts the delayed auth flow only on API level 24 (N) and
            // above; other results are ignored.
            if (resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.initAuthProcess()
            }
        }
    }

    /**
     * The back button is ignored, and super is not called.
     */
    override fun onBackPressed() {
        // Do not do anything
    }
}
