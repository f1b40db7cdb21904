/*
 * Defines the biometric support states as a sealed set of singleton objects. The string-resource
 * getters are declared only in the base class, so every state returns the same prompt and error
 * texts. toText turns one of those ids into a String using a Context.
 */
package co.jalrevel.wallet.common.Authentication.Biometrics

import android.content.Context

import co.jalrevel.wallet.R

sealed class BiometrySupport {

    val message: Int
        get() = R.string.regist_your_fingerprint

    val title: Int
        get() = R.string.enable_touch_id

    val useBiometricMessage: Int
        get() = R.string.use_fingerprint_to_renew_session

    val biometricReadErrorTitle: Int
        get() = R.string.exceed_intents_read_touch_id_title

    val biometricReadErrorMessage: Int
        get() = R.string.exceed_intents_read_fingerprint_message

    /**
     * This is a member extension, so it can only be called where a BiometrySupport is in scope as
     * a receiver.
     */
    fun Int.toText(context: Context): String {
        return context.getString(this)
    }

    object Available : BiometrySupport()
    object AvailableNotEnrolled: BiometrySupport()
    object None : BiometrySupport()
    object NotAvailable : BiometrySupport()
    object LockedOut : BiometrySupport()
}
