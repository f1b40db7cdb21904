/*
 * One bonification category's counts, total available amount, and its individual detail entries.
 */
package co.jalrevel.wallet.entities

data class Bonification(
    val totalAvailableAmount: String,
    val available: Int,
    val used: Int,
    val expired: Int,
    val category: String,
    val bonificationList: List<BonificationDetail>
)
