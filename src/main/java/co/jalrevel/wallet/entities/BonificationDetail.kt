/*
 * A single bonification entry whose amounts are kept as numeric strings and parsed with toFloat,
 * which throws on text that is not a number. A zero available amount counts as USED even when
 * isAvailable is true. consumedAmount of "100" and "30" is 70.0.
 */
package co.jalrevel.wallet.entities

import co.jalrevel.wallet.ui.promotionalBalance.BonificationType

data class BonificationDetail(
    val totalAmount: String,
    val availableAmount: String,
    val expiresAt: String,
    val isAvailable: Boolean,
    val createdAt: String,
    val title: String,
) {
    fun status(): BonificationType {
        return when {
            availableAmount.toFloat() == 0f -> BonificationType.USED
            isAvailable -> BonificationType.AVAILABLE
            else -> BonificationType.EXPIRED
        }
    }

    fun consumedAmount() = totalAmount.toFloat() - availableAmount.toFloat()
}
