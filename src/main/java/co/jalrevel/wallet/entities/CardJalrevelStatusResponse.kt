/*
 * Pairs the card status details with optional PrivateData in one value.
 */
package co.jalrevel.wallet.entities

data class CardJalrevelStatusResponse(
    val card: CardJalrevelStatusDetails,
    val privateData: PrivateData?
)
