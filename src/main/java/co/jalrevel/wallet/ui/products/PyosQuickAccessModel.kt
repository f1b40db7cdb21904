/*
 * Presents a Promotion as a quick-access row, taking id, title and image from its token, name and
 * imageUrl.
 */
package co.jalrevel.wallet.ui.products

import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.models.Identifiable

data class PyosQuickAccessModel constructor(val pyos: Promotion): Identifiable {
    override val id: String get() {
        return pyos.token
    }

    val title: String
        get() = pyos.name

    val image: String
        get() = pyos.imageUrl

    /**
     * Equality and hash use only these three derived values, so two models whose promotions differ
     * in other fields still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PyosQuickAccessModel) return false

        return id == other.id && title == other.title && image == other.image
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }

}
