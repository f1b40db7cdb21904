/*
 * Holds a new PIN, its confirmation and a reset token; the last two tokens may be null.
 */
package co.jalrevel.wallet.entities

/**
 * The internal constructor lets only code in the same module build one.
 */
class ForgotPinRequest internal constructor(
        var newPinConfirmation: String,
        var newPin: String,
        var pinResetToken: String,
        var tempToken: String?,
        var deviceAppSecret: String?
)
