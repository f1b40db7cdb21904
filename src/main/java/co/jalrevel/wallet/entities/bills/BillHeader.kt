/*
 * A title row in a bill list that always reports itself as a header and carries a name and a
 * payment-available flag.
 */
package co.jalrevel.wallet.entities.bills

class BillHeader(
    name: String,
    isPaymentAvailable: Boolean
) : BillSection {
    override val name: String = name
    override val isPaymentAvailable: Boolean = isPaymentAvailable
    override val isHeader: Boolean
        get() = true
}
