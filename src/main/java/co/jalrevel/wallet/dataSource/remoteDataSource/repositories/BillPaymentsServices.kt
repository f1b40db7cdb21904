/*
 * Runs bill lookups and fee-value queries against the shared API client. Each call creates its own
 * LiveData, enqueues the request and returns that LiveData at once. The caller must observe the
 * returned instance, and concurrent calls do not overwrite each other; the value arrives later
 * from the callback. Both mapping methods turn a Retrofit response into a Resource by the same
 * rules, and a transport failure becomes NETWORK_ERROR carrying the throwable.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.BillInfo
import co.jalrevel.wallet.entities.FeeValue
import co.jalrevel.wallet.entities.GetFeeValuesRequest
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import com.google.gson.reflect.TypeToken
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Singleton
class BillPaymentsServices() {

    fun billQuery( referenceNumber: String,  serviceProvider: String): MutableLiveData<Resource<BillInfo>> {
        val responseLiveData: MutableLiveData<Resource<BillInfo>> = MutableLiveData()
        // The API takes the service provider first and the reference number second, the reverse of
        // this method's parameter order.
        WalletApplication.api.getBillInformation(serviceProvider, referenceNumber)
            .enqueue(object : Callback<Resource<BillInfo>> {
                override fun onFailure(call: Call<Resource<BillInfo>>?, t: Throwable?) {
                    responseLiveData.value = Resource(ResourceStatus.NETWORK_ERROR, t)
                }

                override fun onResponse(call: Call<Resource<BillInfo>>?, response: Response<Resource<BillInfo>>) {
                    responseLiveData.value = onRequestBillQuerySuccess(response)
                }
            })
        return responseLiveData
    }

    /**
     * A 2xx response returns the body marked SUCCESS; the !! means the body must be non-null.
     * Codes below 500 parse the error body with Gson's TypeToken and take their status from
     * applicationOrSessionError, so 404 gives applicationOrSessionError(404). At 500 and above the
     * result is SERVER_ERROR with null data, and the error body is dropped.
     */
    internal fun onRequestBillQuerySuccess(response: Response<Resource<BillInfo>>): Resource<BillInfo> {
        if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS

            return response.body()!!
        } else if (response.code() < 500) {
            val type = object : TypeToken<Resource<BillInfo>>() {}.type

            val errorResponse: Resource<BillInfo> = WalletApplication.api
                .errorResource(response.errorBody(), type)
            errorResponse.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
            return errorResponse
        } else {
            return Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }


    fun getFeeValues(feeValuesRequest: GetFeeValuesRequest): MutableLiveData<Resource<FeeValue>> {
        val responseLiveData: MutableLiveData<Resource<FeeValue>> = MutableLiveData()
        WalletApplication.api.getFeeValues(feeValuesRequest)
                .enqueue(object : Callback<Resource<FeeValue>> {
                    override fun onFailure(call: Call<Resource<FeeValue>>?, t: Throwable?) {
                       responseLiveData.value = Resource(ResourceStatus.NETWORK_ERROR, t)
                    }

                    override fun onResponse(call: Call<Resource<FeeValue>>?, response: Response<Resource<FeeValue>>) {
                        responseLiveData.value = onRequestGetFeeValuesSuccess(response)
                    }
                })
        return responseLiveData
    }

    /**
     * Uses the same mapping as the bill lookup, applied to fee values.
     */
    internal fun onRequestGetFeeValuesSuccess(response: Response<Resource<FeeValue>>): Resource<FeeValue> {
        if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS

            return response.body()!!
        } else if (response.code() < 500) {
            val type = object : TypeToken<Resource<FeeValue>>() {}.type

            val errorResponse: Resource<FeeValue> = WalletApplication.api
                    .errorResource(response.errorBody(), type)
            errorResponse.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
            return errorResponse
        } else {
            return Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

}
