/*
 * Holds a list of BillModel entries, one per bill.
 */
package co.jalrevel.wallet.entities.bills

data class BillResponse (
    val bills: List<BillModel>
)
