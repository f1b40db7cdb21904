/*
 * Sends the password recovery request with Retrofit's enqueue and turns each outcome into a
 * Resource on userDataInfo, tagged with the ResourceStatus the fragment switches on. A successful
 * HTTP reply gets SUCCESS. A failed reply under 500 has its error body parsed and its status
 * chosen by applicationOrSessionError; 500 and above gives SERVER_ERROR, and a transport failure
 * gives NETWORK_ERROR with the throwable. Assigning value directly relies on Retrofit running
 * these callbacks on the Android main thread.
 */
package co.jalrevel.wallet.ui.authenticate.ForgotPassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.ForgotPasswordData
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import com.google.common.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordViewModel : ViewModel() {

    var userDataInfo = MutableLiveData<Resource<UserData>>()

    fun onClickRecovery(forgotPasswordData: ForgotPasswordData) {
        WalletApplication.api.recoveryPassword(forgotPasswordData)
            .enqueue(object : Callback<Resource<UserData>> {
                override fun onResponse(
                    call: Call<Resource<UserData>>,
                    response: Response<Resource<UserData>>
                ) {
                    if (response.isSuccessful) {
                        // The status is set on the parsed body before it is published, so
                        // observers see SUCCESS.
                        response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                        userDataInfo.value = response.body()
                    } else if (response.code() < 500) {
                        // TypeToken keeps the generic Resource<UserData?> type at runtime so
                        // errorResource can parse the error body into it.
                        val type = object : TypeToken<Resource<UserData?>>() {}.type
                        val errorBody =
                            WalletApplication.api.errorResource<UserData>(response.errorBody(), type)
                        errorBody.resourceStatus =
                            ResourceStatus.applicationOrSessionError(response.code())
                        userDataInfo.value = errorBody as Resource<UserData>
                    } else {
                        userDataInfo.value = Resource(ResourceStatus.SERVER_ERROR, null)
                    }
                }

                override fun onFailure(
                    call: Call<Resource<UserData>>,
                    t: Throwable
                ) {
                    userDataInfo.value = Resource(ResourceStatus.NETWORK_ERROR, t)
                }
            })
    }
}
