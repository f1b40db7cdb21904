/*
 * Serializable pair of an optional `AyvAccount` list and an optional payment `Account`.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class AyvEnrollResponse(
    val ayvAccounts: List<AyvAccount>?,
    val paymentAccount: Account?
): Serializable
