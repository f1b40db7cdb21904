/*
 * Posts a promotion purchase with its token and returns a new LiveData that the callback later
 * fills with one Resource. A 2xx body is tagged SUCCESS. An error body is parsed into
 * Resource<PromotionPurchase> and tagged by its code band, and a transport failure becomes
 * NETWORK_ERROR.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import com.google.common.reflect.TypeToken
import java.net.HttpURLConnection
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The class holds no fields, so sharing one instance keeps no state between requests.
 */
@Singleton
class PhoneRechargeRepository {

    fun promotionPayment(
        promotionToken: String,
        promotion: PromotionPurchaseRequest
    ): MutableLiveData<Resource<PromotionPurchase>> {
        // A new LiveData is made per call and returned empty right away. Its value is set only
        // when the enqueued callback runs, so each caller observes just its own request.
        var liveDataResponse  = MutableLiveData<Resource<PromotionPurchase>>()
        WalletApplication.api.promotionPayment(promotionToken, promotion).enqueue(
            object : Callback<Resource<PromotionPurchase>> {
                override fun onResponse(
                    call: Call<Resource<PromotionPurchase>>,
                    response: Response<Resource<PromotionPurchase>>
                ) {
                    when {
                        response.isSuccessful -> {
                            // The 2xx body is tagged SUCCESS in place and then published.
                            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                            liveDataResponse.value = response.body()
                        }
                        else -> {
                            // This reflection type lets errorResource build the generic
                            // Resource<PromotionPurchase>, and both error branches use it.
                            val errorType =
                                object : TypeToken<Resource<PromotionPurchase>>() {}.type
                            when {
                                // Codes below 500, for example 404 or 401, keep the parsed error
                                // payload and take their status from
                                // applicationOrSessionError(code).
                                response.code() < HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                                    val errorResource = WalletApplication.api.errorResource<PromotionPurchase>(
                                        response.errorBody(),
                                        errorType
                                    )
                                    errorResource.resourceStatus =
                                        ResourceStatus.applicationOrSessionError(response.code())
                                    liveDataResponse.value = errorResource as Resource<PromotionPurchase>
                                }
                                // Codes of 500 and up, for example 502, are parsed the same way
                                // but are tagged SERVER_ERROR.
                                response.code() >= HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                                    val errorResource = WalletApplication.api.errorResource<PromotionPurchase>(
                                        response.errorBody(),
                                        errorType
                                    )
                                    errorResource.resourceStatus = ResourceStatus.SERVER_ERROR
                                    liveDataResponse.value = errorResource as Resource<PromotionPurchase>
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<Resource<PromotionPurchase>>, t: Throwable) {
                    // No HTTP answer arrived, so the Throwable travels with NETWORK_ERROR.
                    liveDataResponse.value = Resource(ResourceStatus.NETWORK_ERROR, t)
                }

            }
        )

        return liveDataResponse
    }
}
