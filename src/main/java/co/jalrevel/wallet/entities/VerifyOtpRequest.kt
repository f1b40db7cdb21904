/*
 * Request for OTP verification, built through a static factory that Java callers can call
 * directly; deviceId is exposed as a plain Java field.
 */
package co.jalrevel.wallet.entities

class VerifyOtpRequest {

    @JvmField
    var deviceId: String? = null

    /**
     * Filled from the otp argument of create.
     */
    var code: String? = null

    companion object {

        @JvmStatic
        fun create(deviceId: String?, otp: String?): VerifyOtpRequest {

            val item = VerifyOtpRequest()
            item.deviceId = deviceId
            item.code = otp

            return item
        }
    }
}
