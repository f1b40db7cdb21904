/*
 * Result of a key change: a token plus a message string.
 */
package co.jalrevel.wallet.entities

data class ChangeKeyCardResponse(
    val token: String,
    val message: String
) {

}
