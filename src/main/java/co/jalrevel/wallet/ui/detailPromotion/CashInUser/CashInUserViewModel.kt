/*
 * Sends a cash-in request through the app's Retrofit API and publishes the outcome as a Resource
 * on userCashInReference, which the fragment observes. The call runs asynchronously, and each path
 * sets a status before publishing. A 2xx body is marked SUCCESS, a code below 500 is parsed from
 * the error body with a status from applicationOrSessionError, a 500 or higher becomes a bare
 * SERVER_ERROR, and a transport failure becomes NETWORK_ERROR with the throwable.
 */
package co.jalrevel.wallet.ui.detailPromotion.CashInUser

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.CreateUserCashinRequest
import co.jalrevel.wallet.entities.UserCashin
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus

import com.google.common.reflect.TypeToken

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CashInUserViewModel : ViewModel() {

    var userCashInReference: MutableLiveData<Resource<UserCashin>> = MutableLiveData()

    fun cashInUser(createUserCashinRequest: CreateUserCashinRequest) {
        WalletApplication.api.getReferenceCashInUser(createUserCashinRequest)
            .enqueue(object : Callback<Resource<UserCashin>> {

                // Retrofit on Android delivers callbacks on the main thread, which is why setting
                // value directly here is allowed.
                override fun onResponse(
                    call: Call<Resource<UserCashin>>,
                    response: Response<Resource<UserCashin>>
                ) {
                    if (response.isSuccessful) {
                        // The status is forced to SUCCESS for any 2xx response, whatever the body
                        // carried.
                        response.body()?.resourceStatus = ResourceStatus.SUCCESS
                        userCashInReference.value = response.body()!!
                    } else {
                        // Only non-2xx codes reach this branch, so this covers client errors such
                        // as 401 or 404. The type token lets errorResource parse the error body
                        // into the generic Resource type.
                        if (response.code() < 500) {
                            val typeToken =
                                object : TypeToken<Resource<UserCashin>>() {}.type
                            val resource: Resource<UserCashin> =
                                WalletApplication.api.errorResource(
                                    response.errorBody(),
                                    typeToken
                                )
                            resource.resourceStatus =
                                ResourceStatus.applicationOrSessionError(response.code())
                            userCashInReference.value = resource
                        } else {
                            userCashInReference.value = Resource(ResourceStatus.SERVER_ERROR, null)
                        }
                    }
                }

                override fun onFailure(call: Call<Resource<UserCashin>>, t: Throwable) {
                    // Covers transport failures such as lost connectivity, where there is no
                    // response; the data stays null.
                    userCashInReference.value = Resource(ResourceStatus.NETWORK_ERROR, error = t);
                }

            })
    }

}
