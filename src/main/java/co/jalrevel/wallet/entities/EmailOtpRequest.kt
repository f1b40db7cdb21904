/*
 * Holds a device id and an email; the no-argument constructor leaves both null until create
 * assigns them.
 */
package co.jalrevel.wallet.entities

class EmailOtpRequest {
    @JvmField
    var deviceId: String? = null
    var email: String? = null

    companion object {
        @JvmStatic
        fun create(deviceId: String?, email: String?): EmailOtpRequest {
            val emailOtpRequest = EmailOtpRequest()
            emailOtpRequest.deviceId = deviceId
            emailOtpRequest.email = email
            return emailOtpRequest
        }
    }
}
