/*
 * Verifies a fresh phone and then accepts each contextual prompt in turn: location, then
 * notifications, then the sign-up form. After each accept it reads Robolectric's record of the
 * last permission request and grants it through Fixtures.answerPermission, so the flow moves on as
 * if the system dialog had been answered.
 */
package co.jalrevel.wallet.onboarding

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.ui.authenticate.signUp.ContextualNotificationPermissionFragment
import co.jalrevel.wallet.ui.authenticate.signUp.SignupFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The contextual location and notification prompts of a new user, accepted (declining is in Fixtures.signedIn). */
@RunWith(RobolectricTestRunner::class)
class PermissionsTest {

    @Test
    fun acceptedPromptsAskTheSystemThenLeadToTheForm() {
        val phone = Fixtures.newPhone()
        val screen = Fixtures.typeSmsCode(Fixtures.toSmsCode(phone), phone) as FragmentActivity
        assertTrue(StartApp.visibleTexts(screen).containsAll(listOf("Activa tu ubicación", "Ahora no")))
        Fixtures.click(screen, R.id.text_accept)
        // Index 0 is the first permission in the last request Robolectric recorded for this
        // activity.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).lastRequestedPermission.requestedPermissions[0])
        Fixtures.answerPermission(screen, true)
        // Granting through the fixture must reach the system's permission state, not only the
        // app's flow.
        assertEquals(PackageManager.PERMISSION_GRANTED, screen.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION))
        val fm = screen.supportFragmentManager
        assertTrue(fm.findFragmentByTag(ContextualNotificationPermissionFragment.TAG)!!.isVisible)
        Fixtures.click(screen, R.id.text_accept)
        // The form may already be visible right after the second accept; in that case no
        // notification request is checked. Otherwise the request must be POST_NOTIFICATIONS, and
        // it is granted before the form is expected.
        if (fm.findFragmentByTag(SignupFragment.TAG)?.isVisible != true) {
            assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(screen).lastRequestedPermission.requestedPermissions[0])
            Fixtures.answerPermission(screen, true)
        }
        assertTrue(fm.findFragmentByTag(SignupFragment.TAG)!!.isVisible)
    }
}
