/*
 * Runs the payment-account server calls for the accounts screen and publishes their results as
 * LiveData. Each public method enqueues a Retrofit call, and its callback turns the HTTP outcome
 * into a Resource with a ResourceStatus: SUCCESS on 2xx, a parsed error body below 500,
 * SERVER_ERROR at 500 and above, and NETWORK_ERROR when the transport fails. Account-list
 * responses pass through accountsOnResponse, which writes accounts, bonification details and user
 * flags to UserStorage before publishing to accountResponse. The deletion callback compares the
 * stored list with the server's new list to find the one changed account, so that comparison must
 * run before storage is overwritten.
 */
package co.jalrevel.wallet.ui.menu.accounts

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.Accounts
import co.jalrevel.wallet.entities.BonificationsDetails
import co.jalrevel.wallet.entities.CcValidationRequest
import co.jalrevel.wallet.extentions.filterAccountArrayList
import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.entities.CreditCard
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.CrashLog
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage

import com.google.gson.reflect.TypeToken

import java.text.MessageFormat
import java.util.ArrayList

import org.apache.commons.collections.CollectionUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccountsViewModel : ViewModel() {
    /**
     * Receives every account-list result from refreshAccountBalances,
     * refreshAccountWithoutBalances and deleteAccount, whether success or error; singleAccount and
     * deleteAccount failures also post NETWORK_ERROR here.
     */
    var accountResponse = MutableLiveData<Resource<Accounts>>()

    /**
     * Holds the single account that the delete removed, or null when the call failed or the
     * difference could not be narrowed to exactly one account.
     */
    var deletedAccount = MutableLiveData<Account>()

    /**
     * Shared by checkValidationCharge and newVerificationCharge, so an observer cannot tell which
     * of the two calls produced a given value.
     */
    var verifiedAccount = MutableLiveData<Resource<Account>>()

    var singleAccount = MutableLiveData<Account>()

    /**
     * Becomes true the first time accountsOnResponse sees HTTP 422, and nothing in this class
     * resets it.
     */
    var unprocessableReceived: Boolean = false

    /**
     * The amount is asserted non-null, so a null amount throws before any request is sent. On
     * success, the returned account also replaces the stored account that has the same token.
     */
    fun checkValidationCharge(creditCardToken: String?, amount: Int?) {
        val api = WalletApplication.api
        val checkValidation = api.checkValidationCharge(creditCardToken, CcValidationRequest(amount!!))
        checkValidation.enqueue(object : Callback<Resource<Account>> {

            override fun onResponse(call: Call<Resource<Account>>, response: Response<Resource<Account>>) {
                if (response.isSuccessful) {
                    // A 2xx body is asserted non-null, and the status is set on the body object
                    // itself before it is published.
                    response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                    verifiedAccount.value = response.body()
                    updateAccountInStorage(response.body())
                } else {
                    // Code 423 maps to VALIDATION_FAILED, other codes below 500 go through
                    // applicationOrSessionError, and 500 or above gives SERVER_ERROR with no data.
                    if (response.code() < 500) {
                        // The anonymous subclass keeps the full generic type Resource<Account> at
                        // runtime, so the error body can be deserialized with its type argument.
                        val type = object : TypeToken<Resource<Account>>() {

                        }.type

                        val errorResponse = WalletApplication.api.errorResource<Account>(response.errorBody(), type)

                        if (response.code() == 423)
                            errorResponse.resourceStatus = ResourceStatus.VALIDATION_FAILED
                        else
                            errorResponse.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                        verifiedAccount.value = errorResponse as Resource<Account>

                    } else
                        verifiedAccount.value = Resource(ResourceStatus.SERVER_ERROR, null)
                }
            }

            override fun onFailure(call: Call<Resource<Account>>, throwable: Throwable) {
                verifiedAccount.value = Resource(ResourceStatus.NETWORK_ERROR, throwable)
            }
        })
    }

    /**
     * Uses the same mapping as checkValidationCharge but has no 423 case, so every code below 500
     * goes through applicationOrSessionError.
     */
    fun newVerificationCharge(creditCardToken: String?) {

        val api = WalletApplication.api
        val checkValidation = api.newVerificationCharge(creditCardToken)

        checkValidation.enqueue(object : Callback<Resource<Account>> {

            override fun onResponse(call: Call<Resource<Account>>, response: Response<Resource<Account>>) {
                if (response.isSuccessful) {
                    response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                    verifiedAccount.value = response.body()
                    updateAccountInStorage(response.body())
                } else {
                    if (response.code() < 500) {
                        val type = object : TypeToken<Resource<Account>>() {

                        }.type

                        val errorResponse = WalletApplication.api.errorResource<Account>(response.errorBody(), type)
                        errorResponse.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                        verifiedAccount.value = errorResponse as Resource<Account>

                    } else
                        verifiedAccount.value = Resource(ResourceStatus.SERVER_ERROR, null)
                }
            }

            override fun onFailure(call: Call<Resource<Account>>, t: Throwable) {
                verifiedAccount.value = Resource(ResourceStatus.NETWORK_ERROR, t)
            }
        })
    }

    /**
     * Returns a new LiveData for each call, so every caller observes only its own tokenization
     * result. Nothing is written to storage on success.
     */
    fun tokenizeCreditCard(creditCard: CreditCard): MutableLiveData<Resource<Account>> {
        val api = WalletApplication.api
        val response = MutableLiveData<Resource<Account>>()

        val tokenizeCard = api.tokenizeCreditCard(creditCard)

        tokenizeCard.enqueue(tokenizeCardCallback(response))

        return response
    }

    private fun tokenizeCardCallback(mutableResponse: MutableLiveData<Resource<Account>>)
            : Callback<Resource<Account>> = object : Callback<Resource<Account>> {

        override fun onResponse(call: Call<Resource<Account>>, response: Response<Resource<Account>>) {
            if (response.isSuccessful) {
                response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                mutableResponse.value = response.body()

            } else {
                if (response.code() < 500) {
                    val type = object : com.google.common.reflect.TypeToken<Resource<Void>>() {

                    }.type
                    val errorResponse = WalletApplication.api.errorResource<Account>(response.errorBody(), type)
                    errorResponse.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                    mutableResponse.value = errorResponse as Resource<Account>
                } else {
                    mutableResponse.value = Resource(ResourceStatus.SERVER_ERROR, null)
                }
            }
        }

        override fun onFailure(call: Call<Resource<Account>>, t: Throwable) {
            mutableResponse.value = Resource(ResourceStatus.NETWORK_ERROR, t)
        }
    }

    private fun goMainActivity(activity: Activity, card: String?) {
        val goMain = Intent(activity, MainActivity::class.java)
        goMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        goMain.putExtra("FRANCHISE_AND_NUMBER", card)
        activity.startActivity(goMain)
    }

    /**
     * Returns without changes when no user data is stored. The FIC flag is written before the data
     * null check, so a response without data sets it to false while the Coopcentral flag, accounts
     * and bonifications keep their old values.
     */
    private fun updateStorage(accounts: Resource<Accounts>) {
        val userData = UserStorage.getUserData() ?: return
        val accountsArray = accounts.data?.paymentAccounts
        UserStorage.setUserHasFic(accountsArray != null && checkIfUserHasFicAccount(accountsArray))
        if (accounts.data == null) return

        // From here on, data is non-null because of the return above.
        UserStorage.setUserHasCOOPCENTRAL(checkIfUserHasCoopcentralAccount(accounts.data!!.paymentAccounts))

        userData.accounts = accounts.data!!.paymentAccounts

        userData.bonificationsDetails = accounts.data!!.bonificationsDetails

        // Accounts and bonification details are saved both inside the user data and under their
        // own keys. getAccounts and getBonificationDetail read the separate keys.
        UserStorage.setUserData(userData)
        UserStorage.setAccounts(accounts.data!!.paymentAccounts)
        UserStorage.setBonificationDetail(accounts.data!!.bonificationsDetails)
    }

    /**
     * Matching is exact and case-sensitive on paymentMethod. An empty list gives false.
     */
    private fun checkIfUserHasFicAccount(accounts: ArrayList<Account>) : Boolean = accounts.any {
        it.paymentMethod == "FIC-AccionesYValores"
    }

    private fun checkIfUserHasCoopcentralAccount(accounts: ArrayList<Account>) : Boolean = accounts.any {
        it.paymentMethod == "Coopcentral"
    }

    /**
     * Removing and then adding keeps one entry per token, with the verified copy appended at the
     * end. Nothing happens if no stored list or resource exists, and the resource's data is
     * asserted non-null.
     */
    private fun updateAccountInStorage(verifiedAccount: Resource<Account>?){
        val accounts = UserStorage.getAccounts() ?: return
        verifiedAccount ?: return
        removeAccountByToken(accounts, verifiedAccount.data!!.token)
        accounts.add(verifiedAccount.data!!)
        UserStorage.setAccounts(accounts)
    }

    /**
     * The order inside onResponse matters. notifyAccountsWereUpdated reads the stored list before
     * accountsOnResponse replaces it with the server's list. For example, if storage holds [A,B,C]
     * and the server returns [A,C], then B is published.
     */
    fun deleteAccount(accountToken: String?) {
        WalletApplication.api
            .deleteAccount(accountToken)
            .enqueue(object : Callback<Resource<Accounts>> {

                override fun onResponse(call: Call<Resource<Accounts>>, response: Response<Resource<Accounts>>) {
                    notifyAccountsWereUpdated(response, deletedAccount)
                    accountsOnResponse(response)
                }

                override fun onFailure(call: Call<Resource<Accounts>>, throwable: Throwable) {
                    accountsOnFailure(throwable)
                    // A transport failure posts NETWORK_ERROR to accountResponse and clears
                    // deletedAccount.
                    deletedAccount.value = null
                }
            })
    }

    /**
     * Does not update stored accounts. Only a transport failure touches accountResponse, through
     * accountsOnFailure.
     */
    fun singleAccount(accountToken: String?) {
        WalletApplication.api
            .getAccountByToken(accountToken)
            .enqueue(object : Callback<Resource<Account>> {

                override fun onResponse(call: Call<Resource<Account>>, response: Response<Resource<Account>>) {
                    // On success, this and the next assignment post the same data twice when the
                    // body has data. An error response posts null.
                    notifyAccountWereUpdated(response, singleAccount)
                    if (response.body() != null && response.body()!!.data != null) {
                        singleAccount.value = response.body()!!.data
                    }
                }

                override fun onFailure(call: Call<Resource<Account>>, throwable: Throwable) {
                    accountsOnFailure(throwable)
                    singleAccount.value = null
                }
            })
    }

    /**
     * Differs from refreshAccountWithoutBalances only in the endpoint. Both feed
     * accountsOnResponse, so both rewrite storage.
     */
    fun refreshAccountBalances() {
        val accounts = WalletApplication.api.getAccounts()

        accounts.enqueue(object : Callback<Resource<Accounts>> {
            override fun onResponse(call: Call<Resource<Accounts>>, response: Response<Resource<Accounts>>) {
                accountsOnResponse(response)
            }

            override fun onFailure(call: Call<Resource<Accounts>>, t: Throwable) {
                accountsOnFailure(t)
            }
        })
    }

    fun refreshAccountWithoutBalances() {
        WalletApplication.api.getAccountsWithoutBalance().enqueue(object : Callback<Resource<Accounts>> {

            override fun onResponse(call: Call<Resource<Accounts>>, response: Response<Resource<Accounts>>) {
                accountsOnResponse(response)
            }

            override fun onFailure(call: Call<Resource<Accounts>>, t: Throwable) {
                accountsOnFailure(t)
            }
        })
    }

    /**
     * Storage is updated before accountResponse is set, so observers that read UserStorage after a
     * SUCCESS see the new accounts.
     */
    fun accountsOnResponse(response: Response<Resource<Accounts>>) {
        if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS

            updateStorage(response.body()!!)
            // Storage has already been updated above. The feature flags are stored only when
            // featureFlags is present.
            if (response.body()!!.data != null && response.body()!!.data!!.featureFlags != null) {
                SystemStorage.setFeatureFlags(response.body()!!.data!!.featureFlags!!)
            }
            accountResponse.value = response.body()


        } else {
            // Example mapping: 422 gives WRONG_SENDED_DATA and sets unprocessableReceived, 404
            // goes through applicationOrSessionError(404), and 502 gives SERVER_ERROR with no
            // data.
            val andHttpStatusError = response.code()
            if (andHttpStatusError < 500) {
                // The type token must match Resource<Accounts> so that the error body is parsed
                // with its generic argument.
                val type = object : TypeToken<Resource<Accounts>>() {

                }.type

                val errorResponse = WalletApplication.api.errorResource<Accounts>(response.errorBody(), type)
                if (andHttpStatusError == 422) {
                    errorResponse.resourceStatus = ResourceStatus.WRONG_SENDED_DATA
                    unprocessableReceived = true
                } else {
                    errorResponse.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                }
                accountResponse.value = errorResponse as Resource<Accounts>
            } else {
                accountResponse.value = Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    fun accountsOnFailure(t: Throwable) {
        accountResponse.value = Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * A null or empty filter returns all stored accounts. Otherwise UserStorage.getAccountsTypes
     * narrows the result to the listed payment methods.
     */
    fun getAccounts(availablePaymentMethods: List<String>?): ArrayList<Account> {
        return if (availablePaymentMethods == null || availablePaymentMethods.isEmpty()) {
            UserStorage.getAccounts()
        } else {
            UserStorage.getAccountsTypes(availablePaymentMethods)
        }
    }

    fun getBonificationDetail(): BonificationsDetails {
        return UserStorage.getBonificationDetail()
    }

    /**
     * On success, the body and its data are asserted non-null. The current stored list is compared
     * with the server's list to pick out the changed account.
     */
    private fun notifyAccountsWereUpdated(response: Response<Resource<Accounts>>, modifiedAccount: MutableLiveData<Account>) {
        if (response.isSuccessful) {
            modifiedAccount.value = getModifiedAccount(UserStorage.getAccounts(), response.body()!!.data!!.paymentAccounts)
        } else {
            modifiedAccount.value = null
        }
    }

    /**
     * Unlike the list version, this publishes the returned account directly with no comparison
     * against storage.
     */
    private fun notifyAccountWereUpdated(response: Response<Resource<Account>>, modifiedAccount: MutableLiveData<Account>) {
        if (response.isSuccessful) {
            modifiedAccount.value = response.body()!!.data
        } else {
            modifiedAccount.value = null
        }
    }

    // Returns the single account present in the larger list but not in the smaller one
    private fun getModifiedAccount(firstList: ArrayList<Account>, secondList: ArrayList<Account>): Account? {

        // Sizes are compared after filterAccountArrayList, but the subtraction below uses the
        // unfiltered lists. When the filtered sizes are equal, the second list is taken as the
        // larger one.
        val mutableFirst = firstList
        val mutableSecond = secondList

        val listA = filterAccountArrayList(mutableFirst)
        val listB = filterAccountArrayList(mutableSecond)

        val largeList = if (listA.size > listB.size) mutableFirst else mutableSecond

        val smallList = if (largeList == mutableFirst) mutableSecond else mutableFirst

        // Each element of the smaller list cancels one equal element of the larger list, compared
        // by Account.equals. For example, stored [A,B] and server [A,B,C] leave [C], which covers
        // an added account.
        val newAccounts = CollectionUtils.subtract(largeList, smallList)

        // Zero differences or more than one difference is logged with the user's phone and area,
        // and null is returned.
        return if (newAccounts.size != 1) {
            CrashLog.log(MessageFormat.format(
                    "Not exactly 1 modified account when user {0} tried to add/delete accounts.",
                    UserStorage.getPhoneAndArea()))
            null
        } else newAccounts.iterator().next() as Account?
    }

    /**
     * Matches are collected first and removed afterwards, so the list is not modified while it is
     * being iterated. A null token matches accounts whose token is null.
     */
    private fun removeAccountByToken(accounts: ArrayList<Account>, token: String?) {
        val auxAccountList = ArrayList<Account>()
        for (account in accounts) {
            if (account?.token == token) {
                auxAccountList.add(account)
            }
        }
        accounts.removeAll(auxAccountList.toSet())
    }
}
