/*
 * Declares the Retrofit calls for the user profile, session and PIN. Each method only builds a
 * Call; nothing is sent until the caller runs it, and each relative path is resolved against the
 * base URL of the Retrofit instance that creates this interface. Most answers arrive wrapped in
 * Resource, with the payload type as its parameter. PIN recovery and reset also send the device
 * header.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.entities.AlertDataMessage
import co.jalrevel.wallet.entities.Credentials
import co.jalrevel.wallet.entities.DevicePhone
import co.jalrevel.wallet.entities.ForgotPasswordData
import co.jalrevel.wallet.entities.ForgotPinRequest
import co.jalrevel.wallet.entities.IdentificationIssueDateRequest
import co.jalrevel.wallet.entities.PinRequest
import co.jalrevel.wallet.entities.ProfileUpdateRequest
import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.entities.RecoveryPasswordEmailResponse
import co.jalrevel.wallet.entities.RecoveryPinEmailResponse
import co.jalrevel.wallet.entities.ReferenceCode
import co.jalrevel.wallet.entities.ReferralInfo
import co.jalrevel.wallet.entities.SecuritySettings
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface Profile {
    /**
     * Each map entry becomes one query parameter, written with the value's toString.
     */
    @GET("user/show")
    fun getProfile(@QueryMap params: HashMap<String, Any>): Call<Resource<UserData>>

    /**
     * Has no body and no parameters; the result is read as a Resource around a string.
     */
    @POST("user/logout")
    fun logoutProfile(): Call<Resource<String>>

    @POST("user/update")
    fun updateProfile(@Body request: ProfileUpdateRequest?): Call<Resource<UserData>>

    @POST("user/identification_issued_at")
    fun setIdentificationIssuedAt(@Body request: IdentificationIssueDateRequest?): Call<Resource<UserData>>

    @POST("user/login")
    fun loginProfile(@Body credentials: Credentials?): Call<Resource<UserData>>

    @POST("user/password/reset")
    fun recoveryPassword(@Body request: ForgotPasswordData?): Call<Resource<UserData>>

    /**
     * Like the verify calls, this answers with a bare body, not a Resource wrapper.
     */
    @POST("user/password/recovery_email")
    fun sendRecoveryPasswordEmail(@Body phone: DevicePhone?): Call<RecoveryPasswordEmailResponse>

    @POST("user/pin/create")
    fun createPin(@Body pinRequest: PinRequest): Call<Resource<SecuritySettings>>

    @POST("user/pin/disable")
    fun disablePin(@Body pinRequest: PinRequest): Call<Resource<SecuritySettings>>

    @POST("user/pin/validate")
    fun validatePin(@Body pinRequest: PinRequest): Call<Resource<SecuritySettings>>

    /**
     * A null header value is left out of the request by Retrofit, not sent empty.
     */
    @POST("user/pin/recovery_email")
    fun sendRecoveryPinEmail(@Header("X-Device-App-Secret") deviceAppSecret: String?, @Body phone: DevicePhone?): Call<Resource<RecoveryPinEmailResponse>>

    @POST("user/pin/reset")
    fun recoveryPin(@Header("X-Device-App-Secret") deviceAppSecret: String?, @Body request: ForgotPinRequest?): Call<Resource<UserData>>

    @GET("user/find/{phoneOrAlias}")
    fun getUserByAliasOrPhone(@Path("phoneOrAlias") phoneOrAlias: String?): Call<Resource<PromotionInfo>>

    @GET("user/referral")
    fun getUserReferralInfo(): Call<Resource<ReferralInfo>>

    @POST("user/redeem_code")
    fun sendRedeemCode(@Body referenceCode: ReferenceCode): Call<Resource<AlertDataMessage>>
}
