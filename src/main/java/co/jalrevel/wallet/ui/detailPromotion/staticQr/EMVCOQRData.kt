/*
 * Holds the values read from an EMVCo merchant-presented QR payload as one flat record, using the
 * com.emv.qrcode model types for nested templates. Every property is nullable, so a payload that
 * lacks any tag can still be represented.
 */
package co.jalrevel.wallet.ui.detailPromotion.staticQr

import com.emv.qrcode.core.model.mpm.TagLengthString
import com.emv.qrcode.model.mpm.AdditionalDataField
import com.emv.qrcode.model.mpm.MerchantAccountInformationTemplate
import com.emv.qrcode.model.mpm.MerchantInformationLanguage
import com.emv.qrcode.model.mpm.Unreserved
import com.emv.qrcode.model.mpm.UnreservedTemplate

data  class EMVCOQRData (
    val deviceType          :String?,
    val qrType              :String?,
    val currency            :String?,
    val reference           :String?,
    val invoiceNumber       :String?,
    val idTerminal          :String?,
    val businessUniqueCode  :String?,
    val  terminalTransactionId: String?,
    val additionalData  : AdditionalDataField?,
    val qrCaptureMode : String?,
    val countryCode :String?,
    val merchantCategoryCode  :String?,
    val merchantCity          :String?,
    val merchantInformationLanguage : MerchantInformationLanguage?,
    val merchantName: String?,
    val payloadFormatIndicator : String?,
    val pointOfInitiationMethod : String?,
    val postalCode: String?,
    val tipOrConvenienceIndicator : String?,
    val transactionAmount:String?,
    val transactionCurrency:String?,
    val valueOfConvenienceFeeFixed: String?,
    val valueOfConvenienceFeePercentage:String?,
    val ivaValue:String?,
    val iacValue: String?,
    @Transient val merchantAccountInformation: Collection<MerchantAccountInformationTemplate>?,
    @Transient val rFUforEMVCo :Collection<TagLengthString>?,
    @Transient val unreserved          :Collection<UnreservedTemplate>?,
    var rFUforEMVCoList: List<String>?  = null,
    var unreservedList: List<Unreserved>? = null,
    var raw_content: String? = null

    ){

}
