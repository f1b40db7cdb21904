package co.jalrevel.wallet.dataSource.remoteDataSource

import android.content.Context

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Authentication.SessionInterceptor
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.Address
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.Authenticate
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.BCS
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.Bill
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.BonificationList
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.Coopcentral
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.FIC
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.Finandina
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.GenerateRequest
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.InitializeApp
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.ManageAccounts
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.Otp
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.Profile
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.PromotionServices
import co.jalrevel.wallet.dataSource.remoteDataSource.endpoints.Transactions
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.Accounts
import co.jalrevel.wallet.entities.AlertDataMessage
import co.jalrevel.wallet.entities.AppInfo
import co.jalrevel.wallet.entities.ApplicationData
import co.jalrevel.wallet.entities.AssignKeyCardCreate
import co.jalrevel.wallet.entities.AssociateCardRequest
import co.jalrevel.wallet.entities.AssociateCardResponse
import co.jalrevel.wallet.entities.AyvEnrollResponse
import co.jalrevel.wallet.entities.BCSEnrollRequest
import co.jalrevel.wallet.entities.BCSEnrollResponse
import co.jalrevel.wallet.entities.BillInfo
import co.jalrevel.wallet.entities.BillRequest
import co.jalrevel.wallet.entities.BiometryRequest
import co.jalrevel.wallet.entities.Bonifications
import co.jalrevel.wallet.entities.CardJalrevel
import co.jalrevel.wallet.entities.CardJalrevelStatusResponse
import co.jalrevel.wallet.entities.CashoutResponse
import co.jalrevel.wallet.entities.CcValidationRequest
import co.jalrevel.wallet.entities.ChangeKeyCardCreate
import co.jalrevel.wallet.entities.ChangeKeyCardResponse
import co.jalrevel.wallet.entities.Cities
import co.jalrevel.wallet.entities.CoopcentralEnrollRequest
import co.jalrevel.wallet.entities.CoopcentralEnrollResponse
import co.jalrevel.wallet.entities.CreateUserCashinRequest
import co.jalrevel.wallet.entities.Credentials
import co.jalrevel.wallet.entities.Departments
import co.jalrevel.wallet.entities.DevicePhone
import co.jalrevel.wallet.entities.EmailOtpRequest
import co.jalrevel.wallet.entities.EnterprisePromotion
import co.jalrevel.wallet.entities.EnterpriseRequest
import co.jalrevel.wallet.entities.EnterpriseResponse
import co.jalrevel.wallet.entities.ExpireOtp
import co.jalrevel.wallet.entities.FeeValue
import co.jalrevel.wallet.entities.FicAccountAssociateRequest
import co.jalrevel.wallet.entities.ForgotPasswordData
import co.jalrevel.wallet.entities.ForgotPinRequest
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.GetFeeValuesRequest
import co.jalrevel.wallet.entities.GradeQuestionnaireRequest
import co.jalrevel.wallet.entities.IdentificationIssueDateRequest
import co.jalrevel.wallet.entities.MiniappInfo
import co.jalrevel.wallet.entities.MiniappPaymentInfoRequest
import co.jalrevel.wallet.entities.MiniappPaymentInfoResponse
import co.jalrevel.wallet.entities.OtpRequest
import co.jalrevel.wallet.entities.OtpResponse
import co.jalrevel.wallet.entities.PhoneResponse
import co.jalrevel.wallet.entities.PinRequest
import co.jalrevel.wallet.entities.PoisResponse
import co.jalrevel.wallet.entities.ProfileUpdateRequest
import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.entities.Promotions
import co.jalrevel.wallet.entities.QRResponse
import co.jalrevel.wallet.entities.Questionnaire
import co.jalrevel.wallet.entities.RecoveryPasswordEmailResponse
import co.jalrevel.wallet.entities.RecoveryPinEmailResponse
import co.jalrevel.wallet.entities.ReferenceCode
import co.jalrevel.wallet.entities.ReferralInfo
import co.jalrevel.wallet.entities.RefreshSessionToken
import co.jalrevel.wallet.entities.RequestCardForm
import co.jalrevel.wallet.entities.SecuritySettings
import co.jalrevel.wallet.entities.SignUp
import co.jalrevel.wallet.entities.TicketRequest
import co.jalrevel.wallet.entities.TransactionsResponse
import co.jalrevel.wallet.entities.UserCashin
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.entities.VerifyCodeEmailResponse
import co.jalrevel.wallet.entities.VerifyCodeResponse
import co.jalrevel.wallet.entities.VerifyOtpRequest
import co.jalrevel.wallet.entities.VerifyWhatsappRequest
import co.jalrevel.wallet.entities.WalletStatusResponse
import co.jalrevel.wallet.entities.WithdrawRequest
import co.jalrevel.wallet.entities.bills.BillCountResponse
import co.jalrevel.wallet.entities.bills.BillResponse
import co.jalrevel.wallet.entities.bills.BillUpdateRequest
import co.jalrevel.wallet.extentions.textOrNull
import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.entities.CreditCard
import co.jalrevel.wallet.util.analytics.DeepLink
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage

