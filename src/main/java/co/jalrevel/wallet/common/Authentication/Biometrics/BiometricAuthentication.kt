/*
 * Drives a biometric prompt that unlocks an RSA signing Signature and turns it into a timestamped
 * nonce. First, generateCriptoNonce gets an initialized Signature from cryptographyManager. Next,
 * getPrivateKeyEvaluating sets up the prompt through preparePrompt and authenticates with that
 * Signature as the CryptoObject. On success, b64Signature passes the current UTC timestamp and the
 * unlocked Signature to encryptData. Any path that cannot produce a nonce removes the key under
 * BIOMETRIC_KEY_ALIAS before reporting UNKNOWN.
 */
package co.jalrevel.wallet.common.Authentication.Biometrics

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import co.jalrevel.wallet.R
import co.jalrevel.wallet.util.Failure
import co.jalrevel.wallet.util.Results
import co.jalrevel.wallet.util.Success
import co.jalrevel.wallet.util.system.UserStorage
import java.security.Signature
import java.util.Calendar

const val BIOMETRIC_KEY_ALIAS = "co.jalrevel.keys.BiometricAuthentication"

class BiometricAuthentication(val applicationContext: Context){

/**
 * Holds the value returned by encryptData together with the exact timestamp string it was made
 * from, so the caller receives both.
 */
data class SignatureNonce(val signature: String, val date: String)

    /**
     * Asks KeyStoreWrapper whether a key exists under BIOMETRIC_KEY_ALIAS; it is evaluated on each
     * read and needs no instance.
     */
    companion object { val privateKeyStatusExist: Boolean get() {
        return KeyStoreWrapper.checkIfExistsAlias(
            BIOMETRIC_KEY_ALIAS,
            KeyStoreWrapper.signatureUninitialized
        )
    }
    }

    /**
     * Replaced on every preparePrompt call and set to null below API N, which makes the
     * authenticate call in getPrivateKeyEvaluating do nothing.
     */
    private var biometricPrompt: BiometricPrompt? = null

    private val promptInfo: BiometricPrompt.PromptInfo by lazy {
        createPromptInfo(applicationContext)
    }

    val cryptographyManager: CryptographyManager by lazy {
        CryptographyManager()
    }

    val biometricEvaluator: BiometricEvaluator get() =
        BiometricEvaluator.shared(applicationContext)


    /**
     * True only when the hardware check passes and the stored preference is exactly true; a null
     * preference counts as off.
     */
    val canInitBiometricFlow: Boolean get() {
        val isHardwareAvailable = applicationContext.isBiometricAvailable()
        val userPreferenceBiometricAuth = UserStorage.getPrefUserUsesBiometry()
        if (isHardwareAvailable && userPreferenceBiometricAuth == true) return true
        return false
    }


    fun addBiometricsOnSettings(activity: AppCompatActivity) {
        activity.startActivity(if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
            Intent(Settings.ACTION_SETTINGS)
        else
            Intent(Settings.ACTION_SECURITY_SETTINGS))
    }

    fun generateCriptoNonce(appCompatActivity: AppCompatActivity,
                            result: (Results<SignatureNonce, BiometricError>) -> Unit) {
        val initializedSignatureForSigning = cryptographyManager
            .getInitializedSignatureForEncryption(Signature.getInstance("SHA256withRSA"))
        // A null Signature means initialization failed, so the key is removed and UNKNOWN is
        // reported without showing any prompt.
        if (initializedSignatureForSigning == null) {
            KeyStoreWrapper.removeAndroidKeyStoreKey(BIOMETRIC_KEY_ALIAS)
            result(Failure(BiometricError.UNKNOWN))
            return
        }

        getPrivateKeyEvaluating(appCompatActivity,initializedSignatureForSigning) { res ->
            when (res) {
                is Success -> {
                    val b64Signature = b64Signature(res.value.cryptoObject)

                    // A missing CryptoObject or a null from encryptData is handled like a broken
                    // key: it is removed and UNKNOWN is reported.
                    if (b64Signature == null)  {
                        KeyStoreWrapper.removeAndroidKeyStoreKey(BIOMETRIC_KEY_ALIAS)
                        result(Failure(BiometricError.UNKNOWN))
                    } else {
                        result(Success(b64Signature))
                    }
                }
                is Failure -> result(res)
            }
        }
    }

    private fun b64Signature(cryptoObject: BiometricPrompt.CryptoObject?): SignatureNonce? {

        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance().also {
            it.timeInMillis = now
        }
        // The same timestamp string is both the input to encryptData and the date stored in the
        // result, so the two always match.
        val currentISOTimezone = KeyStoreWrapper.toISO8601UTC(calendar.time)
        return cryptoObject?.signature?.let { signature ->
            cryptographyManager.encryptData(currentISOTimezone,signature)
                ?.let { SignatureNonce(it,currentISOTimezone) }
        }
    }

    /**
     * Only strong biometrics are allowed, so negative button text is mandatory; pressing that
     * button arrives as ERROR_NEGATIVE_BUTTON through onAuthenticationError.
     */
    private fun createPromptInfo(context: Context): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.use_biometry))
            .setDescription(context.getString(R.string.use_fingerprint_to_renew_session))
            .setConfirmationRequired(false)
            .setNegativeButtonText(context.getString(R.string.use_passcode))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()
    }

    fun getPrivateKeyEvaluating(appCompatActivity: AppCompatActivity,
                                signature: Signature,
                                result: (Results<BiometricPrompt.AuthenticationResult, BiometricError>) -> Unit) {
        // Must run first: it installs the callback that receives the outcome, and below API N it
        // reports REQUIRES_API and leaves biometricPrompt null so the next line does nothing.
        preparePrompt(appCompatActivity,result)
        biometricPrompt?.authenticate(promptInfo, BiometricPrompt.CryptoObject(signature))
    }

     fun preparePrompt(appCompatActivity: AppCompatActivity,
                              result: (Results<BiometricPrompt.AuthenticationResult,BiometricError>) -> Unit) {

         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
             result(Failure(BiometricError.REQUIRES_API))
             biometricPrompt = null
             return
         }

         val executor = ContextCompat.getMainExecutor(appCompatActivity.applicationContext)
         val callback =  object : BiometricPrompt.AuthenticationCallback() {
             override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                 super.onAuthenticationError(errorCode, errString)
                 Log.d("ASD","$errorCode :: $errString")
                 result(Failure(BiometricError.toError(errorCode,errString)))
             }
             // Fires for each valid but unrecognized biometric while the prompt stays open, so
             // result can receive several UNKNOWN failures before a final success or error.
             override fun onAuthenticationFailed() {
                 super.onAuthenticationFailed()
                 Log.d("ASD", "Authentication failed for an unknown reason")
                 result(Failure(BiometricError.UNKNOWN))
             }
             override fun onAuthenticationSucceeded(authResult: BiometricPrompt.AuthenticationResult) {
                 super.onAuthenticationSucceeded(authResult)
                 Log.d("ASD", "Authentication was successful")
                 result(Success(authResult))
             }
         }

         biometricPrompt = BiometricPrompt(appCompatActivity,executor,callback)
         biometricPrompt?.cancelAuthentication()

    }

}
