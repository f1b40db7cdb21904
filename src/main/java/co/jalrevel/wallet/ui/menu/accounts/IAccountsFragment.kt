/*
 * Callback that receives an AccountsFragment asking to open BCS.
 */
package co.jalrevel.wallet.ui.menu.accounts

interface IAccountsFragment {

    fun onOpenBCS(fragment: AccountsFragment)
}
