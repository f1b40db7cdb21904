/*
 * Wraps a delegate SharedPreferences so that Editor encrypts each value with AES-GCM and
 * Base64-encodes it before storing it, and the getters decrypt it when reading. The typed puts
 * turn the value into text and go through putString, and the typed getters parse that text back.
 * Keys stay in plain text, and contains and the listeners go straight to the delegate.
 */
package co.jalrevel.wallet.util.system

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * SharedPreferences whose values are stored AES-encrypted with a key derived from the package
 * name and the device id, so the preferences file holds no readable value. Every value is kept
 * as encrypted text; a value that cannot be decrypted reads as missing (the default).
 */
class ObscuredSharedPreferences(
    context: Context,
    private val delegate: SharedPreferences
) : SharedPreferences {

    private val key: SecretKeySpec

    init {
        @SuppressLint("HardwareIds")
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val digest = MessageDigest.getInstance("SHA-256").digest((context.packageName + deviceId).toByteArray())
        // SHA-256 gives 32 bytes, and the first 16 make an AES-128 key. The key changes whenever
        // the package name or the Android id changes.
        key = SecretKeySpec(digest.copyOf(16), "AES")
    }

    private fun encrypt(value: String): String {
        // A fresh random 12-byte IV for each write means the same value never produces the same
        // stored text twice.
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, iv))
        // The stored bytes are the IV followed by the ciphertext and its 16-byte tag. For example,
        // a 3-byte value gives 12 + 3 + 16 = 31 bytes, which is 44 Base64 characters.
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    private fun decrypt(value: String): String? = try {
        val bytes = Base64.decode(value, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The IV is read back from the first 12 bytes. The rest, ciphertext plus tag, is what
        // doFinal verifies and decrypts.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, bytes, 0, IV_SIZE))
        String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE))
    } catch (e: Exception) {
        null
    }

    private fun read(key: String): String? = delegate.getString(key, null)?.let { decrypt(it) }

    /**
     * Each string value is decrypted. A non-string value, or one that fails to decrypt, maps to
     * null under its key.
     */
    override fun getAll(): Map<String, *> =
        delegate.all.mapValues { (_, value) -> (value as? String)?.let { decrypt(it) } }

    override fun getString(key: String, defValue: String?): String? = read(key) ?: defValue

    override fun getStringSet(key: String, defValues: Set<String>?): Set<String>? =
        delegate.getStringSet(key, null)?.mapNotNull { decrypt(it) }?.toSet() ?: defValues

    override fun getInt(key: String, defValue: Int): Int = read(key)?.toIntOrNull() ?: defValue

    override fun getLong(key: String, defValue: Long): Long = read(key)?.toLongOrNull() ?: defValue

    override fun getFloat(key: String, defValue: Float): Float = read(key)?.toFloatOrNull() ?: defValue

    override fun getBoolean(key: String, defValue: Boolean): Boolean =
        read(key)?.toBooleanStrictOrNull() ?: defValue

    /**
     * Returns true even when the stored value no longer decrypts, and in that case the getters
     * still return their defaults.
     */
    override fun contains(key: String): Boolean = delegate.contains(key)

    override fun edit(): SharedPreferences.Editor = Editor(delegate.edit())

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        delegate.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        delegate.unregisterOnSharedPreferenceChangeListener(listener)

    inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {

        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            editor.putString(key, value?.let { encrypt(it) })
            return this
        }

        override fun putStringSet(key: String, values: Set<String>?): SharedPreferences.Editor {
            editor.putStringSet(key, values?.map { encrypt(it) }?.toSet())
            return this
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor = putString(key, value.toString())

        override fun putLong(key: String, value: Long): SharedPreferences.Editor = putString(key, value.toString())

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor = putString(key, value.toString())

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = putString(key, value.toString())

        override fun remove(key: String): SharedPreferences.Editor {
            editor.remove(key)
            return this
        }

        override fun clear(): SharedPreferences.Editor {
            editor.clear()
            return this
        }

        override fun commit(): Boolean = editor.commit()

        override fun apply() = editor.apply()
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_SIZE = 12
        const val TAG_BITS = 128
    }
}
