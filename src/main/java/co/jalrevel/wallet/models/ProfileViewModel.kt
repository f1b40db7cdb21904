/*
 * Gathers the account and session actions the UI needs and hands each one to the injected
 * ProfileServices: sign-up, login, PIN migration and recovery, session and biometric token
 * refresh, support tickets, referral codes and deep links. Every method except getReferralDeepLink
 * returns the service's MutableLiveData for the view to observe. The deep link reports through a
 * callback instead. No state is kept here.
 */
package co.jalrevel.wallet.models

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.ProfileServices
import co.jalrevel.wallet.entities.AlertDataMessage
import co.jalrevel.wallet.entities.BiometryRequest
import co.jalrevel.wallet.entities.Credentials
import co.jalrevel.wallet.entities.DevicePhone
import co.jalrevel.wallet.entities.ForgotPinRequest
import co.jalrevel.wallet.entities.PinRequest
import co.jalrevel.wallet.entities.RecoveryPinEmailResponse
import co.jalrevel.wallet.entities.ReferralInfo
import co.jalrevel.wallet.entities.RefreshSessionToken
import co.jalrevel.wallet.entities.SignUp
import co.jalrevel.wallet.entities.TicketRequest
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.util.network.Resource

import io.branch.referral.BranchError

import javax.inject.Inject

class ProfileViewModel @Inject constructor(
        private val profileServices: ProfileServices
) : ViewModel() {


    fun authMigration(pinRequest: PinRequest): MutableLiveData<Resource<UserData>> =
            profileServices.authMigration(pinRequest)


    fun createProfile(signUp: SignUp): MutableLiveData<Resource<UserData>> =
            profileServices.createProfile(signUp)


    fun login(credentials: Credentials): MutableLiveData<Resource<UserData>> =
            profileServices.login(credentials)


    fun createTicket(ticketRequest: TicketRequest): MutableLiveData<Resource<Void>> =
            profileServices.createTicket(ticketRequest)


    /**
     * refreshToken and refreshBiometry both yield a RefreshSessionToken; they differ only in the
     * request, a PIN here versus biometric data below.
     */
    fun refreshToken(pinRequest: PinRequest): MutableLiveData<Resource<RefreshSessionToken>> =
            profileServices.refreshToken(pinRequest)


    fun refreshBiometry(biometryRequest: BiometryRequest): MutableLiveData<Resource<RefreshSessionToken>> =
            profileServices.refreshBiometry(biometryRequest)


    /**
     * Takes the device phone and yields a RecoveryPinEmailResponse, whereas forgotPin takes a
     * separate ForgotPinRequest and yields UserData.
     */
    fun askForgotPin(phoneNumber: DevicePhone): MutableLiveData<Resource<RecoveryPinEmailResponse>> =
            profileServices.askForgotPin(phoneNumber)


    fun forgotPin(forgotPinRequest: ForgotPinRequest): MutableLiveData<Resource<UserData>> =
            profileServices.forgotPin(forgotPinRequest)


    /**
     * Sends the same SignUp type as createProfile, but to onValidateRegistrationForm, and also
     * yields UserData.
     */
    fun validateRegistrationForm(signUp: SignUp): MutableLiveData<Resource<UserData>> =
            profileServices.onValidateRegistrationForm(signUp)


    fun sendRedeemCode(referenceCode: String): MutableLiveData<Resource<AlertDataMessage>> =
            profileServices.sendRedeemCode(referenceCode)


    fun getUserReferralInfo(): MutableLiveData<Resource<ReferralInfo>> =
            profileServices.getUserReferralInfo()


    /**
     * Needs a Context and returns nothing observable: the service reports through callback,
     * passing the URL and a nullable BranchError. The parameter tittle is passed through as
     * spelled.
     */
    fun getReferralDeepLink(context: Context, tittle: String, description: String, linkPrefix: String, callback: (url: String, error: BranchError?) -> Unit) =
            profileServices.getReferralBonificationDeepLink(context, tittle, description, linkPrefix, callback)

}
