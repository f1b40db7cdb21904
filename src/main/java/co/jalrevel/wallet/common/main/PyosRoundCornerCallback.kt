/*
 * Callback for round-corner product models that does nothing when invoked.
 */
package co.jalrevel.wallet.common.main

import co.jalrevel.wallet.ui.products.PyosRoundCornerModel

object PyosRoundCornerCallback : (PyosRoundCornerModel) -> Unit {
    override fun invoke(item: PyosRoundCornerModel) {}
}
