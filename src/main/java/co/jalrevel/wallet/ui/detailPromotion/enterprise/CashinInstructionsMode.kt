/*
 * A sealed, Serializable type that picks which cash-in reference the instructions screen shows, so
 * it can travel as an Intent extra.
 */
package co.jalrevel.wallet.ui.detailPromotion.enterprise

import co.jalrevel.wallet.entities.EnterpriseResponse
import co.jalrevel.wallet.entities.UserCashin
import java.io.Serializable

sealed class CashinInstructionsMode : Serializable {
    class Enterprise(val reference: EnterpriseResponse) : CashinInstructionsMode()
    class User(val reference: UserCashin) : CashinInstructionsMode()
}
