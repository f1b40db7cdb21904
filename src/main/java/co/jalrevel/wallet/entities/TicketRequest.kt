/*
 * Holds the subject, description and priority of a ticket, and URGENT is one priority string.
 */
package co.jalrevel.wallet.entities

class TicketRequest(
    var subject: String,
    var description: String,
    var priority: String
) {
    companion object {
        const val URGENT = "urgent"
    }
}
