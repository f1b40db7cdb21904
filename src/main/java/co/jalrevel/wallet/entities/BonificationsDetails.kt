/*
 * Mutable holder for a total balance string, which is null until assigned.
 */
package co.jalrevel.wallet.entities

class BonificationsDetails {
    var totalBalance: String? = null
}
