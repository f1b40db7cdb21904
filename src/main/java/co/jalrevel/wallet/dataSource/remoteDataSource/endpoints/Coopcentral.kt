/*
 * Retrofit calls for the Coopcentral card account: enrollment, card status and private info, key
 * changes, card association, card form requests, virtual debit card activation, and lock, unlock
 * and cancel actions. Several calls share a path or a result type and differ only in their body.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.dataSource.remoteDataSource.TPWalletApi
import co.jalrevel.wallet.entities.AssignKeyCardCreate
import co.jalrevel.wallet.entities.AssociateCardRequest
import co.jalrevel.wallet.entities.AssociateCardResponse
import co.jalrevel.wallet.entities.CardJalrevel
import co.jalrevel.wallet.entities.CardJalrevelStatusResponse
import co.jalrevel.wallet.entities.ChangeKeyCardCreate
import co.jalrevel.wallet.entities.ChangeKeyCardResponse
import co.jalrevel.wallet.entities.CoopcentralEnrollResponse
import co.jalrevel.wallet.entities.RequestCardForm
import co.jalrevel.wallet.util.network.Resource
import com.google.gson.JsonObject
import kotlin.Unit
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface Coopcentral {
    /**
     * Two overloads post to the same create path; this one sends no body, the next sends a
     * free-form JsonObject.
     */
    @POST("accounts/coopcentral/create")
    fun coopcentralEnroll(): Call<Resource<CoopcentralEnrollResponse>>

    @POST("accounts/coopcentral/create")
    fun coopcentralEnroll(@Body request: JsonObject): Call<Resource<CoopcentralEnrollResponse>>

    @GET("accounts/coopcentral/get-card-status")
    fun getCoopcentralCardStatus(): Call<Resource<CardJalrevelStatusResponse>>

    /**
     * Returns the same CardJalrevelStatusResponse type as the status call, but from a separate
     * path.
     */
    @GET("accounts/coopcentral/get-card-private-info")
    fun getCoopcentralCardPrivateInfo(): Call<Resource<CardJalrevelStatusResponse>>

    @POST("accounts/coopcentral/change-key-card")
    fun changeKeyCard(
        @Body request: ChangeKeyCardCreate
    ): Call<Resource<ChangeKeyCardResponse>>

    @POST("accounts/coopcentral/associate-card")
    fun associateCard(@Body cardRequest: AssociateCardRequest): Call<Resource<AssociateCardResponse>>

    @POST("accounts/coopcentral/request-card-form")
    fun getRequestCardForm(@Body request: RequestCardForm): Call<Resource<Unit>>

    /**
     * The body type is nested in TPWalletApi, and the card comes back as CardJalrevel.
     */
    @POST("accounts/coopcentral/virtual-debit-card")
    fun activateDebitCard(
        @Body request: TPWalletApi.VirtualDebitCard
    ): Call<Resource<CardJalrevel>>

    /**
     * Posts to the same change-key-card path as changeKeyCard, but with an AssignKeyCardCreate
     * body.
     */
    @POST("accounts/coopcentral/change-key-card")
    fun assignKeyCard(
        @Body request: AssignKeyCardCreate
    ): Call<Resource<ChangeKeyCardResponse>>

    /**
     * Unlock, lock and cancel take no body, so the card they act on is named neither in the path
     * nor in the body.
     */
    @POST("accounts/coopcentral/unlock-card")
    fun unLockCard(): Call<Resource<Void>>

    @POST("accounts/coopcentral/lock-card")
    fun lockCard(): Call<Resource<Void>>

    @POST("accounts/coopcentral/cancel-card")
    fun cancelCard(): Call<Resource<Void>>
}
