/*
 * Signs up a user with PIN 1357, opens the PIN screen and taps Forgot PIN. It then fills the
 * recovery form with the code the stub server recorded for the user's email and a new PIN typed
 * twice. Success means the home screen, a changed stored PIN and a failure counter back at zero.
 */
package co.jalrevel.wallet.onboarding

import android.widget.EditText
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.common.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** "Forgot PIN" on the PIN screen sends a code to the user's email; code and new PIN set it and sign in. */
@RunWith(RobolectricTestRunner::class)
class ForgotPinTest {

    @Test
    fun forgottenPinIsResetWithTheEmailedCode() {
        val server = StartApp.server!!
        val phone = Fixtures.newPhone()
        Fixtures.signedIn(phone, "1357")
        // The stored PIN is captured before recovery, so the reset is proven by inequality without
        // knowing how the server stores PINs.
        val oldPin = server.user(phone)!!.pin
        val pinScreen = Fixtures.signIn(phone)
        val screen = Fixtures.click(pinScreen, R.id.forgot_pin)
        val code = server.lastCode(server.user(phone)!!.email)!!
        screen.findViewById<EditText>(R.id.et_code_recovery_pin)!!.setText(code)
        screen.findViewById<EditText>(R.id.et_signup_pin)!!.setText("2468")
        screen.findViewById<EditText>(R.id.et_signup_confirm_pin)!!.setText("2468")
        assertTrue(Fixtures.click(screen, R.id.bt_recovery_pin) is MainActivity)
        assertNotEquals(oldPin, server.user(phone)!!.pin)
        // A reset also clears any count of wrong PINs.
        assertEquals(0, server.user(phone)!!.pinFailed)
    }
}
