package co.jalrevel.wallet.entities.bills

/**
 * Body of the request that renames a saved bill.
 */
data class BillUpdateRequest(val name: String)
