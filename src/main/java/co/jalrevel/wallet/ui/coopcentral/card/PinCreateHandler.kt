/*
 * Forwards the entered PIN string unchanged to the view model's createPin.
 */
package co.jalrevel.wallet.ui.coopcentral.card

internal class PinCreateHandler(
    private val viewModel: CardCoordinatorViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.createPin(it)
    }
}
