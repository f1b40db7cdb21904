/*
 * Runs one remote call that creates an account through WalletApplication.api and reports the
 * result through a fresh MutableLiveData. The LiveData is filled once, from onResponse or
 * onFailure. The private success mapper sets SUCCESS on the body for any 2xx, and the failure
 * mapper wraps transport errors as NETWORK_ERROR.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData

import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus

import com.google.common.reflect.TypeToken

import java.lang.reflect.Type
import java.net.HttpURLConnection

import javax.inject.Singleton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Singleton
class FinandinaRepository {

    /**
     * Returns before the request completes; the LiveData stays empty until the callback sets its
     * single value.
     */
    fun createFinandinaAccount(): MutableLiveData<Resource<Account>> {
        val data = MutableLiveData<Resource<Account>>()
        WalletApplication.api.createFinandinaAccount().enqueue(object : Callback<Resource<Account>> {
            override fun onResponse(call: Call<Resource<Account>>, response: Response<Resource<Account>>) {
                data.value = onRequestFinandicaAccountsSuccess(response)
            }

            override fun onFailure(call: Call<Resource<Account>>, t: Throwable) {
                data.value = onRequestFinandicaAccountsFailure(t)
            }
        })
        return data
    }

    private fun onRequestFinandicaAccountsFailure(t: Throwable) =
            Resource<Account>(ResourceStatus.NETWORK_ERROR, t)

    /**
     * Worked cases: 201 gives SUCCESS, and 401 parses the error body and takes
     * applicationOrSessionError(401). A 503 skips the error body entirely and returns SERVER_ERROR
     * with null data.
     */
    private fun onRequestFinandicaAccountsSuccess(response: Response<Resource<Account>>): Resource<Account>? {
        return if (response.isSuccessful) {
            response.body()!!.also { it.resourceStatus = ResourceStatus.SUCCESS }
        } else {
            // A 502 is parsed like a client error; other 5xx map straight to SERVER_ERROR
            if (response.code() < 500 || response.code() == HttpURLConnection.HTTP_BAD_GATEWAY) {
                val type: Type = object : TypeToken<Resource<Account?>>() {}.type
                // The TypeToken from the line above keeps the Account type argument, so the error
                // body is parsed as Resource<Account>.
                val resource: Resource<Account> = WalletApplication.api.errorResource(response.errorBody(), type)
                resource.also { it.resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
            } else {
                Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }
}
