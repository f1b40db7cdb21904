/*
 * Holds one optional issue date as a string, which stays null until set.
 */
package co.jalrevel.wallet.entities

class IdentificationIssueDateRequest {
    var identificationIssuedAt: String? = null
}
