/*
 * Mutable, serializable counters, each current count paired with its allowed maximum; all four
 * start at zero.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

class CreditCardValidationInfo : Serializable {
    var validationChargesCount: Int = 0
    var maxAllowedValidationCharges: Int = 0
    var currentChargeValidationAttempts: Int = 0
    var maxAllowedValidationAttempts: Int = 0
}
