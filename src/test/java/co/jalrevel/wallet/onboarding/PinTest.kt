/*
 * Covers PIN login against the stub server's counters. A wrong PIN followed by the right one,
 * three wrong PINs that block the account, and a device holding only an auth token that must pass
 * through the PIN screen. Dialog contents are read by walking the latest dialog's view tree, and
 * UserStorage.authenticationFlowCurrent shows which kind of session the device ended with.
 */
package co.jalrevel.wallet.onboarding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.StartApp.Companion.launch
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.ui.authenticate.pin.PinActivity
import co.jalrevel.wallet.ui.walkthrough.WalkthroughActivity
import co.jalrevel.wallet.util.system.UserStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The app PIN validated at login (wrong PINs up to the block) and the migration of an auth-token session. */
@RunWith(RobolectricTestRunner::class)
class PinTest {
    private val server get() = StartApp.server!!

    /**
     * Walks the latest dialog's views depth first and collects the text of every TextView that is
     * not blank, in tree order; it fails when that dialog has no window.
     */
    private fun dialogTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && !v.text.isNullOrBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(ShadowDialog.getLatestDialog().window!!.decorView)
        return texts
    }

    @Test
    fun knownUserLogsInWithPinAfterAWrongOne() {
        val phone = Fixtures.newPhone()
        Fixtures.signedIn(phone, "1357")
        val pin = Fixtures.signIn(phone)
        assertTrue(pin is PinActivity)
        Fixtures.typePin(pin, "0000")
        // The failed attempt is counted on the server, and the screen shows the incorrect-PIN
        // message.
        assertEquals(1, server.user(phone)!!.pinFailed)
        assertEquals(pin.getString(R.string.pass_incorrect), pin.findViewById<TextView>(R.id.refresh_token_attempts)!!.text.toString())
        assertTrue(Fixtures.typePin(pin, "1357") is MainActivity)
        assertEquals(0, server.user(phone)!!.pinFailed)
        // A successful PIN resets the server counter and leaves the device on the PIN kind of
        // session.
        assertEquals(UserStorage.PIN, UserStorage.authenticationFlowCurrent())
    }

    @Test
    fun wrongPinsWarnThenBlockTheAccount() {
        val phone = Fixtures.newPhone()
        Fixtures.signedIn(phone, "1357")
        val pin = Fixtures.signIn(phone)
        Fixtures.typePin(pin, "0000")
        Fixtures.typePin(pin, "0000")
        // After the second wrong PIN, the dialog suggests changing the PIN before the lock.
        assertTrue(dialogTexts().contains(pin.getString(R.string.security_change_pin)))
        Fixtures.typePin(pin, "0000")
        // The third wrong PIN warns of the lock, and the server marks the account blocked.
        assertTrue(dialogTexts().contains(pin.getString(R.string.auth_account_will_locked)))
        assertTrue(server.user(phone)!!.pinBlocked)
        // even the right PIN is refused now; the app drops the session and starts over
        Fixtures.typePin(pin, "1357")
        assertTrue(dialogTexts().contains(pin.getString(R.string.auth_account_locked)))
        // Confirming the locked dialog leads back to the walkthrough with no stored authentication
        // flow ("NONE").
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton)!!.performClick()
        assertTrue(follow(pin) is WalkthroughActivity)
        assertEquals("NONE", UserStorage.authenticationFlowCurrent())
    }

    @Test
    fun authTokenSessionIsMigratedToAPinSession() {
        val phone = Fixtures.newPhone()
        Fixtures.signedIn(phone, "1357")
        // what an app version without PIN sessions left stored: the auth token alone
        UserStorage.setDeviceAppSecret("")
        UserStorage.setSessionToken("")
        UserStorage.setAuthToken(server.user(phone)!!.authToken)
        // A cold launch with only that token must route to the PIN screen.
        val pin = launch()
        assertTrue(pin is PinActivity)
        Fixtures.typePin(pin, "2222")
        // The wrong PIN is counted against this user, which shows the auth-token session reaches
        // the server as that user.
        assertEquals(1, server.user(phone)!!.pinFailed)
        assertTrue(Fixtures.typePin(pin, "1357") is MainActivity)
        assertEquals(UserStorage.PIN, UserStorage.authenticationFlowCurrent())
    }
}
