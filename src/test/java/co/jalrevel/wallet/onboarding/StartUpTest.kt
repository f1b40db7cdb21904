package co.jalrevel.wallet.onboarding

import android.content.Intent
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.launch
import co.jalrevel.wallet.StartApp.Companion.visibleTexts
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.ui.splash.RestartAppActivity
import co.jalrevel.wallet.ui.updateApp.UpdateAppActivity
import co.jalrevel.wallet.ui.walkthrough.WalkthroughActivity
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The version check, the feature flags and the routing at start; the forced update; the no-connection screen. */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {

    @Test
    fun startChecksVersionStoresFlagsAndRoutes() {
        // a fresh install goes to the walkthrough, with the server's flags and session lifetime stored
        assertTrue(launch() is WalkthroughActivity)
        assertTrue(SystemStorage.getFeatureFlagByName("mobileReferralsEnable"))
        assertEquals(15 * 60_000L, UserStorage.getSessionLifetimeTimeStamp())
        // a stored user is taken to the home screen
        Fixtures.signedIn()
        assertTrue(launch() is MainActivity)
    }

    @Test
    fun oldVersionIsSentToTheStore() {
        val settings = StartApp.server!!.settings()
        val minimum = settings.get("minimumAppVersion")
        settings.addProperty("minimumAppVersion", "99.0.0")
        val screen = try { launch() } finally { settings.add("minimumAppVersion", minimum) }
        assertTrue(screen is UpdateAppActivity)
        screen.findViewById<android.view.View>(R.id.btn_go_to_store)!!.performClick()
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.endsWith("id=co.jalrevel.wallet"))
    }

    @Test
    fun noConnectionShowsRetryWhichStartsOver() {
        val server = StartApp.server!!
        val port = server.port()
        server.stop()
        val screen = try { launch() } finally { server.restart(port) }
        assertTrue(screen is RestartAppActivity)
        assertTrue(visibleTexts(screen).contains(screen.getString(R.string.title_no_conection)))
        // Retry ends the process after asking for the splash: the exit is caught here, as Android would restart it
        noExit { screen.findViewById<android.view.View>(R.id.bt_retry)!!.performClick() }
        // the splash it asked for, now answered, leads on to the walkthrough
        assertTrue(StartApp.follow(screen) is WalkthroughActivity)
    }

    @Suppress("DEPRECATION", "removal")
    private fun noExit(action: () -> Unit) {
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
            override fun checkPermission(perm: java.security.Permission?) {}
        })
        try { action() } catch (e: Exception) { } finally { System.setSecurityManager(null) }
    }
}
