/*
 * Fetches a single promotion purchase or the full transaction list from the remote API and wraps
 * each result in a Resource delivered through LiveData. Each public method enqueues an
 * asynchronous Retrofit call and returns its LiveData at once, so the value arrives later. The
 * response or failure is then turned into a Resource by the matching private helper. A successful
 * list refresh also sorts the purchases and saves them to UserStorage before the value is set.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.TransactionsResponse
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage
import com.google.common.reflect.TypeToken
import javax.inject.Singleton
import org.joda.time.format.ISODateTimeFormat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Singleton
class TransactionsRepository{
    /**
     * The returned LiveData holds no value until the call's callback runs, so observers must
     * expect an initially empty value.
     */
    fun getTransaction(token: String): MutableLiveData<Resource<PromotionPurchase>> {
        val data = MutableLiveData<Resource<PromotionPurchase>>()
        WalletApplication.api.getTransaction(token).enqueue(object : Callback<Resource<PromotionPurchase>> {
            override fun onResponse(
                call: Call<Resource<PromotionPurchase>>,
                response: Response<Resource<PromotionPurchase>>
            ) {
                data.value = getTransactionSuccess(response)
            }

            override fun onFailure(call: Call<Resource<PromotionPurchase>>, error: Throwable) {
                data.value = getTransactionFailure(error)
            }
        })
        return data
    }

    /**
     * Transport failures such as no connectivity or timeouts land here and carry the throwable
     * instead of any data.
     */
    private fun getTransactionFailure(error: Throwable) =
        Resource<PromotionPurchase>(ResourceStatus.NETWORK_ERROR, error)

    /**
     * The status comes from the HTTP code: a 2xx keeps the server body marked SUCCESS, a code
     * below 500 such as 404 parses the error body and derives its status from that code, and 500
     * or above gives SERVER_ERROR with no data.
     */
    private fun getTransactionSuccess(response: Response<Resource<PromotionPurchase>>): Resource<PromotionPurchase> {
        return if (response.isSuccessful) {
            // apply changes the stored body object itself, so the following body() call returns
            // that same instance with its status already set.
            response.body()!!.apply { resourceStatus = ResourceStatus.SUCCESS }
            response.body()!!
        } else {
            if (response.code() < 500) {
                // The anonymous TypeToken subclass keeps the full generic type, so errorResource
                // can deserialize a Resource of PromotionPurchase rather than a raw Resource.
                val type = object : TypeToken<Resource<PromotionPurchase>>() {}.type
                WalletApplication.api.errorResource<PromotionPurchase>(
                    response.errorBody(),
                    type
                ).also {
                    it.resourceStatus = ResourceStatus.applicationOrSessionError(
                        response.code()
                    )
                }
            } else {
                Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    /**
     * Fetches the transactions and stores the received purchases, newest first.
     */
    fun refreshTransactions(): MutableLiveData<Resource<TransactionsResponse>> {
        val data = MutableLiveData<Resource<TransactionsResponse>>()
        WalletApplication.api.getTransactions().enqueue(object : Callback<Resource<TransactionsResponse>> {
            override fun onResponse(
                call: Call<Resource<TransactionsResponse>>,
                response: Response<Resource<TransactionsResponse>>
            ) {
                data.value = onRefreshTransactionsSuccess(response)
            }

            override fun onFailure(
                call: Call<Resource<TransactionsResponse>>,
                error: Throwable
            ) {
                data.value = onRefreshTransactionsFailure(error)
            }
        })
        return data
    }

    /**
     * Like getTransactionFailure, this maps any thrown error to NETWORK_ERROR and does not touch
     * the stored transactions.
     */
    private fun onRefreshTransactionsFailure(error: Throwable) =
        Resource<TransactionsResponse>(ResourceStatus.NETWORK_ERROR, error)

    private fun onRefreshTransactionsSuccess(response: Response<Resource<TransactionsResponse>>): Resource<TransactionsResponse> {
        return if (response.isSuccessful) {
            // onResponse data
            response.body()!!.apply { resourceStatus = ResourceStatus.SUCCESS }
            val resource = response.body()!!
            // save data
            updateStorage(resource.data?.promotionPurchases!!)
            response.body()!!
        } else {
            // business error
            if (response.code() < 500) {
                val type = object : TypeToken<Resource<TransactionsResponse>>() {}.type
                WalletApplication.api.errorResource<TransactionsResponse>(
                    response.errorBody(),
                    type
                ).also {
                    it.resourceStatus =
                        ResourceStatus.applicationOrSessionError(response.code())
                }
                // it's server error
            } else {
                Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    /**
     * The list is sorted in place, so the response handed to observers holds the same newest-first
     * order that is stored.
     */
    private fun updateStorage(transactions: ArrayList<PromotionPurchase>){
        transactions.sortWith(object:
            Comparator<PromotionPurchase> {
            override fun compare(promotionPurchase1: PromotionPurchase, promotionPurchase2: PromotionPurchase): Int {
                // Each comparison builds a parser and parses both createdAt strings again. A
                // string that is not ISO-8601 makes parseDateTime throw.
                val formatter = ISODateTimeFormat.dateTimeParser()
                val promotionPurchase1CreatedAt = formatter.parseDateTime(promotionPurchase1.createdAt)
                val promotionPurchase2CreatedAt = formatter.parseDateTime(promotionPurchase2.createdAt)

                // This orders the list from newest to oldest. For example, if purchase A was
                // created after purchase B, compare(A, B) returns -1 and A sorts first. Equal
                // timestamps return 0 and keep their relative order.
                return when {
                    promotionPurchase2CreatedAt.isBefore(promotionPurchase1CreatedAt) -> {
                        -1
                    }
                    promotionPurchase1CreatedAt.isBefore(promotionPurchase2CreatedAt) -> {
                        1
                    }
                    else -> {
                        0
                    }
                }
            }

        })
        // The sorted list replaces whatever UserStorage held before.
        UserStorage.setTransactions(transactions)
    }
}
