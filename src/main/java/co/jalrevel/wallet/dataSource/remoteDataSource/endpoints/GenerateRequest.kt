/*
 * Posts to an address given wholly by the url argument, resolved against the Retrofit base URL,
 * and expects no payload.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Url

interface GenerateRequest {
    @POST("")
    fun confirmSendMessageTransferP2P(@Url url: String): Call<Resource<Void>>
}
