/*
 * Mutable holder of a temp token, new-user and has-pin flags, an authentication method and PIN
 * attempt counters.
 */
package co.jalrevel.wallet.entities

data class Data(
        var tempToken: String?,
        var isNewUser: Boolean,
        var authenticationMethod: String?,
        var hasPin: Boolean,
        var allowedPinAttempts: Int,
        var pinCheckFailedAttempts: Int
)
