/*
 * Adds a Context extension that is true only when BiometricManager's default canAuthenticate check
 * reports success.
 */
@file:JvmName("BiometrySupportKt")

package co.jalrevel.wallet.common.Authentication.Biometrics

import android.content.Context

import androidx.biometric.BiometricManager

fun Context.isBiometricAvailable(): Boolean {
    val biometricManager = BiometricManager.from(this)
    return when (biometricManager.canAuthenticate()) {
        BiometricManager.BIOMETRIC_SUCCESS -> true
        else -> false
    }
}
