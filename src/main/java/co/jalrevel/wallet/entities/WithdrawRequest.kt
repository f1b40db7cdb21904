/*
 * Withdrawal request fields; amount is carried as a string, not a number.
 */
package co.jalrevel.wallet.entities

data class WithdrawRequest(
    var paymentAccountToken: String?,
    var amount: String?,
    var cashoutProviderId: String?,
    var takeFeeFromAmount: Boolean
) {

}
