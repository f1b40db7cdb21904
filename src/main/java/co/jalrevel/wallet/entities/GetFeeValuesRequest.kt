/*
 * Groups an account token, an integer amount and a promotion token, none of them nullable.
 */
package co.jalrevel.wallet.entities

data class GetFeeValuesRequest(
        var paymentAccountToken: String,
        var amount: Int,
        var promotionToken: String
)
