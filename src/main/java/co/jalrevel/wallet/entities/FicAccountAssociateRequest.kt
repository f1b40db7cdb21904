/*
 * Carries one nullable ficAccountIdentification, with no default, so callers must pass it.
 */
package co.jalrevel.wallet.entities

data class FicAccountAssociateRequest(
    val ficAccountIdentification: String?)
