/*
 * Serializable wrapper around a single non-null `data` string.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class AssociateCardRequest(
    val data: String
) : Serializable
