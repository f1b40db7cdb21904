/*
 * Adapts an Account into a balance list item. id, title and value are getters that read the
 * account's token, balance name and formatted currency each time they are accessed, not copies
 * taken at construction.
 */
package co.jalrevel.wallet.common.main

import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.models.Identifiable

data class BalanceViewModel(
    val account: Account,
) : Identifiable {
    override val id: String
        get() = account.token

    val title: String
        get() = account.balanceName

    val value: String
        get() = account.balanceFormatedCurrency

    // Two items are equal when what they show is equal
    override fun equals(other: Any?): Boolean {
        return other is BalanceViewModel && id == other.id && title == other.title && value == other.value
    }

    override fun hashCode(): Int {
        return account.hashCode()
    }
}
