/*
 * Pairs a nullable id with a nullable name; both properties are read-only.
 */
package co.jalrevel.wallet.entities

data class Department(
    val id: String?,
    val name: String?
)
