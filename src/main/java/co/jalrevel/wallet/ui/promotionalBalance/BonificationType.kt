/*
 * The three statuses a bonification can have; the adapter's card styling and chart colour branch
 * on them.
 */
package co.jalrevel.wallet.ui.promotionalBalance

enum class BonificationType {
    AVAILABLE,
    USED,
    EXPIRED
}
