/*
 * Serializable account record in which only `name` may be null and `balance` is text.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class AyvAccount(
    val identification: String,
    val name: String?,
    val balance: String
) : Serializable
