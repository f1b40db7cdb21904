/*
 * Declares a contract for types that expose a read-only string id.
 */
package co.jalrevel.wallet.models

interface Identifiable {
    val id: String
}
