/*
 * Loads points of interest for a promotion and a location, and exposes the result as one LiveData
 * of Resource. The first init call creates that LiveData and starts an asynchronous Retrofit
 * request. The callbacks route to onResponse or onFailure, and each of these sets the final
 * Resource. A successful HTTP 200 gives the body with SUCCESS status. Any other HTTP code gives
 * SERVER_ERROR, and a thrown error gives NETWORK_ERROR carrying the throwable.
 */
package co.jalrevel.wallet.ui.merchantmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.dataSource.remoteDataSource.TPWalletApi
import co.jalrevel.wallet.entities.PoisResponse
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MapPoisViewModel : ViewModel() {

    /**
     * Null until the first init. After that, the same instance is returned for the life of the
     * ViewModel.
     */
    var poisWrapper: MutableLiveData<Resource<PoisResponse>>? = null
    lateinit var api: TPWalletApi

    fun init(
        api: TPWalletApi,
        promotionSlug: String,
        latitude: Double,
        longitude: Double
    ): LiveData<Resource<PoisResponse>> {
        // The api is replaced on every call, even when the cached result below is returned.
        this.api = api
        // Later calls reuse the first result and start no request, even if the slug or coordinates
        // differ.
        if (poisWrapper != null) return poisWrapper!!
        poisWrapper = MutableLiveData()
        requestPois(promotionSlug, latitude, longitude)
        return poisWrapper!!
    }

    private fun requestPois(promotionSlug: String, latitude: Double, longitude: Double) {
        LogJalreVel.i("MapPoisViewModel", "LAUNCHING REQUEST")

        val params: HashMap<String, Any> = HashMap()
        params["promotionSlug"] = promotionSlug
        params["latitude"] = latitude
        params["longitude"] = longitude

        // enqueue runs the request in the background and returns at once, so poisWrapper stays
        // without a value until a callback sets it.
        val call = api.getPois(params)
        call.enqueue(object : Callback<Resource<PoisResponse>> {
            override fun onResponse(
                call: Call<Resource<PoisResponse>>,
                response: Response<Resource<PoisResponse>>
            ) {
                this@MapPoisViewModel.onResponse(call, response)
            }

            override fun onFailure(call: Call<Resource<PoisResponse>>, throwable: Throwable) {
                this@MapPoisViewModel.onFailure(call, throwable)
            }
        })
    }

    fun onResponse(call: Call<Resource<PoisResponse>>, response: Response<Resource<PoisResponse>>) {
        // Only exactly 200 counts as success. A 201 or 204, for example, is reported as
        // SERVER_ERROR.
        if (response.code() != 200) {
            onFailure(call, null)
            return
        }

        LogJalreVel.i("MapPoisViewModel", "RECEIVED RESPONSE")

        // The status is set to SUCCESS whatever the server sent. A null body is posted as a null
        // value.
        response.body()?.resourceStatus = ResourceStatus.SUCCESS
        poisWrapper?.value = response.body()
    }

    fun onFailure(call: Call<Resource<PoisResponse>>, throwable: Throwable?) {
        LogJalreVel.i("MapPoisViewModel", "REQUEST FAILURE")

        // A null throwable means the request completed with a non-200 code. A non-null one means
        // it failed before any usable response.
        val wrapper = if (throwable == null) {
            LogJalreVel.i("MapPoisViewModel", "GOT RESPONSE BUT NOT SUCCESFUL HTTP RESPONSE CODE")
            Resource<PoisResponse>(ResourceStatus.SERVER_ERROR, null)
        } else {
            LogJalreVel.i("MapPoisViewModel", throwable.message)
            Resource<PoisResponse>(ResourceStatus.NETWORK_ERROR, throwable)
        }

        // Uses setValue, which LiveData allows only on the main thread.
        poisWrapper?.value = wrapper
    }
}
