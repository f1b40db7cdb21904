/*
 * Runs the bill requests of the public services screens (listing saved bills, creating, updating
 * and deleting one) through WalletApplication.api with Retrofit's asynchronous enqueue, and
 * publishes each outcome as a Resource in a LiveData. Each method writes only its own LiveData, so
 * an observer watches the field that matches the call it made. A second call to the same method
 * overwrites the earlier result when its response arrives. Every callback maps the outcome to a
 * ResourceStatus: SUCCESS for a 2xx response, WRONG_SENDED_DATA with a body parsed from the error
 * response, SERVER_ERROR, or NETWORK_ERROR carrying the Throwable.
 */
package co.jalrevel.wallet.ui.detailPromotion.publicServices

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.BillRequest
import co.jalrevel.wallet.entities.bills.BillCountResponse
import co.jalrevel.wallet.entities.bills.BillResponse
import co.jalrevel.wallet.entities.bills.BillUpdateRequest
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus

import com.google.common.reflect.TypeToken

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BillViewModel : ViewModel() {

    /**
     * Holds the latest result of getBillsSaved, and is null until the first response arrives.
     */
    var listBill = MutableLiveData<Resource<BillResponse>>()
    /**
     * Resource<Void> carries only a status and any parsed error, since the update endpoint is
     * typed to return no data.
     */
    var billUpdate = MutableLiveData<Resource<Void>>()
    var deleteBill = MutableLiveData<Resource<BillCountResponse>>()
    var billCreate = MutableLiveData<Resource<BillCountResponse>>()


    /**
     * Get the list of saved bills
     */
    fun getBillsSaved (){
        // enqueue returns at once and runs the request asynchronously; its result reaches listBill
        // only through this callback.
        WalletApplication.api.getBillsSaved().enqueue(object :
            Callback<Resource<BillResponse>?> {
            override fun onResponse(call: Call<Resource<BillResponse>?>, response: Response<Resource<BillResponse>?>) {
                if(response.isSuccessful){
                    // The status is set on the parsed body before it is published; a successful
                    // response with no body publishes null to listBill.
                    response.body()?.resourceStatus = ResourceStatus.SUCCESS
                    listBill.value = response.body()
                }else {
                    // Codes below 500, e.g. 400 or 404, are read as a Resource from the error body
                    // and marked WRONG_SENDED_DATA; codes from 500 up, e.g. 503, become
                    // SERVER_ERROR with no payload.
                    if(response.code() < 500){
                        // The anonymous TypeToken subclass keeps the generic
                        // Resource<BillResponse?> type at runtime, so errorResource knows what to
                        // parse the error body into.
                        val responseType = object : TypeToken<Resource<BillResponse?>>(){}.type
                        val error = WalletApplication.api.errorResource<BillResponse>(response.errorBody(), responseType)
                        error.resourceStatus = ResourceStatus.WRONG_SENDED_DATA
                        listBill.value = error
                    } else{
                        val error = Resource<BillResponse>(ResourceStatus.SERVER_ERROR,null)
                        listBill.value = error
                    }
                }
            }

            override fun onFailure(call: Call<Resource<BillResponse>?>, t: Throwable) {
                // Reached when the call yields no usable response, such as a network failure or a
                // body that could not be converted; the Throwable is kept in the Resource.
                val error = Resource<BillResponse>(ResourceStatus.NETWORK_ERROR, t)
                listBill.value = error
            }

        })

    }

    /**
     * This method allows to update a bill
     */
    fun updateBill (token: String, billUpdateRequest: BillUpdateRequest){
        // The token goes straight to api.updateBill with the request body, and the callback uses
        // the same status mapping as getBillsSaved.
        WalletApplication.api.updateBill(token, billUpdateRequest).enqueue(object :
            Callback<Resource<Void>?> {
            override fun onResponse(call: Call<Resource<Void>?>, response: Response<Resource<Void>?>) {
                if(response.isSuccessful){
                    response.body()?.resourceStatus = ResourceStatus.SUCCESS
                    billUpdate.value = response.body()
                }else {
                    if(response.code() < 500){
                        val responseType = object : TypeToken<Resource<Void?>>(){}.type
                        val error = WalletApplication.api.errorResource<Void>(response.errorBody(), responseType)
                        error.resourceStatus = ResourceStatus.WRONG_SENDED_DATA
                        billUpdate.value = error
                    } else{
                        val error = Resource<Void>(ResourceStatus.SERVER_ERROR,null)
                        billUpdate.value = error
                    }
                }
            }

            override fun onFailure(call: Call<Resource<Void>?>, t: Throwable) {
                val error = Resource<Void>(ResourceStatus.NETWORK_ERROR, t)
                billUpdate.value = error
            }

        })

    }

    /**
     * Unlike the other methods, only a 422 response is parsed from the error body as
     * WRONG_SENDED_DATA; any other non-2xx code, e.g. 400 or 500, is published as SERVER_ERROR.
     */
    fun createBill(billRequest: BillRequest) {
        WalletApplication.api.createNewBill(billRequest).enqueue(object : Callback<Resource<BillCountResponse>> {
            override fun onFailure(call: Call<Resource<BillCountResponse>>, t: Throwable) {
                val error = Resource<BillCountResponse>(ResourceStatus.NETWORK_ERROR, t)
                billCreate.value = error
            }

            override fun onResponse(call: Call<Resource<BillCountResponse>>, response: Response<Resource<BillCountResponse>>) {
                if (response.isSuccessful) {
                    response.body()?.resourceStatus = ResourceStatus.SUCCESS
                    billCreate.value = response.body()
                } else {
                    if (response.code() == 422) {
                        // The error body is parsed as Resource<Void> and then cast to
                        // Resource<BillCountResponse>; because of type erasure the cast does not
                        // throw at runtime.
                        val responseType = object : TypeToken<Resource<Void>>(){}.type
                        val error = WalletApplication.api.errorResource<Void>(response.errorBody(), responseType)
                        error.resourceStatus = ResourceStatus.WRONG_SENDED_DATA
                        @Suppress("UNCHECKED_CAST")
                        billCreate.value = error as Resource<BillCountResponse>
                    } else {
                        val error = Resource<BillCountResponse>(ResourceStatus.SERVER_ERROR, null)
                        billCreate.value = error
                    }
                }
            }
        })
    }

    /**
     * This method allows to delete a bill
     */
    fun deleteBill (token: String){
        // Uses the same mapping as getBillsSaved: codes below 500 give WRONG_SENDED_DATA and codes
        // of 500 and above give SERVER_ERROR, with the result published to deleteBill.
        WalletApplication.api.deleteBill(token).enqueue(object :
            Callback<Resource<BillCountResponse>?> {
            override fun onResponse(call: Call<Resource<BillCountResponse>?>, response: Response<Resource<BillCountResponse>?>) {
                if(response.isSuccessful){
                    response.body()?.resourceStatus = ResourceStatus.SUCCESS
                    deleteBill.value = response.body()
                }else {
                    if(response.code() < 500){
                        // As in createBill, the error body is parsed as Resource<Void> and then
                        // cast to the BillCountResponse type.
                        val responseType = object : TypeToken<Resource<Void?>>(){}.type
                        val error = WalletApplication.api.errorResource<Void>(response.errorBody(), responseType)
                        error.resourceStatus = ResourceStatus.WRONG_SENDED_DATA
                        @Suppress("UNCHECKED_CAST")
                        deleteBill.value = error as Resource<BillCountResponse>
                    } else{
                        val error = Resource<BillCountResponse>(ResourceStatus.SERVER_ERROR,null)
                        deleteBill.value = error
                    }
                }
            }

            override fun onFailure(call: Call<Resource<BillCountResponse>?>, t: Throwable) {
                val error = Resource<BillCountResponse>(ResourceStatus.NETWORK_ERROR, t)
                deleteBill.value = error
            }

        })

    }

}
