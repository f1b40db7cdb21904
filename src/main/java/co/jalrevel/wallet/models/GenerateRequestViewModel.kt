/*
 * Confirms a P2P transfer message by calling the shared WalletApplication.api with a URL from the
 * caller, then posts the outcome to alertData for the view to observe. A successful response gets
 * SUCCESS set on its body. Codes under 500 become a parsed error Resource tagged by
 * applicationOrSessionError. Codes of 500 and above become SERVER_ERROR, and transport failures
 * become NETWORK_ERROR.
 */
package co.jalrevel.wallet.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GenerateRequestViewModel : ViewModel() {
    /**
     * alertData is created once and reused, so each confirmation overwrites the previous value.
     */
    var alertData: MutableLiveData<Resource<Void>> = MutableLiveData()

    fun confirmSendMessageTransferP2P(url: String) {
        val call = WalletApplication.api.confirmSendMessageTransferP2P(url)
        call.enqueue(object : Callback<Resource<Void>> {
            override fun onResponse(call: Call<Resource<Void>>, response: Response<Resource<Void>>) {
                if (response.isSuccessful) {
                    response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                    alertData.value = response.body()
                } else if (response.code() < 500) {
                    val alertMessage = WalletApplication.api.errorResource<Void>(response.errorBody())
                    alertMessage?.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                    alertData.value = alertMessage!!
                } else {
                    val alertMessage = Resource<Void>(
                            resourceStatus = ResourceStatus.SERVER_ERROR,
                            data = null
                    )
                    alertData.value = alertMessage
                }
            }

            override fun onFailure(call: Call<Resource<Void>>, t: Throwable) {
                val alertMessage = Resource<Void>(ResourceStatus.NETWORK_ERROR, t)
                alertData.value = alertMessage
            }
        })
    }

}
