/*
 * Single Retrofit POST with no body that creates the Finandina account and returns it as an
 * Account.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.http.POST

interface Finandina {
    @POST("accounts/cats/finandina/create")
    fun createFinandinaAccount(): Call<Resource<Account>>
}
