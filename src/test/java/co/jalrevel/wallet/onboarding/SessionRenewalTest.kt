package co.jalrevel.wallet.onboarding

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.ui.authenticate.fingerprint.FingerPrintActivity
import co.jalrevel.wallet.ui.authenticate.pin.PinActivity
import co.jalrevel.wallet.util.system.UserStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 14: back from the background after the session lifetime, the app asks to renew the session (FingerPrintActivity);
 * without a fingerprint enrolled on this device it leads to the PIN, which renews it. The fingerprint path needs the
 * Android key store, a device part the host lacks.
 */
@RunWith(RobolectricTestRunner::class)
class SessionRenewalTest {

    /** The screens started and not stopped, as the system tracks them. */
    private val started = mutableSetOf<Activity>()
    private val created = mutableListOf<Activity>()

    private fun track() = RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) { started += activity }
        override fun onActivityStopped(activity: Activity) { started -= activity }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { created += activity }
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })

    /** The home button and, after [idleMillis], the app's icon again. */
    private fun leaveAndReturn(home: Activity, idleMillis: Long): Activity {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        started.toList().forEach { instrumentation.callActivityOnStop(it) }
        UserStorage.setUserLastTS(System.currentTimeMillis() - idleMillis)
        instrumentation.callActivityOnRestart(home)
        instrumentation.callActivityOnStart(home)
        return follow(home)
    }

    @Test
    fun anExpiredSessionIsRenewedWithThePinAndAFreshOneIsNot() {
        track()
        val phone = Fixtures.newPhone()
        val home = Fixtures.signedIn(phone)
        val lifetime = UserStorage.getSessionLifetimeTimeStamp()

        assertEquals(home, leaveAndReturn(home, lifetime / 2))
        assertTrue(created.none { it is FingerPrintActivity })

        val firstValidation = StartApp.server!!.user(phone)!!.lastPinValidation
        val pinScreen = leaveAndReturn(home, lifetime + 60_000)
        assertTrue(created.any { it is FingerPrintActivity })
        assertTrue(pinScreen.javaClass.simpleName, pinScreen is PinActivity)
        assertTrue(Fixtures.typePin(pinScreen, "1357") is MainActivity)
        assertNotEquals(firstValidation, StartApp.server!!.user(phone)!!.lastPinValidation)
    }
}