import com.google.gson.JsonObject

import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * API where all http calls for Wallet are stored.
 *
 * Most methods return a [Call] and for each of them, there is an authenticated [Retrofit] object.
 */
open class TPWalletApi(private val deviceId: String, private val context: Context?) {

    /**
     * Each property calls getAuthAdapter() again, so every endpoint group gets its own
     * OkHttpClient and Retrofit instance, with separate connection pools and interceptor chains.
     * These initializers run in declaration order, after deviceId and context are assigned from
     * the primary constructor.
     */
    private val mAddress: Address = getAuthAdapter().create(Address::class.java)
    private val mProfile: Profile = getAuthAdapter().create(Profile::class.java)
    private val mPromotions: PromotionServices = getAuthAdapter().create(PromotionServices::class.java)
    private val mManageAccounts: ManageAccounts = getAuthAdapter().create(ManageAccounts::class.java)
    private val mTransactions: Transactions = getAuthAdapter().create(Transactions::class.java)
    private val mAuthenticate: Authenticate = getAuthAdapter().create(Authenticate::class.java)
    private val mInitializeApp: InitializeApp = getAuthAdapter().create(InitializeApp::class.java)
    private val finandina: Finandina = getAuthAdapter().create(Finandina::class.java)
    private val fic: FIC = getAuthAdapter().create(FIC::class.java)
    private val coopcentral: Coopcentral = getAuthAdapter().create(Coopcentral::class.java)
    private val bcs: BCS = getAuthAdapter().create(BCS::class.java)
    private val otp: Otp = getAuthAdapter().create(Otp::class.java)
    private val mGenerateRequest: GenerateRequest = getAuthAdapter().create(GenerateRequest::class.java)
    private val bonificationList: BonificationList = getAuthAdapter().create(BonificationList::class.java)
    private val bill: Bill = getAuthAdapter().create(Bill::class.java)

    /**
     * Perform a request to get all the details about a cash out operation.
     *
     * @property cashoutRequest
     * @return An [Call] where it's contained the [CashoutResponse] body data.
     */
    fun getCashoutDetail(cashoutRequest: WithdrawRequest): Call<Resource<CashoutResponse>> {
        // The request fields are passed as positional arguments. Their order must match the
        // endpoint's parameter order, because swapping two arguments of the same type would still
        // compile.
        return mPromotions.getCashoutDetail(
            cashoutRequest.paymentAccountToken,
            cashoutRequest.amount,
            cashoutRequest.cashoutProviderId,
            cashoutRequest.takeFeeFromAmount
        )
    }

    /**
     * Perform a request to get fees associated to a cash out operation.
     *
     * @property feeValuesRequest
     * @return An [Call] where it's contained the [FeeValue] body data.
     */
    fun getFeeValues(feeValuesRequest: GetFeeValuesRequest): Call<Resource<FeeValue>> {
        // This is positional, like getCashoutDetail. The promotion token is the third argument.
        return mPromotions.getFeeValues(
            feeValuesRequest.paymentAccountToken,
            feeValuesRequest.amount,
            feeValuesRequest.promotionToken
        )
    }

    /**
     * Perform a request to get the list of the departments in the country, using the [TPWalletApi.mAddress] call.
     *
     * @return An [Call] with [Resource] containing a [Departments] body data.
     */
    fun getDepartments(): Call<Resource<Departments>> {
        return mAddress.getDepartments()
    }

    /**
     * Perform a request to get the list of cities under a department, using the [TPWalletApi.mAddress] call.
     *
     * @return An [Call] with [Resource] containing a [Cities] body data.
     */
    fun getCities(departmentId: String): Call<Resource<Cities>> {
        return mAddress.getCities(departmentId)
    }

    /**
     * Perform a request to validate the phone number, using the [TPWalletApi.mAuthenticate] call.
     *
     * @return An [Call] containing a [PhoneResponse] body data.
     */
    fun validatePhone(phone: DevicePhone): Call<PhoneResponse> {
        // This returns the raw PhoneResponse with no Resource wrapper. validateEmail and
        // verifyWhatsapp return the same type.
        return mAuthenticate.validatePhone(phone)
    }

    /**
     * Perform a request to validate the code send to validate the phone number in [validatePhone] method, using the [TPWalletApi.mAuthenticate] call.
     *
     * @return An [Call] containing a [VerifyCodeResponse] body data.
     */
    fun validateSms(phoneCode: DevicePhone): Call<VerifyCodeResponse> {
        return mAuthenticate.validateSms(phoneCode)
    }

