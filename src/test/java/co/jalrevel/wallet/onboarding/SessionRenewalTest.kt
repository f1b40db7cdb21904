package co.jalrevel.wallet.onboarding

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.platform.app.InstrumentationRegistry
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.ui.authenticate.fingerprint.FingerPrintActivity
import co.jalrevel.wallet.ui.authenticate.pin.PinActivity
import co.jalrevel.wallet.ui.updateApp.UpdateAppActivity
import co.jalrevel.wallet.util.system.UserStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import java.util.Base64

/**
 * Back from the background after the session lifetime, the app asks to renew the session (FingerPrintActivity);
 * without a fingerprint enrolled on this device it leads to the PIN, which renews it. With one, the user turns the
 * fingerprint on there ("Usar huella", then the PIN registers the device key) and the next renewal signs with it.
 * The key store is [TestKeyStore]; the sensor's answer is handed to the app's prompt callback.
 */
@RunWith(RobolectricTestRunner::class)
class SessionRenewalTest {

    /** The screens started and not stopped, as the system tracks them. */
    private val started = mutableSetOf<Activity>()
    private val created = mutableListOf<Activity>()

    private fun track() {
        // as in a fresh process: no renewal screen of an earlier test counts as shown (FingerPrintActivity.isStarted)
        FingerPrintActivity::class.java.getDeclaredField("activityReference").apply { isAccessible = true }.set(null, null)
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) { started += activity }
            override fun onActivityStopped(activity: Activity) { started -= activity }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { created += activity }
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The home button and, after [idleMillis], the app's icon again. */
    private fun leaveAndReturn(home: Activity, idleMillis: Long): Activity {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // as the system does, a stopped screen's window is hidden (FingerPrintActivity.isStarted looks at it)
        started.toList().forEach { instrumentation.callActivityOnStop(it); it.window.decorView.visibility = View.INVISIBLE }
        UserStorage.setUserLastTS(System.currentTimeMillis() - idleMillis)
        home.window.decorView.visibility = View.VISIBLE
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

        // an update the server now requires: back after the lifetime, the update screen stays, with no renewal past it
        val settings = StartApp.server!!.settings()
        val minimum = settings.get("minimumAppVersion")
        settings.addProperty("minimumAppVersion", "99.0.0")
        val update = try { StartApp.launch() } finally { settings.add("minimumAppVersion", minimum) }
        assertTrue(update is UpdateAppActivity)
        val renewals = created.count { it is FingerPrintActivity }
        assertEquals(update, leaveAndReturn(update, lifetime + 60_000))
        assertEquals(renewals, created.count { it is FingerPrintActivity })
    }

    /** A device with a secured lock screen and an enrolled fingerprint; signs a user up and turns the fingerprint on at the first renewal. */
    private fun withFingerprint(phone: String): Activity {
        track()
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        TestKeyStore.install()
        val offer = leaveAndReturn(Fixtures.signedIn(phone), UserStorage.getSessionLifetimeTimeStamp() + 60_000)
        assertTrue(offer.javaClass.simpleName, offer is FingerPrintActivity)
        val home = Fixtures.typePin(Fixtures.click(offer, R.id.useBiometry), "1357")
        assertTrue(home is MainActivity)
        // the server holds the public half of the key the device keeps
        assertArrayEquals(TestKeyStore.keys.values.single().public.encoded, Base64.getMimeDecoder().decode(StartApp.server!!.user(phone)!!.biometryKey))
        val renewal = leaveAndReturn(home, UserStorage.getSessionLifetimeTimeStamp() + 60_000)
        assertTrue(renewal.javaClass.simpleName, renewal is FingerPrintActivity)
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())
        return renewal
    }

    /** The prompt the app opened: its view model in the screen holds the app's callback and the signature it initialised. */
    private fun <T> prompt(screen: Activity, getter: String): T =
        BiometricViewModel::class.java.getDeclaredMethod(getter).apply { isAccessible = true }
            .invoke(ViewModelProvider(screen as FingerPrintActivity)[BiometricViewModel::class.java]) as T

    @Test
    fun theFingerprintTurnedOnAtARenewalRenewsTheNextOne() {
        val phone = Fixtures.newPhone()
        val screen = withFingerprint(phone)
        val validated = StartApp.server!!.user(phone)!!.lastPinValidation
        val session = UserStorage.getSessionToken()
        // the enrolled finger on the sensor: the prompt hands back the signature, unlocked
        val result = BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.java).apply { isAccessible = true }
            .newInstance(prompt(screen, "getCryptoObject"), BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        prompt<BiometricPrompt.AuthenticationCallback>(screen, "getClientCallback").onAuthenticationSucceeded(result)
        assertTrue(follow(screen) is MainActivity)
        assertNotEquals(session, UserStorage.getSessionToken())
        assertEquals(validated, StartApp.server!!.user(phone)!!.lastPinValidation)
    }

    @Test
    fun usePasscodeOnTheFingerprintPromptLeadsToThePin() {
        val phone = Fixtures.newPhone()
        val screen = withFingerprint(phone)
        val validated = StartApp.server!!.user(phone)!!.lastPinValidation
        prompt<BiometricPrompt.AuthenticationCallback>(screen, "getClientCallback").onAuthenticationError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, "Usar clave")
        val pin = follow(screen)
        assertTrue(pin.javaClass.simpleName, pin is PinActivity)
        assertTrue(Fixtures.typePin(pin, "1357") is MainActivity)
        assertNotEquals(validated, StartApp.server!!.user(phone)!!.lastPinValidation)
    }
}
