/*
 * Builds a new AccountsFragmentFactory on each call, using the activity's
 * coopcentralDetailViewModelFactory as it is at the time of the call.
 */
package co.jalrevel.wallet.ui.detailPromotion.staticQr

import co.jalrevel.wallet.common.BaseActivity
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragmentFactory

internal class ShowPinFragmentAccountsFactory(private val baseActivity: BaseActivity): Function0<AccountsFragmentFactory> {
    override fun invoke(): AccountsFragmentFactory {
        return AccountsFragmentFactory(baseActivity.coopcentralDetailViewModelFactory)
    }
}
