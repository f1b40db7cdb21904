package co.jalrevel.wallet.common.Authentication.Biometrics

import java.io.IOException
import java.security.KeyStore
import java.security.Signature
import java.security.cert.CertificateException

interface CryptographyManager {

    /**
     * Initializes the given [Signature] for signing with the stored private key.
     * Returns null if there is no key or the initialization fails.
     */
    @Throws(IOException::class, CertificateException::class)
    fun getInitializedSignatureForEncryption(signatureUninitialized: Signature?): Signature?

    /**
     * The Signature created with [getInitializedSignatureForEncryption] is used here
     */
    fun encryptData(plaintext: String, signature: Signature): String?

    @Throws(IOException::class, CertificateException::class)
    fun getPrivateKeyIfExists(): KeyStore.PrivateKeyEntry?

    fun createAndGetPublicKey(): String
}
