/*
 * Handles the card-status response for an account. On success it hides the wallet loader, saves
 * the card's last four digits and, if the card is Locked, asks the fragment to show the
 * locked-card alert.
 */
package co.jalrevel.wallet.ui.detailPromotion.staticQr

import co.jalrevel.wallet.common.BaseActivity
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.CardJalrevelStatus
import co.jalrevel.wallet.entities.CardJalrevelStatusResponse
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage

internal class CheckVirtualDebitCardFreezeResult(
    private val activity: BaseActivity,
    private val fragment: StaticQrDetailsFragment,
    private val account: Account,
) : (Resource<CardJalrevelStatusResponse>) -> Unit {

    override fun invoke(resource: Resource<CardJalrevelStatusResponse>) {
        // Only SUCCESS is handled, because every other status goes to the empty else branch, so
        // the loader stays visible for those statuses.
        when (resource.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                activity.dismissLoaderWallet()
                // Stores the card's last four digits and warns when the card is locked
                with(resource.data?.card) {
                    // A null card still saves null as the last four digits, and it never triggers
                    // the alert.
                    UserStorage.setDebitCardLastFour(this?.lastFour)
                    if (this?.statusT == CardJalrevelStatus.Locked) {
                        fragment.showAlertLockedDebitCard(account)
                    }
                }
            }

            else -> {
            }
        }
    }
}
