/*
 * Logs in with credentials and publishes the outcome as a Resource in LiveData. A success marks
 * the returned body with SUCCESS. Codes below 500 turn the error body into a Resource. Higher
 * codes and transport failures produce a Resource with a fixed status.
 */
package co.jalrevel.wallet.ui.authenticate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.Credentials
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import com.google.common.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginWalletViewModel : ViewModel() {

    /**
     * Holds only the latest result. Setting value directly relies on Retrofit delivering callbacks
     * on Android's main thread.
     */
    var userDataInfo = MutableLiveData<Resource<UserData>>()

    fun login(creds: Credentials) {
        WalletApplication.api.login(creds).enqueue(object : Callback<Resource<UserData>> {

            override fun onResponse(call: Call<Resource<UserData>>, response: Response<Resource<UserData>>) {
                if (response.isSuccessful) {
                    // The status is written onto the parsed body before it is published, so
                    // observers see SUCCESS on the same object.
                    response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                    userDataInfo.value = response.body()
                } else {
                    // Example: a 401 is parsed from the error body and given whatever status
                    // applicationOrSessionError returns for 401. A 502 skips the body and becomes
                    // SERVER_ERROR with no payload.
                    if (response.code() < 500) {
                        val resourceType = object : TypeToken<Resource<UserData>>() {}.type
                        val errorResource = WalletApplication.api.errorResource<UserData>(response.errorBody(), resourceType)
                        errorResource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                        userDataInfo.value = errorResource as Resource<UserData>
                    } else {
                        val errorResource = Resource<UserData>(ResourceStatus.SERVER_ERROR,null)
                        userDataInfo.value = errorResource
                    }

                }
            }

            override fun onFailure(call: Call<Resource<UserData>>, t: Throwable) {
                // The throwable travels in the Resource alongside NETWORK_ERROR, so observers
                // receive the cause.
                val errorResource = Resource<UserData>(ResourceStatus.NETWORK_ERROR, t)
                userDataInfo.value = errorResource
            }
        })
    }
}
