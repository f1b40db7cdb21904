/*
 * Models biometric prompt failures as a sealed Throwable hierarchy and converts between them and
 * integer codes. toError wraps a BiometricPrompt error code and its message in the matching
 * subclass, and toConstant maps a subclass back to its code. The private codes 2001 and 0 cover
 * the two cases that have no BiometricPrompt counterpart.
 */
package co.jalrevel.wallet.common.Authentication.Biometrics

import androidx.biometric.BiometricPrompt

/**
 * As a Throwable an instance can be thrown, though the other file passes it as the failure side of
 * Results.
 */
sealed class BiometricError(val error: CharSequence): Throwable() {

    /**
     * Singleton with a fixed message, used when the device is below API N.
     */
    object REQUIRES_API : BiometricError("")
    /**
     * Each of these classes keeps the message text that came with its BiometricPrompt code, so
     * every error builds a new instance.
     */
    class ERROR_HW_UNAVAILABLE(error: CharSequence): BiometricError(error)
    class ERROR_UNABLE_TO_PROCESS (error: CharSequence): BiometricError(error)
    class ERROR_TIMEOUT (error: CharSequence): BiometricError(error)
    class ERROR_NO_SPACE (error: CharSequence): BiometricError(error)
    class ERROR_CANCELED (error: CharSequence): BiometricError(error)
    class ERROR_LOCKOUT (error: CharSequence): BiometricError(error)
    class ERROR_VENDOR (error: CharSequence): BiometricError(error)
    class ERROR_LOCKOUT_PERMANENT (error: CharSequence): BiometricError(error)
    class ERROR_USER_CANCELED (error: CharSequence): BiometricError(error)
    class ERROR_NO_BIOMETRICS (error: CharSequence): BiometricError(error)
    class ERROR_HW_NOT_PRESENT (error: CharSequence): BiometricError(error)
    class ERROR_NEGATIVE_BUTTON (error: CharSequence): BiometricError(error)
    class ERROR_NO_DEVICE_CREDENTIAL (error: CharSequence): BiometricError(error)

    object UNKNOWN: BiometricError("")

    companion object {
        private const val RequiresApi = 2001
        private const val UnknownVal = 0

        /**
         * Example: ERROR_LOCKOUT with a lockout message gives an ERROR_LOCKOUT holding that text,
         * while any code not listed falls to UNKNOWN and its text is dropped.
         */
        fun toError(constant: Int, error: CharSequence): BiometricError {
            return when (constant) {
                BiometricPrompt.ERROR_HW_UNAVAILABLE -> ERROR_HW_UNAVAILABLE(error)
                BiometricPrompt.ERROR_UNABLE_TO_PROCESS -> ERROR_UNABLE_TO_PROCESS(error)
                BiometricPrompt.ERROR_TIMEOUT -> ERROR_TIMEOUT(error)
                BiometricPrompt.ERROR_NO_SPACE -> ERROR_NO_SPACE(error)
                BiometricPrompt.ERROR_CANCELED -> ERROR_CANCELED(error)
                BiometricPrompt.ERROR_LOCKOUT -> ERROR_LOCKOUT(error)
                BiometricPrompt.ERROR_VENDOR -> ERROR_VENDOR(error)
                BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> ERROR_LOCKOUT_PERMANENT(error)
                BiometricPrompt.ERROR_USER_CANCELED -> ERROR_USER_CANCELED(error)
                BiometricPrompt.ERROR_NO_BIOMETRICS -> ERROR_NO_BIOMETRICS(error)
                BiometricPrompt.ERROR_HW_NOT_PRESENT -> ERROR_HW_NOT_PRESENT(error)
                BiometricPrompt.ERROR_NEGATIVE_BUTTON -> ERROR_NEGATIVE_BUTTON(error)
                BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL -> ERROR_NO_DEVICE_CREDENTIAL(error)
                // 2001 is a local code, not a BiometricPrompt one, and maps to the singleton
                // without keeping the text.
                RequiresApi -> REQUIRES_API
                else -> UNKNOWN
            }
        }

        /**
         * Inverse of toError that drops the message; the when is exhaustive over the sealed class,
         * so adding a subclass fails to compile until it gets a branch here.
         */
        fun toConstant(state: BiometricError): Int {
            return when (state) {
                is REQUIRES_API -> RequiresApi
                is ERROR_HW_UNAVAILABLE -> BiometricPrompt.ERROR_HW_UNAVAILABLE
                is ERROR_UNABLE_TO_PROCESS -> BiometricPrompt.ERROR_UNABLE_TO_PROCESS
                is ERROR_TIMEOUT -> BiometricPrompt.ERROR_TIMEOUT
                is ERROR_NO_SPACE -> BiometricPrompt.ERROR_NO_SPACE
                is ERROR_CANCELED -> BiometricPrompt.ERROR_CANCELED
                is ERROR_LOCKOUT -> BiometricPrompt.ERROR_LOCKOUT
                is ERROR_VENDOR -> BiometricPrompt.ERROR_VENDOR
                is ERROR_LOCKOUT_PERMANENT -> BiometricPrompt.ERROR_LOCKOUT_PERMANENT
                is ERROR_USER_CANCELED -> BiometricPrompt.ERROR_USER_CANCELED
                is ERROR_NO_BIOMETRICS -> BiometricPrompt.ERROR_NO_BIOMETRICS
                is ERROR_HW_NOT_PRESENT -> BiometricPrompt.ERROR_HW_NOT_PRESENT
                is ERROR_NEGATIVE_BUTTON -> BiometricPrompt.ERROR_NEGATIVE_BUTTON
                is ERROR_NO_DEVICE_CREDENTIAL -> BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL
                is UNKNOWN -> UnknownVal
            }
        }
    }
}
