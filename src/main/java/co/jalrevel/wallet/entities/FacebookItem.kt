/*
 * Mutable holder for an id, name parts and email, all nullable.
 */
package co.jalrevel.wallet.entities

data class FacebookItem (
    var id: String? = null,
    var name: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var email: String? = null
)
