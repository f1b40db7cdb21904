/*
 * Mutable amount and type pair that defaults to zero and an empty type.
 */
package co.jalrevel.wallet.entities

class AdditionalAmount(
        var amount: Double = 0.0,
        var type: String = ""
)
