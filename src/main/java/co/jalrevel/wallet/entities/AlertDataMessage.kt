/*
 * Alert text holder whose fields all default to empty, except the read-only
 * referredBonificationAmount, which has no default and must be passed.
 */
package co.jalrevel.wallet.entities

class AlertDataMessage(
        var yesLabel: String = "",
        var noLabel: String = "",
        var message: String = "",
        var title: String = "",
        var confirmUrl: String = "",
        var userReferenceCode: String = "",
        val referredBonificationAmount : String,
        var buttonLabel: String = ""
)
