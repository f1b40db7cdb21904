/*
 * Takes a new user through the phone code, then email verification by a code the stub server
 * records, then the sign-up form and PIN creation, and finally checks the account the server
 * stored. The feature is switched on in two places before any screen is built: the server's
 * settings and the form's static field. Both are switched back in finally, so later tests in the
 * same JVM see the feature off even when an assertion fails.
 */
package co.jalrevel.wallet.onboarding

import androidx.fragment.app.FragmentActivity
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.ui.authenticate.signUp.ContextualLocationPermissionFragment
import co.jalrevel.wallet.ui.authenticate.signUp.EmailFragment
import co.jalrevel.wallet.ui.authenticate.signUp.RegisterFormFragment
import co.jalrevel.wallet.util.system.Flags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With flag flagEmailUserValidation the new user verifies an email by code before the sign-up form. */
@RunWith(RobolectricTestRunner::class)
class EmailTest {

    @Test
    fun emailIsVerifiedByCodeAndKeptOnTheNewUser() {
        val server = StartApp.server!!
        val flags = server.settings().getAsJsonObject("featureFlags")
        flags.addProperty(Flags.mobileEmailUserValidationEnabled, true)
        // the form reads the flag once per process; this JVM runs many "processes"
        RegisterFormFragment.isValidEmailFlag = true
        try {
            val phone = Fixtures.newPhone()
            val email = "e${phone.takeLast(9)}@mail.com"
            val screen = Fixtures.typeSmsCode(Fixtures.toSmsCode(phone), phone) as FragmentActivity
            val form = screen.supportFragmentManager.findFragmentByTag(EmailFragment.TAG)!!
            // a malformed address is refused on the device: no code is sent
            Fixtures.field(form, R.id.input_text_email).setText("ana@")
            Fixtures.click(screen, R.id.text_accept)
            // A null code for the malformed address shows that the click never produced a server
            // request for it.
            assertNull(server.lastCode("ana@"))
            Fixtures.field(form, R.id.input_text_email).setText(email)
            // The valid address is sent, and the test waits on the resulting screen before it
            // reads the code the server recorded for that address.
            Fixtures.waitFor(Fixtures.click(screen, R.id.text_accept), 4)
            Fixtures.type(screen, R.id.code_hidden_edittext, server.lastCode(email)!!)
            // The right code moves on to the location prompt, the same step that follows a
            // verified phone in PhoneTest.
            assertTrue(screen.supportFragmentManager.findFragmentByTag(ContextualLocationPermissionFragment.TAG)!!.isVisible)
            val home = Fixtures.typePin(Fixtures.typePin(Fixtures.signUpForm(screen, phone), "1357"), "1357")
            assertTrue(home is MainActivity)
            val user = server.user(phone)!!
            // Both the address and its verified mark must end up on the server's user record, not
            // only on the device.
            assertEquals(email, user.email)
            assertTrue(user.emailVerified)
            assertEquals("F", user.sex)
        } finally {
            flags.addProperty(Flags.mobileEmailUserValidationEnabled, false)
            RegisterFormFragment.isValidEmailFlag = false
        }
    }
}
