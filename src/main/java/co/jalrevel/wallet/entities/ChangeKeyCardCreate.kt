/*
 * Carries the current pin and the replacement newPin for a key change.
 */
package co.jalrevel.wallet.entities

data class ChangeKeyCardCreate(
    val pin: String,
    val newPin: String
) {

}
