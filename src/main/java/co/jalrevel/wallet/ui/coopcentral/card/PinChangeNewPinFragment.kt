/*
 * Builds a fresh PinFragment through the view model's fragments builder on each call, the same
 * builder method the create flow uses.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import co.jalrevel.wallet.ui.profile.PinFragment

internal class PinChangeNewPinFragment(
    private val viewModel: CardCoordinatorViewModel
) : () -> PinFragment {
    override fun invoke(): PinFragment {
        return viewModel.cardCoordinatorViewModelFragmentsBuilder.newPinFragment()
    }
}
