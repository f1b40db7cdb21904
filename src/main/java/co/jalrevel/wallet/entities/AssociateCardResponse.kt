/*
 * Holds exactly one non-null `CardJalrevel` in `card`, with data-class equality.
 */
package co.jalrevel.wallet.entities

data class AssociateCardResponse(
    val card: CardJalrevel
)