    /**
     * Perform a request to validate the email, using the [TPWalletApi.mAuthenticate] call.
     *
     * @return An [Call] containing a [PhoneResponse] body data.
     */
    fun validateEmail(emailOtpRequest: EmailOtpRequest): Call<PhoneResponse> {
        return mAuthenticate.validateEmail(emailOtpRequest)
    }

    /**
     * Perform a request to validate the code send to validate the email in [validateEmail] method, using the [TPWalletApi.mAuthenticate] call.
     *
     * @return An [Call] containing a [VerifyCodeEmailResponse] body data.
     */
    fun verifyOtpEmail(verifyOtpRequest: VerifyOtpRequest): Call<VerifyCodeEmailResponse> {
        return mAuthenticate.verifyOtpEmail(verifyOtpRequest)
    }

    /**
     * Perform a request to create a wallet account in the app.
     *
     * @return An [Call] with [Resource] containing a [UserData] body data.
     */
    fun registerUser(signUp: SignUp): Call<Resource<UserData>> {
        return mAuthenticate.registerUser(signUp)
    }

    /**
     * Perform a request to migrate a wallet account in the app.
     *
     * @return An [Call] with [Resource] containing a [UserData] body data.
     */
    fun authMigration(signUp: PinRequest): Call<Resource<UserData>> {
        return mAuthenticate.authMigration(signUp)
    }

    /**
     * Perform a request to refresh the session of a wallet account in the app.
     *
     * @return An [Call] with [Resource] containing a [RefreshSessionToken] body data.
     */
    fun refreshSessionToken(pinRequest: PinRequest): Call<Resource<RefreshSessionToken>> {
        // The device app secret is read from UserStorage on every call, so a secret stored later
        // is used by the next refresh without rebuilding this API.
        return mAuthenticate.refreshSessionToken(UserStorage.getDeviceAppSecret().textOrNull(), pinRequest)
    }

    /**
     * Perform a request to refresh the session of a wallet account in the app using biometry.
     *
     * @return An [Call] with [Resource] containing a [RefreshSessionToken] body data.
     */
    fun refreshSessionBiometry(biometryRequest: BiometryRequest): Call<Resource<RefreshSessionToken>> {
        // The secret is read again here, just as for the PIN refresh, so both session refresh
        // paths send the same current value.
        return mAuthenticate.refreshSessionBiometry(UserStorage.getDeviceAppSecret().textOrNull(), biometryRequest)
    }

    /**
     * Perform a request to validate the registration form.
     * [SignUp] entity.
     *
     * @return An [Call] with [Resource] containing a [UserData] body data.
     */
    fun validateRegistrationForm(signUp: SignUp): Call<Resource<UserData>> {
        return mAuthenticate.validateRegistrationForm(signUp)
    }

    /**
     * Method to verify whatsapp
     *
     * @property request
     * @return An [Call] with [PhoneResponse] body data.
     */
    fun verifyWhatsapp(request: VerifyWhatsappRequest): Call<PhoneResponse> {
        return mAuthenticate.verifyWhatsapp(request)
    }

    /**
     * Perform a request to get all the accounts for the user, using the [TPWalletApi.mManageAccounts] call.
     *
     * @return An [Call] with [Resource] containing a [Accounts] body data.
     */
    fun getAccounts(): Call<Resource<Accounts>> {
        return mManageAccounts.getAccounts()
    }

    /**
     * Perform a request to get all the accounts for the user without balance, using the [TPWalletApi.mManageAccounts] call.
     *
     * @return An [Call] with [Resource] containing a [Accounts] body data.
     */
    fun getAccountsWithoutBalance(): Call<Resource<Accounts>> {
        // This maps to the endpoint named getAccountsWithoutUpdate, not to a name containing
        // "balance".
        return mManageAccounts.getAccountsWithoutUpdate()
    }


    /**
     * Perform a request to get a specific account with all its information.
     *
     * @property token The token of the payment method.
     * @return An [Call] where it's contained the [Account] body data.
     */
    fun getAccountByToken(token: String?): Call<Resource<Account>> {
        // The token is nullable and is passed on without a check.
        return mManageAccounts.getAccountsByToken(token)
    }

    /**
     * The id is passed through without a null check. On success, the endpoint answers with the
     * remaining Accounts.
     */
    fun deleteAccount(id: String?): Call<Resource<Accounts>> {
        return mManageAccounts.deleteAccount(id)
    }

    /**
     * Call to check a credit card after validate it in the bank
     */
    fun checkValidationCharge(
        paymentAccountToken: String?,
        request: CcValidationRequest?
    ): Call<Resource<Account>> {
        // Both arguments are nullable and are forwarded unchanged.
        return mManageAccounts.checkValidationCharge(paymentAccountToken, request)
    }

