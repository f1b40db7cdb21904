/*
 * Serializable request that implements the three nullable `IProfileDataRequest` properties through
 * overrides and adds a required `password` string.
 */
package co.jalrevel.wallet.entities

import co.jalrevel.wallet.ui.profile.IProfileDataRequest
import java.io.Serializable

data class BCSEnrollRequest(
    override val identificationIssuedAt: String?,
    override val sex: String?,
    override val dateOfBirth: String?,
    val password:String
) : Serializable, IProfileDataRequest
