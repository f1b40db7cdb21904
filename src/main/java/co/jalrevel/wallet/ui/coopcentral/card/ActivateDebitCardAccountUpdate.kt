/*
 * Marks the stored "Coopcentral" account as having a debit card and writes it back. It then clears
 * the pending debit-card request flag, asks the repository for the card status, and sets
 * IS_UPDATE_ACCOUNT_LIST.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import co.jalrevel.wallet.common.IS_UPDATE_ACCOUNT_LIST
import co.jalrevel.wallet.util.system.UserStorage

internal class ActivateDebitCardAccountUpdate(
    private val viewModel: CardCoordinatorViewModel
) : () -> Unit {
    override fun invoke() {
        val account = UserStorage.getAccount("Coopcentral")
        account.userWithDebitCard = true
        UserStorage.setAccount("Coopcentral", account)
        UserStorage.setRequestDebitCard(false)
        viewModel.coopcentralRepository.getCoopcentralCardStatus()
        IS_UPDATE_ACCOUNT_LIST = true
    }
}
