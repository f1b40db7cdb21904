/*
 * Holds the total number of bills as a single count value.
 */
package co.jalrevel.wallet.entities.bills

data class BillCountResponse (
    val billsCount: Int
)
