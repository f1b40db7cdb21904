/*
 * Requests mini-app metadata and payment information through WalletApplication.api and exposes
 * each result as a MutableLiveData that is filled when the enqueued call finishes. Both requests
 * follow the same path: enqueue the call, map the Response in a dedicated internal mapper, and
 * wrap any transport failure as NETWORK_ERROR together with the throwable. The payment mapper adds
 * one special case, turning HTTP 409 into REJECTED_ATTEMPTS. Nothing is written to local storage
 * here.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData

import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.MiniappInfo
import co.jalrevel.wallet.entities.MiniappPaymentInfoRequest
import co.jalrevel.wallet.entities.MiniappPaymentInfoResponse
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus

import com.google.common.reflect.TypeToken

import java.lang.reflect.Type

import javax.inject.Singleton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Singleton
class MiniappServices {

    /**
     * The id is passed straight to the API call. The returned LiveData is empty until the callback
     * sets a Resource.
     */
    fun getMiniappInfo(miniappId: String): MutableLiveData<Resource<MiniappInfo>> {
        val data: MutableLiveData<Resource<MiniappInfo>> = MutableLiveData()
        val response: Call<Resource<MiniappInfo>> =
            WalletApplication.api.getMiniappInfo(miniappId)
        response.enqueue(object : Callback<Resource<MiniappInfo>> {
            override fun onResponse(
                call: Call<Resource<MiniappInfo>>?,
                response: Response<Resource<MiniappInfo>>
            ) {
                data.value = onRequestMiniappInfoSuccess(response)
            }

            override fun onFailure(
                call: Call<Resource<MiniappInfo>>?,
                t: Throwable?
            ) {
                // The failure is wrapped inline instead of through a separate mapper. Given the
                // nullable parameter type, the throwable may be null, and it is stored as is.
                data.value = Resource(ResourceStatus.NETWORK_ERROR, t)
            }
        })
        return data
    }

    /**
     * A 2xx response is returned as SUCCESS. Codes below 500 become a parsed error Resource with
     * its status from applicationOrSessionError. A code of 500 or above gives SERVER_ERROR with no
     * payload.
     */
    internal fun onRequestMiniappInfoSuccess(response: Response<Resource<MiniappInfo>>): Resource<MiniappInfo> {
        when {
            response.isSuccessful -> {
                // The safe call skips the status update when the body is null, but the !! on the
                // next line then throws, so a successful response must carry a body.
                response.body()?.resourceStatus = ResourceStatus.SUCCESS
                return response.body()!!
            }
            response.code() < 500 -> {
                val itemsJsonObjectType: Type? =
                    object : TypeToken<Resource<MiniappInfo>>() {}.type
                val resource = WalletApplication.api.errorResource<MiniappInfo>(
                    response.errorBody(), itemsJsonObjectType
                )
                resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                return resource
            }
            else -> return Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

    fun getMiniappPaymentInfo(miniappPaymentInfoRequest: MiniappPaymentInfoRequest): MutableLiveData<Resource<MiniappPaymentInfoResponse>> {
        val data: MutableLiveData<Resource<MiniappPaymentInfoResponse>> = MutableLiveData()
        val response: Call<Resource<MiniappPaymentInfoResponse>> =
            WalletApplication.api.getInfoPaymentRequest(miniappPaymentInfoRequest)
        response.enqueue(object : Callback<Resource<MiniappPaymentInfoResponse>> {
            override fun onResponse(
                call: Call<Resource<MiniappPaymentInfoResponse>>?,
                response: Response<Resource<MiniappPaymentInfoResponse>>
            ) {
                data.value = onRequestPaymentInfoSuccess(response)
            }

            override fun onFailure(
                call: Call<Resource<MiniappPaymentInfoResponse>>?,
                t: Throwable?
            ) {
                data.value = Resource(ResourceStatus.NETWORK_ERROR, t)
            }
        })
        return data
    }

    internal fun onRequestPaymentInfoSuccess(response: Response<Resource<MiniappPaymentInfoResponse>>): Resource<MiniappPaymentInfoResponse> {
        when {
            response.isSuccessful -> {
                response.body()?.resourceStatus = ResourceStatus.SUCCESS
                return response.body()!!
            }
            response.code() < 500 -> {
                // The generic type is captured through a TypeToken so the error body parses into a
                // Resource of the payment response type.
                val itemsJsonObjectType: Type? =
                    object : TypeToken<Resource<MiniappPaymentInfoResponse>>() {}.type
                val resource = WalletApplication.api.errorResource<MiniappPaymentInfoResponse>(
                    response.errorBody(), itemsJsonObjectType
                )
                // 409 is checked before the generic mapping. For example, a 409 yields
                // REJECTED_ATTEMPTS, while a 403 goes through applicationOrSessionError(403).
                when (response.code()) {
                    409 -> resource.resourceStatus = ResourceStatus.REJECTED_ATTEMPTS
                    else -> resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                }
                return resource
            }
            else -> return Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }
}
