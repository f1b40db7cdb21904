/*
 * Groups login values; phone number and temp token are required, and only pin is mutable.
 */
package co.jalrevel.wallet.entities

data class Credentials(
    val phoneNumber: String,
    val password: String?,
    val tempToken: String,
    val fbAuthToken: String?,
    var pin: String?
)
