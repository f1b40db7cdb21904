/*
 * Fetches promotion, payment, company and cash-in data from WalletApplication.api and publishes
 * each outcome as a Resource on LiveData for the UI to observe. Each public method enqueues one
 * asynchronous Retrofit call, and its callback sorts the result into four cases: success, an HTTP
 * error below 500, an HTTP error of 500 or more, and a transport failure. Error bodies below 500
 * are parsed through errorResource with a TypeToken subclass, so the generic Resource type
 * survives erasure. Two fields are shared by two methods each, so the reply that arrives last
 * wins.
 */
package co.jalrevel.wallet.ui.detailPromotion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.EnterprisePromotion
import co.jalrevel.wallet.entities.EnterpriseRequest
import co.jalrevel.wallet.entities.EnterpriseResponse
import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.entities.Promotions
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This is the boundary between the two HTTP error branches. A code below it, such as 404, goes to
 * applicationOrSessionError, while a code such as 500 or 503 becomes SERVER_ERROR and its body is
 * not parsed.
 */
const val SERVER_ERROR_CODES: Int = 500

class PromotionViewModel : ViewModel() {

    /**
     * Both getAdditionalPromotionInfo and getTransfer write here. Observers see whichever response
     * was delivered last and cannot tell from the value which call produced it.
     */
    var promotionInfo: MutableLiveData<Resource<PromotionInfo>> = MutableLiveData()
    /**
     * Only getPyosList writes here.
     */
    var promotions: MutableLiveData<Resource<Promotions.Data>> = MutableLiveData()
    /**
     * Only getCompanies writes here.
     */
    var enterprisePromotions: MutableLiveData<Resource<List<EnterprisePromotion>>> = MutableLiveData()
    /**
     * Only cashInEnterprise writes here.
     */
    var enterpriseReference: MutableLiveData<Resource<EnterpriseResponse>> = MutableLiveData()
    /**
     * Both transfer and miniappPayment write here. They call the same promotionPayment endpoint
     * but handle error codes differently.
     */
    var promotionPurchase: MutableLiveData<Resource<PromotionPurchase>> = MutableLiveData()

    /**
     * Requests details for one promotion token and product code and posts the outcome to
     * promotionInfo. It returns nothing, so callers must observe the LiveData.
     */
    fun getAdditionalPromotionInfo(promotionToken: String, productCode: String) {

        // enqueue runs the request off the calling thread. On Android, Retrofit delivers the
        // callback on the main thread by default, which assigning LiveData.value requires.
        WalletApplication.api.getPromotion(promotionToken, productCode).enqueue(object : Callback<Resource<PromotionInfo>> {

            override fun onResponse(call: Call<Resource<PromotionInfo>>,
                                    response: Response<Resource<PromotionInfo>>) {

                if (response.isSuccessful) {
                    // The status is set on the deserialized body before it is published, so
                    // observers can branch on it. A successful response with no body makes the !!
                    // throw a NullPointerException.
                    response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                    promotionInfo.value = response.body()

                } else {
                    // Non-2xx responses are split at SERVER_ERROR_CODES. For example, a 401 takes
                    // this branch and a 502 takes the SERVER_ERROR branch.
                    if (response.code() < SERVER_ERROR_CODES) {
                        // Application error
                        val resourceType = GetAdditionalPromotionInfoResourceType().type
                        // The TypeToken's Type keeps the full Resource<PromotionInfo>
                        // parameterization, which a plain class literal would lose to erasure.
                        // That lets errorResource read the error body as that type.
                        val resource = WalletApplication.api.errorResource<PromotionInfo>(response.errorBody(), resourceType)
                        // applicationOrSessionError chooses the status from the exact HTTP code
                        // and replaces whatever status the parsed body held.
                        resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                        promotionInfo.value = resource as Resource<PromotionInfo>

                    } else {
                        // A server error publishes a Resource without reading the error body.
                        val resource = Resource<PromotionInfo>(ResourceStatus.SERVER_ERROR, null)
                        promotionInfo.value = resource
                    }
                }
            }

            // This runs when no HTTP response arrives at all, and the Throwable is stored in the
            // Resource for the observer.
            override fun onFailure(call: Call<Resource<PromotionInfo>>, throwable: Throwable) {
                val resource = Resource<PromotionInfo>(ResourceStatus.NETWORK_ERROR, throwable)
                promotionInfo.value = resource
            }

        })

    }

