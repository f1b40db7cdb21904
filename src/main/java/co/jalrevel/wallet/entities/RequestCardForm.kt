/*
 * Holds the address fields for a card request, and only additionalInfo may be null.
 */
package co.jalrevel.wallet.entities

data class RequestCardForm(
    val department: String,
    val city: String,
    val neighborhood: String,
    val address: String,
    val additionalInfo: String?
)
