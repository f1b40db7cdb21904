package co.jalrevel.wallet.extentions

import android.os.Bundle
import java.io.Serializable

/**
 * Extension function that given a key will return a serializable object
 */
inline fun <reified T : Serializable> Bundle.getSerializableT(key: String): T? =
    getSerializable(key) as? T
