/*
 * Registers a JCA provider named "AndroidKeyStore" whose key store and RSA key pair generator
 * share one static map from alias to key pair. After install(), code that asks for a
 * KeyPairGenerator "RSA" from this provider and initializes it with a KeyGenParameterSpec gets a
 * real RSA pair from SunRsaSign, filed under the spec's alias. A KeyStore from the same provider
 * then reads that pair back through Store. Generation is the only way in: every Store method that
 * would add an entry or write the store throws UnsupportedOperationException.
 */
package co.jalrevel.wallet.onboarding

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

/**
 * Stands in for the device's "AndroidKeyStore" provider, which the host JVM lacks: a key store kept in memory and its
 * RSA key pair generator (alias and size from the KeyGenParameterSpec), as far as the app's biometric key uses them.
 */
class TestKeyStore : Provider("AndroidKeyStore", "1", "in-memory AndroidKeyStore for tests") {
    /**
     * Each service overrides newInstance, so every getInstance call gets a fresh Store or
     * Generator built here rather than one made by reflection on the class name.
     */
    init {
        putService(object : Service(this@TestKeyStore, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?) = Store()
        })
        // Only the "RSA" algorithm is offered for key pair generation, so any other algorithm
        // asked of this provider is not found.
        putService(object : Service(this@TestKeyStore, "KeyPairGenerator", "RSA", Generator::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?) = Generator()
        })
    }

    companion object {
        /**
         * Shared by every Store and Generator instance; because it lives in the companion, keys
         * outlive any single provider object and persist across tests until install() clears them.
         */
        val keys = mutableMapOf<String, KeyPair>()

        /** Installs the provider once per JVM, with no keys stored: a device the app has not used yet. */
        fun install() {
            // Checking by name keeps one provider per JVM, so a second install() only empties the
            // map.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(TestKeyStore())
            keys.clear()
        }
    }

    /** The certificate the store keeps with a private key; only its public key is read. */
    private class Cert(private val key: PublicKey) : Certificate("X.509") {
        /**
         * getEncoded returns the public key's own encoding, not an X.509 certificate, and verify
         * is unsupported, so only getPublicKey is meaningful.
         */
        override fun getPublicKey() = key
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey?) = throw UnsupportedOperationException()
        override fun verify(key: PublicKey?, sigProvider: String?) = throw UnsupportedOperationException()
        override fun toString() = "certificate of ${key.algorithm} key"
    }

    /**
     * Every lookup reads the shared map, so an alias exists only after a Generator made a pair for
     * it, and stops existing once engineDeleteEntry removes it.
     */
    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineContainsAlias(alias: String) = alias in keys
        /**
         * Builds a new entry on each call, with a chain of exactly one certificate whose RSA
         * public key matches the RSA private key; an unknown alias gives null.
         */
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            keys[alias]?.let { KeyStore.PrivateKeyEntry(it.private, arrayOf(Cert(it.public))) }
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]?.private
        override fun engineGetCertificate(alias: String): Certificate? = keys[alias]?.let { Cert(it.public) }
        /**
         * A one-element chain for a known alias, null otherwise.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = engineGetCertificate(alias)?.let { arrayOf(it) }
        /**
         * toList copies the aliases, so changes to the map during iteration do not reach the
         * enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineGetCreationDate(alias: String): Date = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineGetCertificateAlias(cert: Certificate): String = throw UnsupportedOperationException()
        override fun engineStore(stream: OutputStream, password: CharArray?) = throw UnsupportedOperationException()
    }

    class Generator : KeyPairGeneratorSpi() {
        /**
         * Set only by the params overload of initialize; calling generateKeyPair first throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var spec: KeyGenParameterSpec
        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        /**
         * Any spec that is not a KeyGenParameterSpec fails here with ClassCastException.
         */
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        /**
         * Uses the spec's size and alias and replaces any pair already under that alias; for
         * example, alias "bio" with size 2048 leaves a fresh 2048-bit pair at keys["bio"].
         */
        override fun generateKeyPair(): KeyPair =
            KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(spec.keySize) }.generateKeyPair()
                .also { keys[spec.keystoreAlias] = it }
    }
}
