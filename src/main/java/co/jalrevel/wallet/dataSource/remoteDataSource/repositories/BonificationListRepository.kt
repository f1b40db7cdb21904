/*
 * Turns the outcome of one bonification list request into a Resource that is delivered through
 * LiveData. getBonificationList starts the call. It passes any HTTP response to
 * onGetBonificationListSuccess and a request that never completed to getBonificationListFailure.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.Bonifications
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import com.google.common.reflect.TypeToken
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Singleton
class BonificationListRepository {

    /**
     * The Throwable is kept in the Resource with NETWORK_ERROR, so observers can inspect the
     * cause.
     */
    private fun getBonificationListFailure(t: Throwable): Resource<Bonifications> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }


    private fun onGetBonificationListSuccess(
        response: Response<Resource<Bonifications>>
    ): Resource<Bonifications> {

        // isSuccessful means a code from 200 to 299, and the server's own Resource is then marked
        // SUCCESS.
        return if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            response.body() as Resource<Bonifications>
        } else {
            // The anonymous TypeToken subclass keeps the full generic type at runtime, so
            // errorResource can parse the error body as Resource<Bonifications> despite erasure.
            val type = object : TypeToken<Resource<Bonifications>>() {}.type

            when {
                // Any other code below 500, e.g. 401 or 404, gets its status from
                // applicationOrSessionError with that code, while 503 falls to the next branch as
                // SERVER_ERROR.
                response.code() < 500 -> {
                    val errorResource =
                        WalletApplication.api.errorResource<Bonifications>(response.errorBody(), type)

                    errorResource.resourceStatus =
                        ResourceStatus.applicationOrSessionError(
                            response.code()
                        )
                    errorResource as Resource<Bonifications>
                }
                response.code() >= 500 -> {
                    val errorResource =
                        WalletApplication.api.errorResource<Bonifications>(response.errorBody(), type)
                    errorResource.resourceStatus = ResourceStatus.SERVER_ERROR
                    errorResource as Resource<Bonifications>
                }
                else -> {
                    Resource(ResourceStatus.SERVER_ERROR, null)
                }
            }
        }
    }

    /**
     * Returns an empty LiveData at once and fills it when the enqueued call completes. Each call
     * sends a new request into a new LiveData.
     */
    fun getBonificationList(): MutableLiveData<Resource<Bonifications>> {

        val data = MutableLiveData<Resource<Bonifications>>()
        val call = WalletApplication.api.getBonifications()


        call.enqueue(object : Callback<Resource<Bonifications>> {

            override fun onResponse(
                call: Call<Resource<Bonifications>>,
                response: Response<Resource<Bonifications>>
            ) {
                data.value = onGetBonificationListSuccess(response)
            }

            override fun onFailure(call: Call<Resource<Bonifications>>, t: Throwable) {
                data.value = getBonificationListFailure(t)
            }

        })

        return data
    }
}
