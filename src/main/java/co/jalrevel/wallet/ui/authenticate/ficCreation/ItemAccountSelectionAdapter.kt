/*
 * Adapter entry: resource picks the row kind, and value is bound to it.
 */
package co.jalrevel.wallet.ui.authenticate.ficCreation

import java.io.Serializable

class ItemAccountSelectionAdapter(
    var id: String,
    var resource: Int,
    var value: Any,
): Serializable
