/*
 * Callbacks from the recovery-email presenter: one for any HTTP reply, one for a transport
 * failure.
 */
package co.jalrevel.wallet.ui.authenticate.login

import co.jalrevel.wallet.entities.RecoveryPasswordEmailResponse
import retrofit2.Response

interface RecoverPasswordView {

    fun onRecoveryPasswordEmailResponse(response: Response<RecoveryPasswordEmailResponse>)
    fun onRecoveryPasswordEmailFailure(t: Throwable)
}
