/*
 * Small list helpers: a check that no item is null, slicing by index into the first or remaining
 * items, and lookups over accounts, PSE banks and promotions by payment method, flag, name or
 * token, with the string lookups returning an empty string when nothing matches.
 */
package co.jalrevel.wallet.extentions

import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.Promotion

// The list itself, or null when any of its items is null.
val <T> List<T>.allItemsOrNil: List<T>?
    get() {
        var allItemsPresent = this
        this.forEach { item ->
            item ?: return null
        }
        return allItemsPresent
    }

fun <T> List<T>.asArrayList() = ArrayList(this)

/**
 * Keeps items whose index is below count, so 0 or a negative count gives an empty list and a count
 * past the size gives every item.
 */
fun <T> List<T>.top(count: Int): List<T> = indices.filter { it < count }.map { get(it) }

/**
 * Complement of top: top(n) followed by from(n) gives back the whole list in order.
 */
fun <T> List<T>.from(count: Int): List<T> = indices.filter { it >= count }.map { get(it) }

fun filterAccountArrayList(listToFilter: ArrayList<Account>): ArrayList<Account> {
    return ArrayList(listToFilter.filter {
        it.paymentMethod == "CreditCard"
    })

}

fun <T> listHasFIC(listToFilter: List<T>): Boolean{
    val it: List<T> = listToFilter.filter { it is Account && it.paymentMethod == "FIC-AccionesYValores" }
    return it.isNotEmpty()
}

fun getBankCode(listToFilter: ArrayList<Account.PseBank>, bankName: String): String{
    val it: Account.PseBank? = listToFilter.firstOrNull  { it.name == bankName }
    // A missing bank name gives an empty string, not null.
    it ?: return ""
    return "${it.code}"
}

fun List<Account>.filterVisibleAccountsByFlag(): List<Account> = this.filter { it.showAtPaymentMethodsList }.asArrayList()

fun ArrayList<Account>.findAccountNameByToken(token: String): String {
    val account = this.firstOrNull { it.token == token }
    account ?: return ""
    return account.name
}

fun List<Promotion>.filterP2PAndQRPaymentInListPromotion(): List<Promotion> = this.filter { it.showInApp }

fun ArrayList<Account>.filterAccountWithAccountsString(paymentMethods: List<String>): List<Account> =
    this.filter { it.name in paymentMethods }
