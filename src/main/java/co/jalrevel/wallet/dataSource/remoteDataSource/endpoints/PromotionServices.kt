/*
 * Declares the Retrofit calls for promotions, cash-in and cash-out, bills, mini-apps, one-time
 * codes and points of interest. Each method builds a Call for a path relative to the Retrofit base
 * URL. Every answer is wrapped in Resource except otp/generate. Nullable @Query arguments are
 * simply dropped from the URL. Nullable @Path or @Body arguments are accepted by Kotlin but
 * rejected by Retrofit when the call is built.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.entities.BillInfo
import co.jalrevel.wallet.entities.CashoutResponse
import co.jalrevel.wallet.entities.CreateUserCashinRequest
import co.jalrevel.wallet.entities.EnterprisePromotion
import co.jalrevel.wallet.entities.EnterpriseRequest
import co.jalrevel.wallet.entities.EnterpriseResponse
import co.jalrevel.wallet.entities.FeeValue
import co.jalrevel.wallet.entities.MiniappInfo
import co.jalrevel.wallet.entities.MiniappPaymentInfoRequest
import co.jalrevel.wallet.entities.MiniappPaymentInfoResponse
import co.jalrevel.wallet.entities.OtpRequest
import co.jalrevel.wallet.entities.PoisResponse
import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.entities.Promotions
import co.jalrevel.wallet.entities.QRResponse
import co.jalrevel.wallet.entities.UserCashin
import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PromotionServices {
    /**
     * A null query value leaves that parameter out. takeFeeFromAmount is always sent, as "true" or
     * "false".
     */
    @GET("promotions/cashout_detail")
    fun getCashoutDetail(
        @Query("paymentAccountToken") paymentAccountToken: String?,
        @Query("amount") amount: String?,
        @Query("cashoutProviderId") cashoutProviderId: String?,
        @Query("takeFeeFromAmount") takeFeeFromAmount: Boolean
    ): Call<Resource<CashoutResponse>>

    /**
     * amount is an Int here but a String in getCashoutDetail, so each is written as given. For
     * example, 5000 is sent as amount=5000.
     */
    @GET("promotions/fee_values")
    fun getFeeValues(
        @Query("paymentAccountToken") paymentAccountToken: String,
        @Query("amount") amount: Int,
        @Query("promotionToken") promotionToken: String
    ): Call<Resource<FeeValue>>

    /**
     * The token is placed in the path, so it cannot be null or the call is not built.
     */
    @GET("promotions/{promotionToken}/pyos_list")
    fun getPyosList(@Path("promotionToken") promotionToken: String): Call<Resource<Promotions.Data>>

    @GET("promotions/enterprise_cashin/companies")
    fun getCompaniesList(): Call<Resource<List<EnterprisePromotion>>>

    @POST("promotions/enterprise_cashin/reference")
    fun referenceCashInEnterprise(@Body request: EnterpriseRequest): Call<Resource<EnterpriseResponse>>

    @POST("promotions/user_cashin/reference")
    fun referenceCashInUser(@Body request: CreateUserCashinRequest): Call<Resource<UserCashin>>

    @GET("promotions")
    fun getPromotions(): Call<Resource<Promotions.Data>>

    /**
     * Both path values must be non-null at call time despite their nullable types.
     */
    @GET("promotions/{promotionToken}/products/{promotionItem}")
    fun getPromotion(
        @Path("promotionToken") promotionToken: String?,
        @Path("promotionItem") promotionItem: String?
    ): Call<Resource<PromotionInfo>>

    /**
     * Needs both the path token and the body to be non-null when the call is made.
     */
    @POST("promotions/{promotionToken}/purchase")
    fun promotionPayment(
        @Path("promotionToken") promotionToken: String?,
        @Body request: PromotionPurchaseRequest?
    ): Call<Resource<PromotionPurchase>>

    /**
     * Either query value may be null, and then it is just not sent.
     */
    @GET("promotions/bills/info")
    fun getBillInformation(
        @Query("serviceProvider") serviceProvider: String?,
        @Query("referenceNumber") referenceNumber: String?
    ): Call<Resource<BillInfo>>

    /**
     * Despite the get name, this is a POST that carries the request in its body.
     */
    @POST("miniapps/payment_request")
    fun getInfoPaymentRequest(@Body request: MiniappPaymentInfoRequest?): Call<Resource<MiniappPaymentInfoResponse>>

    @GET("miniapps/{miniappId}")
    fun getMiniappInfo(@Path("miniappId") miniappId: String): Call<Resource<MiniappInfo>>

    /**
     * Answers with a bare QRResponse, not a Resource wrapper.
     */
    @POST("otp/generate")
    fun generateOTPcode(@Body request: OtpRequest?): Call<QRResponse>

    @GET("pois")
    fun getPois(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<Resource<PoisResponse>>
}
