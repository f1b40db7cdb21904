/*
 * Mutable holder for a cashout's amount, fee and total as strings, plus an optional message.
 */
package co.jalrevel.wallet.entities

data class CashoutResponse(
    var amount: String,
    var fee: String,
    var total: String,
    var takeFeeFromAmount: Boolean,
    var message: String? = null,
) {

}
