/*
 * Sealed row type for the accounts list; Balance wraps a BalanceViewModel, and id forwards to that
 * model's account token.
 */
package co.jalrevel.wallet.common.main

sealed class ListAccountsHomeItem {
    class Balance(val value: BalanceViewModel) : ListAccountsHomeItem()

    val id: String
        get() = when (this) {
            is Balance -> value.id
        }
}
