package co.jalrevel.wallet.ui.authenticate.pin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Authentication.Biometrics.CryptographyManager
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivityPinBinding
import co.jalrevel.wallet.entities.Credentials
import co.jalrevel.wallet.entities.DevicePhone
import co.jalrevel.wallet.entities.PinRequest
import co.jalrevel.wallet.entities.SignUp
import co.jalrevel.wallet.models.ProfileViewModel
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.ui.splash.SplashActivity
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel

/**
 * The app PIN screen. The starting CreatePinView state picks the job:
 * - REGISTER_PIN: create and confirm the PIN of a new user, then register the user with it
 *   (registerUser);
 * - VALIDATE_PIN: log in with the PIN after the SMS check (login with Credentials.pin);
 * - REFRESH_TOKEN / REFRESH_BIOMETRY_TOKEN: renew the session (refreshSessionToken); the second
 *   also registers a new biometric public key;
 * - MIGRATE_CREATING_PIN / MIGRATE_VALIDATING_PIN: move a session held by an auth token to a PIN
 *   session (authMigration), creating a PIN first when the user has none.
 * The repositories store the session (UserData.saveAuthData, UserStorage); on success the main
 * screen opens. A wrong PIN shows the attempts the server counts, and reaching allowedPinAttempts
 * warns once and then blocks.
 */
class PinActivity : WalletAppCompatActivity(), View.OnKeyListener {

    lateinit var binding: ActivityPinBinding

    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var state: CreatePinView
    private var startState = CreatePinView.VALIDATE_PIN
    private var signUp: SignUp? = null
    private var createdPin: String? = null
    private var isWillBlockAccount = false

    private val handler = Handler(Looper.getMainLooper())
    private val hideErrorMessage = HideErrorMessageRunnable(this)

