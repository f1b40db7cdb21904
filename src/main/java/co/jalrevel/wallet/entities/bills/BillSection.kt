/*
 * The common shape of BillHeader and BillModel, so one list can mix headers and bills.
 */
package co.jalrevel.wallet.entities.bills

interface BillSection {
    val name: String
    val isPaymentAvailable: Boolean
    val isHeader: Boolean
        get() = true
}
