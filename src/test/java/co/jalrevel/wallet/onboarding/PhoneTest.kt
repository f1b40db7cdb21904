/*
 * Covers the walkthrough's two entry buttons and phone verification. That includes a wrong then
 * right SMS code, resending the code, changing the number, and asking for the code by WhatsApp.
 * Sent codes are read back from the stub server's log, where each entry starts with the channel in
 * brackets and the phone.
 */
package co.jalrevel.wallet.onboarding

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.Fixtures.click
import co.jalrevel.wallet.Fixtures.waitFor
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.launch
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.ui.authenticate.signUp.ContextualLocationPermissionFragment
import co.jalrevel.wallet.ui.authenticate.validateLine.ValidateLineActivity
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The walkthrough's Sign in and Register, the phone number and its SMS code (resend, change of number), the code by WhatsApp. */
@RunWith(RobolectricTestRunner::class)
class PhoneTest {
    /**
     * A getter rather than a stored value, so each use reads StartApp.server at that moment; the
     * !! fails the test when no server is running.
     */
    private val server get() = StartApp.server!!

    /**
     * True only when the location prompt fragment exists and is visible; a missing fragment gives
     * null, which is not true.
     */
    private fun onPermissionStep(screen: Activity) =
        (screen as FragmentActivity).supportFragmentManager.findFragmentByTag(ContextualLocationPermissionFragment.TAG)?.isVisible == true

    @Test
    fun walkthroughSignInAndRegisterOpenThePhoneScreen() {
        val walkthrough = launch()
        assertTrue(click(walkthrough, R.id.button_sing_in) is AuthenticateActivity)
        // Choosing Sign in marks the onboarding as done, even before any login.
        assertTrue(SystemStorage.hasCompletedTheOnboarding())
        val notice = click(walkthrough, R.id.button_register)
        assertTrue(notice is ValidateLineActivity)
        assertTrue(StartApp.visibleTexts(notice).contains("Valida tu línea"))
        val auth = click(notice, R.id.button_accept) as FragmentActivity
        assertTrue(auth.supportFragmentManager.findFragmentByTag("PhoneSignupFragment")!!.isVisible)
    }

    @Test
    fun phoneIsVerifiedByItsSmsCodeAfterAWrongOne() {
        val phone = Fixtures.newPhone()
        val screen = Fixtures.toSmsCode(phone)
        assertEquals(phone, UserStorage.getPhoneAndArea())
        val code = server.lastCode(phone)!!
        // Each digit becomes the next digit modulo 10, so every position differs from the real
        // code: "1909" becomes "2010".
        val wrong = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        Fixtures.type(screen, R.id.code_hidden_edittext, wrong)
        assertEquals(screen.getString(R.string.error_validate_code), ShadowToast.getTextOfLatestToast())
        // A wrong code keeps the user on the code screen.
        assertFalse(onPermissionStep(screen))
        Fixtures.type(screen, R.id.code_hidden_edittext, code)
        // The right code leaves a temporary token in storage and opens the location prompt.
        assertFalse(UserStorage.getTempToken().isNullOrEmpty())
        assertTrue(onPermissionStep(screen))
    }

    @Test
    fun codeIsResentAndTheNumberCanBeChanged() {
        val phone = Fixtures.newPhone()
        var screen = Fixtures.toSmsCode(phone)
        screen = waitFor(click(screen, R.id.send_sms), 4)
        // Two SMS entries for this phone are expected: one from toSmsCode and one from the resend.
        // The trailing space keeps a number that is a prefix of another from matching.
        assertEquals(2, server.codesSent().count { it.startsWith("[sms] $phone ") })
        screen = click(screen, R.id.change_number)
        val other = Fixtures.newPhone()
        // Changing the number returns to phone entry, where a second fresh number requests its own
        // code.
        screen = Fixtures.requestCode(screen, other)
        Fixtures.typeSmsCode(screen, other)
        // The stored phone is replaced by the new number, not kept from the first.
        assertEquals(other, UserStorage.getPhoneAndArea())
        assertTrue(onPermissionStep(screen))
    }

    @Test
    fun codeCanComeByWhatsapp() {
        val phone = Fixtures.newPhone()
        var screen = Fixtures.toSmsCode(phone)
        screen = waitFor(click(screen, R.id.bt_phone_request_whatsapp), 4)
        // Only the latest log entry is checked, since the WhatsApp request is the most recent code
        // sent.
        assertTrue(server.codesSent().last().startsWith("[whatsapp] $phone "))
        Fixtures.typeSmsCode(screen, phone)
        assertTrue(onPermissionStep(screen))
    }
}
