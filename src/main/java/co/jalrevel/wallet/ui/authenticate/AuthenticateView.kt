/*
 * Declares the callbacks the authentication presenter uses to read the phone input and to report
 * loading, success and each kind of failure. The presenter calls dismissLoader at the start of
 * every result.
 */
package co.jalrevel.wallet.ui.authenticate

import co.jalrevel.wallet.entities.DevicePhone
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.PhoneResponse
import co.jalrevel.wallet.entities.VerifyCodeEmailResponse
import co.jalrevel.wallet.entities.VerifyCodeResponse

interface AuthenticateView {

    /**
     * Receives a string resource id; the presenter passes R.string values.
     */
    fun showLoader(message: Int)
    fun dismissLoader()
    fun showResponseError(error: Throwable?)
    fun showValidatePhoneResponseSuccess(body: PhoneResponse)
    fun showRestartAppActivity()
    fun showResponseFailureValidatePhone(error: Throwable)
    fun showValidateSmsResponseSuccess(codeResponse: VerifyCodeResponse)
    fun showValidateOtpResponseSuccess(codeResponse: VerifyCodeEmailResponse)
    fun showValidateEmailResponseSuccess(body: PhoneResponse)
    fun validateEmailFailure(errorResponse: GenericResponse?)
    fun showError(errorResponse: GenericResponse?)
    fun whatsappFailure(errorResponse: GenericResponse?)
    /**
     * A null result makes the presenter drop the request without showing a loader.
     */
    fun getPhoneNumber(): DevicePhone?
    fun hideWhatsappButtonByError()
    fun isPhoneValid(): Boolean
}
