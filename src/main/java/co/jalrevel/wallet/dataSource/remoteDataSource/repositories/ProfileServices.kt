/*
 * Wraps the wallet's profile, login, token, PIN-recovery, ticket, redeem-code and referral REST
 * calls, plus one deep-link request. Each public call method enqueues a Retrofit call on
 * WalletApplication.api and returns a MutableLiveData that stays empty until the call ends, then
 * gets exactly one Resource. The handlers share one mapping: a 2xx response becomes its body
 * marked SUCCESS, codes below 500 become a parsed error body with a status from
 * applicationOrSessionError, 500 and up become SERVER_ERROR with null data, and transport failures
 * become NETWORK_ERROR. Login, profile creation, migration and PIN recovery copy the returned user
 * into UserStorage and SystemStorage, and token refreshes store the new session and user tokens.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import android.content.Context
import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.dataSource.remoteDataSource.externals.AttributionDeepLinksManager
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
import co.jalrevel.wallet.entities.saveAuthData
import co.jalrevel.wallet.entities.isFICAlreadyCreated
import co.jalrevel.wallet.entities.isTDepositAlreadyCreated
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage
import com.google.gson.reflect.TypeToken
import io.branch.referral.BranchError
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Has no state of its own: every result lives in the returned LiveData or in UserStorage and
 * SystemStorage, so all instances act the same.
 */
@Singleton
class ProfileServices {

    /**
     * Sends the PIN request to the migration endpoint and reuses the profile-creation handler, so
     * a successful reply is stored like a new profile.
     */
    fun authMigration(pinRequest: PinRequest): MutableLiveData<Resource<UserData>> {
        // Setting value directly, as the callbacks below do, is allowed by LiveData only on the
        // main thread.
        val result = MutableLiveData<Resource<UserData>>()
        WalletApplication.api.authMigration(pinRequest).enqueue(object : Callback<Resource<UserData>> {
            override fun onFailure(call: Call<Resource<UserData>>, t: Throwable) {
                result.value = onCreateProfileFailure(t)
            }

            override fun onResponse(call: Call<Resource<UserData>>, response: Response<Resource<UserData>>) {
                // No sex or date of birth is written to storage here, so onCreateProfileSuccess
                // copies in whatever UserData was already stored.
                with(response) { result.value = onCreateProfileSuccess(this) }
            }
        })
        return result
    }

    fun createProfile(signUp: SignUp): MutableLiveData<Resource<UserData>> {
        val result = MutableLiveData<Resource<UserData>>()
        WalletApplication.api.registerUser(signUp).enqueue(object : Callback<Resource<UserData>> {
            override fun onResponse(call: Call<Resource<UserData>>, response: Response<Resource<UserData>>) {
                // Replaces the stored UserData with a fresh one holding only sex and date of
                // birth, for any response code. The success handler reads these two fields back.
                // On a non-2xx reply nothing later overwrites this record.
                UserData().apply {
                    this.sex = signUp.sex
                    this.dateOfBirth = signUp.dateOfBirth
                }.also { UserStorage.setUserData(it) }

                // Has to run after the storage write above, because onCreateProfileSuccess copies
                // sex and date of birth out of UserStorage.
                with(response) {  result.value = onCreateProfileSuccess(this) }
            }

            override fun onFailure(call: Call<Resource<UserData>>, t: Throwable) { result.value = onCreateProfileFailure(t) }
        })
        return result
    }

