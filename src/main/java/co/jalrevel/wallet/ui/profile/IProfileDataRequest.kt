/*
 * A profile request whose three optional string fields travel together as one Serializable object.
 */
package co.jalrevel.wallet.ui.profile

import java.io.Serializable

interface IProfileDataRequest: Serializable {
    val dateOfBirth: String?
    val sex: String?
    val identificationIssuedAt: String?
}
