/*
 * Pairs an optional slug and name, both null by default.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class EnterprisePromotion(
    val slug: String? = null,
    val name: String? = null
) : Serializable
