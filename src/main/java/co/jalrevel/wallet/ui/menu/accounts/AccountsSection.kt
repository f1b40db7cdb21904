/*
 * Shared shape of accounts list entries; isHeader defaults to true.
 */
package co.jalrevel.wallet.ui.menu.accounts

interface AccountsSection {
    val isHeader: Boolean
        get() = true

    val name: String
    val isPrincipal: Boolean
}
