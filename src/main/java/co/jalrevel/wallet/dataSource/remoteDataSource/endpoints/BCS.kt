/*
 * Posts a free-form Gson JsonObject to enroll in the BCS account, so the request fields are not
 * fixed by a typed class.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.entities.BCSEnrollResponse
import co.jalrevel.wallet.util.network.Resource
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface BCS {
    @POST("accounts/bcs/create")
    fun bcsEnroll(@Body request: JsonObject): Call<Resource<BCSEnrollResponse>>
}
