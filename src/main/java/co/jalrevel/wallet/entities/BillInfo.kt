/*
 * Holds bill details as mutable nullable fields, including whether the bill can be registered.
 */
package co.jalrevel.wallet.entities

class BillInfo {
    var serviceProvider: String? = null
    var referenceNumber: String? = null
    var amount: String? = null
    var limitDate: String? = null
    var canRegisterBill: Boolean? = null
    var billName: String? = null
}
