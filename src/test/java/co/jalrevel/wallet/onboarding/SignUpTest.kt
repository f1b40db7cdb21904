/*
 * Signs up a fresh phone with PIN 2468 through Fixtures.signedIn, then checks that home is reached
 * and what the server stored. The name "Ana" and the ID type "CC" are not typed in this test; they
 * come from the values the fixture's form submits.
 */
package co.jalrevel.wallet.onboarding

import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.common.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-up form with the terms, then the new PIN created and confirmed. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    @Test
    fun newUserSignsUpWithPinAndReachesHome() {
        val phone = Fixtures.newPhone()
        val home = Fixtures.signedIn(phone, "2468")
        assertTrue(home is MainActivity)
        val user = StartApp.server!!.user(phone)!!
        assertEquals("Ana", user.firstName)
        assertEquals("CC", user.idType)
    }
}
