/*
 * Holds the data for one promotion or payment transaction as a mutable, Java-serializable data
 * class whose fields are mostly nullable strings. Nested value classes group authorization,
 * settlement, payment-account and fee amounts, and a companion object supplies fixed origin tag
 * strings.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable
import java.math.BigDecimal

/**
 * Every parameter has a default, so an empty instance can be built and filled in later. Most
 * fields default to null, but four strings default to empty and both amount arrays to empty
 * arrays, and additional_charges alone can't be null. Data-class equals and hashCode compare the
 * two array fields by reference, not content.
 */
data class PromotionData(
    var amount: String? = null,
    var cashoutProviderId: String? = null,
    var totalAmount: String? = null,
    var authorizationData: AuthorizationData? = null,
    var settlementData: SettlementData? = null,
    var isAWireTransfer: Boolean? = null,
    var wireTransferDestNumber: String? = null,
    var productToken: String? = null,
    var shippingData: Shipping? = null,
    var purchaseImageUrl: String? = null,
    var promotionFeeData: PromotionFeeData? = null,
    var serviceProvider: String? = null,
    var referenceNumber: String? = null,
    var billName: String? = null,
    var phoneNumber: String? = null,
    var mobileOperatorId: String? = null,
    var amountWithDiscount: String? = null,
    var purchaseDescription: String? = null,
    var sellerPhoneNumber: String? = null,
    var paymentAccountData: PaymentAccountData? = null,
    var paymentRequestToken: String? = null,
    var purchaseDetailsUrl: String? = null,
    var description: String? = null,
    var destinationPhoneNumber: String? = null,
    var destinationPaymentMethod: String? = null,
    var transactionPayerPhoneNumber: String? = null,
    var voucherUrl: String? = null,
    var identifierOrigin: String? = null,
    var sellerReceiverIdentifier: String? = null,
    var responseUrl: String? = null,
    var device_type: String? = null,
    var qr_type: String? = null,
    var terminal_id: String? = null,
    var business_unique_code: String? = null,
    var terminal_transaction_id: String? = null,
    var qr_capture_mode: String? = "",
    var capacity_pin_capture: String? = "",
    var identification_type: String? = null,
    var identification_number: String? = null,
    var merchant_category_code: String? = null,
    var business_name: String? = null,
    var city_code: String? = null,
    var postal_code: String? = "",
    var payment_type: String? = null,
    var credit_card_brand: String? = null,
    var credit_card_number: String? = null,
    var credit_card_exp_date: String? = null,
    var currency: String? = null,
    var reference: String? = null,
    var invoice_number: String? = "",
    var taxes: Array<AdditionalAmount>? = arrayOf(),
    var additional_charges: Array<AdditionalAmount> = arrayOf(),
    var raw_content: String? = null
) : Serializable {

    // The nested classes also implement Serializable, since serializing the outer object
    // serializes their values too.
    data class SettlementData(var finalBalance: BigDecimal? = null) : Serializable {}

    // These amounts use BigDecimal, while the top-level amount fields are strings.
    data class AuthorizationData(
        var cost: BigDecimal? = null,
        var amount: BigDecimal? = null,
        var fee: BigDecimal? = null
    ) : Serializable {
    }


    // Unlike the sibling classes, both values are non-null and default to 0 and false.
    data class PaymentAccountData(var installments: Int = 0, var useBonifications: Boolean = false) :
        Serializable {

    }

    data class PromotionFeeData(
        var cost: BigDecimal? = null,
        var amount: BigDecimal? = null,
        var feeAmount: BigDecimal? = null
    ) : Serializable

    // These are compile-time constants, so their values are inlined wherever they are read.
    companion object {
        const val DEEPLINK_ORIGIN = "dl"
        const val QR_ORIGIN = "qr"
        const val FORM_FIELD_ORIGIN = "formfield"
    }

}
