/*
 * Models one payment account and the rules for using it under a promotion. Display text, franchise
 * and icons are derived from paymentMethod, name and number, and validStatusBy classifies an
 * account against a promotion's payment method settings. The list extensions then run a fixed
 * path: take the promotion's available settings, keep the accounts whose paymentMethod is named
 * there (accountsBy), classify each with validStatusBy, and keep or drop it by that status. The
 * creatable-type helpers combine what the list already holds with TransferSource checks.
 */
package co.jalrevel.wallet.entities

import co.jalrevel.wallet.R
import co.jalrevel.wallet.ui.menu.optionsPyosList.source.TransferSource
import co.jalrevel.wallet.util.system.Tools
import java.io.Serializable
import java.math.BigDecimal

/**
 * Identity rests on token alone: equals and hashCode both use it, so two accounts with the same
 * token collapse into one entry in sets and map keys.
 */
class Account : Serializable {
    @JvmField
    var name: String = ""
    var displayName: String = ""
    var displayDescription: String? = null
    var number: String = ""
    var balance: Double = 0.toDouble()
    var paymentMethod: String = ""
    var token: String = ""
    var jalrevelToken: String? = null
    var cbr: Double = -1.0
    private var coopcentralValue: Boolean = false
    private var accountTypeValue: String = ""
    var status: String = ""
    var validationInfo: ValidationInfo? = null
    var transferLimit: Double = 0.toDouble()
    var balanceLimit: Double = 0.toDouble()
    var currency: String? = null
    var showBalance: String = ""
    var source: String? = null
    var totalTransferredAmount: BigDecimal? = null
    private var iconValue: Int = 0

    var issuerCountryCode: String? = null

    var pseBanks: ArrayList<PseBank>? = null

    var isVirtualDebitCardItem = false
    var userWithDebitCard: Boolean? = null
    var canBeDeleted = false

    var hasExpired: Boolean = false

    // The backing field is filled in from outside; reads always carry the "**** " mask once
    val userDebitCardLastFour: String? = null
        get() = field?.let {
            "**** ${it.removePrefix("**** ")}"
        } ?: "**** "

    var showAtPaymentMethodsList: Boolean = false

    // For credit cards the number holds the last digits and the franchise, separated by a space
    val dataCC get() = number.split(" ")

    /**
     * For credit cards this needs number in the form "<digits> <franchise>", e.g. "1234 VISA"
     * gives "**** 1234". A number without a space yields "**** " plus the whole number here.
     */
    val localName: String
        get() = when (paymentMethod) {
            TYPE_CREDIT_CARD -> "**** ${dataCC[0]}"
            TYPE_FIC_AYV, TYPE_COOPCENTRAL, COMPENSAR -> displayName
            else -> name
        }

    /**
     * Returning localName lets string templates such as franchiseAndNumber use the account
     * directly.
     */
    override fun toString(): String {
        return localName
    }

    /**
     * Precondition: a credit card number must contain a space, or dataCC[1] throws
     * IndexOutOfBoundsException.
     */
    val franchise: String
        get() = if (paymentMethod == TYPE_CREDIT_CARD) dataCC[1] else ""
    /**
     * For "1234 VISA" this gives "VISA **** 1234". For non-card accounts franchise is empty, so
     * the result starts with a space.
     */
    val franchiseAndNumber: String
        get() = "$franchise $this"

    fun setCoopcentral(coopcentral: Boolean) {
        coopcentralValue = coopcentral
    }

    /**
     * Reads paymentMethod, not the value stored by setCoopcentral, and makes the same test as
     * isJalrevelDeposit.
     */
    val isCoopcentral: Boolean
        get() = paymentMethod == TYPE_COOPCENTRAL

    override fun equals(obj: Any?): Boolean {
        return (obj as Account).token == this.token
    }

    override fun hashCode(): Int {
        return this.token.hashCode()
    }

    companion object {

        const val TYPE_COOPCENTRAL = "Coopcentral"
        const val TYPE_JALREVEL = "Jalrevel"
        const val TYPE_BANCO_CAJA_SOCIAL = "BancoCajaSocial"
        const val TYPE_FIC_AYV = "FIC-AccionesYValores"
        const val TYPE_DAVIPLATA = "Daviplata"
        const val TYPE_CREDIT_CARD = "CreditCard"
        const val MASTERCARD_CREDITCARD = "MASTERCARD"
        const val AMEX_CREDITCARD = "AMEX"
        const val VISA_CREDITCARD = "VISA"
        const val DINERS = "DINERS"
        const val PSE = "PSE"
        const val REFUND_PSE = "Reembolso PSE"
        const val PROMOTIONAL_BALANCE = "Saldo Promocional"
        const val COMPENSAR = "Compensar"
        const val TYPE_BONIFICATIONS = "BonificationsDetails"

        const val BANNED = "banned"
        const val PENDING_VERIFICATION = "pending_verification"
        const val VERIFIED = "verified"
        const val LEGAL = "LEGAL"
        const val JURIDICA = "JURÍDICA"
        const val NATURAL = "NATURAL"

    }

