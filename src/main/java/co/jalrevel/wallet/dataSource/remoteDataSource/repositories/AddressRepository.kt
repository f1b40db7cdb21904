/*
 * Loads department and city lists asynchronously through the shared API client and posts each
 * outcome into that list's LiveData, which callers observe. Each new request replaces the earlier
 * value. Both callbacks go through success, which turns the HTTP result into a Resource, or
 * failure, which wraps a transport error as NETWORK_ERROR with the throwable.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.Cities
import co.jalrevel.wallet.entities.Departments
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import com.google.common.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddressRepository {

    val departmentsResource = MutableLiveData<Resource<Departments>>()
    val citiesResource = MutableLiveData<Resource<Cities>>()

    fun getDepartments() {
        WalletApplication.api.getDepartments().enqueue(object : Callback<Resource<Departments>> {
            override fun onFailure(call: Call<Resource<Departments>>, t: Throwable) {
                departmentsResource.value = failure(t)
            }

            override fun onResponse(call: Call<Resource<Departments>>, response: Response<Resource<Departments>>) {
                departmentsResource.value = success(response)
            }
        })
    }

    fun getCities(departmentId: String) {
        WalletApplication.api.getCities(departmentId).enqueue(object : Callback<Resource<Cities>> {
            override fun onFailure(call: Call<Resource<Cities>>, t: Throwable) {
                citiesResource.value = failure(t)
            }

            override fun onResponse(call: Call<Resource<Cities>>, response: Response<Resource<Cities>>) {
                citiesResource.value = success(response)
            }
        })
    }

    /**
     * A 2xx response returns the parsed body marked SUCCESS. Below 500, the error body is parsed
     * into Resource<T> and its status comes from applicationOrSessionError, so 401 gives
     * applicationOrSessionError(401). At 500 and above the result is SERVER_ERROR with no data.
     * Because T is reified, the TypeToken subclass records the concrete T at each inlined call.
     */
    private inline fun <reified T> success(response: Response<Resource<T>>): Resource<T> {
        if (response.isSuccessful) {
            response.body()?.resourceStatus = ResourceStatus.SUCCESS

            return response.body()!!
        } else if (response.code() < 500) {
            val type = object : TypeToken<Resource<T>>() {}.type

            val errorResponse: Resource<T> = WalletApplication.api
                .errorResource(response.errorBody(), type)
            errorResponse.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
            return errorResponse
        } else {
            return Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

    private fun <T> failure(t: Throwable): Resource<T> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }
}
