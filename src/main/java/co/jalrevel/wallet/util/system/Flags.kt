/*
 * Holds string keys for feature flags, each value spelled exactly like its constant's name.
 * SystemStorage looks these keys up in the boolean map it stores as JSON. A key that is missing
 * from that map, or a map that is absent or fails to parse, reads as false.
 */
package co.jalrevel.wallet.util.system

object Flags {
    const val mobileCoopcentralCardCreationEnabled = "mobileCoopcentralCardCreationEnabled"
    const val mobileChargePyoSFeeEnabled = "mobileChargePyoSFeeEnabled"
    const val mobileCoopcentralAccountCreationEnabled = "mobileCoopcentralAccountCreationEnabled"
    /**
     * SystemStorage.flagEmailUserValidation reads this key and flagVirtualDebitCard reads
     * mobileCoopVirtualDebitCardEnabled. Changing either string makes its lookup miss the stored
     * entry and return false.
     */
    const val mobileEmailUserValidationEnabled = "mobileEmailUserValidationEnabled"
    const val mobileTokenizeInMPAndJalrevel = "mobileTokenizeInMPAndJalrevel"
    const val mobileCoopVirtualDebitCardEnabled = "mobileCoopVirtualDebitCardEnabled"
    const val mobileWidgetQrEnabled = "mobileWidgetQrEnabled"
    const val mobileBCSAccountCreationEnabled = "mobileBCSAccountCreationEnabled"
    const val mobileEnableFinandinaCats = "mobileEnableFinandinaCats"
    const val mobileListContactEnable = "mobileListContactEnable"
    const val mobileEnableAyvFic = "mobileEnableAyvFic"
    const val mobileEnableBiometryAuthenticationAndroid = "mobileEnableBiometryAuthenticationAndroid"
    const val mobileReferralsEnable = "mobileReferralsEnable"
    const val mobileReferralsUIEnabled = "mobileReferralsUIEnabled"
    const val mobileBillsRegistrationEnabled = "mobileBillsRegistrationEnabled"
    const val mobileCcBillPaymentsWithFee = "mobileCcBillPaymentsWithFee"
    const val mobileUseCreditCardApiv2Enabled = "mobileUseCreditCardApiv2Enabled"
}
