/*
 * Works out how much strong biometric authentication the device supports and reports it as a
 * BiometrySupport value, but only when a feature flag allows it. shared creates a single instance
 * the first time it is called and returns that same instance afterwards. init looks up the
 * keyguard and biometric managers from the context given at that first call. supportedBiometry
 * does not cache its result: it runs every check again each time it is read.
 */
package co.jalrevel.wallet.common.Authentication.Biometrics

import android.app.KeyguardManager
import android.content.Context
import android.os.Build

import androidx.biometric.BiometricManager

import co.jalrevel.wallet.util.system.SystemStorage

class BiometricEvaluator private constructor(applicationContext: Context?) {

    /**
     * The flag is read again on every access, so changing it affects the next read of
     * supportedBiometry without recreating the evaluator.
     */
    private val canCheckBiometry: Boolean
        get() = SystemStorage.getFeatureFlagByName("mobileEnableBiometryAuthenticationAndroid")

    private val keyguardManager: KeyguardManager?
    val biometricManager: BiometricManager?

    val supportedBiometry: BiometrySupport get() {
        if (!canCheckBiometry) return BiometrySupport.None
        // Below API 24 the result is None, whatever hardware or enrollment the device has.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return BiometrySupport.None
        } else {
            // Without a secure lock screen there is no device credential to fall back on.
            if (keyguardManager?.isKeyguardSecure == false)
                return BiometrySupport.NotAvailable

            // Test for strong biometric authentication.
            val canAuthenticate = biometricManager?.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG
            )

            // With a null context both managers are null. The keyguard test then compares null ==
            // false, which is false, so it is skipped. canAuthenticate is then null and falls to
            // the else branch, giving None. Any other status code also falls to else and gives
            // None.
            return when (canAuthenticate) {
                BiometricManager.BIOMETRIC_SUCCESS -> BiometrySupport.Available
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometrySupport.AvailableNotEnrolled
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> BiometrySupport.NotAvailable
                else -> BiometrySupport.None
            }
        }
    }

    companion object {
        /**
         * Holds the first instance created. Later calls to shared return it and ignore their
         * context argument.
         */
        private var biometricEvaluator: BiometricEvaluator? = null

        fun shared(applicationContext: Context?): BiometricEvaluator {
            return biometricEvaluator ?: BiometricEvaluator(applicationContext).apply {
                biometricEvaluator = this
            }
        }
    }

    init {
        // The safe cast gives null when the context is null or the service is not a
        // KeyguardManager.
        keyguardManager = applicationContext?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        biometricManager = if (applicationContext != null) BiometricManager.from(applicationContext) else null
    }
}