    /**
     * Request a credit card verification
     */
    fun newVerificationCharge(paymentAccountToken: String?): Call<Resource<Account>> {
        return mManageAccounts.newVerificationCharge(paymentAccountToken)
    }

    /**
     * Tokenize a credit card to create it in the ecosystem
     *
     * @property creditCard
     * @return [Account] with the card information
     */
    fun tokenizeCreditCard(creditCard: CreditCard): Call<Resource<Account>> {
        return mManageAccounts.tokenizeCreditCard(creditCard)
    }

    /**
     * Perform a request to get the profile of the user.
     * The deep link payload is added to the parameters when there is one.
     *
     * @property params Parameters that comes into the request.
     * @return An [Call] where it's contained the [UserData] body data.
     */
    fun getProfile(params: HashMap<String, Any>): Call<Resource<UserData>> {
        // The payload is written into the caller's own map under the key "payload", so the map
        // keeps it after this call. When the encoded payload is empty, no key is added, and any
        // "payload" entry the caller already put is sent as is.
        return if (DeepLink.getEncodedPayload().isNotEmpty()) {
            params["payload"] = DeepLink.getEncodedPayload()
            mProfile.getProfile(params)
        } else
            mProfile.getProfile(params)
    }

    /**
     * Perform a request to logout the profile of the user.
     *
     * @return An [Call] where it's contained the [String] body data.
     */
    fun logoutProfile(): Call<Resource<String>> {
        return mProfile.logoutProfile()
    }

    /**
     * Perform a request to update the profile of the user.
     *
     * @return An [Call] where it's contained the [UserData] body data.
     */
    fun updateProfile(request: ProfileUpdateRequest?): Call<Resource<UserData>> {
        return mProfile.updateProfile(request)
    }

    /**
     * Perform a request to set the identification issue date of the user.
     *
     * @property identificationIssueDate Parameters that comes into the request.
     * @return An [Call] where it's contained the [UserData] body data.
     */
    fun setIdentificationIssueAt(identificationIssueDate: IdentificationIssueDateRequest?): Call<Resource<UserData>> {
        return mProfile.setIdentificationIssuedAt(identificationIssueDate)
    }

    /**
     * Perform a request to login the app with the given credentials.
     *
     * @property credentials is a [Credentials] entity object, which has all the attribute needed for the login.
     * @return An [Call] where it's contained the [UserData] body data.
     */
    fun login(credentials: Credentials?): Call<Resource<UserData>> {
        return mProfile.loginProfile(credentials)
    }

    /**
     * Perform a request to recover the password for an user.
     *
     * @property recoveryPasswordData is a [ForgotPasswordData] entity object.
     * @return An [Call] where it's contained the [UserData] body data.
     */
    fun recoveryPassword(recoveryPasswordData: ForgotPasswordData?): Call<Resource<UserData>> {
        return mProfile.recoveryPassword(recoveryPasswordData)
    }

    /**
     * Perform a request to send email of forgot password.
     *
     * @property phoneNumber is a [DevicePhone] entity object.
     * @return An [Call] where it's contained the [RecoveryPasswordEmailResponse] body data.
     */
    fun sendRecoveryPasswordEmail(phoneNumber: DevicePhone?): Call<RecoveryPasswordEmailResponse> {
        return mProfile.sendRecoveryPasswordEmail(phoneNumber)
    }

    /**
     * This uses the same PinRequest body as disablePin and validatePin. Only the endpoint differs.
     */
    fun createPin(pinRequest: PinRequest): Call<Resource<SecuritySettings>> {
        return mProfile.createPin(pinRequest)
    }

    fun disablePin(pinRequest: PinRequest): Call<Resource<SecuritySettings>> {
        return mProfile.disablePin(pinRequest)
    }

    fun validatePin(pinRequest: PinRequest): Call<Resource<SecuritySettings>> {
        return mProfile.validatePin(pinRequest)
    }

    fun sendRecoveryPinEmail(phoneNumber: DevicePhone?): Call<Resource<RecoveryPinEmailResponse>> {
        // The device app secret is sent together with the phone number, and it is read at call
        // time.
        return mProfile.sendRecoveryPinEmail(
            UserStorage.getDeviceAppSecret().textOrNull(),
            phoneNumber
        )
    }

    fun recoveryPin(forgotPinRequest: ForgotPinRequest?): Call<Resource<UserData>> {
        // The device app secret is read at call time and sent together with the recovery request.
        return mProfile.recoveryPin(
            UserStorage.getDeviceAppSecret().textOrNull(),
            forgotPinRequest
        )
    }

