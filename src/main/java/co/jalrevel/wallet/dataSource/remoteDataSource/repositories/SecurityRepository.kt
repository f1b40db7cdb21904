/*
 * Wraps security-related API calls (PIN create, disable and validate, support tickets,
 * identification issue date) so that each one returns a MutableLiveData right away and fills it
 * later. Each public method creates an empty LiveData, enqueues the Retrofit call on
 * WalletApplication.api, and returns. The callback passes the HTTP response to a private mapper
 * that picks a ResourceStatus, and it wraps transport failures as NETWORK_ERROR. The PIN mappers
 * also copy any returned securitySettings map into UserStorage, so the local user data follows the
 * server. Callers must observe the LiveData, because its value stays null until the callback sets
 * it.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData

import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.IdentificationIssueDateRequest
import co.jalrevel.wallet.entities.PinRequest
import co.jalrevel.wallet.entities.SecuritySettings
import co.jalrevel.wallet.entities.TicketRequest
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage

import com.google.common.reflect.TypeToken
import com.google.gson.Gson

import javax.inject.Singleton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Singleton
class SecurityRepository {

    /**
     * The value is set exactly once, from whichever callback Retrofit invokes; setValue needs the
     * main thread, which is where Retrofit's Android callbacks run by default.
     */
    fun createPin(newPin: PinRequest): MutableLiveData<Resource<SecuritySettings>> {
        val data = MutableLiveData<Resource<SecuritySettings>>()
        WalletApplication.api.createPin(newPin).enqueue(object : Callback<Resource<SecuritySettings>> {
            override fun onResponse(
                call: Call<Resource<SecuritySettings>>,
                response: Response<Resource<SecuritySettings>>
            ) {
                // Every HTTP status arrives here, including 4xx and 5xx; only I/O or conversion
                // failures reach onFailure.
                data.value = onRequestPinSuccess(response)
            }

            override fun onFailure(call: Call<Resource<SecuritySettings>>, t: Throwable) {
                data.value = onRequestPinFailure(t)
            }
        })
        return data
    }

    /**
     * Uses the same mapper as createPin, so a successful disable also overwrites the stored
     * security settings with the server's map.
     */
    fun disablePin(pin: PinRequest): MutableLiveData<Resource<SecuritySettings>> {
        val data = MutableLiveData<Resource<SecuritySettings>>()
        WalletApplication.api.disablePin(pin).enqueue(object : Callback<Resource<SecuritySettings>> {
            override fun onResponse(
                call: Call<Resource<SecuritySettings>>,
                response: Response<Resource<SecuritySettings>>
            ) {
                data.value = onRequestPinSuccess(response)
            }

            override fun onFailure(call: Call<Resource<SecuritySettings>>, t: Throwable) {
                data.value = onRequestPinFailure(t)
            }
        })
        return data
    }

    /**
     * Goes through onValidatePinSuccess, which leaves storage untouched on success and gives 409
     * no special treatment.
     */
    fun validatePin(pin: PinRequest): MutableLiveData<Resource<SecuritySettings>> {
        val data = MutableLiveData<Resource<SecuritySettings>>()
        WalletApplication.api.validatePin(pin).enqueue(object : Callback<Resource<SecuritySettings>> {
            override fun onResponse(
                call: Call<Resource<SecuritySettings>>,
                response: Response<Resource<SecuritySettings>>
            ) {
                data.value = onValidatePinSuccess(response)
            }

            override fun onFailure(call: Call<Resource<SecuritySettings>>, t: Throwable) {
                data.value = onRequestPinFailure(t)
            }
        })
        return data
    }

    /**
     * Keeps the throwable in the Resource so observers can tell a network problem apart from a
     * server answer.
     */
    private fun onRequestPinFailure(t: Throwable): Resource<SecuritySettings> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * Sorts the response into three status bands. For example, 200 gives SUCCESS, 409 gives
     * REJECTED_ATTEMPTS, 401 gives applicationOrSessionError(401), and 500 or higher gives
     * SERVER_ERROR with no payload.
     */
    private fun onRequestPinSuccess(response: Response<Resource<SecuritySettings>>): Resource<SecuritySettings> {
        return if (response.isSuccessful) {
            // Assumes a 2xx response has a non-null body and non-null data; if either is missing,
            // the callback throws a NullPointerException.
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            // Storage is updated before the Resource is returned, so anything that reads
            // UserStorage once observers fire already sees the new settings.
            updateStorage(response.body()!!.data!!.securitySettings)
            response.body()!!
        } else if (response.code() < 500) {
            // The anonymous subclass keeps the full generic type Resource<SecuritySettings>, which
            // erasure would otherwise lose, so the error body can be parsed into it.
            val type = object : TypeToken<Resource<SecuritySettings>>() {}.type
            // The raw error body goes to errorResource together with that type, and the parsed
            // Resource becomes the returned value.
            val resource: Resource<SecuritySettings> = WalletApplication.api.errorResource(response.errorBody(), type)
            if (response.code() == 409) {
                resource.resourceStatus = ResourceStatus.REJECTED_ATTEMPTS
            } else {
                resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
            }
            // The error payload's data is turned into a string and parsed with Gson into
            // SecuritySettings. When it carries a map, that map replaces the stored one, so a
            // rejected request can still change the local settings.
            if (resource.data != null) {
                val securitySettings: SecuritySettings =
                    Gson().fromJson(resource.data.toString(), SecuritySettings::class.java)
                if(securitySettings.securitySettings != null)
                updateStorage( securitySettings.securitySettings)
            }
            resource
        } else {
            Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

    /**
     * Same bands as onRequestPinSuccess, but a 409 falls into applicationOrSessionError(409) here,
     * and only the error path can update storage.
     */
    private fun onValidatePinSuccess(response: Response<Resource<SecuritySettings>>): Resource<SecuritySettings> {
        return if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            response.body()!!
        } else if (response.code() < 500) {
            val type = object : TypeToken<Resource<SecuritySettings>>() {}.type
            val resource: Resource<SecuritySettings> = WalletApplication.api.errorResource(response.errorBody(), type)
            resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
            if (resource.data != null) {
                val securitySettings: SecuritySettings =
                    Gson().fromJson(resource.data.toString(), SecuritySettings::class.java)
                if(securitySettings.securitySettings != null)
                updateStorage( securitySettings.securitySettings)
            }
            resource
        } else {
            Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }

    /**
     * Replaces only the securitySettings field of the stored UserData and writes the whole object
     * back, keeping its other fields.
     */
    private fun updateStorage(securitySettings: HashMap<String, Boolean>) {
        val userData = UserStorage.getUserData()
        userData.securitySettings = securitySettings
        UserStorage.setUserData(userData)
    }

    /**
     * Void as the payload type means a successful ticket carries only a status, not data.
     */
    fun createTicket(ticketRequest: TicketRequest): MutableLiveData<Resource<Void>> {
        val data = MutableLiveData<Resource<Void>>()
        WalletApplication.api.createTicket(ticketRequest).enqueue(object : Callback<Resource<Void>> {
            override fun onResponse(call: Call<Resource<Void>>, response: Response<Resource<Void>>) {
                data.value = onTicketCreated(response)
            }
            override fun onFailure(call: Call<Resource<Void>>, t: Throwable) {
                data.value = onCreateTicketFailure(t)
            }
        })
        return data
    }


    private fun onCreateTicketFailure(t: Throwable): Resource<Void> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * The mapping matches the PIN mappers without any storage step: 2xx gives SUCCESS, under 500
     * gives a parsed error, and anything else gives SERVER_ERROR.
     */
    private fun onTicketCreated(response: Response<Resource<Void>>): Resource<Void> {
        return if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            response.body()!!
        } else if (response.code() < 500) {
            val type = object : TypeToken<Resource<Void>>() {}.type
            val resource: Resource<Void> = WalletApplication.api.errorResource(response.errorBody(), type)
            resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
            resource
        } else {
            Resource(ResourceStatus.SERVER_ERROR, null)
        }
    }


    /**
     * The branch order matters because when takes the first match. A 409 or 422 is caught before
     * the 0..499 range, so 422 gives WRONG_SENDED_DATA, 404 gives applicationOrSessionError(404),
     * 502 gives COMMUNICATION_TU_ERROR, and 503 gives SERVER_ERROR.
     */
    private fun onRequestIdentificationIssueDatesSuccess(response: Response<Resource<UserData>>):
            Resource<UserData> {
        return if (response.isSuccessful) {
            response.body()!!.resourceStatus = ResourceStatus.SUCCESS
            response.body()!!
        } else {
            val type = object : TypeToken<Resource<UserData>>() {}.type
            when (response.code()) {
                409 -> {
                    val resource: Resource<UserData> = WalletApplication.api.errorResource(response.errorBody(), type)
                    resource.resourceStatus = ResourceStatus.REJECTED_ATTEMPTS
                    // For a non-2xx response Retrofit leaves body() null, so the elvis keeps the
                    // data parsed from the error body.
                    resource.data = response.body()?.data ?: resource.data
                    resource
                }
                422 -> {
                    val resource: Resource<UserData> = WalletApplication.api.errorResource(response.errorBody(), type)
                    resource.resourceStatus = ResourceStatus.WRONG_SENDED_DATA
                    resource.data = response.body()?.data ?: resource.data
                    resource
                }
                in 0..499 -> {
                    val resource: Resource<UserData> = WalletApplication.api.errorResource(response.errorBody(), type)
                    resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                    resource.data = response.body()?.data ?: resource.data
                    resource
                }
                // A 502 still parses the error body and keeps its data as parsed, but marks it as
                // a communication error instead of a generic server error.
                502 -> {
                    val resource: Resource<UserData> = WalletApplication.api.errorResource(response.errorBody(), type)
                    resource.resourceStatus = ResourceStatus.COMMUNICATION_TU_ERROR
                    resource
                }
                else -> {
                    Resource(ResourceStatus.SERVER_ERROR, null)
                }
            }
        }
    }


    /**
     * Unlike the PIN calls, the returned UserData is not written to UserStorage here.
     */
    fun setIdentificationIssueDate(identificationIssueDate: IdentificationIssueDateRequest): MutableLiveData<Resource<UserData>> {
        val data = MutableLiveData<Resource<UserData>>()
        WalletApplication.api.setIdentificationIssueAt(identificationIssueDate).enqueue(object : Callback<Resource<UserData>> {
            override fun onResponse(call: Call<Resource<UserData>>, response: Response<Resource<UserData>>) {
                data.value = onRequestIdentificationIssueDatesSuccess(response)
            }
            override fun onFailure(call: Call<Resource<UserData>>, t: Throwable) {
                data.value = onRequestIdentificationIssueDatesFailure(t)
            }
        })
        return data
    }

    /**
     * Same NETWORK_ERROR wrapping as the other failure handlers, typed for UserData.
     */
    private fun onRequestIdentificationIssueDatesFailure(t: Throwable): Resource<UserData> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }
}
