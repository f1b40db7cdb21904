/*
 * Sends a promotion payment for a token and reports the outcome as a Resource through LiveData.
 * promotionPayment enqueues the request. Its callbacks map a 2xx body to SUCCESS, an error body to
 * a status chosen by HTTP code, and a failed transport to NETWORK_ERROR with the Throwable.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import com.google.common.reflect.TypeToken
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Singleton
class DepositRepository {

    /**
     * promotionToken and the request object are passed as given to api.promotionPayment. The
     * returned LiveData stays empty until a callback sets it.
     */
    fun promotionPayment(
        promotionToken: String,
        promotion: PromotionPurchaseRequest
    ): MutableLiveData<Resource<PromotionPurchase>> {

        val data = MutableLiveData<Resource<PromotionPurchase>>()
        val call = WalletApplication.api.promotionPayment(promotionToken, promotion)

        call.enqueue(object : Callback<Resource<PromotionPurchase>> {

            override fun onResponse(
                call: Call<Resource<PromotionPurchase>>,
                response: Response<Resource<PromotionPurchase>>
            ) {

                // A 2xx reply, e.g. 201, publishes the server's own Resource after marking it
                // SUCCESS.
                if (response.isSuccessful) {
                    response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                    // data.value uses setValue, which LiveData accepts only on the main thread.
                    data.value = response.body()
                } else {
                    // Capturing the generic type in a TypeToken lets errorResource parse the error
                    // body into Resource<PromotionPurchase>.
                    val type =
                        object : TypeToken<Resource<PromotionPurchase>>() {

                        }.type

                    when {
                        // For 400 or 403, the status comes from applicationOrSessionError(code),
                        // and the parsed error body is still published so its contents reach the
                        // observer.
                        response.code() < 500 -> {
                            val errorResource =
                                WalletApplication.api.errorResource<PromotionPurchase>(response.errorBody(), type)
                            errorResource.resourceStatus =
                                ResourceStatus.applicationOrSessionError(
                                    response.code()
                                )
                            data.value = errorResource as Resource<PromotionPurchase>
                        }
                        // Codes from 500 up, e.g. 502, are flagged SERVER_ERROR, overriding
                        // whatever status the parsed body held.
                        response.code() >= 500 -> {
                            val errorResource =
                                WalletApplication.api.errorResource<PromotionPurchase>(response.errorBody(), type)
                            errorResource.resourceStatus = ResourceStatus.SERVER_ERROR
                            data.value = errorResource as Resource<PromotionPurchase>
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Resource<PromotionPurchase>>, t: Throwable) {
                data.value = Resource(ResourceStatus.NETWORK_ERROR, t)
            }

        })
        return data
    }
}
