/*
 * Retrofit calls for payment accounts: validation charges on an account, credit card tokenization,
 * listing with or without update, fetch by token and deletion.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.Accounts
import co.jalrevel.wallet.entities.CcValidationRequest
import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.entities.CreditCard
import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ManageAccounts {
    /**
     * Retrofit rejects a null path value when it builds the request, so the nullable token here
     * and in the other path calls must be non-null when called.
     */
    @POST("accounts/{paymentAccountToken}/validation_charge")
    fun newVerificationCharge(@Path("paymentAccountToken") paymentAccountToken: String?): Call<Resource<Account>>

    @POST("accounts/{paymentAccountToken}/check_validation_charge")
    fun checkValidationCharge(@Path("paymentAccountToken") paymentAccountToken: String?, @Body request: CcValidationRequest?): Call<Resource<Account>>

    @POST("accounts/tokenize_credit_card")
    fun tokenizeCreditCard(@Body creditCard: CreditCard): Call<Resource<Account>>

    @GET("accounts_without_update")
    fun getAccountsWithoutUpdate():Call<Resource<Accounts>>

    @GET("accounts")
    fun getAccounts(): Call<Resource<Accounts>>

    @GET("accounts/{accountToken}")
    fun getAccountsByToken(@Path("accountToken") accountToken:String?): Call<Resource<Account>>

    /**
     * Deleting returns the Accounts list type rather than the single Account.
     */
    @DELETE("accounts/{accountToken}")
    fun deleteAccount(@Path("accountToken") accountToken:String?): Call<Resource<Accounts>>
}
