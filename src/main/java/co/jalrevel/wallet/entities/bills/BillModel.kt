/*
 * Describes one bill with its provider, reference number, token and payment flags; as a
 * BillSection it always reports isHeader as false, unlike BillHeader.
 */
package co.jalrevel.wallet.entities.bills

import java.io.Serializable

data class BillModel(
    override var name: String,
    var type: Int? = null,
    val iconUrl: String,
    val lastPaymentDate: String?,
    val serviceProviderTitle: String,
    val serviceProvider: String,
    val referenceNumber: String,
    override val isPaymentAvailable: Boolean,
    val isEnabled: Boolean,
    val billToken: String
) : Serializable, BillSection {
    override val isHeader: Boolean
        get() = false
}
