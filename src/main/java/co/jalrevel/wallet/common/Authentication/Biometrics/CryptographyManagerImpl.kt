/*
 * Keeps an RSA key pair under one fixed alias in the Android Keystore and signs strings with its
 * private key. createAndGetPublicKey generates the pair and returns the public key in Base64.
 * getInitializedSignatureForEncryption looks up the private key and prepares a caller's Signature
 * for signing with it. encryptData then signs text with that prepared Signature. Failures are
 * logged and returned as null or an empty string instead of being thrown. The exceptions declared
 * with @Throws are not caught here and reach the caller.
 */
package co.jalrevel.wallet.common.Authentication.Biometrics

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import co.jalrevel.wallet.util.LogJalreVel

import java.io.IOException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException

/**
 * Uses the Android Keystore system to keep an RSA key pair for biometric authentication.
 * */

class CryptographyManagerImpl : CryptographyManager {

    private val KEY_SIZE = 2048
    val ANDROID_KEYSTORE = "AndroidKeyStore"
    val ALIAS: String = "co.jalrevel.keys.BiometricAuthentication"
    /**
     * Replaced by a freshly loaded keystore on every getPrivateKeyIfExists call.
     */
    var keyStore: KeyStore? = null

    /**
     * This method first gets the stored private key and then initializes
     * the [Signature] with it.
     */
    @Throws(IOException::class, CertificateException::class)
    override fun getInitializedSignatureForEncryption(signatureUninitialized: Signature?): Signature? {
        // Returns before touching the Signature when no private-key entry exists under ALIAS.
        val privateKeyEntry = getPrivateKeyIfExists() ?: return null
        try {
            // A null argument skips initSign through the safe call, so null is returned.
            signatureUninitialized?.initSign(privateKeyEntry.privateKey)
            return signatureUninitialized
        } catch (ex: Exception) {
            LogJalreVel.d("ASD", ex.localizedMessage)
        }
        return null
    }

    override fun encryptData(plaintext: String, signature: Signature): String? {
        var data: String? = null
        try {
            // Sign the UTF-8 bytes of the text. Any failure while updating or signing leaves data
            // null.
            signature.update(plaintext.toByteArray(charset("UTF-8")))
            val encryptedText: ByteArray = signature.sign()
            // NO_WRAP gives a single line with no newline, unlike the DEFAULT flag used for the
            // public key.
            data = Base64.encodeToString(encryptedText, Base64.NO_WRAP)
        } catch (ex: Exception) {
            LogJalreVel.d("ASD", ex.localizedMessage)
        }
        return data
    }

    @Throws(IOException::class, CertificateException::class)
    override fun getPrivateKeyIfExists(): KeyStore.PrivateKeyEntry? {
        var entry: KeyStore.Entry? = null
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
            // The Android Keystore must be loaded, with a null parameter, before entries can be
            // read.
            keyStore?.load(null)
            entry = keyStore?.getEntry(ALIAS, null)
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnrecoverableEntryException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        // A missing alias, or an entry of another type, becomes null through the safe cast.
        // IOException and CertificateException from load are not caught and propagate.
        return (entry as? KeyStore.PrivateKeyEntry)
    }

    override fun createAndGetPublicKey(): String {
        try {
            // The same key is allowed to encrypt, decrypt, sign and verify.
            val builder = KeyGenParameterSpec.Builder(
                ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or
                        KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
            )
            builder.setKeySize(KEY_SIZE)
            // Enrolling a new biometric makes this key permanently unusable, so it must be
            // generated again.
            builder.setInvalidatedByBiometricEnrollment(true)
            builder.setDigests(KeyProperties.DIGEST_SHA256)
            builder.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
            builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            // Each use of the private key requires the user to authenticate first.
            builder.setUserAuthenticationRequired(true)

            val keyGen = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEYSTORE)
            keyGen.initialize(builder.build())
            val keyPair = keyGen.generateKeyPair()
            // DEFAULT inserts line breaks every 76 characters and adds a trailing newline. Callers
            // comparing or sending this string see those characters.
            return Base64.encodeToString(keyPair.public.encoded, Base64.DEFAULT)
        } catch (exception: Exception) {
            LogJalreVel.d("ASD", exception.localizedMessage)
        }
        // An empty string signals failure, so callers must check for it rather than expect an
        // exception.
        return ""
    }
}