    /**
     * Perform a request to send a ticket created in the mobile app.
     *
     * @property ticketRequest entity object represents the ticket request created to be sent.
     * @return An [Call] with an empty [Resource] body.
     */
    fun createTicket(ticketRequest: TicketRequest): Call<Resource<Void>> {
        // The body is Void, so success carries no data, and only the Resource status and error
        // fields matter.
        return mInitializeApp.createTicket(ticketRequest)
    }

    /**
     * Perform a request to get the user information based in the phone or aliases data, using the
     * [TPWalletApi.mProfile] Retrofit handler. The phone or alias is stored as the seller receiver.
     *
     * @return An [Call] with [Resource] containing a [PromotionInfo] body data.
     */
    fun getUserByAliasOrPhone(phoneOrAlias: String?): Call<Resource<PromotionInfo>> {
        // The seller receiver is stored before the request is even built. It is replaced even if
        // the call is never executed or fails.
        UserStorage.setSellerReceiver(phoneOrAlias)
        return mProfile.getUserByAliasOrPhone(phoneOrAlias)
    }

    /**
     * Perform a request to get the user referral information, using the [TPWalletApi.mProfile] method.
     *
     * @return An [Call] where it's contained the [ReferralInfo] body data.
     */
    fun getUserReferralInfo(): Call<Resource<ReferralInfo>> {
        return mProfile.getUserReferralInfo()
    }

    /**
     * Perform a request to get the list of POS of a promotion, using the [TPWalletApi.mPromotions] object.
     *
     * @return An [Call] with [Resource] containing a [Promotions.Data] body data.
     */
    fun getPyosList(promotionToken: String): Call<Resource<Promotions.Data>> {
        return mPromotions.getPyosList(promotionToken)
    }

    /**
     * Perform a request to get the list of companies, using the [TPWalletApi.mPromotions] object.
     *
     * @return An [Call] with [Resource] containing a [EnterprisePromotion] list body data.
     */
    fun getCompaniesList(): Call<Resource<List<EnterprisePromotion>>> {
        return mPromotions.getCompaniesList()
    }

    /**
     * Perform a request to get a reference cash in code for an enterprise, using the
     * [TPWalletApi.mPromotions] object.
     *
     * @return An [Call] with [Resource] containing a [EnterpriseResponse] body data.
     */
    fun getReferenceCashInEnterprise(enterpriseRequest: EnterpriseRequest):
            Call<Resource<EnterpriseResponse>> {
        return mPromotions.referenceCashInEnterprise(enterpriseRequest)
    }

    /**
     * Sends a reference code created for another user to redeem it, using the
     * [TPWalletApi.mProfile] object.
     *
     * @return A [Call] object wrapping the corresponding [Resource].
     */
    fun sendRedeemCode(referenceCode: String?): Call<Resource<AlertDataMessage>> {
        // A null reference code throws a NullPointerException here, before any request is created.
        return mProfile.sendRedeemCode(ReferenceCode(referenceCode!!))
    }

    /**
     * Perform a request to get a reference cash in code for a user coming in a reference code, using the
     * [TPWalletApi.mPromotions] object.
     *
     * @return An [Call] with [Resource] containing a [UserCashin] body data.
     */
    fun getReferenceCashInUser(userRequest: CreateUserCashinRequest):
            Call<Resource<UserCashin>> {
        return mPromotions.referenceCashInUser(userRequest)
    }


    fun getPromotions(): Call<Resource<Promotions.Data>> {
        return mPromotions.getPromotions()
    }

    fun getPromotion(promotionToken: String?, promotionItem: String?): Call<Resource<PromotionInfo>> {
        // Both arguments are nullable and are forwarded unchanged.
        return mPromotions.getPromotion(promotionToken, promotionItem)
    }

    /**
     * Perform a request related to a sale of a Seller.
     *
     * @property promotion
     * @property promotionToken
     * @return An [Call] where it's contained the [PromotionPurchase] body data.
     */
    fun promotionPayment(
        promotionToken: String?,
        promotion: PromotionPurchaseRequest?
    ): Call<Resource<PromotionPurchase>> {
        // The token and the purchase body are both nullable, and this method does not check them.
        return mPromotions.promotionPayment(promotionToken, promotion)
    }

    /**
     * Perform a request to get all bill information
     *
     * @return An [Call] where it's contained the [BillInfo] body data.
     */
    fun getBillInformation(
        serviceProvider: String?,
        referenceNumber: String?
    ): Call<Resource<BillInfo>> {
        return mPromotions.getBillInformation(serviceProvider, referenceNumber)
    }