    val isJalrevel: Boolean
        get() = paymentMethod == Account.TYPE_JALREVEL

    val isJalrevelDeposit: Boolean
        get() = paymentMethod == Account.TYPE_COOPCENTRAL

    val isBCS: Boolean
        get() = paymentMethod == Account.TYPE_BANCO_CAJA_SOCIAL

    val isFIC: Boolean
        get() = paymentMethod == Account.TYPE_FIC_AYV

    val isCreditCardAccount: Boolean
        get() = paymentMethod == TYPE_CREDIT_CARD

    val isPSE: Boolean
        get() = paymentMethod == PSE

    /**
     * A card with a null issuerCountryCode also counts as international, since null != "CO".
     */
    val isInternationalCard: Boolean
        get() = isCreditCardAccount && issuerCountryCode != "CO"

    /**
     * True only for domestic credit cards still awaiting verification. Other payment methods never
     * count as verifiable in the app.
     */
    val pendingVerificationInApp: Boolean
        get() = isCreditCardAccount && status == PENDING_VERIFICATION && !isInternationalCard

    /**
     * Prefers displayName and falls back to name, always with a trailing colon.
     */
    val balanceName
        get() = if (displayName.isNotEmpty())
            "$displayName:"
        else "$name:"

    val balanceFormatedCurrency: String
        get() {
            var balanceTag = Tools.getFormatedCurrency(balance.toString())

            // Compensar accounts never show a balance, whatever the balance field holds.
            if (paymentMethod == COMPENSAR) balanceTag = ""
            return balanceTag
        }


    data class PseBank(var code: String? = null, var name: String? = null) : Serializable

    /**
     * Branch order decides the result: expiry wins over verification, so a verified but expired
     * account is HasExpired. With settings whose unverifiedAllowed is false, a pending domestic
     * card gives MustVerificate and a pending international card gives CanNotVerificate. A null
     * settings list, or no settings for this paymentMethod, gives NotSettings.
     */
    fun validStatusBy(paymentSetting: List<Promotion.PaymentMethodSettings>?): ValidStatus {
        return when {
            hasExpired -> ValidStatus.HasExpired
            status == VERIFIED -> ValidStatus.Valid
            paymentSetting == null -> ValidStatus.NotSettings(pendingVerificationInApp)
            else -> {
                val settings = paymentSetting.settingBy(paymentMethod)
                when {
                    settings == null -> ValidStatus.NotSettings(pendingVerificationInApp)
                    settings.unverifiedAllowed -> ValidStatus.Valid
                    pendingVerificationInApp -> ValidStatus.MustVerificate
                    else -> ValidStatus.CanNotVerificate
                }
            }
        }
    }

    /**
     * Being sealed lets the when expressions in the list filters below cover every case without an
     * else branch.
     */
    sealed class ValidStatus {
        object Valid : ValidStatus()
        object CanNotVerificate : ValidStatus()
        object MustVerificate : ValidStatus()
        object HasExpired : ValidStatus()
        class NotSettings(pendingVerificationInApp: Boolean) : ValidStatus()
    }

    fun setAccountType(setup: String) {
        accountTypeValue = setup
    }

    /**
     * Icon lookup keys on this value. Cards match by franchise, and every other account matches by
     * name, not by paymentMethod.
     */
    val accountType: String
        get() = if (isCreditCardAccount) franchise else name

    fun setIcon(iconValue: Int) {
        this.iconValue = iconValue
    }

    /**
     * Unknown names fall back to the pocket icon.
     */
    val icon: Int
        get() = when (accountType) {
            TYPE_COOPCENTRAL -> R.drawable.ic_depositotpaga
            DINERS -> R.drawable.icon_diners_white_background
            VISA_CREDITCARD -> R.drawable.icon_visa_white_background
            MASTERCARD_CREDITCARD -> R.drawable.icon_mastercard_white_background
            AMEX_CREDITCARD -> R.drawable.icon_amex_white_background
            TYPE_JALREVEL -> R.drawable.icon_jalrevel_white_background
            PSE -> R.drawable.icon_pse_white_background
            REFUND_PSE -> R.drawable.ic_refund_pse
            TYPE_FIC_AYV -> R.drawable.icon_fic_white_background
            PROMOTIONAL_BALANCE -> R.drawable.icon_promocional_transparent_background
            COMPENSAR -> R.drawable.ic_compensar
            TYPE_BONIFICATIONS -> R.drawable.icon_creditcard_white_background
            TYPE_BANCO_CAJA_SOCIAL -> R.drawable.deposit_bcs
            else -> R.drawable.icon_pocket_transparent_background
        }

