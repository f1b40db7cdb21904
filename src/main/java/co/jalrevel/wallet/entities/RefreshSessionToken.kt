/*
 * Holds session and user tokens, PIN attempt counts and recovery options; the nullable flags
 * default to false, but pinRequest must always be passed.
 */
package co.jalrevel.wallet.entities

class RefreshSessionToken(
    var sessionToken: String,
    var userToken: String,
    var allowedPinAttempts: Int,
    var pinCheckFailedAttempts: Int,
    var showCallOption: Boolean? = false,
    var contactNumber: String? = null,
    var showSendResetPinEmailOption: Boolean? = false,
    var pinRequest: PinRequest?,
    var hasVerifiedEmail:Boolean? = false
)
