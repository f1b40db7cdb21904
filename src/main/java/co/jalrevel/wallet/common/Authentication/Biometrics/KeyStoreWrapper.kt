/*
 * Finds and uses a private key kept in the Android Keystore under the fixed ALIAS, for
 * SHA256withRSA signing. getSharedKeyStore loads one KeyStore into a companion field, and every
 * other method goes through that one instance. getPrivateKeyIfExists reads the ALIAS entry from
 * it. initializeSignature uses that key to initSign a caller's Signature. checkIfExistsAlias
 * chains both steps to report whether signing is ready. removeAndroidKeyStoreKey deletes an entry,
 * and toISO8601UTC formats a date in UTC to the minute.
 */
package co.jalrevel.wallet.common.Authentication.Biometrics

import co.jalrevel.wallet.util.LogJalreVel
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.UnrecoverableEntryException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class KeyStoreWrapper {
    companion object {
        private const val TAG = "KeyStoreWrapper.class"
        const val ANDROIDKEYSTORETYPE = "AndroidKeyStore"
        const val ALIAS = "co.jalrevel.keys.BiometricAuthentication"
        /**
         * Cached store shared by all callers; it stays null until a load succeeds, so a failed
         * attempt is retried on the next call.
         */
        private var mKeyStore: KeyStore? = null
        const val PUBLIC_KEY_FORMAT = "X.509"
        /**
         * One lazily created Signature that is not yet initialized; callers pass it to
         * initializeSignature, and initSign then changes it for everyone holding this shared
         * instance.
         */
        val signatureUninitialized: Signature by lazy {
            Signature.getInstance("SHA256withRSA")
        }

        /**
         * getSharedKeyStore crea una instancia de KeyStore si no existe y la comparte */
        fun getSharedKeyStore(): KeyStore? {
            if (mKeyStore != null)
                return mKeyStore
            try {
                mKeyStore = KeyStore.getInstance(ANDROIDKEYSTORETYPE)
                // AndroidKeyStore must be loaded before use, and it takes a null stream; only
                // KeyStoreException is caught here and turned into a null result.
                mKeyStore?.load(null)
            } catch (e: KeyStoreException) {
                LogJalreVel.d(TAG, e.localizedMessage)
                return null
            }
            return mKeyStore
        }

        /**
         * initializeSignature inicializa el objeto signature con la llave privada del alias
         */
        fun initializeSignature(signature: Signature?): Signature? {
            // Returns null right away when the store can't be obtained or holds no private key
            // entry for ALIAS.
            val privateKeyEntry = getPrivateKeyIfExists(getSharedKeyStore()) ?: return null
            signature?.let {
                try {
                    // initSign changes the passed object itself, so the returned reference is the
                    // caller's own instance, now ready to sign.
                    it.initSign(privateKeyEntry.privateKey)
                } catch (exception: Exception) {
                    LogJalreVel.d("ASD", exception.localizedMessage)
                    return null
                }
                return it
            } ?: return null
        }

        /**
         * checkIfExistsAlias comprueba si existe el Alias especificado en el KeyStore compartido
         * y si su llave privada puede inicializar la firma
         */
        fun checkIfExistsAlias(alias: String, signature: Signature?): Boolean {
            getSharedKeyStore()?.let { keyStore ->
                try {
                    // The alias argument is used only for containsAlias, while the key lookup
                    // always reads ALIAS; the && chain stops at the first failed check, so
                    // initSign runs only when both earlier checks pass.
                    return keyStore.containsAlias(alias) && getPrivateKeyIfExists(keyStore) != null && initializeSignature(
                        signature
                    ) != null
                } catch (exception: Exception) {
                }
            }
            // Reached when the store is unavailable or any check throws; every failure reads as
            // "not present".
            return false
        }

        /**
         * getPrivateKeyIfExists retorna el PrivateKeyEntry del alias en el keyStore indicado,
         * o null si no existe.
         */
        fun getPrivateKeyIfExists(keyStore: KeyStore?): KeyStore.PrivateKeyEntry? {
            var entry: KeyStore.PrivateKeyEntry? = null
            try {
                var keyentry: KeyStore.Entry?
                if (keyStore != null) {
                    // A null protection parameter is passed, so no password is supplied for the
                    // entry.
                    keyentry =
                        keyStore.getEntry(
                            ALIAS,
                            null
                        )
                } else {
                    keyentry = null
                }
                // Entries of any other kind, and a missing alias, leave the result null.
                if (keyentry is KeyStore.PrivateKeyEntry) {
                    entry = keyentry
                }
            } catch (e: KeyStoreException) {
                // Each listed exception is only printed, and the method still returns null.
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: UnrecoverableEntryException) {
                e.printStackTrace()
            } catch (e: java.lang.UnsupportedOperationException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
            return entry
        }

        fun removeAndroidKeyStoreKey(alias: String) {
            try {
                getSharedKeyStore()?.deleteEntry(alias)
            } catch (e: KeyStoreException) {
                LogJalreVel.d(TAG, e.localizedMessage)
            }
        }

        fun toISO8601UTC(date: Date): String {
            val tz = TimeZone.getTimeZone("UTC")
            // There are no seconds, and Z is a literal; for example, Date(0) formats as
            // "1970-01-01T00:00Z".
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'")
            df.timeZone = tz
            return df.format(date)
        }
    }
}
