package co.jalrevel.wallet.entities

import co.jalrevel.wallet.ui.menu.optionsPyosList.source.TransferSource

/**
 * Names must match exactly, trailing colon included. Returns a new list and leaves the receiver
 * unchanged.
 */
fun ArrayList<Account>.accountHomeBalance(): ArrayList<Account> {
    return this.filter {
        it.name != "Saldo Promocional:" &&
        it.name != "Promos:"
    }.toCollection(ArrayList<Account>())
}

fun ArrayList<Account>.coopcentralAccount() = firstOrNull { item -> item.isCoopcentral }

fun ArrayList<Account>.isTDepositAlreadyCreated() = any { item -> item.isJalrevelDeposit }

fun ArrayList<Account>.isFICAlreadyCreated() = any { item -> item.isFIC }

/**
 * An empty settings list matches no account, and settings with a null name are ignored.
 */
fun List<Account>.accountsBy(paymentMethods: List<Promotion.PaymentMethodSettings>) = this.filter {
    val paymentMethodsNames = paymentMethods.mapNotNull { it.name }
    paymentMethodsNames.contains(it.paymentMethod)
}

/**
 * Null settings fall back to an empty list, so no account is returned. Accounts still awaiting
 * verification are kept.
 */
fun List<Account>.availableForSelectOrVerificationPaymentAccounts(paymentMethods: List<Promotion.PaymentMethodSettings>?) = accountsBy(paymentMethods ?: mutableListOf()).filter { account ->
    when(account.validStatusBy(paymentMethods)){
        is Account.ValidStatus.Valid, is Account.ValidStatus.MustVerificate -> true
        is Account.ValidStatus.CanNotVerificate, is Account.ValidStatus.HasExpired, is Account.ValidStatus.NotSettings -> false
    }
}

fun List<Account>.availableForSelectOrVerificationPaymentAccounts(promotion: Promotion?) = availableForSelectOrVerificationPaymentAccounts(promotion?.getAvailablePaymentMethodsSettings())

/**
 * Comparing with false means a null promotionPaymentMethods list never raises the alert.
 */
fun List<Account>.addAccountAlertRequired(promotion: Promotion?) = availableForSelectOrVerificationPaymentAccounts(promotion).isEmpty() &&
                promotion?.promotionPaymentMethods?.contains("CreditCard") == false &&
                promotion != null &&
                promotion.promotionType != "INSTRUCTIONS" &&
                promotion.promotionType != "PYOS_LIST"

/**
 * Stricter than the list above: only Valid accounts, plus expired ones when allowsExpired is set.
 */
fun List<Account>.readyForAppearSelectedPaymentAccounts(promotion: Promotion?, allowsExpired: Boolean = false) = accountsBy(promotion?.getAvailablePaymentMethodsSettings() ?: mutableListOf()).filter { account ->
    when(account.validStatusBy(promotion?.getAvailablePaymentMethodsSettings())){
        is Account.ValidStatus.Valid -> true
        is Account.ValidStatus.CanNotVerificate, is Account.ValidStatus.MustVerificate, is Account.ValidStatus.NotSettings -> false
        is Account.ValidStatus.HasExpired -> allowsExpired
    }
}

// Both conditions are always evaluated, so TransferSource is queried even when the account exists
val List<Account>.canCreateFic get() = (any { it.isFIC } == false) and TransferSource().canCreateFIC()

val List<Account>.canCreateJalrevelDepositFromPaymentAccounts get() = (any { it.isJalrevelDeposit } == false) and TransferSource().canCreateTDeposit()

val List<Account>.canCreateBCSFromPaymentAccounts get() = (any { it.isBCS } == false) and TransferSource().canCreateTBCS()

fun List<Account>.creatablesPaymentAccountTypesFromPyosAlert(promotion: Promotion): List<Promotion.PaymentMethodSettings> {
    val creatableAccounts = arrayListOf("CreditCard").apply {
        if (canCreateJalrevelDepositFromPaymentAccounts) add("Coopcentral")
        if (canCreateFic) add("FIC-AccionesYValores")
        if (canCreateBCSFromPaymentAccounts) add("FIC-AccionesYValores")
    }

    // Null settings are dropped, and the result keeps the promotion's order.
    return promotion.getAvailablePaymentMethodsSettings().filterNotNull().filter { methodSettings -> creatableAccounts.any { it == methodSettings.name } }
}
