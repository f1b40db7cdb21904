/*
 * A named header entry in the accounts list, marked as principal or not.
 */
package co.jalrevel.wallet.ui.menu.accounts

class AccountsHeader(
    override val name: String,
    override val isPrincipal: Boolean,
) : AccountsSection {

    override val isHeader: Boolean
        get() = true
}
