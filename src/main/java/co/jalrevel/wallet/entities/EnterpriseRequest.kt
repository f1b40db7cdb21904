/*
 * Carries a required pyosSlug plus optional companySlug and description, both defaulting to null.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class EnterpriseRequest(val pyosSlug: String,
                             val companySlug: String? = null,
                             val description: String? = null) : Serializable
