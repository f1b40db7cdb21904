/*
 * Returns the PinFragment.Data for the enter step from the view model's getEnterData, the same
 * call the create flow's getter makes.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import co.jalrevel.wallet.ui.profile.PinFragment

internal class PinChangeEnterDataGetter(
    private val viewModel: CardCoordinatorViewModel
) : () -> PinFragment.Data {
    override fun invoke(): PinFragment.Data {
        return viewModel.getEnterData()
    }
}
