/*
 * Returns the PinFragment.Data for the confirm step from the view model's getConfirmData on each
 * invoke.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import co.jalrevel.wallet.ui.profile.PinFragment

internal class PinCreateConfirmDataGetter(
    private val viewModel: CardCoordinatorViewModel
) : () -> PinFragment.Data {
    override fun invoke(): PinFragment.Data {
        return viewModel.getConfirmData()
    }
}
