/*
 * Retrofit calls for promotion bills: create, list, delete and update, with delete and update
 * addressing one bill by its token in the path.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.entities.BillRequest
import co.jalrevel.wallet.entities.bills.BillCountResponse
import co.jalrevel.wallet.entities.bills.BillResponse
import co.jalrevel.wallet.entities.bills.BillUpdateRequest
import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface Bill {
    @POST("promotions/bills/create")
    fun create(@Body billRequest: BillRequest): Call<Resource<BillCountResponse>>

    @GET("promotions/bills")
    fun getBills(): Call<Resource<BillResponse>>

    @DELETE("promotions/bills/delete/{token}")
    fun deleteBill(@Path("token") token : String): Call<Resource<BillCountResponse>>

    /**
     * Unlike create and delete, which both return a BillCountResponse, an update yields only an
     * empty Void resource.
     */
    @POST("promotions/bills/{token}")
    fun updateBills(@Path("token") token : String, @Body bill: BillUpdateRequest): Call<Resource<Void>>
}
