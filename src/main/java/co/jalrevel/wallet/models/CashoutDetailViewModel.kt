/*
 * Fetches a cash-out detail for a withdrawal and publishes the result through one LiveData. init
 * must be called first, because it stores the api and creates the holder that refreshCashout and
 * its callbacks dereference. Each refresh enqueues a Retrofit call, and the callback maps the
 * outcome to a Resource. The status is SUCCESS, an application or session error, SERVER_ERROR, or
 * NETWORK_ERROR when the transport fails.
 */
package co.jalrevel.wallet.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.dataSource.remoteDataSource.TPWalletApi
import co.jalrevel.wallet.entities.CashoutResponse
import co.jalrevel.wallet.entities.WithdrawRequest
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.Tools

import com.google.common.reflect.TypeToken

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CashoutDetailViewModel : ViewModel() {

    lateinit var api: TPWalletApi
    private var cashoutResponse: MutableLiveData<Resource<CashoutResponse>>? = null
    private val TAG = "CashoutDetailViewModel"

    fun init(api: TPWalletApi): LiveData<Resource<CashoutResponse>> {
        this.api = api
        // Calling init again keeps the same holder, so observers from an earlier call still
        // receive later results; only the api is replaced.
        if (cashoutResponse == null) {
            cashoutResponse = MutableLiveData()
        }
        return cashoutResponse!!
    }

    fun refreshCashout(amount: String, promotionId: String, accountToken: String) {

        // The amount string becomes a number through Tools.getCurrencyNumber before it enters the
        // request, and the last flag is always false here.
        val request = WithdrawRequest(accountToken, Tools.getCurrencyNumber(amount), promotionId, false)

        val call = api.getCashoutDetail(request)
        call.enqueue(object : Callback<Resource<CashoutResponse>> {
            override fun onResponse(call: Call<Resource<CashoutResponse>>, response: Response<Resource<CashoutResponse>>) {
                LogJalreVel.e(TAG, "Response Success: $response")
                refreshCashoutOnResponse(response)
            }

            override fun onFailure(call: Call<Resource<CashoutResponse>>, throwable: Throwable) {
                LogJalreVel.e(TAG, "Response Error: $call")
                cashoutResponse!!.value = Resource(ResourceStatus.NETWORK_ERROR, throwable)
            }
        })
    }

    private fun refreshCashoutOnResponse(response: Response<Resource<CashoutResponse>>) {
        if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            cashoutResponse!!.value = response.body()
        } else if (response.code() < 500) {
            val type = object : TypeToken<Resource<CashoutResponse>>() {}.type
            val errorResponse = WalletApplication.api.errorResource<CashoutResponse>(response.errorBody(), type)
            errorResponse.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
            cashoutResponse!!.value = errorResponse
        } else {
            val errorResponse = Resource<CashoutResponse>(
                    resourceStatus = ResourceStatus.SERVER_ERROR,
                    data = null
            )
            cashoutResponse!!.value = errorResponse
        }
    }

}
