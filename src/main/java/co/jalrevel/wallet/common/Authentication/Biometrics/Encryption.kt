/*
 * Encrypts and decrypts strings with password-based PBEWithMD5AndDES. The key comes from a fixed
 * character array, the salt from the device's ANDROID_ID, and 10000 iterations are used. encrypt
 * turns UTF-8 bytes into ciphertext and then into single-line Base64. decrypt reverses those
 * steps. Every call builds a new Cipher through initializeCipher, so no cipher state is shared
 * between calls. Because the salt depends on the device ID, a value encrypted where ANDROID_ID
 * differs does not decrypt back to the original text.
 */
package co.jalrevel.wallet.common.Authentication.Biometrics

import android.content.Context
import android.provider.Settings
import android.util.Base64

import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools.JalrevelException

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

class Encryption(private val context: Context) {

    companion object {
        private const val UTF8 = "utf-8"
        private val SEKRIT: CharArray = "ENCRYPTION_PASSWORD_PLACEHOLDER".toCharArray()
        /**
         * Changing this count, SEKRIT or the salt source makes every previously stored value
         * unreadable.
         */
        private const val ITERATION_COUNT = 10000
        private const val ERROR_INITIALIZE = "Error to init Cipher"
    }

    @Throws(JalrevelException::class)
    fun encrypt(value: String): String {
        // Only JalrevelException is caught here. An unchecked exception from initializeCipher
        // escapes without being wrapped.
        val cipher = try {
            initializeCipher(Cipher.ENCRYPT_MODE)
        } catch (e: JalrevelException) {
            throw JalrevelException(
                "Error initializing the Cipher to encrypt next string: '$value'",
                e
            )
        }
        return try {
            val bytes: ByteArray = value.toByteArray(Charset.forName(UTF8))
            val encryptedBytes = cipher.doFinal(bytes)
            // NO_WRAP output has no line breaks, and decrypt's DEFAULT decoding still accepts it.
            val valueToReturn = Base64.encode(encryptedBytes, Base64.NO_WRAP)
            String(valueToReturn, Charset.forName(UTF8))
        } catch (e: Exception) {
            // Padding, block-size and encoding errors get one message. Every other exception is
            // reported as unknown, but both cases are rethrown as JalrevelException.
            when (e) {
                is BadPaddingException, is IllegalBlockSizeException,
                is UnsupportedEncodingException -> throw JalrevelException(
                    "Error to encrypt $value",
                    e
                )
                else -> throw JalrevelException(
                    "Unknown exception with the encryption $value",
                    e
                )
            }
        }
    }

    @Throws(JalrevelException::class)
    fun decrypt(value: String): String {
        val cipher = try {
            initializeCipher(Cipher.DECRYPT_MODE)
        } catch (e: JalrevelException) {
            throw JalrevelException(
                "Error initializing the Cipher to decrypt next string: '$value'",
                e
            )
        }
        return try {
            // Input that is not valid Base64 throws IllegalArgumentException here. That lands in
            // the else branch below as an "Unknown exception".
            val bytes: ByteArray = Base64.decode(value, Base64.DEFAULT)
            // A wrong key or corrupted data normally fails here with BadPaddingException.
            val decryptedBytes = cipher.doFinal(bytes)
            String(decryptedBytes, Charset.forName(UTF8))
        } catch (e: Exception) {
            when (e) {
                is BadPaddingException, is IllegalBlockSizeException,
                is UnsupportedEncodingException -> throw JalrevelException(
                    "Error to decrypt $value",
                    e
                )
                else -> throw JalrevelException(
                    "Unknown exception with the decryption $value",
                    e
                )
            }
        }
    }

    @Throws(JalrevelException::class)
    private fun initializeCipher(opmode: Int): Cipher {
        try {
            // The key factory and the cipher must use the same algorithm name. The key spec
            // carries only the password, while the salt and iteration count are supplied at init.
            val keyFactory: SecretKeyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val key: SecretKey = keyFactory.generateSecret(PBEKeySpec(SEKRIT))
            val cipher = Cipher.getInstance("PBEWithMD5AndDES")
            // The device's ANDROID_ID serves as the salt.
            val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            // The salt is the UTF-8 bytes of the ID string.
            val pbeParameterSpec = PBEParameterSpec(
                id.toByteArray(Charset.forName(UTF8)),
                ITERATION_COUNT
            )
            cipher.init(opmode, key, pbeParameterSpec)
            return cipher
        } catch (e: InvalidKeySpecException) {
            throw JalrevelException("Error to generateSecret ", e)
        } catch (e: NoSuchPaddingException) {
            throw JalrevelException("Error to get SecretKeyFactory|Cipher instance", e)
        } catch (e: NoSuchAlgorithmException) {
            throw JalrevelException(
                "Error to get SecretKeyFactory|Cipher instance",
                e
            )
        } catch (e: InvalidKeyException) {
            throw JalrevelException(
                ERROR_INITIALIZE,
                e
            )
        } catch (e: InvalidAlgorithmParameterException) {
            throw JalrevelException(
                ERROR_INITIALIZE,
                e
            )
        } catch (e: UnsupportedEncodingException) {
            throw JalrevelException(
                ERROR_INITIALIZE, e
            )
        }
    }
}
