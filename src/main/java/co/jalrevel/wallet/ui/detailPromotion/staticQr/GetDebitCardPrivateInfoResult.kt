/*
 * Handles the debit-card private-data response. On success it hides the loader, if the fragment
 * still has an activity, and saves the expiration date. It ignores every other status.
 */
package co.jalrevel.wallet.ui.detailPromotion.staticQr

import co.jalrevel.wallet.entities.CardJalrevelStatusResponse
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage

internal class GetDebitCardPrivateInfoResult(
    private val fragment: StaticQrDetailsFragment,
) : (Resource<CardJalrevelStatusResponse>) -> Unit {

    override fun invoke(resource: Resource<CardJalrevelStatusResponse>) {
        when (resource.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                fragment.baseActivity?.dismissLoaderWallet()
                // If data or privateData is null, null is passed to the storage setter.
                UserStorage.setDebitCardExpirationDate(
                    resource.data?.privateData?.expirationDate
                )
            }

            else -> {
            }
        }
    }
}
