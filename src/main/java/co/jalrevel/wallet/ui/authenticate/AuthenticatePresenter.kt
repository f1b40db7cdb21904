/*
 * Drives the phone, WhatsApp and email one-time-code steps of authentication. Each public method
 * reads input from the AuthenticateView, starts an asynchronous Retrofit call through the
 * TPWalletApi, and sends the outcome back to a view callback. Every callback first dismisses the
 * loader. It then takes one of four branches: a successful call with a non-null body, selected
 * codes below 500, status 500 and above (which asks the view to restart the app), or transport
 * failure. The email request is kept in a field between sendOtpEmail and reSendOtpEmail, so
 * sendOtpEmail must run first.
 */
package co.jalrevel.wallet.ui.authenticate

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.dataSource.remoteDataSource.TPWalletApi
import co.jalrevel.wallet.entities.DevicePhone
import co.jalrevel.wallet.entities.EmailOtpRequest
import co.jalrevel.wallet.entities.PhoneResponse
import co.jalrevel.wallet.entities.VerifyCodeEmailResponse
import co.jalrevel.wallet.entities.VerifyCodeResponse
import co.jalrevel.wallet.entities.VerifyOtpRequest
import co.jalrevel.wallet.entities.VerifyWhatsappRequest
import co.jalrevel.wallet.util.network.Resource
import com.google.common.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The view supplies the input and receives every result. The interactor builds the calls and also
 * parses error bodies into the GenericResponse values the view shows.
 */
class AuthenticatePresenter(private val view: AuthenticateView, private val interactor: TPWalletApi) {


    /**
     * Holds the last request passed to sendOtpEmail and stays null until then. callSendOtpService
     * reads it with !!, so a resend before the first send throws.
     */
    var mEmailOtpRequest: EmailOtpRequest? = null



