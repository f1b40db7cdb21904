/*
 * Carries an email address, which is empty when none is given.
 */
package co.jalrevel.wallet.entities

class RecoveryPinEmailResponse(
    var email: String = ""
)