    /**
     * Perform a request to get miniapp payment information
     *
     * @return An [Call] where it's contained the [MiniappPaymentInfoResponse] body data.
     */
    fun getInfoPaymentRequest(
        miniappPaymentInfoRequest: MiniappPaymentInfoRequest?
    ): Call<Resource<MiniappPaymentInfoResponse>> {
        return mPromotions.getInfoPaymentRequest(miniappPaymentInfoRequest)
    }

    /**
     * Perform a request to get the information of a miniApp.
     *
     * @property miniappId It's the unique identifier for this miniapp. eg. pyos
     * @return An [Call] where it's contained the [MiniappInfo] body data.
     */
    fun getMiniappInfo(miniappId: String): Call<Resource<MiniappInfo>> {
        return mPromotions.getMiniappInfo(miniappId)
    }

    /**
     * Perform a request to get the QR to POS.
     *
     * @return An [Call] where it's contained the [QRResponse] body data.
     */
    fun generateQRCode(otpRequest: OtpRequest?): Call<QRResponse> {
        // This returns a bare Call<QRResponse> without the Resource wrapper, so its errors cannot
        // go through errorResource with a Resource type.
        return mPromotions.generateOTPcode(otpRequest)
    }

    /**
     * Perform a request to get the list of POIs, using the [PromotionServices] endpoint.
     *
     * @return An [Call] where it's contained the [Resource<PoisResponse>] body data.
     */
    fun getPois(params: Map<String, Any?>?): Call<Resource<PoisResponse>> {
        // A null params map is passed through to the endpoint as is.
        return mPromotions.getPois(params)
    }

    /**
     * Perform a request to initialize the app.
     *
     * @property appInfo is a [AppInfo] entity object.
     * @return [ApplicationData] object with all the important information to work with the endpoints.
     */
    fun initializeInformation(appInfo: AppInfo): Call<Resource<ApplicationData>> {
        return mInitializeApp.initializeApp(appInfo)
    }

    /**
     * Perform a request to get the list of Transactions, using the [Transactions] endpoint.
     *
     * @return An [Call] where it's contained the [Resource<TransactionsResponse>] body data.
     */
    fun getTransactions(): Call<Resource<TransactionsResponse>> {
        return mTransactions.getTransactions()
    }

    /**
     * Perform a request to get the transaction.
     *
     * @return An [Call] where it's contained the [Resource<PromotionPurchase>] body data.
     */
    fun getTransaction(pyosPurchaseToken: String?): Call<Resource<PromotionPurchase>> {
        // A null purchase token throws here instead of reaching the endpoint.
        return mTransactions.getTransaction(pyosPurchaseToken!!)
    }

    fun createFIXQuestionnaire(): Call<Resource<Questionnaire>> {
        return fic.createQuestionnaire()
    }

    fun gradeFIXQuestionnaire(request: GradeQuestionnaireRequest): Call<Resource<Void>> {
        return fic.gradeQuestionnaire(request)
    }

    fun ayvEnroll(): Call<Resource<AyvEnrollResponse>> {
        return fic.ayvEnroll()
    }

    fun coopcentralEnroll(request: CoopcentralEnrollRequest): Call<Resource<CoopcentralEnrollResponse>> {
        // Each of these three fields is added only when it is non-null, so a missing value leaves
        // its key out of the body instead of sending it.
        val json = JsonObject().apply {
            request.sex?.let { addProperty("sex", it) }
            request.dateOfBirth?.let { addProperty("dateOfBirth", it) }
            request.identificationIssuedAt?.let { addProperty("identificationIssuedAt", it) }
        }

        // This sends the hand-built JsonObject rather than the request entity itself, so only the
        // keys added above reach the endpoint.
        return coopcentral.coopcentralEnroll(json)
    }

    fun getCoopcentralCardStatus(): Call<Resource<CardJalrevelStatusResponse>> {
        return coopcentral.getCoopcentralCardStatus()
    }

    fun getCoopcentralCardPrivateInfo(): Call<Resource<CardJalrevelStatusResponse>> {
        return coopcentral.getCoopcentralCardPrivateInfo()
    }

    /**
     * The body type here is Unit, while lockCard, unLockCard and cancelCard use Void. The two are
     * deserialized differently.
     */
    fun getRequestCardForm(request: RequestCardForm): Call<Resource<Unit>> {
        return coopcentral.getRequestCardForm(request)
    }

    fun lockCard(): Call<Resource<Void>> {
        return coopcentral.lockCard()
    }

    fun unLockCard(): Call<Resource<Void>> {
        return coopcentral.unLockCard()
    }

    fun cancelCard(): Call<Resource<Void>> {
        return coopcentral.cancelCard()
    }

    fun assignKeyCard(request: AssignKeyCardCreate): Call<Resource<ChangeKeyCardResponse>> {
        return coopcentral.assignKeyCard(request)
    }

