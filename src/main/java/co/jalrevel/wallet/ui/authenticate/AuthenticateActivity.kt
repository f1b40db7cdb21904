/*
 * Runs the wallet's sign-in and sign-up screens. One activity hosts a chain of fragments and acts
 * as the AuthenticateView that AuthenticatePresenter reports to, while LoginWalletViewModel
 * delivers the final user data through an observer. A phone number leads to an SMS code check, and
 * its response splits the flow: existing users go through location and notification prompts toward
 * PIN validation or a password, Google or Facebook login, while new users go through email
 * validation, contextual permission screens and PIN registration. Fragment instances are cached in
 * nullable fields, back handling depends on which one is visible, and a few flags are kept in the
 * saved-state bundle. The companion's intent extras select a forgot-PIN, email-verification or
 * session-error entry.
 */
package co.jalrevel.wallet.ui.authenticate

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivityAuthenticateBinding
import co.jalrevel.wallet.entities.Credentials
import co.jalrevel.wallet.entities.Data
import co.jalrevel.wallet.entities.DevicePhone
import co.jalrevel.wallet.entities.EmailOtpRequest
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.PhoneResponse
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.entities.VerifyCodeEmailResponse
import co.jalrevel.wallet.entities.VerifyCodeResponse
import co.jalrevel.wallet.entities.VerifyOtpRequest
import co.jalrevel.wallet.entities.WalletStatusResponse
import co.jalrevel.wallet.extentions.TypePermissions
import co.jalrevel.wallet.extentions.checkIfPermissionExist
import co.jalrevel.wallet.extentions.getActivity
import co.jalrevel.wallet.extentions.requestPermission
import co.jalrevel.wallet.ui.authenticate.EmailValidate.EmailCodeFragment
import co.jalrevel.wallet.ui.authenticate.ForgotPassword.ForgotPasswordFragment
import co.jalrevel.wallet.ui.authenticate.NumberSignup.PhoneSignupFragment
import co.jalrevel.wallet.ui.authenticate.PhoneValidate.SmsFragment
import co.jalrevel.wallet.ui.authenticate.authDataSelection.AuthDataSelectionFragment
import co.jalrevel.wallet.ui.authenticate.emailWait.EmailWaitFragment
import co.jalrevel.wallet.ui.authenticate.forgotPin.ForgotPinFragment
import co.jalrevel.wallet.ui.authenticate.login.LoginWalletFragment
import co.jalrevel.wallet.ui.authenticate.phoneWait.SmsWaitFragment
import co.jalrevel.wallet.ui.authenticate.pin.PinActivity
import co.jalrevel.wallet.ui.authenticate.signUp.ContextualLocationPermissionFragment
import co.jalrevel.wallet.ui.authenticate.signUp.ContextualNotificationPermissionFragment
import co.jalrevel.wallet.ui.authenticate.signUp.EmailFragment
import co.jalrevel.wallet.ui.authenticate.userIntention.OPTION
import co.jalrevel.wallet.ui.splash.launchRestartAppActivity
import co.jalrevel.wallet.ui.walkthrough.WalkthroughActivity
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.analytics.DeepLink
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.CrashLog
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.AlertJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class AuthenticateActivity : WalletAppCompatActivity(), AuthenticateView {

    private var mLoginWalletFragment: LoginWalletFragment? = null

    private var mSmsFragment: SmsFragment? = null

    private var mPhoneSignupFragment: PhoneSignupFragment? = null

    private var authDataSelectionFragment: AuthDataSelectionFragment? = null

    /**
     * Created eagerly, unlike the other screens, so showEmailFragment only has to check visibility
     * before showing it.
     */
    private var emailFragment: EmailFragment? = EmailFragment()

    private var emailCodeFragment: EmailCodeFragment? = null

    private var contextualLocationPermissionFragment: ContextualLocationPermissionFragment? = null

    private var contextualNotificationPermissionFragment: ContextualNotificationPermissionFragment? =
        null

    private var mEmailWaitFragment: EmailWaitFragment? = null

    private var mSmsWaitFragment: SmsWaitFragment? = null

    private var mForgotPasswordFragment: ForgotPasswordFragment? = null

    private var forgotPinFragment: ForgotPinFragment? = null

    private var mAuthenticatePresenter: AuthenticatePresenter? = null

    /**
     * Last SMS verification response. The notification permission callback reads its data to
     * choose between PIN validation and login, so it must be stored before the permission chain
     * starts.
     */
    private var codeResponse: VerifyCodeResponse? = null

    private var codeResponseEmail: VerifyCodeEmailResponse? = null

    /**
     * Code passed to validateSmsCode. It is read back by deviceCode and by the six-character
     * fallback in isPhoneValid.
     */
    private var mSmsCode: String? = null
    /**
     * True until an SMS response marks the user as existing. It routes onActivityResultCompat
     * results to the data selection fragment instead of the Facebook callback manager, and it
     * decides whether a cancelled Facebook login closes the activity.
     */
    private var registeringUser: Boolean = true
    private var fbCallbackManager: CallbackManager? = null
    /**
     * Within this class it is only written to and read from the saved-state bundle.
     */
    var registrationMethodUsed: String? = "Email"
    /**
     * Set when a Facebook login is launched and kept in the saved state, so an activity recreated
     * during that login skips choosing a start screen in onCreate.
     */
    private var waitingFbAuth: Boolean = false
    var loginWalletViewModel: LoginWalletViewModel? = null
    /**
     * Email from the ASK_FORGOT_PIN extra. When it is present, onCreate opens the forgot-PIN
     * screen instead of phone sign-up.
     */
    private var userEmailForgotPin: String? = null
    /**
     * Taken from the EMAIL_VERIFY extra and null when the intent has no extras, which the == true
     * checks treat as false. When true, a successful OTP check and the back key both lead to
     * MainActivity.
     */
    private var emailVerify: Boolean? = false

    /**
     * Handles each emission of the login result and always dismisses the loader first. Success
     * goes through successfulUserAuthentication, an application error shows the server's status
     * message in an alert, and server or network failures lead to the restart screen. Other
     * statuses only dismiss the loader.
     */
    private val userDataObserver =
        Observer<Resource<UserData>> { userDataResource ->
            dismissLoader()
            when (userDataResource.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    successfulUserAuthentication(userDataResource)
                }

                ResourceStatus.APPLICATION_ERROR -> {
                    showErrorAlert(userDataResource.status)
                }

                ResourceStatus.SERVER_ERROR, ResourceStatus.NETWORK_ERROR -> {
                    showRestartAppActivity()
                }
                else -> {}
            }
        }

    private lateinit var binding: ActivityAuthenticateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAuthenticateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Restores the cached fragment references and saved flags before anything below reads
        // registeringUser or waitingFbAuth.
        restoreInstanceState(savedInstanceState)

        supportActionBar?.let {
            displayHomeActionBar(true)
            it.setDisplayUseLogoEnabled(false)
            it.setHomeButtonEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }

        loginWalletViewModel = ViewModelProvider(this)[LoginWalletViewModel::class.java]
        loginWalletViewModel?.userDataInfo?.observe(this, userDataObserver)

        mAuthenticatePresenter = AuthenticatePresenter(this, WalletApplication.api)

        if (intent.extras != null) {
            userEmailForgotPin = intent.getStringExtra(ASK_FORGOT_PIN)
        }

        // The Facebook callback is registered before the early returns below, so a recreated
        // activity still has a handler for a login that was in progress.
        val fbCallbackHandler = FbCallbackHandler(this)
        fbCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(fbCallbackManager, fbCallbackHandler)

        // Entry precedence is: a pending Facebook login, then a forgot-PIN email, then email
        // verification, then the default phone sign-up with the session-error check.
        if (waitingFbAuth) return

        if (userEmailForgotPin != null) {
            showForgotPinFragment(userEmailForgotPin!!)
            return
        }

        emailVerify = intent.extras?.getBoolean(EMAIL_VERIFY)
        if (emailVerify == true) {
            showEmailFragment()
            return
        }

        // Only on a fresh start; after recreation the fragment manager restores its own fragments,
        // so adding phone sign-up again would duplicate it.
        if (savedInstanceState == null) showPhoneSignupFragment()
        checkSessionError()
    }

    private fun displayHomeActionBar(display: Boolean) {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(display)
            setDisplayShowHomeEnabled(display)
        }
    }

    fun removeActionBar() {
        supportActionBar?.run {  hide() }
    }

    /**
     * Runs whenever the intent carries any extras, whether or not SESSION_ERROR is among them. The
     * walkthrough is started with "showError" set to the error or to null, and a message is shown
     * only when an error string is present. For example, startWithRecoveryPin with forgotPin false
     * puts no extras, so nothing runs here.
     */
    private fun checkSessionError() {
        intent.extras?.let {
            val sessionError = it.getString(SESSION_ERROR)
            val walkthroughIntent = Intent(this, WalkthroughActivity::class.java)
            walkthroughIntent.putExtra("showError", sessionError)
            startActivity(walkthroughIntent)
            sessionError?.let { se -> ShowMessageJalrevel.showError(se, this) }
        }
    }

    /**
     * Re-reads the cached fields by tag, because after recreation these fields start null and
     * every isVisible check in back handling and error routing would otherwise find nothing. Only
     * the seven screens looked up here are reconnected.
     */
    fun restoreFragmentReferences() {
        supportFragmentManager.let { fm ->
            authDataSelectionFragment =
                fm.findFragmentByTag(AuthDataSelectionFragment.TAG) as AuthDataSelectionFragment?
            mPhoneSignupFragment =
                fm.findFragmentByTag(PhoneSignupFragment.TAG) as PhoneSignupFragment?
            mSmsWaitFragment = fm.findFragmentByTag(SmsWaitFragment.TAG) as SmsWaitFragment?
            mSmsFragment = fm.findFragmentByTag(SmsFragment.TAG) as SmsFragment?
            mLoginWalletFragment =
                fm.findFragmentByTag(LoginWalletFragment.TAG) as LoginWalletFragment?
            mForgotPasswordFragment =
                fm.findFragmentByTag(ForgotPasswordFragment.TAG) as ForgotPasswordFragment?
            forgotPinFragment =
                fm.findFragmentByTag(ForgotPinFragment.TAG) as ForgotPinFragment?
        }
    }

    /**
     * Only the three flags are saved; the fragment fields are rebuilt from tags instead.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString(BUNDLE_REG_METHOD_USED, registrationMethodUsed)
        savedInstanceState.putBoolean(BUNDLE_ACTION_REG_USER, registeringUser)
        savedInstanceState.putBoolean(WAITING_FB_AUTH, waitingFbAuth)
    }

    private fun restoreInstanceState(sis: Bundle?) {
        restoreFragmentReferences()
        // Without a bundle the field defaults stay, and each key is applied only if present, so a
        // missing key keeps its default.
        if (sis == null) return
        if (sis.containsKey(BUNDLE_REG_METHOD_USED))
            registrationMethodUsed = sis.getString(BUNDLE_REG_METHOD_USED)
        if (sis.containsKey(BUNDLE_ACTION_REG_USER))
            registeringUser = sis.getBoolean(BUNDLE_ACTION_REG_USER)
        if (sis.containsKey(WAITING_FB_AUTH))
            waitingFbAuth = sis.getBoolean(WAITING_FB_AUTH)
    }

    fun sendVerifySms() {
        mAuthenticatePresenter?.sendSms()
    }

    fun sendVerifyEmail(emailOtpRequest: EmailOtpRequest) {
        mAuthenticatePresenter?.sendOtpEmail(emailOtpRequest)
    }

    fun sendVerifyWhatsapp() {
        mAuthenticatePresenter?.resendWhatsapp()
    }

    /**
     * The code is stored first because the presenter receives it through deviceCode(), which reads
     * mSmsCode.
     */
    fun validateSmsCode(code: String?) {
        mSmsCode = code
        mAuthenticatePresenter?.validateSmsCode(deviceCode())
    }

    fun verifyEmailCode(verifyOtpRequest: VerifyOtpRequest) {
        mAuthenticatePresenter?.verifyEmailCode(verifyOtpRequest)
    }

    fun resendSMS() {
        mAuthenticatePresenter?.resendSms()
    }

    fun resendOtp() {
        mAuthenticatePresenter?.reSendOtpEmail()
    }


    /**
     * Checks screens in a fixed order: phone sign-up fields, then the SMS wait screen, then the
     * SMS code screen. Only when none of them is visible does it test the stored code, which must
     * be exactly six characters. For example, "12345" or null fails the length test, so the toast
     * is shown and false is returned.
     */
    override fun isPhoneValid(): Boolean {
        if (mPhoneSignupFragment?.isVisible == true) {
            return mPhoneSignupFragment!!.isFieldsValid()
        }
        return when {
            mSmsWaitFragment?.isVisible == true -> {
                mSmsWaitFragment!!.isSmsValid()
            }
            mSmsFragment?.isVisible == true -> {
                mSmsFragment!!.isSmsValid()
            }
            mSmsCode?.length == 6 -> true

            else -> {
                ShowMessageJalrevel.toast(this, R.string.auth_code_invalid)
                false
            }
        }
    }

    fun successfulUserAuthentication(userData: Resource<UserData>?) {
        // Response code 0 is success, code 1 shows the status as an error toast, and a null
        // resource, a null status or any other code returns silently.
        if (userData == null || userData.status == null || userData.status!!.responseCode != 0) {
            if (userData == null || userData.status == null || userData.status!!.responseCode != 1) {
                return
            } else {
                ShowMessageJalrevel.toastError(this, userData.status)
                return
            }
        }

        // User data and token are stored before the migration check, so PinActivity or
        // MainActivity starts with a logged-in state. When migration is required, MainActivity is
        // not started here.
        UserStorage.setUserData(userData.data)
        UserStorage.setAuthToken(userData.data?.authToken)
        if (PinActivity.startMigrateIfRequired(this)) return

        MainActivity.startMainActivity(this)
    }


    /**
     * Pairs the Android device id with the last code given to validateSmsCode; the code is null if
     * validateSmsCode has not run yet.
     */
    fun deviceCode(): DevicePhone {
        return DevicePhone().apply {
            deviceId = Tools.DevicePhone.getAndroidDeviceId(this@AuthenticateActivity)
            smsCode = mSmsCode
        }
    }

    override fun showValidatePhoneResponseSuccess(body: PhoneResponse) {
        LogJalreVel.d(TAG, "request validate phone: ${body.status.responseMessage}")
        Tools.hideKeyboard(this)
        showSmsWaitFragment()
    }

    override fun showValidateEmailResponseSuccess(body: PhoneResponse) {
        LogJalreVel.d(TAG, "request validate email: ${body.status.responseMessage}")
        Tools.hideKeyboard(this)
        showEmailWaitFragment()
    }

    override fun showValidateSmsResponseSuccess(codeResponse: VerifyCodeResponse) {
        this.codeResponse = codeResponse
        // Code 1 means the code was rejected and shows a toast, a missing status or any code other
        // than 0 stops silently, and only 0 continues. The response is stored before this check,
        // so even a rejected one replaces the previous codeResponse.
        when {
            codeResponse.status != null && codeResponse.status!!.responseCode == 1 -> {
                ShowMessageJalrevel.toast(this, R.string.error_validate_code)
                return
            }
            codeResponse.status == null || codeResponse.status!!.responseCode != 0 -> return
        }

        // A missing data block sets this to false, but the existing-user branch below also needs
        // data, so such a response continues into the new-user branches.
        registeringUser = codeResponse.data != null && codeResponse.data!!.isNewUser

        removeSmsFragment()

        // The temporary token is reused in the credentials built by onFbAuthSuccess.
        if (codeResponse.data != null && codeResponse.data!!.tempToken != null) {
            UserStorage.setTempToken(codeResponse.data!!.tempToken)
        }

        // Existing users get the location prompt with permissionsResultCallbackLocation, which
        // chains to the notification prompt and then to PIN validation or login.
        if (codeResponse.data != null && !codeResponse.data!!.isNewUser) {
            requestPermission(
                this,
                TypePermissions.LOCATION_BIG_DIALOG,
                permissionsResultCallbackLocation
            )
            return
        }

        // New users who already granted both permissions skip the contextual screens: they go to
        // email validation when the SystemStorage flag is on, otherwise straight to PIN
        // registration without an action bar.
        if (checkIfPermissionExist(this, TypePermissions.LOCATION) &&
            checkIfPermissionExist(this, TypePermissions.NOTIFICATIONS)
        ) {
            if (SystemStorage.flagEmailUserValidation) showEmailFragment()
            else {
                removeActionBar()
                showSignUpFragment("MODE_PIN_REGISTER")
            }
        } else {
            // Without both permissions, a pending deep link always leads to the contextual
            // location screen; otherwise email validation comes first when the flag is on. For
            // example, with the flag on, no deep link and permissions missing, the email screen
            // appears, and the permission screens follow a successful OTP in
            // showValidateOtpResponseSuccess.
            if (thereIsDeepLinkUserIntention()) showContextualPermissionLocationFragment()
            else {
                if (SystemStorage.flagEmailUserValidation) showEmailFragment()
                else showContextualPermissionLocationFragment()
            }
        }
    }

    override fun showValidateOtpResponseSuccess(codeResponse: VerifyCodeEmailResponse) {
        this.codeResponseEmail = codeResponse
        // Code 0 clears the stored email-validation request. In email-verify mode it then hands
        // over to MainActivity and closes; otherwise sign-up continues with the contextual
        // location screen. Code 1 shows the invalid-code toast, and any other result does nothing.
        when {
            codeResponse.status != null && codeResponse.status!!.responseCode == 0 -> {
                UserStorage.setRequestValidateUserEmail(false)
                if (emailVerify == true) {
                    MainActivity.startMainActivity(this)
                    finish()
                } else showContextualPermissionLocationFragment()

            }
            codeResponse.status != null && codeResponse.status!!.responseCode == 1 -> ShowMessageJalrevel.toast(
                this,
                R.string.error_validate_code
            )
            else -> return
        }
    }

    /**
     * Reports whether a deep link is pending. A "UI" deep link with a payload stores the
     * user intention and reports whether its slug is known; any other deep link is cleaned.
     */

    private fun thereIsDeepLinkUserIntention(): Boolean {
        if (DeepLink.deepLinkUri == null) {
            return false
        }
        // Because this branch returns true, the caller shows the contextual location screen even
        // though the deep link has just been cleared.
        if (DeepLink.getPayload() == null || !DeepLink.operation.equals("UI")) {
            DeepLink.clean()
            return true
        }
        return createUserIntention()
    }

    /**
     * Stores the user intention named by the deep link payload slug.
     * Returns false when the slug is missing or unknown.
     */
    private fun createUserIntention(): Boolean {
        // "UI_ADD_CC" is accepted without storing an intention; a slug that returns false leaves
        // the deep link uncleared.
        when (DeepLink.getPayload()?.data?.slug) {
            "UI_ADD_MERCHANT_OPTIONS" -> UserStorage.setUserIntention(OPTION.MERCHANT.value)

            "UI_ADD_DISBURSEMENT_OPTIONS" -> UserStorage.setUserIntention(OPTION.DISBURSEMENT.value)

            "UI_ADD_FIC_AYV" -> UserStorage.setUserIntention(OPTION.FIC.value)

            "UI_ADD_CATS" -> UserStorage.setUserIntention(OPTION.CATS.value)
            "UI_ADD_CC" -> {}

            else -> return false
        }
        return true
    }

    /**
     * Picks the login route for an existing user from the server-reported method, ignoring case.
     * "email" or "GOOGLE" open the password login screen, "facebook" starts the Facebook SDK
     * login, and any other value leaves the current screen unchanged.
     */
    private fun performAuthentication(d: Data) {
        val usedEmail = d.authenticationMethod.equals("Email", ignoreCase = true)
        val usedGmail = d.authenticationMethod.equals("Google", ignoreCase = true)
        if (usedEmail || usedGmail) {
            showLoginFragment()
        } else if (d.authenticationMethod.equals("Facebook", ignoreCase = true)) {
            LogJalreVel.e("FBLOGIN", "Attempting FB login")
            fbStartProfileDataFetch()
        }
    }

    // Called when Facebook authentication is successful; logs in with the FB token
    fun onFbAuthSuccess(result: LoginResult) {
        // The loader stays up until userDataObserver receives the result. The credentials carry
        // the phone with area code, the temporary token from the SMS step and the Facebook access
        // token, with the other two slots null.
        showLoader(R.string.loading)
        loginWalletViewModel?.login(
            Credentials(
                UserStorage.getPhoneAndArea(),
                null,
                UserStorage.getTempToken(),
                result.accessToken.token,
                null
            )
        )
    }


    override fun onBackPressed() {
        // In email-verify mode, back opens MainActivity without finishing this activity; otherwise
        // the visible screen decides.
        if (emailVerify == true) {
            MainActivity.startMainActivity(this)
        } else onBackActivity()

    }

    private fun onBackActivity() {
        // The first visible match wins and returns, except this SMS wait step, which cancels and
        // removes the waiting screen and then lets the remaining checks run.
        if (mSmsWaitFragment?.isVisible == true) {
            mSmsWaitFragment?.cancel()
            removeFragment(mSmsWaitFragment)
        }

        if (mSignUpFragment?.isVisible == true) {
            super.onBackPressed()
            return
        }
        //If LoginWalletFragment is visible show application exit dialog
        if (mLoginWalletFragment?.isVisible == true) {
            askForCloseTheApp()
            return
        }

        //If PhoneSignupFragment is visible close the app
        if (mPhoneSignupFragment?.isVisible == true) {
            finish()
            return
        }
        //If AuthDataSelectionFragment is visible show application exit dialog
        if (authDataSelectionFragment?.isVisible == true) {
            askForCloseTheApp()
            return
        }
        if (contextualLocationPermissionFragment?.isVisible == true) {
            askForCloseTheApp()
            return
        }
        if (contextualNotificationPermissionFragment?.isVisible == true) {
            askForCloseTheApp()
            return
        }
        // The first screen is on the back stack too, so back from it closes the activity.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultCompat(requestCode, resultCode, data)
        LogJalreVel.e("FBLOGIN", "onActivityResult")
        // Each result goes to exactly one receiver. While registering, it is passed to the data
        // selection fragment, which is created here if needed; otherwise it goes to the Facebook
        // callback manager, which turns it into FbCallbackHandler calls. registeringUser becomes
        // false only after an SMS response for an existing user, so a Facebook login started from
        // performAuthentication reaches the manager.
        when {
            registeringUser -> {
                //I use an Auxiliary function to get the intents called from a Fragment
                LogJalreVel.d(TAG, "[KBF] start onActivityResult 1$requestCode rc: $resultCode intent: $data")
                newAuthDataSelectionFragment()?.onActivityResultCompat(requestCode, resultCode, data)
            }
            fbCallbackManager != null -> {
                fbCallbackManager!!.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    fun newAuthDataSelectionFragment():
            AuthDataSelectionFragment? {
        // Created lazily and kept in the field, so later results reach the same instance.
        if (authDataSelectionFragment == null) {
            authDataSelectionFragment =
                AuthDataSelectionFragment()
        }
        return authDataSelectionFragment
    }

    private fun showEmailFragment() {
        emailFragment?.let { fragment ->
            if (!fragment.isVisible) {
                displayHomeActionBar(true)
                showFragment(
                    fragment, EmailFragment.TAG, true,
                    true, binding.contentMain as ViewBinding
                )
            }
            emailFragment = fragment
        }
    }

    private fun showContextualPermissionLocationFragment() {
        // The getter caches the instance before showFragment reads the field, so the field passed
        // in is not null. The home button is turned off and the action bar hidden for these
        // permission screens.
        val fragment = getContextualPermissionLocationFragment()
        if (!fragment.isVisible) {
            displayHomeActionBar(false)
            removeActionBar()
            showFragment(
                contextualLocationPermissionFragment, ContextualLocationPermissionFragment.TAG,
                true, false, binding.contentMain as ViewBinding
            )
        }
        contextualLocationPermissionFragment = fragment
    }

    fun showContextualPermissionNotificationFragment() {
        // Same as the location screen; onRequestPermissionsResult calls this once the location
        // prompt is answered.
        val fragment = getContextualPermissionNotificationFragment()
        if (!fragment.isVisible) {
            displayHomeActionBar(false)
            removeActionBar()
            showFragment(
                contextualNotificationPermissionFragment, ContextualNotificationPermissionFragment.TAG,
                true, false, binding.contentMain as ViewBinding
            )
        }
        contextualNotificationPermissionFragment = fragment
    }

    private fun getContextualPermissionLocationFragment():
            ContextualLocationPermissionFragment {
        // Reuses the cached screen or creates and caches one. onRequestPermissionsResult relies on
        // this field being non-null once the screen has been shown.
        val fragment = contextualLocationPermissionFragment ?: ContextualLocationPermissionFragment()
        contextualLocationPermissionFragment = fragment
        return fragment
    }

    private fun getContextualPermissionNotificationFragment():
            ContextualNotificationPermissionFragment {
        val fragment = contextualNotificationPermissionFragment ?: ContextualNotificationPermissionFragment()
        contextualNotificationPermissionFragment = fragment
        return fragment
    }

    override fun showLoader(loader_validate_phone: Int) {
        showLoaderWallet(loader_validate_phone)
    }

    override fun showResponseFailureValidatePhone(error: Throwable) {
        apiFailure(error)
    }

    override fun showError(response: GenericResponse?) {
        response ?: return
        CrashLog.log(response.status.responseMessage)
        // The login screen always receives the error. The SMS code screen is cleared and marked
        // only when it is visible, so a hidden instance keeps its digits.
        mLoginWalletFragment?.showError(response)
        mSmsFragment?.let { smsFragment ->
            if (smsFragment.isVisible) {
                smsFragment.cleanSmsCode()
                smsFragment.setBackgroundErrorInPin(response.status.responseMessage)
            }
        }
    }

    fun showErrorOtp(response: GenericResponse?) {
        response ?: return
        CrashLog.log(response.status.responseMessage)
        // Email OTP errors also get a modal alert, and the code boxes are reset only while the
        // code screen is visible.
        showErrorAlert(response.status)
        emailCodeFragment?.let { emailFragment ->
            if (emailFragment.isVisible) {
                emailFragment.cleanBoxes()
                emailFragment.setBackgroundErrorInPin(response.status.responseMessage)
            }
        }
    }

    override fun dismissLoader() {
        dismissLoaderWallet()
    }

    override fun getPhoneNumber(): DevicePhone? {
        // Returns null unless the phone sign-up screen is visible, so a number is only read while
        // that screen is shown.
        return if (mPhoneSignupFragment != null && mPhoneSignupFragment!!.isVisible) {
            mPhoneSignupFragment!!.getPhoneData()
        } else null
    }

    override fun showResponseError(t: Throwable?) {
        LogJalreVel.d(TAG, "request validate phone error ")
        apiFailure(t)
    }

    override fun validateEmailFailure(response: GenericResponse?) {
        showErrorOtp(response)
    }

    override fun hideWhatsappButtonByError() {
        mSmsFragment?.let { fragment ->
            fragment.phoneRequestWhatsappHidden(true)
        }
    }

    fun askForCloseTheApp() {
        // "Exit" is the negative button and closes through super.finish(); the positive cancel
        // button has no listener here.
        AlertDialogJalrevel.Builder(this)
            .setMessage(R.string.auth_data_source_back_pressed)
            .setNegativeButtonStyleParams {
                it.enabledColor = R.color.blue_default_color
                it.modeDefault = ButtonStyle.Mode.Outlined
            }
            .setNegativeButton(
                R.string.alert_exit
            ) { _: DialogInterface?, _: Int -> super.finish() }
            .setPositiveButton(R.string.cancel).create()
            ?.show()
    }


    fun showPhoneSignupFragment() {
        if (mPhoneSignupFragment == null) {
            mPhoneSignupFragment = PhoneSignupFragment()
        }
        // Reuses one instance and adds it under its tag, which restoreFragmentReferences later
        // looks up.
        mPhoneSignupFragment?.let { fragment ->
            if (!fragment.isVisible) {
                showAddFragment(fragment, PhoneSignupFragment.TAG, false)
            }
        }
    }

    fun showSmsWaitFragment() {
        if (mSmsWaitFragment == null) {
            mSmsWaitFragment = SmsWaitFragment()
        }
        mSmsWaitFragment?.let { fragment ->
            if (!fragment.isVisible) {
                showAddFragment(fragment, null, false)
            }
        }
    }

    /**
     * Builds a single-button alert with the server message; the input field is hidden and the
     * middle button only dismisses. A null status shows nothing.
     */
    private fun showErrorAlert(response: WalletStatusResponse?) {
        response ?: return
        val errorMessage = response.responseMessage
        val alert =
            AlertJalrevel.create(
                this,
                getString(R.string.error_alert),
                errorMessage,
                null,
                null,
                getString(R.string.accept),
                null
            )
        alert.visibilityInputLayout = false
        alert.configureBackgroundMidleButton(R.drawable.main_button_radius_solid)
        alert.middleButtonOnClickListener {
            alert.dismiss()
        }
        alert.show()
    }

    fun removePhoneWaitFragment() {
        removeFragment(mSmsWaitFragment)
    }

    fun removeEmailWaitFragment() {
        removeFragment(mEmailWaitFragment)
    }

    fun removeSmsFragment() {
        removeFragment(mSmsFragment)
    }

    fun showSmsFragment() {
        if (mSmsFragment == null) {
            mSmsFragment = SmsFragment()
        }
        mSmsFragment?.let { fragment ->
            if (!fragment.isVisible) {
                addFragment(fragment, null, true)
            }
        }
    }

    fun showEmailCodeFragment() {
        if (emailCodeFragment == null) {
            emailCodeFragment = EmailCodeFragment()
        }
        // The code screen is added before the wait screen is removed, so it replaces the wait
        // step.
        emailCodeFragment?.let { fragment ->
            if (!fragment.isVisible) {
                addFragment(fragment, null, true)
                removeFragment(mEmailWaitFragment)
            }
        }
    }

    private fun showEmailWaitFragment() {
        if (mEmailWaitFragment == null) {
            mEmailWaitFragment = EmailWaitFragment()
        }
        mEmailWaitFragment?.let {
            if (!it.isVisible) {
                addFragment(it, null, true)
            }
        }
    }

    private fun showLoginFragment() {
        if (mLoginWalletFragment == null) {
            mLoginWalletFragment = LoginWalletFragment()
        }
        mLoginWalletFragment?.let { fragment ->
            if (!fragment.isVisible) {
                showFragment(fragment, LoginWalletFragment.TAG, true, false, binding.contentMain as ViewBinding)
            }
        }
    }

    fun showForgotPasswordFragment(email: String?) {
        if (mForgotPasswordFragment == null) {
            mForgotPasswordFragment =
                ForgotPasswordFragment()
        }
        // The email is updated on every call, even when the screen is already visible.
        mForgotPasswordFragment?.let { fragment ->
            fragment.setEmail(email)
            if (!fragment.isVisible) {
                addFragment(fragment, ForgotPasswordFragment.TAG, true)
            }
        }
    }

    private fun showForgotPinFragment(email: String) {
        if (forgotPinFragment == null) {
            forgotPinFragment = ForgotPinFragment()
        }
        forgotPinFragment?.let { fragment ->
            fragment.setEmail(email)
            // isAdded is checked as well because a fragment added in onCreate is not yet visible,
            // so a second call before the activity starts would add it twice.
            if (!(fragment.isVisible || fragment.isAdded)) {
                addFragment(fragment, ForgotPinFragment.TAG, true)
            }
        }
    }

    fun fbStartProfileDataFetch() {
        // The flag is set before launching, so a recreation while the Facebook screen is open
        // finds it in the saved state. Read access to the public profile and email is requested.
        waitingFbAuth = true
        val l = listOf("public_profile", "email")
        LoginManager.getInstance().logInWithReadPermissions(this, l)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Advances the contextual sequence without reading grantResults: a location answer moves
        // on to the notification screen, and a notifications answer moves on to PIN registration.
        // Each step needs its contextual screen to have been created.
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
            && contextualLocationPermissionFragment != null
        ) {
            showContextualPermissionNotificationFragment()
        }

        if (permissions.contains(Manifest.permission.POST_NOTIFICATIONS)
            && contextualNotificationPermissionFragment != null
        ) {
            showSignUpFragment("MODE_PIN_REGISTER")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow behaves exactly like the back key, including the email-verify
        // shortcut.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Receives Facebook outcomes through fbCallbackManager. Success logs in through the view
     * model, cancel closes the activity only for an existing user so sign-up stays in place, and
     * an SDK error opens the restart screen with retry text.
     */
    private inner class FbCallbackHandler(private val act: AuthenticateActivity) :
        FacebookCallback<LoginResult> {
        override fun onSuccess(r: LoginResult) {
            LogJalreVel.e("FBLOGIN", "Success")
            act.onFbAuthSuccess(r)
        }

        override fun onCancel() {
            LogJalreVel.e("FBLOGIN", "Cancel")
            if (!act.registeringUser) act.finish()
        }

        override fun onError(error: FacebookException) {
            LogJalreVel.e("FBLOGIN", "Error: $error")
            launchRestartAppActivity(
                this@AuthenticateActivity,
                getString(R.string.title_retry_fblogin),
                getString(R.string.desc_retry_fblogin)
            )
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. The callback ignores the answer and always asks for
     * notifications next.
     */
    private val permissionsResultCallbackLocation = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        requestPermission(
            this,
            TypePermissions.NOTIFICATIONS_BIG_DIALOG,
            permissionsResultCallbackNotifications
        )
    }

    private val permissionsResultCallbackNotifications = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // Runs once the prompt is answered, whatever the answer. A user with a PIN has the allowed
        // and failed attempt counts stored and passed to PIN validation; otherwise the login route
        // is chosen. Nothing happens when no SMS response is stored.
        codeResponse?.data?.let { data ->
            when (data.hasPin) {
                true -> {
                    UserStorage.setAllowedPinAttempts(data.allowedPinAttempts)
                    UserStorage.setPinCheckFailedAttempts(data.pinCheckFailedAttempts)
                    PinActivity.startValidatePin(getActivity(), data.allowedPinAttempts, data.pinCheckFailedAttempts)
                }
                false -> {
                    performAuthentication(data)
                }
            }
        }
    }



    companion object {
        val TAG = "AuthenticateActivity"
        const val BUNDLE_ACTION_REG_USER = "ACTION_REG_USER"
        const val BUNDLE_REG_METHOD_USED = "REG_METHOD_USED"
        const val WAITING_FB_AUTH = "WAITING_FB_AUTH"
        const val ASK_FORGOT_PIN = "ASK_FORGOT_PIN"
        const val SESSION_ERROR = "SESSION_ERROR"
        const val EMAIL_VERIFY = "EMAIL_VERIFY"

        fun start(context: Context) {
            val intent = Intent(context, AuthenticateActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The email is put only when forgotPin is true. A null email with forgotPin true yields a
         * null extra, so onCreate falls through to phone sign-up, as it does for any email with
         * forgotPin false.
         */
        fun startWithRecoveryPin(context: Context, userEmail: String?, forgotPin: Boolean?) {
            val intent = Intent(context, AuthenticateActivity::class.java)
            if (forgotPin == true) intent.putExtra(ASK_FORGOT_PIN, userEmail)
            context.startActivity(intent)
        }
    }
}
