/*
 * Single Retrofit GET that fetches the bonifications list wrapped in a Resource.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.entities.Bonifications
import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.http.GET

interface BonificationList {
    @GET("bonifications")
    fun getBonifications(): Call<Resource<Bonifications>>
}