    fun associateCard(cardRequest: AssociateCardRequest):
            Call<Resource<AssociateCardResponse>> {
        return coopcentral.associateCard(cardRequest)
    }

    fun changeKeyCard(cardRequest: ChangeKeyCardCreate): Call<Resource<ChangeKeyCardResponse>> {
        return coopcentral.changeKeyCard(cardRequest)
    }

    fun activateDebitCard(identificationIssuedAt: String): Call<Resource<CardJalrevel>> {
        // Wrapping the date gives it the named field identificationIssuedAt when Gson serializes
        // it.
        val card = VirtualDebitCard(identificationIssuedAt)

        return coopcentral.activateDebitCard(card)
    }

    fun bcsEnroll(request: BCSEnrollRequest): Call<Resource<BCSEnrollResponse>> {
        val json = JsonObject().apply {
            request.sex?.let { addProperty("sex", it) }
            request.dateOfBirth?.let { addProperty("dateOfBirth", it) }
            request.identificationIssuedAt?.let { addProperty("identificationIssuedAt", it) }
            // Unlike the three optional fields, the password is added on every call.
            addProperty("password", request.password)
        }

        // Like coopcentralEnroll, this sends the built JsonObject, not the BCSEnrollRequest
        // entity.
        return bcs.bcsEnroll(json)
    }

    fun expire(expireOtp: ExpireOtp?): Call<Resource<OtpResponse>> {
        // A null expireOtp throws a NullPointerException here before any request exists.
        return otp.ExpireOtpCode(expireOtp!!)
    }

    fun ficAssociate(request: FicAccountAssociateRequest): Call<Resource<Account>> {
        return fic.ficAssociate(request)
    }

    fun confirmSendMessageTransferP2P(urlPost: String?): Call<Resource<Void>> {
        // A null urlPost throws here, before any request is built.
        return mGenerateRequest.confirmSendMessageTransferP2P(urlPost!!)
    }

    fun getBillsSaved(): Call<Resource<BillResponse>> {
        return bill.getBills()
    }

    fun deleteBill(token: String?): Call<Resource<BillCountResponse>> {
        // A null token throws here rather than being sent.
        return bill.deleteBill(token!!)
    }

    fun updateBill(token: String?, billUpdateRequest: BillUpdateRequest?): Call<Resource<Void>> {
        // Both arguments are asserted non-null, and the token is checked first.
        return bill.updateBills(token!!, billUpdateRequest!!)
    }

    fun createNewBill(billRequest: BillRequest): Call<Resource<BillCountResponse>> {
        // Creating a bill answers with a BillCountResponse, the same type that deleteBill returns.
        return bill.create(billRequest)
    }

    fun createFinandinaAccount(): Call<Resource<Account>> {
        return finandina.createFinandinaAccount()
    }

    fun getBonifications(): Call<Resource<Bonifications>> {
        return bonificationList.getBonifications()
    }

    /**
     * With Gson's default naming, this property name is the JSON key, so renaming it changes what
     * is sent.
     */
    data class VirtualDebitCard(val identificationIssuedAt: String)


