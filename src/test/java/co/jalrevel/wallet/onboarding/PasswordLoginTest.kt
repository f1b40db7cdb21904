/*
 * Each test builds an account from before the PIN: it signs up normally, then edits the stub
 * server's user record directly, and signs in by phone to see where login leads. Passwords are
 * stored as WalletServer.sha hashes, so the tests check only that one is present, and a null
 * password leaves the account with none. The Facebook test skips the SDK's screen and calls the
 * app's success callback with a hand-made token.
 */
package co.jalrevel.wallet.onboarding

import android.view.View
import android.widget.EditText
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.ui.authenticate.ForgotPassword.ForgotPasswordFragment
import com.facebook.FacebookActivity
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginResult
import co.jalrevel.wallet.home.HomeSteps
import co.jalrevel.wallet.ui.authenticate.pin.PinActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.WalletServer

/**
 * A user whose account has no PIN signs in with the password, or resets it by the emailed code, or
 * signs in with Facebook (its login screen is the SDK's; the test hands in the token it would return).
 */
@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {

    /** A signed-up user turned into one from before the PIN: email and [password] only. */
    private fun userWithoutPin(password: String?): String {
        val phone = Fixtures.newPhone()
        Fixtures.signedIn(phone)
        // The record is edited after signedIn, so the device still knows the phone while the
        // server now answers as for the older kind of account.
        StartApp.server!!.user(phone)!!.apply {
            pin = null
            requirePin = false
            this.password = password?.let { WalletServer.sha(it) }
        }
        return phone
    }

    @Test
    fun passwordLoginAfterAWrongPasswordLeadsToCreatingAPin() {
        val phone = userWithoutPin("clave-segura-1")
        val login = Fixtures.signIn(phone)
        // The lazy message names the screen and its visible texts, so a run that lands on another
        // screen says which one.
        val password = checkNotNull(login.findViewById<EditText>(R.id.et_signup_password)) { "${login.javaClass.simpleName}: ${StartApp.visibleTexts(login)}" }
        assertEquals(phone, login.findViewById<EditText>(R.id.et_signup_phone_number)!!.text.toString())
        Fixtures.click(login, R.id.bt_signup)
        // Submitting an empty password is stopped on the device with the field's error text.
        assertEquals(login.getString(R.string.password_required), password.error.toString())

        password.setText("otra-clave-2")
        Fixtures.click(login, R.id.bt_signup)
        val alert = ShadowDialog.getLatestDialog()!!
        assertTrue(HomeSteps.texts(alert).toString(), HomeSteps.texts(alert).contains("La contraseña no es correcta"))
        alert.dismiss()
        // A rejected password must not create a PIN on the server.
        assertNull(StartApp.server!!.user(phone)!!.pin)

        password.setText("clave-segura-1")
        val pinScreen = Fixtures.click(login, R.id.bt_signup)
        assertTrue(pinScreen.javaClass.simpleName, pinScreen is PinActivity)
        // The new PIN is typed once and then again to confirm it.
        val home = Fixtures.typePin(Fixtures.typePin(pinScreen, "2580"), "2580")
        assertTrue(home is MainActivity)
        assertNotNull(StartApp.server!!.user(phone)!!.pin)
    }

    @Test
    fun forgottenPasswordIsResetWithTheEmailedCode() {
        val server = StartApp.server!!
        val phone = userWithoutPin(null)
        val login = Fixtures.signIn(phone)
        val screen = Fixtures.click(login, R.id.forgot_password) as AuthenticateActivity
        // the reset form lies over the login form, which has a password field of the same id
        val form = screen.supportFragmentManager.findFragmentByTag(ForgotPasswordFragment.TAG)!!.requireView()
        val code = server.lastCode(server.user(phone)!!.email)!!
        form.findViewById<EditText>(R.id.et_code_recovery)!!.setText(code)
        // The lookups go through form, because the login form underneath has a field with this
        // same id.
        form.findViewById<EditText>(R.id.et_signup_password)!!.setText("nueva-clave-3")
        form.findViewById<EditText>(R.id.et_signup_confirm_password)!!.setText("nueva-clave-3")
        form.findViewById<View>(R.id.bt_recovery)!!.performClick()
        // After a successful reset the flow continues to PIN creation, as it does after a correct
        // password.
        assertTrue(StartApp.follow(screen) is PinActivity)
        assertNotNull(server.user(phone)!!.password)
        // No toast means the reset showed no error message.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun facebookLoginSendsTheTokenTheSdkReturns() {
        val phone = userWithoutPin(null)
        // This is the same string as the token handed to the app below, so the stub server can tie
        // that token to this user.
        StartApp.server!!.user(phone)!!.fbToken = "fb-token-1"
        // the SDK's own login screen opens; the app waits for its answer
        assertTrue(Fixtures.signIn(phone) is FacebookActivity)
        val screen = (RuntimeEnvironment.getApplication() as WalletApplication).currentActivity as AuthenticateActivity
        // Only the token string, application id, user id and source are filled in; the
        // permissions, dates and other fields are null.
        val token = AccessToken("fb-token-1", "app", "user-1", null, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        // The app's success callback is called directly, as the SDK would call it, with "email"
        // granted and no permission declined.
        screen.onFbAuthSuccess(LoginResult(token, setOf("email"), setOf()))
        assertTrue(StartApp.follow(screen) is PinActivity)
    }
}
