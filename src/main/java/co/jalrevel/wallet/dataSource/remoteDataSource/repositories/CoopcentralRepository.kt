/*
 * Wraps the wallet API's card and enrollment endpoints so that screens can observe their results
 * through LiveData. Each public method enqueues an asynchronous Retrofit call. It then writes the
 * outcome, wrapped in a Resource, into a MutableLiveData that lives as long as the repository.
 * Results are mapped in a fixed way: a transport failure becomes NETWORK_ERROR, a successful HTTP
 * response is the body marked SUCCESS, and an error response gets a parsed error body or
 * SERVER_ERROR depending on its code. Some endpoints share one LiveData field, so observers of
 * that field see whichever call finished last. No order of calls is enforced.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.AssignKeyCardCreate
import co.jalrevel.wallet.entities.AssociateCardRequest
import co.jalrevel.wallet.entities.AssociateCardResponse
import co.jalrevel.wallet.entities.AyvEnrollResponse
import co.jalrevel.wallet.entities.CardJalrevel
import co.jalrevel.wallet.entities.CardJalrevelStatusResponse
import co.jalrevel.wallet.entities.ChangeKeyCardCreate
import co.jalrevel.wallet.entities.ChangeKeyCardResponse
import co.jalrevel.wallet.entities.CoopcentralEnrollRequest
import co.jalrevel.wallet.entities.CoopcentralEnrollResponse
import co.jalrevel.wallet.entities.RequestCardForm
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import com.google.common.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CoopcentralRepository {

    /**
     * Each field keeps only the latest result for its endpoint and is overwritten by every
     * response; ticketResource receives enrollment results.
     */
    val ticketResource = MutableLiveData<Resource<CoopcentralEnrollResponse>>()
    /**
     * Both getCoopcentralCardStatus and getCoopcentralCardPrivateInfo write here, so an observer
     * cannot tell which of the two calls produced the current value.
     */
    val coopcentralCardStatusResource = MutableLiveData<Resource<CardJalrevelStatusResponse>>()
    val requestCardFormResource = MutableLiveData<Resource<Unit>>()
    val assignKeyCardResource = MutableLiveData<Resource<ChangeKeyCardResponse>>()
    val associateCardResource = MutableLiveData<Resource<AssociateCardResponse>>()
    val changeKeyCardResource = MutableLiveData<Resource<ChangeKeyCardResponse>>()
    /**
     * Both unLockCard and cancelCard publish into and return this same field.
     */
    val unlockCardResource = MutableLiveData<Resource<Void>>()
    val activateDebitCard = MutableLiveData<Resource<CardJalrevel>>()

    /**
     * The optional callback runs after the field has been set, on failure as well as on response,
     * and receives the field itself, so the caller can read its value at once.
     */
    fun getCoopcentralCardStatus(callback: ((MutableLiveData<Resource<CardJalrevelStatusResponse>>) -> Unit)? = null) {
        WalletApplication.api.getCoopcentralCardStatus().enqueue(object : Callback<Resource<CardJalrevelStatusResponse>> {
            override fun onFailure(call: Call<Resource<CardJalrevelStatusResponse>>, t: Throwable) {
                coopcentralCardStatusResource.value = failure(t)
                callback?.invoke(coopcentralCardStatusResource)
            }

            override fun onResponse(call: Call<Resource<CardJalrevelStatusResponse>>, response: Response<Resource<CardJalrevelStatusResponse>>) {
                coopcentralCardStatusResource.value = successCardJalrevelStatus(response)
                callback?.invoke(coopcentralCardStatusResource)
            }
        })
    }

    /**
     * Uses the same field and the same mapper as the card status call; only the API method
     * differs.
     */
    fun getCoopcentralCardPrivateInfo(callback: ((MutableLiveData<Resource<CardJalrevelStatusResponse>>) -> Unit)? = null) {
        WalletApplication.api.getCoopcentralCardPrivateInfo().enqueue(object : Callback<Resource<CardJalrevelStatusResponse>> {
            override fun onFailure(call: Call<Resource<CardJalrevelStatusResponse>>, t: Throwable) {
                coopcentralCardStatusResource.value = failure(t)
                callback?.invoke(coopcentralCardStatusResource)
            }

            override fun onResponse(call: Call<Resource<CardJalrevelStatusResponse>>, response: Response<Resource<CardJalrevelStatusResponse>>) {
                coopcentralCardStatusResource.value = successCardJalrevelStatus(response)
                callback?.invoke(coopcentralCardStatusResource)
            }
        })
    }

    /**
     * Example: a 200 yields the body marked SUCCESS, a 404 yields the parsed error body with the
     * status from applicationOrSessionError(404), and a 503 yields SERVER_ERROR with no data.
     */
    private fun successCardJalrevelStatus(response: Response<Resource<CardJalrevelStatusResponse>>): Resource<CardJalrevelStatusResponse> {
        return if (response.isSuccessful) {
            response.body()!!.apply {
                resourceStatus = ResourceStatus.SUCCESS
            }
        } else {
            // Only client-side codes are parsed from the error body; any 5xx body is discarded.
            if (response.code() < 500) {
                val type = object : TypeToken<Resource<CardJalrevelStatusResponse>>() {}.type
                val errorObject = WalletApplication.api.errorResource<CardJalrevelStatusResponse>(response.errorBody(), type)
                errorObject.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                return errorObject
            } else {
                Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    /**
     * This follows the same rules as successCardJalrevelStatus, but is generic over the payload type
     * so every card endpoint can share it.
     */
    private inline fun <reified T> successCardJalrevel(response: Response<Resource<T>>): Resource<T> {
        return if (response.isSuccessful) {
            response.body()!!.apply {
                resourceStatus = ResourceStatus.SUCCESS
            }
        } else {
            if (response.code() < 500) {
                // Because T is reified and the function is inlined, the anonymous TypeToken
                // subclass captures the concrete Resource payload type at each call site, so the
                // error body is parsed into that type rather than into an unresolved type
                // variable.
                val type = object : TypeToken<Resource<T>>() {}.type
                val errorObject = WalletApplication.api.errorResource<T>(response.errorBody(), type)
                errorObject.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                return errorObject
            } else {
                Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    /**
     * Returns nothing, so callers must observe associateCardResource to get the outcome.
     */
    fun associateCard(request: AssociateCardRequest) {
        WalletApplication.api.associateCard(request).enqueue(object : Callback<Resource<AssociateCardResponse>> {
            override fun onFailure(call: Call<Resource<AssociateCardResponse>>, t: Throwable) {
                associateCardResource.value = failure(t)
            }

            override fun onResponse(call: Call<Resource<AssociateCardResponse>>, response: Response<Resource<AssociateCardResponse>>) {
                associateCardResource.value = successCardJalrevel(response)
            }
        })
    }

    /**
     * The result reaches callers only through changeKeyCardResource.
     */
    fun changeKeyCard(request: ChangeKeyCardCreate) {
        WalletApplication.api.changeKeyCard(request).enqueue(object : Callback<Resource<ChangeKeyCardResponse>> {
            override fun onFailure(call: Call<Resource<ChangeKeyCardResponse>>, t: Throwable) {
                changeKeyCardResource.value = failure(t)
            }

            override fun onResponse(call: Call<Resource<ChangeKeyCardResponse>>, response: Response<Resource<ChangeKeyCardResponse>>) {
                changeKeyCardResource.value =  successCardJalrevel(response)
            }
        })
    }

    /**
     * Unlike the card calls, responses go through success, which adds enrollment-specific statuses
     * for some 4xx codes.
     */
    fun enroll(request: CoopcentralEnrollRequest) {
        WalletApplication.api.coopcentralEnroll(request).enqueue(object : Callback<Resource<CoopcentralEnrollResponse>> {
            override fun onFailure(call: Call<Resource<CoopcentralEnrollResponse>>, t: Throwable) {
                ticketResource.value = failure(t)
            }

            override fun onResponse(call: Call<Resource<CoopcentralEnrollResponse>>, response: Response<Resource<CoopcentralEnrollResponse>>) {
                ticketResource.value = success(response)
            }
        })
    }

    /**
     * This maps responses the same way as successCardJalrevel and is used only for debit card
     * activation.
     */
    private inline fun <reified T> activateDebitCardResponse(response: Response<Resource<T>>) : Resource<T> {
        return if (response.isSuccessful) {
            response.body()!!.apply {
                resourceStatus = ResourceStatus.SUCCESS
            }
        } else {
            if (response.code() < 500) {
                val type = object : TypeToken<Resource<T>>() {}.type
                val errorObject = WalletApplication.api.errorResource<T>(response.errorBody(), type)
                errorObject.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                return errorObject
            } else {
                Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }


    /**
     * Example: 422 becomes SEND_MESSAGE_NEW_USER, 428 becomes WRONG_SENDED_DATA, 401 uses
     * applicationOrSessionError(401), and 502 keeps the parsed error body but is marked
     * SERVER_ERROR.
     */
    private fun success(response: Response<Resource<CoopcentralEnrollResponse>>): Resource<CoopcentralEnrollResponse> {
        return if (response.isSuccessful) {
            response.body()!!.apply {
                resourceStatus = ResourceStatus.SUCCESS
            }
        } else {
            // One type token serves both error branches below, since both parse the error body
            // into the same type.
            val type = object : TypeToken<Resource<CoopcentralEnrollResponse>>() {}.type
            when {
                response.code() < 500 -> {
                    val errorObject = WalletApplication.api.errorResource<CoopcentralEnrollResponse>(response.errorBody(), type)
                    when (response.code()) {
                        // These two codes map to enrollment-specific statuses and take precedence
                        // over the generic mapping in the else branch.
                        422 -> errorObject?.resourceStatus = ResourceStatus.SEND_MESSAGE_NEW_USER
                        428 -> errorObject?.resourceStatus = ResourceStatus.WRONG_SENDED_DATA
                        else -> errorObject?.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                    }
                    errorObject
                }
                // Unlike the card mappers, a 5xx here still parses the error body, so any
                // server-supplied data stays available alongside SERVER_ERROR.
                response.code() >= 500 -> {
                    val errorObject = WalletApplication.api.errorResource<CoopcentralEnrollResponse>(response.errorBody(), type)
                    errorObject.resourceStatus = ResourceStatus.SERVER_ERROR
                    errorObject
                }
                else -> Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    /**
     * Passes the throwable into the Resource together with NETWORK_ERROR. The caller's assignment
     * fixes T, so one helper serves every payload type.
     */
    private fun <T> failure(t: Throwable): Resource<T> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * The payload type is Unit, so a successful result carries only its status.
     */
    fun getRequestCardForm(request: RequestCardForm) {
        WalletApplication.api.getRequestCardForm(request).enqueue(object : Callback<Resource<Unit>> {
            override fun onFailure(call: Call<Resource<Unit>>, t: Throwable) {
                requestCardFormResource.value = failure(t)
            }

            override fun onResponse(call: Call<Resource<Unit>>, response: Response<Resource<Unit>>) {
                requestCardFormResource.value =  successCardJalrevel(response)
            }

        })
    }

    /**
     * A fresh LiveData is created per call and no field is touched, so each caller observes only
     * its own lock request.
     */
    fun lockCard() : MutableLiveData<Resource<Void>> {
        val mutableResponse = MutableLiveData<Resource<Void>>()
        WalletApplication.api.lockCard().enqueue(lockCardCallback(mutableResponse))
        return mutableResponse
    }

    /**
     * The shared field is returned before the request completes; until the response arrives it
     * still holds whatever the previous unlock or cancel call left there.
     */
    fun unLockCard() : MutableLiveData<Resource<Void>> {
        WalletApplication.api.unLockCard().enqueue(object : Callback<Resource<Void>> {
            override fun onFailure(call: Call<Resource<Void>>, t: Throwable) {
                unlockCardResource.value = failure(t)
            }

            override fun onResponse(call: Call<Resource<Void>>, response: Response<Resource<Void>>) {
                unlockCardResource.value =  successCardJalrevel(response)
            }

        })
        return unlockCardResource
    }

    /**
     * Publishes into unlockCardResource, so an unlock result and a cancel result overwrite each
     * other in the same LiveData.
     */
    fun cancelCard() : MutableLiveData<Resource<Void>> {
        WalletApplication.api.cancelCard().enqueue(object : Callback<Resource<Void>> {
            override fun onFailure(call: Call<Resource<Void>>, t: Throwable) {
                unlockCardResource.value = failure(t)
            }

            override fun onResponse(call: Call<Resource<Void>>, response: Response<Resource<Void>>) {
                unlockCardResource.value =  successCardJalrevel(response)
            }

        })
        return unlockCardResource
    }

    /**
     * Binds the callback to the caller's own LiveData, which is what keeps lockCard results
     * separate from every other endpoint.
     */
    private fun lockCardCallback(mutableResponse: MutableLiveData<Resource<Void>>) : Callback<Resource<Void>> {
        return object : Callback<Resource<Void>> {
            override fun onResponse(call: Call<Resource<Void>>, response: Response<Resource<Void>>) {
                lockCardOnResponse(response, mutableResponse)
            }

            override fun onFailure(call: Call<Resource<Void>>, t: Throwable) {
                // Produces the same NETWORK_ERROR Resource as failure, but builds it inline.
                mutableResponse.value = Resource(ResourceStatus.NETWORK_ERROR, t)
            }
        }
    }

    /**
     * Unlike the other mappers, this has no 500 split: every non-successful code, 5xx included,
     * parses the error body and takes its status from applicationOrSessionError.
     */
    private fun lockCardOnResponse(response: Response<Resource<Void>>, mutableResponse: MutableLiveData<Resource<Void>>) {
        if (response.isSuccessful) {
            response.body()!!.apply {
                resourceStatus = ResourceStatus.SUCCESS
                // Inside apply the body has just been marked SUCCESS, and response.body() returns
                // that same object, so the marked instance is what gets published.
                mutableResponse.value = response.body()
            }
        } else {
            val type = object : TypeToken<Resource<Void>>() {}.type
            val errorObject = WalletApplication.api.errorResource<Void>(response.errorBody(), type)
            errorObject.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
            mutableResponse.value = errorObject
        }
    }

    /**
     * Although it takes an AssignKeyCardCreate, the response shares the ChangeKeyCardResponse
     * payload type used by changeKeyCard.
     */
    fun assignKeyCard(request: AssignKeyCardCreate) {
        WalletApplication.api.assignKeyCard(request).enqueue(object : Callback<Resource<ChangeKeyCardResponse>> {
            override fun onFailure(call: Call<Resource<ChangeKeyCardResponse>>, t: Throwable) {
                assignKeyCardResource.value = failure(t)
            }

            override fun onResponse(call: Call<Resource<ChangeKeyCardResponse>>, response: Response<Resource<ChangeKeyCardResponse>>) {
                assignKeyCardResource.value = successCardJalrevel(response)
            }
        })
    }


    /**
     * The identificationIssuedAt string is passed unchanged to the API. The method returns the
     * field that receives the result, and activateDebitCardResponse maps that result.
     */
    fun activateDebitCard(identificationIssuedAt: String): MutableLiveData<Resource<CardJalrevel>> {
        WalletApplication.api.activateDebitCard(identificationIssuedAt).enqueue(object : Callback<Resource<CardJalrevel>> {
            override fun onFailure(call: Call<Resource<CardJalrevel>>, t: Throwable) {
                activateDebitCard.value = failure(t)
            }

            override fun onResponse(call: Call<Resource<CardJalrevel>>, response: Response<Resource<CardJalrevel>>) {
                activateDebitCard.value = activateDebitCardResponse(response)
            }
        })
        return activateDebitCard
    }
}