    private val cells get() = with(binding) {
        listOf(
            pinFirstEdittext to pinFirstLine,
            pinSecondEdittext to pinSecondLine,
            pinThirdEdittext to pinThirdLine,
            pinForthEdittext to pinForthLine
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        profileViewModel = ViewModelProvider(this, Injection.profileViewModelFactory())[ProfileViewModel::class.java]

        startState = CreatePinView.valueOf(intent.getStringExtra(MODE) ?: CreatePinView.VALIDATE_PIN.name)
        signUp = intent.getSerializableExtra(SIGN_UP) as? SignUp
        // Counters from the SMS check: a user already at the limit is blocked at the next failure.
        val allowed = intent.getIntExtra(ALLOWED_PIN_ATTEMPTS, 0)
        isWillBlockAccount = allowed > 0 && intent.getIntExtra(PIN_CHECK_FAILED_ATTEMPTS, 0) >= allowed

        binding.pinErrorMsg.visibility = View.GONE
        binding.refreshTokenAttempts.visibility = View.GONE
        binding.forgotPin.setOnClickListener { askForgotPin() }
        (cells.map { it.first } + binding.pinHiddenEdittext).forEach { cell ->
            cell.setOnKeyListener(this)
            if (cell != binding.pinHiddenEdittext) {
                // Typing always goes into the hidden field, the single source of the PIN.
                cell.setOnFocusChangeListener { _, _ -> Tools.showSoftKeyboard(this, binding.pinHiddenEdittext) }
            }
        }
        binding.pinHiddenEdittext.addTextChangedListener(pinWatcher)
        showState(startState)
    }

    override fun onResume() {
        super.onResume()
        Tools.showSoftKeyboard(this, binding.pinHiddenEdittext)
    }

    override fun onDestroy() {
        handler.removeCallbacks(hideErrorMessage)
        super.onDestroy()
    }

    /**
     * A confirm step goes back to its create step. A session renewal cannot be left with back.
     */
    override fun onBackPressed() {
        when (state) {
            CreatePinView.CONFIRM_REGISTER_PIN -> showState(CreatePinView.REGISTER_PIN)
            CreatePinView.CONFIRM_MIGRATE_CREATING_PIN -> showState(CreatePinView.MIGRATE_CREATING_PIN)
            CreatePinView.REFRESH_TOKEN, CreatePinView.REFRESH_BIOMETRY_TOKEN -> {}
            else -> super.onBackPressed()
        }
    }

    private fun showState(newState: CreatePinView) {
        state = newState
        state.createPinView(PinView(binding.pinLabel, binding.descStep, binding.forgotPin, binding.loadingBar))
        cleanPin()
    }

    /**
     * Only the hidden field's delete key is handled: it clears the last cell and the last digit.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN || v.id != R.id.pin_hidden_edittext || keyCode != KeyEvent.KEYCODE_DEL) {
            return false
        }
        val text = binding.pinHiddenEdittext.text
        if (text.isNotEmpty()) binding.pinHiddenEdittext.setText(text.subSequence(0, text.length - 1))
        return true
    }

    private val pinWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val length = s?.length ?: return
            binding.pinHiddenEdittext.setSelection(length)
            binding.refreshTokenAttempts.visibility = View.GONE
            cells.forEachIndexed { index, (cell, line) ->
                // Filled cells show only a mask; the digits stay in the hidden field.
                if (index < length) {
                    line.visibility = View.INVISIBLE
                    cell.setText("*")
                    cell.setBackgroundResource(R.drawable.pin_correct_outlined)
                } else {
                    line.visibility = View.VISIBLE
                    cell.setText("")
                    cell.setBackgroundResource(R.drawable.pin_normal_outlined)
                }
            }
            // The fourth digit submits at once.
            if (length == PIN_LENGTH) onPinEntered(s.toString())
        }
    }

    private fun cleanPin() {
        binding.pinHiddenEdittext.setText("")
    }

    private fun onPinEntered(pin: String) {
        when (state) {
            CreatePinView.REGISTER_PIN, CreatePinView.MIGRATE_CREATING_PIN -> {
                createdPin = pin
                state.nextState()?.let { showState(it) }
            }
            CreatePinView.CONFIRM_REGISTER_PIN, CreatePinView.CONFIRM_MIGRATE_CREATING_PIN -> {
                if (pin != createdPin) {
                    showErrorMessage(getString(R.string.pin_confirm_error))
                    showState(startState)
                } else if (state == CreatePinView.CONFIRM_REGISTER_PIN) {
                    registerUser(pin)
                } else {
                    request(profileViewModel.authMigration(pinRequest(pin))) { goToMain() }
                }
            }
            CreatePinView.MIGRATE_VALIDATING_PIN ->
                request(profileViewModel.authMigration(pinRequest(pin))) { goToMain() }
            CreatePinView.VALIDATE_PIN -> login(pin)
            CreatePinView.REFRESH_TOKEN, CreatePinView.REFRESH_BIOMETRY_TOKEN -> refreshSession(pin)
            else -> cleanPin()
        }
    }

    private fun pinRequest(pin: String) = PinRequest().apply { this.pin = pin }

    private fun registerUser(pin: String) {
        val signUp = signUp ?: return
        signUp.pin = pin
        request(profileViewModel.createProfile(signUp)) { goToMain() }
    }

    private fun login(pin: String) {
        val credentials = Credentials(
            phoneNumber = UserStorage.getPhoneAndArea(),
            password = null,
            tempToken = UserStorage.getTempToken().orEmpty(),
            fbAuthToken = null,
            pin = pin
        )
        request(profileViewModel.login(credentials), { it?.allowedPinAttempts to it?.pinCheckFailedAttempts }) {
            goToMain()
        }
    }

    /**
     * With a new biometric key, its public part is sent so the server can check later biometric
     * renewals; the key counts as registered once the server accepts it.
     */
    private fun refreshSession(pin: String) {
        val refreshRequest = pinRequest(pin)
        val withBiometry = state == CreatePinView.REFRESH_BIOMETRY_TOKEN
        if (withBiometry) {
            refreshRequest.base64BiomPublicKey = CryptographyManager().createAndGetPublicKey().ifEmpty { null }
            refreshRequest.biomPublicKeyEncoding = "X.509"
        }
        request(profileViewModel.refreshToken(refreshRequest), { it?.allowedPinAttempts to it?.pinCheckFailedAttempts }) {
            if (withBiometry && refreshRequest.base64BiomPublicKey != null) {
                UserStorage.setBiometricAuthenticationSuccessRegistered(true)
            }
            finish()
            startActivity(MainActivity.buildIntent(this))
        }
    }

    /**
     * Observes one request. attempts reads the counters of a wrong-PIN answer; without them the
     * server message is shown.
     */
    private fun <T> request(
        liveData: LiveData<Resource<T>>,
        attempts: (T?) -> Pair<Int?, Int?> = { null to null },
        onSuccess: () -> Unit
    ) {
        showLoaderWallet(R.string.loading)
        liveData.observe(this) { resource ->
            dismissLoaderWallet()
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    Tools.hideKeyboard(this)
                    onSuccess()
                }
                ResourceStatus.APPLICATION_ERROR, ResourceStatus.RENEW_SESSION -> {
                    val (allowed, failed) = attempts(resource.data)
                    if (allowed != null && failed != null && allowed > 0) {
                        wrongPin(allowed, failed)
                    } else {
                        showError(resource.status)
                        showState(startState)
                    }
                }
                ResourceStatus.REJECTED_ATTEMPTS -> showBlockError()
                ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
                ResourceStatus.NETWORK_ERROR -> showResponseError(resource.error)
                else -> cleanPin()
            }
        }
    }

    /**
     * Reaching the limit the first time only warns; a later failure at the limit blocks. One
     * attempt before the limit, changing the PIN is offered.
     */
    private fun wrongPin(allowed: Int, failed: Int) {
        UserStorage.setAllowedPinAttempts(allowed)
        UserStorage.setPinCheckFailedAttempts(failed)
        cleanPin()
        with(binding.refreshTokenAttempts) {
            visibility = View.VISIBLE
            text = getString(R.string.pass_incorrect)
            setTextColor(ContextCompat.getColor(this@PinActivity, R.color.red_error_color))
        }
        // The cells stay red until the next digit redraws them.
        cells.forEach { it.first.setBackgroundResource(R.drawable.pin_incorrect_outlined) }
        if (allowed == failed) {
            if (!isWillBlockAccount) {
                isWillBlockAccount = true
                AlertDialogJalrevel.Builder(this)
                    .setTitle(getString(R.string.error_alert))
                    .setMessage(getString(R.string.auth_account_will_locked))
                    .setPositiveButton(R.string.accept)
                    .create()
                    ?.show()
            } else {
                showBlockError()
            }
        } else if (allowed - failed == 1) {
            AlertDialogJalrevel.Builder(this)
                .setTitle(getString(R.string.error_alert))
                .setMessage(getString(R.string.security_change_pin))
                .setNegativeButtonStyleParams(BlockErrorButtonStyle)
                .setNegativeButton(R.string.back)
                .setPositiveButton(R.string.accept) { askForgotPin() }
                .create()
                ?.show()
        }
    }

    /**
     * The account is blocked: the stored session is dropped and the app starts over.
     */
    private fun showBlockError() {
        cleanPin()
        AlertDialogJalrevel.Builder(this)
            .setTitle(getString(R.string.error_alert))
            .setMessage(getString(R.string.auth_account_locked))
            .setCancelable(false)
            .setPositiveButton(R.string.understood) {
                clearUserSettings()
                finish()
                SplashActivity.start(this)
            }
            .create()
            ?.show()
    }

    private fun showErrorMessage(message: String) {
        binding.pinErrorMsg.text = message
        binding.pinErrorMsg.visibility = View.VISIBLE
        handler.removeCallbacks(hideErrorMessage)
        handler.postDelayed(hideErrorMessage, ERROR_MESSAGE_MILLIS)
    }

    /**
     * Asks the server to send the PIN recovery email, then opens the recovery screen.
     */
    private fun askForgotPin() {
        Tools.hideKeyboard(this)
        showLoaderWallet(R.string.loading)
        profileViewModel.askForgotPin(
            DevicePhone.create(Tools.DevicePhone.getAndroidDeviceId(this), UserStorage.getPhoneAndArea())
        ).observe(this) { response ->
            dismissLoaderWallet()
            when (response.resourceStatus) {
                ResourceStatus.SUCCESS, ResourceStatus.APPLICATION_ERROR ->
                    AuthenticateActivity.startWithRecoveryPin(
                        this, response.data?.email ?: UserStorage.getUserData()?.email, true
                    )
                ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
                ResourceStatus.NETWORK_ERROR -> showResponseError(response.error)
                else -> {}
            }
        }
    }

    private fun goToMain() {
        MainActivity.startMainActivity(this)
    }

    companion object {
        private const val MODE = "MODE"
        private const val SIGN_UP = "SIGN_UP"
        private const val ALLOWED_PIN_ATTEMPTS = "ALLOWED_PIN_ATTEMPTS"
        private const val PIN_CHECK_FAILED_ATTEMPTS = "PIN_CHECK_FAILED_ATTEMPTS"
        private const val PIN_LENGTH = 4
        private const val ERROR_MESSAGE_MILLIS = 3000L

        private fun intent(context: Context, mode: CreatePinView) =
            Intent(context, PinActivity::class.java).putExtra(MODE, mode.name)

        /**
         * Creates the PIN of a new user and registers the user with it.
         */
        fun startRegisterPin(activity: Activity, signup: SignUp?) {
            activity.startActivity(intent(activity, CreatePinView.REGISTER_PIN).putExtra(SIGN_UP, signup))
        }

        /**
         * Logs in with the PIN. The attempt counters come from the SMS check.
         */
        fun startValidatePin(activity: Activity?, allowedPinAttempts: Int, pinCheckFailedAttempts: Int) {
            activity ?: return
            activity.startActivity(
                intent(activity, CreatePinView.VALIDATE_PIN)
                    .putExtra(ALLOWED_PIN_ATTEMPTS, allowedPinAttempts)
                    .putExtra(PIN_CHECK_FAILED_ATTEMPTS, pinCheckFailedAttempts)
            )
        }

        /**
         * Renews the session with the PIN; with tryRegisterNewPrivateKey a new biometric key is
         * registered at the same time.
         */
        fun buildIntent(context: Context, tryRegisterNewPrivateKey: Boolean): Intent =
            intent(
                context,
                if (tryRegisterNewPrivateKey) CreatePinView.REFRESH_BIOMETRY_TOKEN else CreatePinView.REFRESH_TOKEN
            )

        /**
         * A session held by an auth token alone is moved to a PIN session: the user enters the
         * PIN, or creates one when the account has none. Returns true when the screen was started
         * (and the caller finished).
         */
        fun startMigrateIfRequired(activity: Activity?): Boolean {
            activity ?: return false
            if (UserStorage.authenticationFlowCurrent() != UserStorage.AUTH_TOKEN) return false
            val hasPin = UserStorage.getUserData()?.securitySettings?.get("requirePin") ?: false
            val mode = if (hasPin) CreatePinView.MIGRATE_VALIDATING_PIN else CreatePinView.MIGRATE_CREATING_PIN
            activity.startActivity(intent(activity, mode))
            activity.finish()
            return true
        }
    }
}
