/*
 * Wraps the list of bonification categories in a single data object.
 */
package co.jalrevel.wallet.entities

data class Bonifications(
    val bonifications: List<Bonification>
)
