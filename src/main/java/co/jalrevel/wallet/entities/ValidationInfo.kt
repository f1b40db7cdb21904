/*
 * Serializable holder for optional credit card validation info, null by default.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

class ValidationInfo : Serializable {
    var creditCard: CreditCardValidationInfo? = null
}
