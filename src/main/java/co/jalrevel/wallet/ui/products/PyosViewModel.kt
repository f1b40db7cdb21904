package co.jalrevel.wallet.ui.products

import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.models.Identifiable

data class PyosViewModel(
    val pyos: Promotion,
) : Identifiable {

    override val id: String get() = pyos.token
    val title: String get() = pyos.name
    val image: String get() = pyos.imageUrl

    // Equality is based on the displayed values, not on the whole promotion
    override fun equals(other: Any?): Boolean =
        other is PyosViewModel && id == other.id && title == other.title && image == other.image

    /**
     * This combines the same three fields as equals with factor 31, so equal models always hash
     * equally.
     */
    override fun hashCode(): Int = (id.hashCode() * 31 + title.hashCode()) * 31 + image.hashCode()
}
