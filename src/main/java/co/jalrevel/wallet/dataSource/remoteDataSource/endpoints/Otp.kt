/*
 * Single Retrofit POST that sends an ExpireOtp body to the OTP expiry path and returns an
 * OtpResponse.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.entities.ExpireOtp
import co.jalrevel.wallet.entities.OtpResponse
import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface Otp {
    @POST("otp/expire")
    fun ExpireOtpCode(@Body expireOtp: ExpireOtp): Call<Resource<OtpResponse>>
}
