/*
 * Bundles optional amount, account, promotion and coordinate values; only promotionData can change
 * after construction, since the rest are private vals.
 */
package co.jalrevel.wallet.entities

data class OtpRequest(
        private val amount: String?,
        private val paymentAccountToken: String?,
        private val promotionToken: String?,
        private val paymentAccountData: PaymentData?,
        var promotionData: PromotionData?,
        private val latitude: String?,
        private val longitude: String?
)