    /**
     * Mirrors icon with the transparent or plain variants. PSE, REFUND_PSE, PROMOTIONAL_BALANCE
     * and TYPE_BONIFICATIONS map to the same drawables as in icon.
     */
    val iconPlain: Int
        get() = when (accountType) {
            TYPE_COOPCENTRAL -> R.drawable.ic_deposito_jalrevel
            DINERS -> R.drawable.icon_diners_transparent_background
            VISA_CREDITCARD -> R.drawable.icon_visa_transparent_background
            MASTERCARD_CREDITCARD -> R.drawable.icon_mastercard_transparent_background
            AMEX_CREDITCARD -> R.drawable.icon_amex_transparent_background
            TYPE_JALREVEL -> R.drawable.icon_jalrevel_transparent_background
            PSE -> R.drawable.icon_pse_white_background
            REFUND_PSE -> R.drawable.ic_refund_pse
            TYPE_FIC_AYV -> R.drawable.icon_fic_transparent_background
            PROMOTIONAL_BALANCE -> R.drawable.icon_promocional_transparent_background
            COMPENSAR -> R.drawable.ic_compensar_plain
            TYPE_BONIFICATIONS -> R.drawable.icon_creditcard_white_background
            TYPE_BANCO_CAJA_SOCIAL -> R.drawable.deposit_bcs_plain
            else -> R.drawable.icon_pocket_transparent_background
        }

}

/**
 * Matches exact names including the colon, so an account named "Saldo Promocional" without a colon
 * is kept. The result is a new ArrayList.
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
 * Null setting names are ignored and an empty settings list yields an empty result. The names list
 * is rebuilt for every account.
 */
fun List<Account>.accountsBy(paymentMethods: List<Promotion.PaymentMethodSettings>) = this.filter {
    val paymentMethodsNames = paymentMethods.mapNotNull { it.name }
    paymentMethodsNames.contains(it.paymentMethod)
}

/**
 * A null settings list becomes an empty one for accountsBy, so the result is empty and
 * validStatusBy's null branch is never reached from here. MustVerificate accounts are kept because
 * the user can still verify them.
 */
fun List<Account>.availableForSelectOrVerificationPaymentAccounts(paymentMethods: List<Promotion.PaymentMethodSettings>?) = accountsBy(paymentMethods ?: mutableListOf()).filter { account ->
    when(account.validStatusBy(paymentMethods)){
        is Account.ValidStatus.Valid, is Account.ValidStatus.MustVerificate -> true
        is Account.ValidStatus.CanNotVerificate, is Account.ValidStatus.HasExpired, is Account.ValidStatus.NotSettings -> false
    }
}

/**
 * Delegates with the promotion's available settings, or null when there is no promotion.
 */
fun List<Account>.availableForSelectOrVerificationPaymentAccounts(promotion: Promotion?) = availableForSelectOrVerificationPaymentAccounts(promotion?.getAvailablePaymentMethodsSettings())

/**
 * A null promotion or a null promotionPaymentMethods makes the "== false" test fail, so no alert
 * is required. An alert is required only when no account is usable, credit cards are not among the
 * promotion's methods, and the type is neither INSTRUCTIONS nor PYOS_LIST.
 */
fun List<Account>.addAccountAlertRequired(promotion: Promotion?) = availableForSelectOrVerificationPaymentAccounts(promotion).isEmpty() &&
                promotion?.promotionPaymentMethods?.contains("CreditCard") == false &&
                promotion != null &&
                promotion.promotionType != "INSTRUCTIONS" &&
                promotion.promotionType != "PYOS_LIST"

/**
 * Stricter than the selection filter: only Valid accounts pass, plus HasExpired ones when
 * allowsExpired is true. The settings are fetched again for each account.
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

/**
 * Like canCreateFic, the TransferSource check runs even when a deposit account already exists.
 */
val List<Account>.canCreateJalrevelDepositFromPaymentAccounts get() = (any { it.isJalrevelDeposit } == false) and TransferSource().canCreateTDeposit()

val List<Account>.canCreateBCSFromPaymentAccounts get() = (any { it.isBCS } == false) and TransferSource().canCreateTBCS()

/**
 * Credit cards are always offered. The other types are offered only when the list lacks such an
 * account and TransferSource permits it. The result keeps the order of the promotion's settings
 * and drops null entries. For example, a list that already holds a FIC, with the other two
 * TransferSource checks true, offers CreditCard, Coopcentral and BancoCajaSocial settings.
 */
fun List<Account>.creatablesPaymentAccountTypesFromPyosAlert(promotion: Promotion): List<Promotion.PaymentMethodSettings> {
    val creatableAccounts = arrayListOf("CreditCard").apply {
        if (canCreateJalrevelDepositFromPaymentAccounts) add("Coopcentral")
        if (canCreateFic) add("FIC-AccionesYValores")
        if (canCreateBCSFromPaymentAccounts) add("BancoCajaSocial")
    }

    return promotion.getAvailablePaymentMethodsSettings().filterNotNull().filter { methodSettings -> creatableAccounts.any { it == methodSettings.name } }
}
