/*
 * Immutable holder for a single `newPin` string, with data-class equality and copy.
 */
package co.jalrevel.wallet.entities

data class AssignKeyCardCreate(
    val newPin:String,
)
