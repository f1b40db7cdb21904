/*
 * Title and detail text shown by a header row.
 */
package co.jalrevel.wallet.ui.authenticate.ficCreation

import java.io.Serializable

class FicAccountSelectionHeaderModel(
    var title: String,
    var detail: String,
): Serializable