    /**
     * Pays for a promotion with the given request and posts the outcome to promotionPurchase. It
     * adds one extra case, for code 418, on top of the shared error handling.
     */
    fun transfer(promotionToken: String, transferRequest: PromotionPurchaseRequest) {

        WalletApplication.api.promotionPayment(promotionToken, transferRequest).enqueue(object : Callback<Resource<PromotionPurchase>> {

            override fun onResponse(call: Call<Resource<PromotionPurchase>>,
                                    response: Response<Resource<PromotionPurchase>>) {

                if (response.isSuccessful) {
                    response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                    promotionPurchase.value = response.body()

                } else {
                    // This check must come before the below-500 test, because 418 would otherwise
                    // be treated as an ordinary application error.
                    if (response.code() == 418) {
                        // A 418 error body is read by errorResourceWithAlertData instead of
                        // errorResource, and its status is then forced to SEND_MESSAGE_NEW_USER.
                        val resource = WalletApplication.api.errorResourceWithAlertData(response.errorBody())
                        resource.resourceStatus = ResourceStatus.SEND_MESSAGE_NEW_USER
                        promotionPurchase.value = resource as Resource<PromotionPurchase>

                    } else if (response.code() < SERVER_ERROR_CODES) {
                        //application error
                        val resourceType = TransferResourceType().type
                        // TransferResourceType has the same type argument,
                        // Resource<PromotionPurchase>, as the value published here.
                        val resource = WalletApplication.api.errorResource<PromotionPurchase>(response.errorBody(), resourceType)
                        resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                        promotionPurchase.value = resource as Resource<PromotionPurchase>

                    } else {
                        val resource = Resource<PromotionPurchase>(ResourceStatus.SERVER_ERROR, null)
                        promotionPurchase.value = resource
                    }
                }
            }

            // A transport failure here overwrites promotionPurchase in exactly the way a miniapp
            // payment failure would.
            override fun onFailure(call: Call<Resource<PromotionPurchase>>, throwable: Throwable) {
                val resource = Resource<PromotionPurchase>(ResourceStatus.NETWORK_ERROR, throwable)
                promotionPurchase.value = resource
            }

        })
    }

    /**
     * Calls the same promotionPayment endpoint as transfer but has no 418 branch. A 418 here is
     * passed to applicationOrSessionError like any other code below 500.
     */
    fun miniappPayment(promotionToken: String, miniappPurchaseRequest: PromotionPurchaseRequest) {

        WalletApplication.api.promotionPayment(promotionToken, miniappPurchaseRequest).enqueue(object : Callback<Resource<PromotionPurchase>> {

            override fun onResponse(call: Call<Resource<PromotionPurchase>>,
                                    response: Response<Resource<PromotionPurchase>>) {

                if (response.isSuccessful) {
                    response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                    promotionPurchase.value = response.body()

                } else {
                    if (response.code() < SERVER_ERROR_CODES) {
                        // Application error
                        val resourceType = MiniappPaymentResourceType().type
                        // MiniappPaymentResourceType and TransferResourceType have the same type
                        // argument, so either yields the same Type for this parse.
                        val resource = WalletApplication.api.errorResource<PromotionPurchase>(response.errorBody(), resourceType)
                        resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                        promotionPurchase.value = resource as Resource<PromotionPurchase>

                    } else {
                        val resource = Resource<PromotionPurchase>(ResourceStatus.SERVER_ERROR, null)
                        promotionPurchase.value = resource
                    }
                }
            }

            override fun onFailure(call: Call<Resource<PromotionPurchase>>, throwable: Throwable) {
                val resource = Resource<PromotionPurchase>(ResourceStatus.NETWORK_ERROR, throwable)
                promotionPurchase.value = resource
            }

        })
    }

    /**
     * Looks up a user by alias or phone using productCode, which may be null. It reuses the
     * PromotionInfo model and the promotionInfo field, so its result replaces any promotion
     * details already posted there.
     */
    fun getTransfer(productCode: String?) {

        WalletApplication.api.getUserByAliasOrPhone(productCode).enqueue(object : Callback<Resource<PromotionInfo>> {

            override fun onResponse(call: Call<Resource<PromotionInfo>>,
                                    response: Response<Resource<PromotionInfo>>) {

                if (response.isSuccessful) {
                    response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                    promotionInfo.value = response.body()

                } else {
                    if (response.code() < SERVER_ERROR_CODES) {
                        // Application error
                        val resourceType = GetTransferResourceType().type
                        // GetTransferResourceType matches the Resource<PromotionInfo> published
                        // here.
                        val resource = WalletApplication.api.errorResource<PromotionInfo>(response.errorBody(), resourceType)
                        resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                        promotionInfo.value = resource as Resource<PromotionInfo>

                    } else {
                        val resource = Resource<PromotionInfo>(ResourceStatus.SERVER_ERROR, null)
                        promotionInfo.value = resource
                    }
                }
            }

            override fun onFailure(call: Call<Resource<PromotionInfo>>, throwable: Throwable) {
                val resource = Resource<PromotionInfo>(ResourceStatus.NETWORK_ERROR, throwable)
                promotionInfo.value = resource
            }

        })
    }

