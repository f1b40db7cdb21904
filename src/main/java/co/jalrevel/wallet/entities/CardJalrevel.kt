/*
 * Serializable value holding a card's tokens, type, lastFour, its Account and optional
 * PrivateData.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class CardJalrevel(
    val token: String,
    val cardType: String,
    val jalrevelToken: String,
    val lastFour: String,
    val paymentAccount: Account,
    val privateData: PrivateData?
): Serializable {
}
