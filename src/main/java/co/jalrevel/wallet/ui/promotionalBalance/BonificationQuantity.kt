/*
 * A mutable, serializable entry pairing a quantity and its text with a bonification status and a
 * selection flag.
 */
package co.jalrevel.wallet.ui.promotionalBalance

import java.io.Serializable

data class BonificationQuantity(
    var quantity: String,
    var text: String,
    var type: BonificationType,
    var isSelected: Boolean = false
): Serializable {
}
