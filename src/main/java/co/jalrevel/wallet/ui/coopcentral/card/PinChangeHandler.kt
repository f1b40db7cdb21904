/*
 * Passes the current PIN and then the new PIN, in that order, to the view model's changePin.
 */
package co.jalrevel.wallet.ui.coopcentral.card

internal class PinChangeHandler(
    private val viewModel: CardCoordinatorViewModel
) : (String, String) -> Unit {
    override fun invoke(pin: String, newPin: String) {
        viewModel.changePin(pin, newPin)
    }
}
