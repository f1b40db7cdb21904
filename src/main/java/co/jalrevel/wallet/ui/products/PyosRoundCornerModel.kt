/*
 * Row model that carries a Corners value and compares and hashes by id alone.
 */
package co.jalrevel.wallet.ui.products

import co.jalrevel.wallet.extentions.Corners
import co.jalrevel.wallet.models.Identifiable

data class PyosRoundCornerModel(
    override val id: String,
    val corners: Corners,
) : Identifiable {

    // Equality is based on the id only
    override fun equals(other: Any?): Boolean =
        other is PyosRoundCornerModel && id == other.id

    /**
     * Hashing the id alone matches the id-only equals.
     */
    override fun hashCode(): Int = id.hashCode()
}
