/*
 * Retrofit reads for the transaction history list and for a single promotion purchase looked up by
 * its token in the path.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.TransactionsResponse
import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface Transactions {
    @GET("transactions")
    fun getTransactions(): Call<Resource<TransactionsResponse>>

    @GET("pyos_purchases/{pyosPurchaseToken}")
    fun getTransaction(@Path("pyosPurchaseToken") pyosPurchaseToken: String): Call<Resource<PromotionPurchase>>
}
