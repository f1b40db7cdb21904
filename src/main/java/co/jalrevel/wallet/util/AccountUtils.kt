package co.jalrevel.wallet.util

import android.content.Context
import co.jalrevel.wallet.R
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.extentions.capitalizeFully
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage

/**
 * Builds display text for wallet accounts; card accounts read dataCC, where index 0 holds the last
 * digits and index 1 the card type.
 */
object AccountUtils {
    /**
     * Get the text that represent the account type
     * @param account Account
     * @return Name of the account type
     */
    fun getAccountType(account: Account): String {

        // Exact, case-sensitive match, unlike getTitle and getDescription, which ignore case.
        return if (account.paymentMethod == "CreditCard") {
            // Throws ClassCastException if element 1 is not a String.
            val cardType = account.dataCC[1] as String
            cardType
        }
        else {
            account.name
        }

    }

    /**
     * Create the title for each account item on wallet home page
     * @param account returned by the service set on a list that get account information
     */
    fun getTitle(context: Context, account: Account): String {
        return if (account.paymentMethod.equals("CreditCard", true)) {
            context.resources.getString(
                R.string.credit_card, (
                    account.dataCC[1] as String
                ).capitalizeFully()
            )
        } else {
            // Only Jalrevel accounts have localName wrapped in the balance_title format; others show
            // it as is.
            if (account.isJalrevel) {
                context.getString(
                    R.string.balance_title,
                    account.localName
                )
            } else {
                account.localName
            }
        }
    }

    /**
     * Create the title for each account item on transfer balance page.
     * @param name the name of the payment account.
     */
    fun getLocalName(name: String, context: Context): String {
        // The lookup runs before the name check, so it also happens for "CreditCard", whose result
        // is not used.
        val account = UserStorage.getAccount(name)
        /*Add credit card title*/
        return if (name == "CreditCard") {
            context.getString(R.string.credit_card_text)
        } else {
            account.localName
        }
    }

    /**
     * Create the description for each card to show the currency balance
     * @param account from where the account type is taken
     * @return String with the card's last digits, the formatted balance or empty
     */
    fun getDescription(
        context: Context,
        account: Account
    ): String {
        // The card check comes first. PSE and Compensar accounts show no balance, and every other
        // method shows the formatted balance.
        return when {
            // For example, dataCC[0] = "1234" gives "**** 1234".
            account.paymentMethod.equals("CreditCard", true) ->
                "**** " + account.dataCC[0] as String
            account.paymentMethod.equals("PSE", true) ||
            account.paymentMethod.equals("Compensar", true) -> ""
            else -> {
                val currencyBalance: String =
                    Tools.getFormatedCurrency(account.balance.toString())
                context.resources.getString(R.string.balance, currencyBalance)
            }
        }
    }

    fun userHasIdentificationNumber(): Boolean {
        // Returns true when userData is null. It is false only when userData exists and the number
        // is null or empty.
        return !(UserStorage.getUserData() != null &&
           UserStorage.getUserData()?.identificationNumber.isNullOrEmpty())
    }

    fun userHasIdentificationIssuedAt(): Boolean {
        return !(UserStorage.getUserData() != null &&
                UserStorage.getUserData()?.identificationIssuedAt.isNullOrEmpty())
    }

    /**
     * True only when userData and identificationType are both present and the type is "CC" or
     * "CE". The inner return exits the whole function.
     */
    fun userHasValidIdForAccount(): Boolean =
        UserStorage.getUserData()?.run {
            identificationType?.let {
                if(compareValidIdentificationType(it)) {
                    return true
                }
            }
            false
        }?: false

    fun compareValidIdentificationType(identificationType: String): Boolean =
        when (identificationType) {
            "CC", "CE" -> true
            else -> false
        }


    fun userHasValidIdForCoopcentral(): Boolean =
        UserStorage.getUserData()?.run {
            // An empty type counts as invalid. Valid types come from the list held in UserStorage.
            identificationType?.takeIf { it.isNotEmpty() }?.let { idType ->
                if(compareValidIdentificationTypeCoopcentral(idType)) {
                    return true
                }
            }
            false
        }?: false

    fun userHasValidIdForBCS(): Boolean =
        UserStorage.getUserData()?.run {
            identificationType?.takeIf { it.isNotEmpty() }?.let { idType ->
                if(compareValidIdentificationTypeBCS(idType)) {
                    return true
                }
            }
            false
        } ?: false

    fun compareValidIdentificationTypeCoopcentral(identificationType: String): Boolean =
        UserStorage.getCoopcentralValidDocumentTypes().contains(identificationType)

    fun compareValidIdentificationTypeBCS(identificationType: String): Boolean =
        UserStorage.getBCSValidDocumentTypes().contains(identificationType)

    fun compareValidIdentificationTypeDE(identificationType: String): Boolean =
        UserStorage.getValidDocumentTypes().contains(identificationType)
}
