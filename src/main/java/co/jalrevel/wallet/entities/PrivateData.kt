/*
 * Card details, all nullable; only cardNumber can be reassigned later.
 */
package co.jalrevel.wallet.entities

data class PrivateData(
    val emissionDate: String?,
    val expirationDate: String?,
    val cvv: String?,
    var cardNumber: String?
)
