/*
 * Carries three nullable profile fields for enrollment, implementing IProfileDataRequest by
 * overriding its properties.
 */
package co.jalrevel.wallet.entities

import co.jalrevel.wallet.ui.profile.IProfileDataRequest
import java.io.Serializable

data class CoopcentralEnrollRequest(
        override val identificationIssuedAt: String?,
        override val sex: String?,
        override val dateOfBirth: String?
): Serializable, IProfileDataRequest
