/*
 * Immutable, serializable cash-in details in which only the instructions HTML may be null.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class UserCashin(
    val instructionsHtml: String?,
    val cashinAgreement: String,
    val cashinReference: String,
    val displayHtml: Boolean
) : Serializable
