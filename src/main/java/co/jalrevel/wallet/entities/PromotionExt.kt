/*
 * Narrows a promotion's payment method settings and matches them to accounts. P2P promotions start
 * from settings named as allowed origins, others from all paymentMethods; the user's available
 * methods from UserStorage then filter that list, and creatable types keep only CreditCard.
 * settingBy finds a setting by name, and both account-matching functions build on it.
 */
package co.jalrevel.wallet.entities

import co.jalrevel.wallet.extentions.textOrNull
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage

fun List<Promotion>.getBannerItems(): List<Banner> =
    mapNotNull { promotion ->
        promotion.style?.bannerImageUrl?.textOrNull()?.let { Banner(it, promotion) }
    }

fun Promotion.getAllowedP2pPaymentMethodSettingsOrigin(): List<Promotion.PaymentMethodSettings> {
    // With no typeData or no allowed list, the result is empty.
    val allowedP2pPmWithTypes = typeData?.allowedP2pPaymentMethodTypes ?: return mutableListOf()
    // Each allowed entry maps to the first setting named by its originPaymentMethod; unmatched
    // entries are dropped, and shared origins give repeated settings.
    return allowedP2pPmWithTypes.map { p2pPmWithTypes ->
        paymentMethods.firstOrNull { paymentMethod ->
            paymentMethod.name == p2pPmWithTypes.originPaymentMethod
        }
    }.filterNotNull().toMutableList()
}

fun Promotion.getOriginAllowedP2PPaymentMethodSettings(): List<Promotion.PaymentMethodSettings> =
    when {
        promotionType == "P2P" -> {
            // distinct drops those repeats, e.g. two entries with the same origin yield one
            // setting.
            getAllowedP2pPaymentMethodSettingsOrigin().distinct()
        }
        else -> {
            this.paymentMethods
        }
    }

fun Promotion.getAvailablePaymentMethodsSettings(): List<Promotion.PaymentMethodSettings> {
    // Without stored user data, nothing passes the filter, so the result is empty.
    val userAvailablePm = UserStorage.getUserData()?.availablePaymentMethods ?: mutableListOf()
    return getOriginAllowedP2PPaymentMethodSettings().filter { pmSetting ->
        userAvailablePm.any { it == pmSetting.name }
    }
}

fun Promotion.getCreatablesReadyPaymentAccountTypes(): List<Promotion.PaymentMethodSettings> =
    getAvailablePaymentMethodsSettings().filter {
        it.name == "CreditCard"
    }

fun Promotion.isFeeBy(paymentMethodName: String?): Boolean {
    val enabled = SystemStorage.getFeatureFlagByName("mobileChargePyoSFeeEnabled")
    // With the flag off, no payment method counts as charging a fee.
    if (!enabled) return false

    return paymentMethods
        .settingBy(paymentMethodName)
        ?.isFee() ?: false
}

/**
 * The empty check comes first, so an empty fee is false without parsing; "1.5" gives true, "0"
 * false.
 */
fun Promotion.PaymentMethodSettings.isFee(): Boolean = fee.isNotEmpty() && fee.toFloat() > 0

/**
 * A null name gives null; otherwise the first exact name match, or null.
 */
fun List<Promotion.PaymentMethodSettings>.settingBy(paymentMethodName: String?) =
    paymentMethodName
        ?.let { paymentName ->
            firstOrNull {
                it.name == paymentName
            }
        }

fun List<Promotion.PaymentMethodSettings>.getAllowCreditCard() =
    this.any { it.name == "CreditCard" }

/**
 * Keeps the order of paymentAccounts, dropping accounts whose paymentMethod has no setting.
 */
fun List<Promotion.PaymentMethodSettings>.settingAccountsBy(paymentAccounts: List<Account>): List<SettingAccount> =
    paymentAccounts
        .mapNotNull { account ->
            settingBy(account.paymentMethod)?.let { SettingAccount(it, account) }
        }

fun List<Promotion.PaymentMethodSettings>.feeSettingAccountsBy(paymentAccounts: List<Account>): List<SettingAccount> =
    this
        .settingAccountsBy(paymentAccounts)
        .filter { settingAccount ->
            settingAccount.setting.isFee()
        }