    /**
     * Despite the name, handles every HTTP response, not just successful ones. Example: 201
     * returns the body as SUCCESS, 401 returns a parsed error body, and 503 returns SERVER_ERROR
     * with null data.
     */
    internal fun onCreateProfileSuccess(response: Response<Resource<UserData>>): Resource<UserData> {
        if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            with(response.body()!!) {
                // Overwrites the server's sex and date of birth with the stored values. If data is
                // null, both lines do nothing.
                this.data?.sex = UserStorage.getUserData().sex
                this.data?.dateOfBirth = UserStorage.getUserData().dateOfBirth
                // Storage is refreshed before saveAuthData, the reverse of the login order. A null
                // data still clears the stored user and accounts.
                updateStorage(this.data)

                this.data?.let {
                    it.saveAuthData()
                }
            }
            return response.body()!!
        } else {
            // Retrofit's isSuccessful covers 200 to 299 only. So a 302 or 404 takes the error-body
            // path, while 500 and above skip parsing and carry no data.
            return if (response.code() < 500) {
                // The anonymous TypeToken subclass keeps the full generic type Resource<UserData>
                // at runtime. Without it, erasure would hide the UserData argument from Gson.
                WalletApplication.api.errorResource<UserData>(response.errorBody(), object : TypeToken<Resource<UserData>>() {}.type)
                    .apply { resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
            } else Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

    /**
     * Reached when no HTTP response was produced, for example a network error. The throwable
     * travels in the Resource for the caller to inspect.
     */
    internal fun onCreateProfileFailure(t: Throwable): Resource<UserData> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    fun login(creds: Credentials): MutableLiveData<Resource<UserData>> {
        val result = MutableLiveData<Resource<UserData>>()
        WalletApplication.api.login(creds).enqueue(object : Callback<Resource<UserData>> {
            override fun onResponse(call: Call<Resource<UserData>>, response: Response<Resource<UserData>>) {
                with(response) { result.value = onLoginSuccess(this) }
            }

            override fun onFailure(call: Call<Resource<UserData>>, t: Throwable) { result.value = onLoginFailure(t) }
        })
        return result
    }

    /**
     * Unlike the profile-creation handler, this one doesn't copy sex or date of birth from
     * storage. It saves auth data before refreshing storage.
     */
    internal fun onLoginSuccess(response: Response<Resource<UserData>>): Resource<UserData> {
        return if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS

            with(response.body()!!) {
                this.data?.let {
                    it.saveAuthData()
                }
                updateStorage(this.data)
            }
            response.body()!!
        } else {
            if (response.code() < 500) {
                WalletApplication.api.errorResource<UserData>(response.errorBody(), object : TypeToken<Resource<UserData>>() {}.type)
                        .apply { resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
            } else Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

    /**
     * Rewrites every stored user-derived value in one pass. Example: for a null userData, both
     * account flags become false, the stored user becomes null, accounts become an empty list,
     * feature flags stay as they were and the bonification detail becomes null.
     */
    private fun updateStorage(userData: UserData?) {
        // Each flag is true only when the user and the account list are both non-null and the
        // extension check on the list passes. In every other case it is set to false, so an older
        // true never survives.
        if (userData != null && userData.accounts != null && userData.accounts!!.isFICAlreadyCreated())
            UserStorage.setUserHasFic(true) else UserStorage.setUserHasFic(false)
        if (userData != null && userData.accounts != null && userData.accounts!!.isTDepositAlreadyCreated())
            UserStorage.setUserHasCOOPCENTRAL(true) else UserStorage.setUserHasCOOPCENTRAL(false)
        UserStorage.setUserData(userData)
        // Stores an empty list instead of null, so readers of the accounts never get null from
        // this write.
        UserStorage.setAccounts(if (userData == null || userData.accounts == null) ArrayList() else userData.accounts!!)
        // Feature flags are replaced only when the response carries them, so a missing list keeps
        // the previously stored flags.
        userData?.featureFlags?.let { SystemStorage.setFeatureFlags(it) }
        UserStorage.setBonificationDetail(userData?.bonificationsDetails)
    }

    internal fun onLoginFailure(t: Throwable): Resource<UserData> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * The Void type argument means the caller gets only a status and any error content, never a
     * data payload.
     */
    fun createTicket(ticketRequest: TicketRequest): MutableLiveData<Resource<Void>> {
        val result = MutableLiveData<Resource<Void>>()
        WalletApplication.api.createTicket(ticketRequest).enqueue(object : Callback<Resource<Void>> {
            override fun onResponse(call: Call<Resource<Void>>, response: Response<Resource<Void>>) {
                with(response) { result.value = onTicketCreated(this) }
            }

            override fun onFailure(call: Call<Resource<Void>>, t: Throwable) { result.value = onCreateTicketFailure(t) }
        })
        return result
    }

    internal fun onCreateTicketFailure(t: Throwable): Resource<Void> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * Only maps status; it writes nothing to storage.
     */
    internal fun onTicketCreated(response: Response<Resource<Void>>): Resource<Void> {
        if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            return response.body()!!
        } else {
            return if (response.code() < 500) {
                WalletApplication.api.errorResource<Void>(response.errorBody(), object : TypeToken<Resource<Void>>() {}.type)
                        .apply { resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
            } else Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

    /**
     * Stores each token only when it is non-null. Example: a reply with a session token but no
     * user token updates only the session token and keeps the old user token.
     */
    internal fun onRefreshTokenSuccess(response: Response<Resource<RefreshSessionToken>>): Resource<RefreshSessionToken> {
        if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            with(response.body()!!) {
                this.data?.sessionToken?.let {
                    UserStorage.setSessionToken(it)
                }
                this.data?.userToken?.let {
                    UserStorage.setUserToken(it)
                }
            }
            return response.body()!!
        } else {
            return if (response.code() < 500) {
                WalletApplication.api.errorResource<RefreshSessionToken>(response.errorBody(), object : TypeToken<Resource<RefreshSessionToken>>() {}.type)
                        .apply { resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
            } else Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

    /**
     * The LiveData emits the refreshed tokens after they have already been written to UserStorage.
     */
    fun refreshToken(pinRequest: PinRequest): MutableLiveData<Resource<RefreshSessionToken>> {
        val result = MutableLiveData<Resource<RefreshSessionToken>>()
        WalletApplication.api.refreshSessionToken(pinRequest).enqueue(object : Callback<Resource<RefreshSessionToken>> {
            override fun onResponse(call: Call<Resource<RefreshSessionToken>>, response: Response<Resource<RefreshSessionToken>>) {
                // Attaches the PIN request used for the refresh to the returned data before
                // mapping. The safe calls skip this when the body or its data is null, which also
                // holds for error replies.
                response.body()?.data?.pinRequest = pinRequest
                with(response) { result.value = onRefreshTokenSuccess(this) }
            }

            override fun onFailure(call: Call<Resource<RefreshSessionToken>>, t: Throwable) { result.value = onRefreshTokenRequestFailure(t) }
        })
        return result
    }

    internal fun onRefreshTokenRequestFailure(t: Throwable): Resource<RefreshSessionToken> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * Same token storage rules as the PIN refresh. No request object is attached to the returned
     * data here.
     */
    internal fun onRefreshBiometrySuccess(response: Response<Resource<RefreshSessionToken>>): Resource<RefreshSessionToken> {
        if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            with(response.body()!!) {
                this.data?.sessionToken?.let {
                    UserStorage.setSessionToken(it)
                }
                this.data?.userToken?.let {
                    UserStorage.setUserToken(it)
                }
            }
            return response.body()!!
        } else {
            return if (response.code() < 500) {
                WalletApplication.api.errorResource<RefreshSessionToken>(response.errorBody(), object : TypeToken<Resource<RefreshSessionToken>>() {}.type)
                        .apply { resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
            } else Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

    fun refreshBiometry(biometryRequest: BiometryRequest): MutableLiveData<Resource<RefreshSessionToken>> {
        val result = MutableLiveData<Resource<RefreshSessionToken>>()
        WalletApplication.api.refreshSessionBiometry(biometryRequest).enqueue(object : Callback<Resource<RefreshSessionToken>> {
            override fun onResponse(call: Call<Resource<RefreshSessionToken>>, response: Response<Resource<RefreshSessionToken>>) {
                with(response) { result.value = onRefreshBiometrySuccess(this) }
            }

            override fun onFailure(call: Call<Resource<RefreshSessionToken>>, t: Throwable) { result.value = onRefreshBiometryRequestFailure(t) }
        })
        return result
    }

    internal fun onRefreshBiometryRequestFailure(t: Throwable): Resource<RefreshSessionToken> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * Passes the recovery reply through unchanged apart from its status, and stores nothing.
     */
    internal fun onAskForgotPinSuccess(response: Response<Resource<RecoveryPinEmailResponse>>): Resource<RecoveryPinEmailResponse> {
        if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            return response.body()!!
        } else {
            return if (response.code() < 500) {
                WalletApplication.api.errorResource<RecoveryPinEmailResponse>(response.errorBody(), object : TypeToken<Resource<RecoveryPinEmailResponse>>() {}.type)
                        .apply { resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
            } else Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

    fun askForgotPin(phoneNumber: DevicePhone): MutableLiveData<Resource<RecoveryPinEmailResponse>> {
        val result = MutableLiveData<Resource<RecoveryPinEmailResponse>>()
        WalletApplication.api.sendRecoveryPinEmail(phoneNumber).enqueue(object : Callback<Resource<RecoveryPinEmailResponse>> {
            override fun onResponse(call: Call<Resource<RecoveryPinEmailResponse>>, response: Response<Resource<RecoveryPinEmailResponse>>) {
                with(response) { result.value = onAskForgotPinSuccess(this) }
            }

            override fun onFailure(call: Call<Resource<RecoveryPinEmailResponse>>, t: Throwable) { result.value = onAskForgotPinFailure(t) }
        })
        return result
    }

    internal fun onAskForgotPinFailure(t: Throwable): Resource<RecoveryPinEmailResponse> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * Refreshes user storage from the returned data but doesn't call saveAuthData and doesn't
     * merge sex or date of birth, unlike login and profile creation.
     */
    internal fun onForgotPinSuccess(response: Response<Resource<UserData>>): Resource<UserData> {
        if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            updateStorage(response.body()?.data)
            return response.body()!!
        } else {
            return if (response.code() < 500) {
                WalletApplication.api.errorResource<UserData>(response.errorBody(), object : TypeToken<Resource<UserData>>() {}.type)
                        .apply { resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
            } else Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

    /**
     * Sends the recovery request to the recoveryPin endpoint. A successful reply replaces the
     * stored user, accounts and flags through onForgotPinSuccess.
     */
    fun forgotPin(forgotPinRequest: ForgotPinRequest): MutableLiveData<Resource<UserData>> {
        val result = MutableLiveData<Resource<UserData>>()
        WalletApplication.api.recoveryPin(forgotPinRequest).enqueue(object : Callback<Resource<UserData>> {
            override fun onResponse(call: Call<Resource<UserData>>, response: Response<Resource<UserData>>) {
                with(response) { result.value = onForgotPinSuccess(this) }
            }

            override fun onFailure(call: Call<Resource<UserData>>, t: Throwable) { result.value = onForgotPinFailure(t) }
        })
        return result
    }

    internal fun onForgotPinFailure(t: Throwable): Resource<UserData> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * Calls the same registerUser endpoint as createProfile but writes nothing to storage, either
     * before or after the response.
     */
    fun onValidateRegistrationForm(signUp: SignUp): MutableLiveData<Resource<UserData>> {
        val result = MutableLiveData<Resource<UserData>>()
        WalletApplication.api.registerUser(signUp).enqueue(object : Callback<Resource<UserData>> {
            override fun onResponse(call: Call<Resource<UserData>>, response: Response<Resource<UserData>>) {
                with(response) { result.value = onValidateRegistrationFormSuccess(this) }
            }

            override fun onFailure(call: Call<Resource<UserData>>, t: Throwable) { result.value = onValidateRegistrationFormFailure(t) }
        })
        return result
    }

    /**
     * Only maps status, so a successful registration here leaves UserStorage untouched.
     */
    internal fun onValidateRegistrationFormSuccess(response: Response<Resource<UserData>>): Resource<UserData> {
        if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            return response.body()!!
        } else {
            return if (response.code() < 500) {
                WalletApplication.api.errorResource<UserData>(response.errorBody(), object : TypeToken<Resource<UserData>>() {}.type)
                        .apply { resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
            } else Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

    internal fun onValidateRegistrationFormFailure(t: Throwable): Resource<UserData> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * The reference code is passed as a bare string to the API call.
     */
    fun sendRedeemCode(referenceCode: String): MutableLiveData<Resource<AlertDataMessage>> {
        val result = MutableLiveData<Resource<AlertDataMessage>>()
        WalletApplication.api.sendRedeemCode(referenceCode).enqueue(object : Callback<Resource<AlertDataMessage>> {
            override fun onResponse(call: Call<Resource<AlertDataMessage>>, response: Response<Resource<AlertDataMessage>>) {
                with(response) { result.value = onSendRedeemCodeSuccess(this) }
            }

            override fun onFailure(call: Call<Resource<AlertDataMessage>>, t: Throwable) { result.value = onSendRedeemCodeFailure(t) }
        })
        return result
    }

    internal fun onSendRedeemCodeSuccess(response: Response<Resource<AlertDataMessage>>): Resource<AlertDataMessage> {
        if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            return response.body()!!
        } else {
            // The 422 and 409 branches must stay ahead of the general below-500 branch, which
            // would otherwise catch them. Example: 422 gives WRONG_SENDED_DATA, 409 gives
            // REJECTED_ATTEMPTS, 400 gives applicationOrSessionError(400), and 502 gives
            // SERVER_ERROR.
            return when {
                response.code() == 422 -> {
                    WalletApplication.api.errorResource<AlertDataMessage>(response.errorBody(), object : TypeToken<Resource<AlertDataMessage>>() {}.type)
                            .apply { resourceStatus = ResourceStatus.WRONG_SENDED_DATA }
                }
                response.code() == 409 -> {
                    WalletApplication.api.errorResource<AlertDataMessage>(response.errorBody(), object : TypeToken<Resource<AlertDataMessage>>() {}.type)
                            .apply { resourceStatus = ResourceStatus.REJECTED_ATTEMPTS }
                }
                response.code() < 500 -> {
                    WalletApplication.api.errorResource<AlertDataMessage>(response.errorBody(), object : TypeToken<Resource<AlertDataMessage>>() {}.type)
                            .apply { resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
                }
                else -> Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    internal fun onSendRedeemCodeFailure(t: Throwable): Resource<AlertDataMessage> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * Takes no arguments. Unlike the other calls, the failure handler here gets the throwable
     * through a with block, but the result is the same NETWORK_ERROR Resource.
     */
    fun getUserReferralInfo(): MutableLiveData<Resource<ReferralInfo>> {
        val result = MutableLiveData<Resource<ReferralInfo>>()
        WalletApplication.api.getUserReferralInfo().enqueue(object: Callback<Resource<ReferralInfo>>{
            override fun onFailure(call: Call<Resource<ReferralInfo>>, throwable: Throwable) {
                with(throwable) {
                    result.value = onReferralInfoFailed(this)
                }
            }

            override fun onResponse(call: Call<Resource<ReferralInfo>>, response: Response<Resource<ReferralInfo>>) {
                with(response) {
                    result.value = onReferralInfoSuccess(this)
                }
            }
        })
        return result
    }

    /**
     * Public rather than internal, but it uses the same mapping as the other handlers and stores
     * nothing.
     */
    fun onReferralInfoSuccess(response: Response<Resource<ReferralInfo>>): Resource<ReferralInfo> {
        if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            return response.body()!!
        } else {
            return if (response.code() < 500) {
                WalletApplication.api.errorResource<ReferralInfo>(response.errorBody(), object : TypeToken<Resource<ReferralInfo>>() {}.type)
                        .apply { resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
            } else Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

    /**
     * Wraps the throwable with NETWORK_ERROR and null-free status, matching the other failure
     * handlers.
     */
    fun onReferralInfoFailed(t: Throwable): Resource<ReferralInfo> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    //  branch
    fun getReferralBonificationDeepLink(
        context: Context,
        tittle: String,
        description: String,
        linkPrefix: String,
        callback: (String, BranchError?) -> Unit
    ) {
        // Creates a new AttributionDeepLinksManager on every call and passes all arguments
        // straight through. The result comes back through the callback as a String and a nullable
        // BranchError, not through LiveData.
        AttributionDeepLinksManager().getBonificationDeepLink(
            context,
            tittle,
            description,
            linkPrefix,
            callback
        )
    }

}
