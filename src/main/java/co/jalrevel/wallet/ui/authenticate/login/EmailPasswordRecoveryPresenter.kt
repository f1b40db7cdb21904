/*
 * Sends a recovery-email request for a device phone and passes the result to a
 * RecoverPasswordView. Any HTTP reply, whatever its status, goes to
 * onRecoveryPasswordEmailResponse, while a transport or conversion error goes to
 * onRecoveryPasswordEmailFailure.
 */
package co.jalrevel.wallet.ui.authenticate.login

import co.jalrevel.wallet.dataSource.remoteDataSource.TPWalletApi
import co.jalrevel.wallet.entities.DevicePhone
import co.jalrevel.wallet.entities.RecoveryPasswordEmailResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmailPasswordRecoveryPresenter(val view: RecoverPasswordView, val api: TPWalletApi) {

    fun sendRecoveryPasswordEmail(phone: DevicePhone) {
        // enqueue returns at once, and exactly one of the two callbacks fires later.
        api.sendRecoveryPasswordEmail(phone).enqueue(
            object : Callback<RecoveryPasswordEmailResponse> {
                override fun onResponse(
                    call: Call<RecoveryPasswordEmailResponse>,
                    response: Response<RecoveryPasswordEmailResponse>
                ) {
                    view.onRecoveryPasswordEmailResponse(response)
                }

                override fun onFailure(call: Call<RecoveryPasswordEmailResponse>, t: Throwable) {
                    view.onRecoveryPasswordEmailFailure(t)
                }
            }
        )
    }
}
