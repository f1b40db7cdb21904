/*
 * Retrofit calls for app start and support: post AppInfo to the version check to get
 * ApplicationData, and post a support ticket that returns no payload.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.entities.AppInfo
import co.jalrevel.wallet.entities.ApplicationData
import co.jalrevel.wallet.entities.TicketRequest
import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface InitializeApp {
    @POST("app/check_version")
    fun initializeApp(
        @Body appInfo: AppInfo
    ): Call<Resource<ApplicationData>>
    @POST("support/tickets")
    fun createTicket(@Body ticketRequest: TicketRequest): Call<Resource<Void>>
}