    /**
     * Defines the entry point for sending http calls to the Wallet backend, creating
     * the retrofit instance with the adapter, allowing to define the interface against which
     * all the endpoints are going to be built, and adding the [SessionInterceptor]
     * to it.
     *
     * @return A [Retrofit] object ready to perform http calls.
     */
    open fun getAuthAdapter(): Retrofit {
        val builder = OkHttpClient.Builder()
        val interceptor = HttpLoggingInterceptor()
        /**
         * At NONE the logging interceptor passes requests through untouched. Raising the level
         * would also print the headers added by the two interceptors before it.
         */
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        /**
         * Connect, write and read each allow 60 seconds on their own. A slow call can therefore
         * take longer than 60 seconds in total before it fails.
         */
        builder.connectTimeout(60L, TimeUnit.SECONDS)
        builder.writeTimeout(60L, TimeUnit.SECONDS)
        builder.readTimeout(60L, TimeUnit.SECONDS)
        /**
         * This runs during construction, because every endpoint property above calls
         * getAuthAdapter(), so a TPWalletApi built with a null context throws a
         * NullPointerException before it can be used.
         */
        builder.addInterceptor(SessionInterceptor(context!!))
        /**
         * Application interceptors run in the order they are added. The session interceptor runs
         * first, then WalletInterceptor with the device id, and the logging interceptor last, so
         * logging would see the headers both of them set.
         */
        builder.addInterceptor(WalletInterceptor(deviceId))
        builder.addInterceptor(interceptor)
        val client = builder.build()
        /**
         * Retrofit requires the base URL to end with a slash. Relative endpoint paths are resolved
         * against it, so dropping the trailing slash would replace the last segment, v1, instead
         * of appending to it.
         */
        return Retrofit.Builder()
            .baseUrl(co.jalrevel.wallet.BuildConfig.API_BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Converts the provided ResponseBody into a [GenericResponse]. This is the
     * legacy version of the error handler; [Resource] can be used instead.
     *
     * @param errorBody [ResponseBody] object containing the error response.
     * @return GenericResponse with the converted error.
     * */
    @Deprecated(
        "This method is used by deprecated presenter classes and\n      it doesn't manage correctly generic types."
    )
    fun errorResponse(errorBody: ResponseBody?): GenericResponse? {
        var response: GenericResponse?
        try {
            // Building a full adapter just to get the Gson converter also builds a new
            // OkHttpClient on every error. Only the converter is used, with an empty annotation
            // array.
            response = getAuthAdapter().responseBodyConverter<GenericResponse>(
                GenericResponse::class.java,
                arrayOfNulls(0)
            ).convert(errorBody)
        } catch (e: NullPointerException) {
            response = GenericResponse.create(
                WalletStatusResponse.create(R.string.error_reading_response)
            )
        } catch (e: IOException) {
            throw IllegalArgumentException("error body can't be serialized")
        }

        return response
    }

    /**
     * Maps an HTTP [ResponseBody] error into an [Resource], allowing
     * better control of responses from the backend, as the [Resource] contains
     * the error code and a description with metadata related to it, to evaluate it
     * more extensively.
     *
     * @param errorBody [ResponseBody] containing the error body, provided by the http call.
     * @return [Resource] filled with the error information.
     */
    @Deprecated("This method doesn't manage correctly generic types.")
    fun <T> errorResource(errorBody: ResponseBody?): Resource<T>? {
        var errorResource: Resource<T>?
        try {
            // Conversion uses the raw Resource class, so the generic payload is deserialized
            // without its type argument. The result can be null when the converter returns null.
            errorResource = getAuthAdapter().responseBodyConverter<Resource<T>?>(
                Resource::class.java,
                arrayOfNulls(0)
            ).convert(errorBody)
        } catch (e: NullPointerException) {
            errorResource = Resource(
                WalletStatusResponse.create(R.string.error_reading_response),
                ResourceStatus.APPLICATION_ERROR
            )
        } catch (e: IOException) {
            throw IllegalArgumentException("error body can't be serialized")
        }

        return errorResource
    }

    /**
     * Maps an HTTP [ResponseBody] error into an [Resource] of the given type.
     *
     * @param errorBody [ResponseBody] containing the error body, provided by the http call.
     * @param type      [Type] containing the desired type to deserialize the error.
     * @return [Resource] filled with the error information.
     */
    fun <T> errorResource(errorBody: ResponseBody?, type: Type?): Resource<T> {
        var errorResource: Resource<T>
        try {
            // The !! turns a null conversion result into a NullPointerException, which the next
            // branch replaces with the fallback resource. Because of this, the method never
            // returns null, unlike the untyped overload.
            errorResource = getAuthAdapter().responseBodyConverter<Resource<T>?>(
                type,
                arrayOfNulls(0)
            ).convert(errorBody)!!
        } catch (e: NullPointerException) {
            errorResource = Resource(
                WalletStatusResponse.create(R.string.error_reading_response),
                ResourceStatus.APPLICATION_ERROR
            )
        } catch (e: IOException) {
            throw IllegalArgumentException("error body can't be serialized")
        } catch (e: Exception) {
            errorResource = Resource(
                WalletStatusResponse.create(R.string.error_reading_response),
                ResourceStatus.APPLICATION_ERROR)
        }

        return errorResource
    }

    /**
     * Mapping the response body without status to a new feature attached to a [Resource]
     * called [AlertDataMessage].
     *
     * @param errorBody [ResponseBody] of the retrofit call.
     * @return An [Resource] with the [AlertDataMessage] filled.
     */
    fun errorResourceWithAlertData(errorBody: ResponseBody?): Resource<*> {
        var errorResource: Resource<*>
        try {
            // Only alertDataMessage is set from the body. Every other field keeps whatever
            // Resource's no-arg constructor gives it. A null conversion result leaves
            // alertDataMessage null, and no fallback is applied in that case.
            val resource = Resource<Any>()
            resource.alertDataMessage = getAuthAdapter().responseBodyConverter<AlertDataMessage?>(
                AlertDataMessage::class.java,
                arrayOfNulls(0)
            ).convert(errorBody)
            errorResource = resource
        } catch (e: NullPointerException) {
            errorResource = Resource<Any>(
                WalletStatusResponse.create(R.string.error_reading_response),
                ResourceStatus.APPLICATION_ERROR
            )
        } catch (e: IOException) {
            throw IllegalArgumentException("error body can't be serialized")
        }

        return errorResource
    }

}
