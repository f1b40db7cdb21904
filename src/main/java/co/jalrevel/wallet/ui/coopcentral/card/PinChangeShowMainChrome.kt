/*
 * When the view model's activity is a MainActivity, adds the home-up button, hides the tab and
 * hides the toolbar items. With any other activity, each of the three safe calls does nothing.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import co.jalrevel.wallet.common.main.MainActivity

internal class PinChangeShowMainChrome(
    private val viewModel: CardCoordinatorViewModel
) : () -> Unit {
    override fun invoke() {
        (viewModel.fromActivity() as? MainActivity)?.addHomeUpButton()
        (viewModel.fromActivity() as? MainActivity)?.hideTab()
        (viewModel.fromActivity() as? MainActivity)?.toolsBarItemsVisibility(false)
    }
}