    /**
     * Fetches the data tied to a promotion token and posts it to promotions, using the same
     * four-way split as the other calls.
     */
    fun getPyosList(promotionToken: String) {

        WalletApplication.api.getPyosList(promotionToken).enqueue(object : Callback<Resource<Promotions.Data>> {

            override fun onResponse(call: Call<Resource<Promotions.Data>>,
                                    response: Response<Resource<Promotions.Data>>) {

                if (response.isSuccessful) {
                    response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                    // The second !! repeats the non-null assumption already made on the line
                    // above.
                    promotions.value = response.body()!!

                } else {
                    if (response.code() < SERVER_ERROR_CODES) {
                        // Application error
                        val resourceType = GetPyosListResourceType().type
                        val resource = WalletApplication.api.errorResource<Promotions.Data>(response.errorBody(), resourceType)
                        resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                        promotions.value = resource as Resource<Promotions.Data>

                    } else {
                        val resource = Resource<Promotions.Data>(ResourceStatus.SERVER_ERROR, null)
                        promotions.value = resource
                    }
                }
            }

            override fun onFailure(call: Call<Resource<Promotions.Data>>, throwable: Throwable) {
                val resource = Resource<Promotions.Data>(ResourceStatus.NETWORK_ERROR, throwable)
                promotions.value = resource
            }

        })
    }

    /**
     * Takes no arguments and posts the company list to enterprisePromotions.
     */
    fun getCompanies() {

        WalletApplication.api.getCompaniesList().enqueue(object : Callback<Resource<List<EnterprisePromotion>>> {

            override fun onResponse(call: Call<Resource<List<EnterprisePromotion>>>,
                                    response: Response<Resource<List<EnterprisePromotion>>>) {

                if (response.isSuccessful) {
                    // The safe call skips a null body, but the !! on the next line still throws in
                    // that case, so a successful reply without a body is never published.
                    response.body()?.also { it.resourceStatus = ResourceStatus.SUCCESS }
                    enterprisePromotions.value = response.body()!!

                } else {
                    if (response.code() < SERVER_ERROR_CODES) {
                        // Application error
                        val resourceType = GetCompaniesResourceType().type
                        // GetCompaniesResourceType makes the Type handed to errorResource name
                        // List<EnterprisePromotion> rather than a raw List.
                        val resource = WalletApplication.api.errorResource<List<EnterprisePromotion>>(response.errorBody(), resourceType)
                        resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                        enterprisePromotions.value = resource as Resource<List<EnterprisePromotion>>

                    } else {
                        val resource = Resource<List<EnterprisePromotion>>(ResourceStatus.SERVER_ERROR, null)
                        enterprisePromotions.value = resource
                    }
                }
            }

            override fun onFailure(call: Call<Resource<List<EnterprisePromotion>>>, throwable: Throwable) {
                val resource = Resource<List<EnterprisePromotion>>(ResourceStatus.NETWORK_ERROR, throwable)
                enterprisePromotions.value = resource
            }

        })
    }

    /**
     * Sends an EnterpriseRequest to obtain a cash-in reference and posts the result to
     * enterpriseReference.
     */
    fun cashInEnterprise(enterpriseRequest: EnterpriseRequest) {

        WalletApplication.api.getReferenceCashInEnterprise(enterpriseRequest).enqueue(object : Callback<Resource<EnterpriseResponse>> {

            override fun onResponse(call: Call<Resource<EnterpriseResponse>>,
                                    response: Response<Resource<EnterpriseResponse>>) {

                if (response.isSuccessful) {
                    // Null handling matches getCompanies: a missing body is skipped here and then
                    // throws at the !! below.
                    response.body()?.also { it.resourceStatus = ResourceStatus.SUCCESS }
                    enterpriseReference.value = response.body()!!

                } else {
                    if (response.code() < SERVER_ERROR_CODES) {
                        // Application error
                        val resourceType = CashInEnterpriseResourceType().type
                        val resource = WalletApplication.api.errorResource<EnterpriseResponse>(response.errorBody(), resourceType)
                        resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                        enterpriseReference.value = resource as Resource<EnterpriseResponse>

                    } else {
                        val resource = Resource<EnterpriseResponse>(ResourceStatus.SERVER_ERROR, null)
                        enterpriseReference.value = resource
                    }
                }
            }

            // As in every callback in this class, a transport failure yields NETWORK_ERROR
            // together with the Throwable.
            override fun onFailure(call: Call<Resource<EnterpriseResponse>>, throwable: Throwable) {
                val resource = Resource<EnterpriseResponse>(ResourceStatus.NETWORK_ERROR, throwable)
                enterpriseReference.value = resource
            }

        })
    }

}
