/*
 * Holds one non-header accounts section entry, with optional linked account, action, background
 * and last four digits.
 */
package co.jalrevel.wallet.entities

import co.jalrevel.wallet.ui.menu.accounts.AccountsSection

data class PaymentAccount(
    override var name: String,
    override val isPrincipal: Boolean,
    val account: Account? = null,
    val action: TypeAccount? = null,
    var background: Int? = null,
    var lastFour: String? = null
): AccountsSection {
    override val isHeader: Boolean get() = false

}
