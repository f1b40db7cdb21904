/*
 * Sends a BCS enrollment request and publishes the result into one LiveData that observers watch,
 * so a later enroll call overwrites the earlier outcome. Transport failures become NETWORK_ERROR.
 * HTTP responses go through success, which, unlike the address mapping, also parses the error body
 * for server errors and gives two client codes their own statuses.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.AyvEnrollResponse
import co.jalrevel.wallet.entities.BCSEnrollRequest
import co.jalrevel.wallet.entities.BCSEnrollResponse
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import com.google.common.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BCSRepository {
    val liveDataResource = MutableLiveData<Resource<BCSEnrollResponse>>()

    fun enroll(request: BCSEnrollRequest) {
        WalletApplication.api.bcsEnroll(request).enqueue(object : Callback<Resource<BCSEnrollResponse>> {
            override fun onFailure(call: Call<Resource<BCSEnrollResponse>>, t: Throwable) {
                liveDataResource.value = failure(t)
            }

            override fun onResponse(
                call: Call<Resource<BCSEnrollResponse>>,
                response: Response<Resource<BCSEnrollResponse>>
            ) {
                liveDataResource.value = success(response)
            }
        })
    }

    private fun success(response: Response<Resource<BCSEnrollResponse>>): Resource<BCSEnrollResponse> {
        if (response.isSuccessful) {
            response.body()?.resourceStatus = ResourceStatus.SUCCESS

            return response.body()!!
        } else {
            // The response type is fixed, so a plain TypeToken subclass is enough to tell
            // errorResource what to parse.
            val type = object : TypeToken<Resource<BCSEnrollResponse>>() {}.type
            when {
                response.code() < 500 -> {
                    val errorResponse: Resource<BCSEnrollResponse>? = WalletApplication.api
                            .errorResource(response.errorBody(), type)
                    // 422 maps to SEND_MESSAGE_NEW_USER and 428 to WRONG_SENDED_DATA. Any other
                    // code below 500, such as 401, goes through applicationOrSessionError.
                    when (response.code()) {
                        422 -> errorResponse?.resourceStatus = ResourceStatus.SEND_MESSAGE_NEW_USER
                        428 -> errorResponse?.resourceStatus = ResourceStatus.WRONG_SENDED_DATA
                        else -> errorResponse?.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                    }
                    return errorResponse as Resource<BCSEnrollResponse>
                }
                // For server errors the parsed error body is kept, but its status is set to
                // SERVER_ERROR no matter what it held after parsing.
                response.code() >= 500 -> {
                    val errorResponse: Resource<BCSEnrollResponse> = WalletApplication.api
                            .errorResource(response.errorBody(), type)
                    errorResponse.resourceStatus = ResourceStatus.SERVER_ERROR
                    return errorResponse
                }
                else -> return Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    private fun failure(t: Throwable): Resource<BCSEnrollResponse> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }
}
