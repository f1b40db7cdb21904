/*
 * Expires an OTP through the shared API client and publishes the outcome into one LiveData. The
 * async callback turns an HTTP answer into a Resource tagged with a ResourceStatus through
 * success, or a transport failure through failure.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.ExpireOtp
import co.jalrevel.wallet.entities.OtpResponse
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import com.google.common.reflect.TypeToken
import java.net.HttpURLConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OtpRepository {

    /**
     * Every expire call writes to this same field, so observers see only the latest finished
     * result, and nothing is set until a callback runs.
     */
    val responseOtp: MutableLiveData<Resource<OtpResponse>> = MutableLiveData()

    fun expire(expireOtp: ExpireOtp) {
        WalletApplication.api.expire(expireOtp).enqueue(object : Callback<Resource<OtpResponse>> {
            override fun onResponse(
                    call: Call<Resource<OtpResponse>>,
                    response: Response<Resource<OtpResponse>>
            ) {
                responseOtp.value = success(response)
            }

            override fun onFailure(call: Call<Resource<OtpResponse>>, t: Throwable) {
                responseOtp.value = failure(t)
            }
        })
    }

    private fun success(response: Response<Resource<OtpResponse>>): Resource<OtpResponse> {
        // A 2xx body is tagged SUCCESS in place and returned.
        if (response.isSuccessful) {
            response.body()?.resourceStatus = ResourceStatus.SUCCESS
            return response.body()!!
        } else {
            // This is the reflection type of Resource<OtpResponse>, so errorResource can parse the
            // error body into the generic type.
            val errorType = object : TypeToken<Resource<OtpResponse>>() {}.type
            // Codes of 500 and up, for example 503, are parsed with the typed parser and marked
            // SERVER_ERROR.
            if (response.code() >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                val errorResource = WalletApplication.api.errorResource<OtpResponse>(response.errorBody(), errorType)
                errorResource.resourceStatus = ResourceStatus.SERVER_ERROR
                return errorResource as Resource<OtpResponse>
            } else if (response.code() < HttpURLConnection.HTTP_INTERNAL_ERROR) {
                // Below 500, for example 401, the body goes through errorResourceWithAlertData,
                // and the status comes from applicationOrSessionError(code) unless the code is
                // 418.
                val errorResource = WalletApplication.api.errorResourceWithAlertData(response.errorBody())
                // A 418 answer is reported as a message for a new user
                if (response.code() == 418) {
                    errorResource?.resourceStatus = ResourceStatus.SEND_MESSAGE_NEW_USER
                } else {
                    errorResource?.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                }
                return errorResource as Resource<OtpResponse>
            }
        }
        return Resource(ResourceStatus.SERVER_ERROR, null)
    }

    private fun failure(t: Throwable): Resource<OtpResponse> {
        // A timeout, lost connection or other transport failure becomes NETWORK_ERROR with the
        // Throwable attached.
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }
}
