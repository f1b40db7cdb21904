/*
 * Sealed row type for the round-corner list; its one case pairs an id with a model.
 */
package co.jalrevel.wallet.ui.products

import co.jalrevel.wallet.models.Identifiable

sealed class PyosRoundCornerItem: Identifiable {
    class PyosRoundCorner(override val id: String, val value: PyosRoundCornerModel) : PyosRoundCornerItem()
}
