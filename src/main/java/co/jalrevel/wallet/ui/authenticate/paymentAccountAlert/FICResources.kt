/*
 * Keeps the latest questionnaire, enrollment and account results in one shared mutable instance,
 * ficInstance, which callers read and write directly.
 */
package co.jalrevel.wallet.ui.authenticate.paymentAccountAlert

import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.AyvEnrollResponse
import co.jalrevel.wallet.entities.Questionnaire
import co.jalrevel.wallet.util.network.Resource

class FICResources(
    var questionnaire: Resource<Questionnaire>?,
    var questionnaireError: Resource<Questionnaire>?,
    var ayvAccountList: AyvEnrollResponse?,
    var accountCreated: Account?,
    var enrollError: Resource<AyvEnrollResponse>?,
    var resetExpeditionDate: Boolean
) {
    companion object {
        var ficInstance = FICResources(null, null, null, null, null, false)

        /**
         * Resets the fields in place instead of replacing ficInstance, so any code holding that
         * reference sees the cleared values.
         */
        fun clear() {
            ficInstance.questionnaire = null
            ficInstance.questionnaireError = null
            ficInstance.ayvAccountList = null
            ficInstance.accountCreated = null
            ficInstance.enrollError = null
            ficInstance.resetExpeditionDate = false
        }
    }
}
