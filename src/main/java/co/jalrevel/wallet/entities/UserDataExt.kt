/*
 * Extension functions on UserData: one maps an identification type code to a localized label, and
 * the other saves credentials to UserStorage. Saving takes one of two paths: the device secret and
 * session token together, or the auth token alone.
 */
@file:JvmName("UserDataExt")

package co.jalrevel.wallet.entities

import android.content.Context
import co.jalrevel.wallet.R
import co.jalrevel.wallet.extentions.guard
import co.jalrevel.wallet.util.system.UserStorage

fun UserData.identificationTypeUI(context: Context?): String? {
    // Only the codes CC, PA and CE are mapped; any other value, including null, gives no resource.
    val typeResource = when (identificationType) {
        "CC" -> R.string.national_id_card
        "PA" -> R.string.passport
        "CE" -> R.string.foreign_id_card
        else -> null
    }

    // Returns null when the code is unknown or the context is null.
    return typeResource?.let { context?.getString(it) }
}

fun UserData.saveAuthData() {
    // Without both device secret and session token, fall back to the auth token
    val unwrapped = guard(deviceAppSecret, sessionToken).unwrapped
    if (unwrapped == null) {
        // In this path only the auth token is written; the stored secret and session token are not
        // changed.
        UserStorage.setAuthToken(authToken)
        return
    }
    UserStorage.setDeviceAppSecret(unwrapped[0])
    UserStorage.setSessionToken(unwrapped[1])
}
