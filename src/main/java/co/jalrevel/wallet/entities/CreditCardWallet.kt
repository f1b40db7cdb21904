/*
 * Wraps a mutable temporary card token; the companion create simply forwards to the constructor.
 */
package co.jalrevel.wallet.entities

data class CreditCardWallet(
    var tempCcToken: String
) {
    companion object {
        fun create(token: String) = CreditCardWallet(token)
    }
}