    /**
     * Requests a code for the phone the view holds, gated on the view's own validation.
     */
    fun sendSms() {
        // Invalid input ends here, before any loader or request.
        if (!view.isPhoneValid()) return
        // A null phone also aborts before the loader is shown, so there is nothing to dismiss.
        val devicePhone = view.getPhoneNumber() ?: return

        view.showLoader(R.string.loader_validate_phone)
        interactor.validatePhone(devicePhone)
            .enqueue(object : Callback<PhoneResponse> {
                override fun onResponse(call: Call<PhoneResponse>, response: Response<PhoneResponse>) {
                    view.dismissLoader()

                    val body = response.body()
                    // Success needs both a 2xx status and a parsed body. A 2xx with no body falls
                    // through to the showError branch.
                    if (response.isSuccessful && body != null) {
                        view.showValidatePhoneResponseSuccess(body)
                    } else if (response.code() >= 500) {
                        // Any status of 500 or more, for example 503, sends the user to restart
                        // instead of showing a message.
                        view.showRestartAppActivity()
                    } else {
                        view.showError(interactor.errorResponse(response.errorBody()))
                    }
                }

                // Called for transport errors such as no connection, where there is no HTTP
                // status.
                override fun onFailure(call: Call<PhoneResponse>, t: Throwable) {
                    view.dismissLoader()
                    view.showResponseError(t)
                }
            })
    }
    /**
     * Shared by sendOtpEmail and reSendOtpEmail, so a resend repeats the exact stored request with
     * the same handling.
     */
    private fun callSendOtpService() {
        interactor.validateEmail(mEmailOtpRequest!!)
            .enqueue(object : Callback<PhoneResponse> {
                override fun onResponse(call: Call<PhoneResponse>, response: Response<PhoneResponse>) {

                    view.dismissLoader()
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        view.showValidateEmailResponseSuccess(body)
                    } else {
                        // Statuses below 500 go to validateEmailFailure instead of showError, so
                        // the view can treat email errors separately.
                        if (response.code() >= 500) {
                            view.showRestartAppActivity()
                        } else {
                            val error = interactor.errorResponse(response.errorBody())
                            view.validateEmailFailure(error)
                        }
                    }
                }

                override fun onFailure(call: Call<PhoneResponse>, t: Throwable) {
                    view.dismissLoader()
                    view.showResponseError(t)
                }
            })
    }

    /**
     * Stores the request first, because callSendOtpService reads only the field.
     */
    fun sendOtpEmail(emailOtpRequest : EmailOtpRequest) {
        mEmailOtpRequest=emailOtpRequest
        callSendOtpService()
    }

    /**
     * Resends the request last stored by sendOtpEmail, taking no new input from the view.
     */
    fun reSendOtpEmail(){
        callSendOtpService()
    }


    /**
     * Same request and handling as sendSms, but without the isPhoneValid check. validateSmsCode
     * also calls it after a qualifying 404.
     */
    fun resendSms() {
        val devicePhone = view.getPhoneNumber() ?: return

        view.showLoader(R.string.loader_validate_phone)
        interactor.validatePhone(devicePhone)
            .enqueue(object : Callback<PhoneResponse> {
                override fun onResponse(call: Call<PhoneResponse>, response: Response<PhoneResponse>) {
                    view.dismissLoader()

                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        view.showValidatePhoneResponseSuccess(body)
                    } else if (response.code() >= 500) {
                        view.showRestartAppActivity()
                    } else {
                        view.showError(interactor.errorResponse(response.errorBody()))
                    }
                }

                override fun onFailure(call: Call<PhoneResponse>, t: Throwable) {
                    view.dismissLoader()
                    view.showResponseError(t)
                }
            })
    }

    fun resendWhatsapp() {
        // Only the number string is sent, wrapped in VerifyWhatsappRequest. A missing phone or
        // number aborts before the loader.
        val phoneNumber = view.getPhoneNumber()?.phoneNumber ?: return

        view.showLoader(R.string.loader_validate_phone)
        interactor.verifyWhatsapp(VerifyWhatsappRequest(phoneNumber))
            .enqueue(object : Callback<PhoneResponse> {
                override fun onResponse(call: Call<PhoneResponse>, response: Response<PhoneResponse>) {
                    view.dismissLoader()

                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        view.showValidatePhoneResponseSuccess(body)
                    } else if (response.code() == 404) {
                        // A 404 shows the error, and the view then hides the WhatsApp option.
                        view.whatsappFailure(interactor.errorResponse(response.errorBody()))
                        view.hideWhatsappButtonByError()
                    } else if (response.code() >= 500) {
                        view.showRestartAppActivity()
                    } else {
                        // Other statuses below 500 are parsed as a Resource<PhoneResponse> through
                        // a TypeToken, because a plain class literal cannot carry the type
                        // argument. The Resource's error is then shown.
                        val resourceType = object : TypeToken<Resource<PhoneResponse>>() {}.type
                        val whatsappErrorResource =
                            WalletApplication.api.errorResource<PhoneResponse>(response.errorBody(), resourceType)
                        view.showResponseError(whatsappErrorResource.error)
                    }
                }

                override fun onFailure(call: Call<PhoneResponse>, t: Throwable) {
                    view.dismissLoader()
                    // Transport failure here uses the phone-validation failure callback, not
                    // showResponseError as the SMS flows do.
                    view.showResponseFailureValidatePhone(t)
                }
            })
    }

    /**
     * Checks the emailed code, reusing the phone loader text. Errors are split: showError for 404,
     * and validateEmailFailure for other codes below 500.
     */
    fun verifyEmailCode(verifyOtpRequest: VerifyOtpRequest) {
        view.showLoader(R.string.loader_validate_phone)
        interactor.verifyOtpEmail(verifyOtpRequest)
            .enqueue(object : Callback<VerifyCodeEmailResponse> {
                override fun onResponse(call: Call<VerifyCodeEmailResponse>, response: Response<VerifyCodeEmailResponse>) {
                    view.dismissLoader()

                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        view.showValidateOtpResponseSuccess(body)

                    } else if (response.code() == 404) {

                        val errorResponse = interactor.errorResponse(response.errorBody())
                        view.showError(errorResponse)

                    } else if (response.code() >= 500) {

                        view.showRestartAppActivity()

                    } else {

                        val errorResponse = interactor.errorResponse(response.errorBody())
                        view.validateEmailFailure(errorResponse)

                    }
                }

                override fun onFailure(call: Call<VerifyCodeEmailResponse>, t: Throwable) {
                    view.dismissLoader()
                    view.showResponseFailureValidatePhone(t)
                }
            })
    }

    /**
     * Submits the SMS code carried in devicePhone. The view's phone validation still gates the
     * request.
     */
    fun validateSmsCode(devicePhone: DevicePhone) {
        if (!view.isPhoneValid()) return

        view.showLoader(R.string.loader_validate_phone)
        interactor.validateSms(devicePhone)
            .enqueue(object : Callback<VerifyCodeResponse> {
                override fun onResponse(call: Call<VerifyCodeResponse>, response: Response<VerifyCodeResponse>) {
                    view.dismissLoader()

                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        view.showValidateSmsResponseSuccess(body)

                    } else if (response.code() == 404) {

                        // The 404 body is parsed once and used both for the message and for the
                        // resend decision below.
                        val errorResponse = interactor.errorResponse(response.errorBody())
                        view.showError(errorResponse)

                        // A response code of 1 with a message means a new SMS should be requested
                        val isSuccess = errorResponse != null && errorResponse.status != null && errorResponse.status.responseCode == 1
                        // Example: a 404 whose status has responseCode 1 and a non-empty message
                        // shows the error and then runs resendSms, a second request with its own
                        // loader. Code 2, a null status or an empty message only shows the error.
                        if (isSuccess && errorResponse.status.responseMessage != "") {
                            resendSms()
                        }

                    } else if (response.code() >= 500) {

                        view.showRestartAppActivity()

                    } else {

                        // Other statuses below 500 use showError here, unlike the email flow.
                        val errorResponse = interactor.errorResponse(response.errorBody())
                        view.showError(errorResponse)

                    }
                }

                override fun onFailure(call: Call<VerifyCodeResponse>, t: Throwable) {
                    view.dismissLoader()
                    view.showResponseFailureValidatePhone(t)
                }
            })
    }
}
