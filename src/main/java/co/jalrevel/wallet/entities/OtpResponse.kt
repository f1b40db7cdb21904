/*
 * Holds five nullable texts, each defaulting to an empty string rather than null.
 */
package co.jalrevel.wallet.entities

data class OtpResponse(
        var successMessage: String? = "",
        var title: String? = "",
        var message: String? = "",
        var button_label: String? = "",
        var icon_url: String? = ""
)
