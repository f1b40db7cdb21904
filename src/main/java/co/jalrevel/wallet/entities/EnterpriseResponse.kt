/*
 * Holds company name, cash-in agreement and reference, a displayHtml flag, and instructionsHtml,
 * the only nullable field.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class EnterpriseResponse(val instructionsHtml: String? = null,
                              val companyName: String,
                              val cashinAgreement: String,
                              val cashinReference: String,
                              val displayHtml: Boolean
) : Serializable
