/*
 * Retrofit declarations for onboarding and sign-in: registration checks and creation, phone, SMS,
 * WhatsApp and email verification, auth migration, and PIN or biometric session renewal. Each
 * method returns an unexecuted Call that the caller must enqueue or execute.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.entities.BiometryRequest
import co.jalrevel.wallet.entities.DevicePhone
import co.jalrevel.wallet.entities.EmailOtpRequest
import co.jalrevel.wallet.entities.PhoneResponse
import co.jalrevel.wallet.entities.PinRequest
import co.jalrevel.wallet.entities.RefreshSessionToken
import co.jalrevel.wallet.entities.SignUp
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.entities.VerifyCodeEmailResponse
import co.jalrevel.wallet.entities.VerifyCodeResponse
import co.jalrevel.wallet.entities.VerifyOtpRequest
import co.jalrevel.wallet.entities.VerifyWhatsappRequest
import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface Authenticate {
    /**
     * Takes the same SignUp body as registerUser but posts to a separate validation path.
     */
    @POST("user/validate_registration_data")
    fun validateRegistrationForm(@Body signUp: SignUp): Call<Resource<UserData>>

    /**
     * validatePhone and validateSms send the same DevicePhone body but parse different response
     * types.
     */
    @POST("verify/phone")
    fun validatePhone(@Body phone: DevicePhone): Call<PhoneResponse>

    @POST("verify/sms")
    fun validateSms(@Body phone: DevicePhone): Call<VerifyCodeResponse>

    @POST("verify/whatsapp")
    fun verifyWhatsapp(
        @Body request: VerifyWhatsappRequest
    ): Call<PhoneResponse>

    @POST("verify/email")
    fun validateEmail(@Body emailOtpRequest: EmailOtpRequest): Call<PhoneResponse>

    @POST("verify/email/code")
    fun verifyOtpEmail(@Body verifyOtpRequest: VerifyOtpRequest): Call<VerifyCodeEmailResponse>

    @POST("user/new")
    fun registerUser(@Body signUp: SignUp): Call<Resource<UserData>>

    @POST("user/auth_migration")
    fun authMigration(@Body signUp:PinRequest) : Call<Resource<UserData>>

    /**
     * Retrofit leaves out a header whose value is null, so a null secret sends the request without
     * X-Device-App-Secret; the interceptor's headers are added on top.
     */
    @POST("sessions/")
    fun refreshSessionToken(@Header("X-Device-App-Secret") deviceAppSecret: String?, @Body pinRequest:PinRequest) : Call<Resource<RefreshSessionToken>>

    /**
     * Same secret-header rule as refreshSessionToken, with a BiometryRequest body in place of the
     * PIN and the same RefreshSessionToken result.
     */
    @POST("biometry_sessions/")
    fun refreshSessionBiometry(@Header("X-Device-App-Secret") deviceAppSecret: String?, @Body biometryRequest: BiometryRequest) : Call<Resource<RefreshSessionToken>>

}
