/*
 * Fetches the user profile, logs out and loads promotions through WalletApplication.api, returning
 * each result as a MutableLiveData that stays empty until the enqueued call completes. Each public
 * method creates its own LiveData, enqueues a Retrofit call and sends the callback to a matching
 * internal success or failure mapper, which turns the HTTP outcome into a Resource with a
 * ResourceStatus. The profile and promotions mappers also write the payload to UserStorage or
 * SystemStorage before returning it.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData

import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.Promotions
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage

import com.google.common.reflect.TypeToken
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.sentry.Sentry
import io.sentry.protocol.User

import java.lang.reflect.Type

import javax.inject.Singleton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk

@Singleton
class MainRepository {

    fun getUserData(): MutableLiveData<Resource<UserData>> {
        val data: MutableLiveData<Resource<UserData>> = MutableLiveData()

        val location = UserStorage.getUserLocation()
        // With no stored location, latitude, longitude and city are each sent as empty strings
        // rather than left out of the params.
        val latitude = location?.latitude?.toString() ?: ""
        val longitude = location?.longitude?.toString() ?: ""
        val city = location?.city ?: ""

        val params: HashMap<String, Any> = HashMap()
        params["latitude"] = latitude
        params["longitude"] = longitude
        params["city"] = city

        val response: Call<Resource<UserData>> = WalletApplication.api.getProfile(params)
        response.enqueue(object : Callback<Resource<UserData>> {
            override fun onResponse(
                call: Call<Resource<UserData>>,
                response: Response<Resource<UserData>>
            ) {
                // Assigning value rather than posting assumes the callback is delivered on the
                // main thread, as LiveData requires for setValue.
                data.value = getUserSuccess(response)
            }

            override fun onFailure(call: Call<Resource<UserData>>, t: Throwable) {
                data.value = getUserFailure(t)
            }
        })
        return data
    }

    /**
     * Maps the outcome in three bands. A 2xx response is marked SUCCESS and its data is stored.
     * Any other code below 500 (for example 401 or 404) has its error body parsed, with the status
     * taken from applicationOrSessionError. A code of 500 or above (for example 503) yields
     * SERVER_ERROR with no payload.
     */
    internal fun getUserSuccess(response: Response<Resource<UserData>>): Resource<UserData> {
        when {
            response.isSuccessful -> {
                // A successful response must carry a body with non-null data, because each !!
                // throws otherwise. The status is set on the parsed body, and that same body is
                // returned.
                response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                updateStorage(response.body()!!.data!!)
                // Feature flags are written only when the server sends them; otherwise
                // SystemStorage is left as it was.
                if (response.body()!!.data!!.featureFlags != null) {
                    SystemStorage.setFeatureFlags(response.body()!!.data!!.featureFlags)
                }
                return response.body()!!
            }
            response.code() < 500 -> {
                // The anonymous TypeToken subclass captures the full generic type
                // Resource<UserData> at runtime, so errorResource can deserialize the error body
                // into the same wrapper.
                val itemsJsonObjectType: Type? =
                    object : TypeToken<Resource<UserData>>() {}.type
                val resource = WalletApplication.api.errorResource<UserData>(
                    response.errorBody(), itemsJsonObjectType
                )
                resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                return resource
            }
            else -> {
                return Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    internal fun getUserFailure(t: Throwable): Resource<UserData> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * Runs only on the success path of getUserSuccess, before the body is returned. It persists
     * the profile fields first and then registers the user with the support and crash-reporting
     * SDKs.
     */
    private fun updateStorage(userData: UserData) {
        UserStorage.setAuthToken(userData.authToken)
        UserStorage.setUserData(userData)
        UserStorage.setOtpCode(userData.otpCode)
        UserStorage.setAccounts(userData.accounts)
        UserStorage.setBonificationDetail(userData.bonificationsDetails)

        // The identity stays anonymous but carries the first name, last name and phone number
        // joined by single spaces, plus the email.
        val anonymousIdentity: Identity = AnonymousIdentity.Builder()
            .withNameIdentifier(userData.firstName + " " + userData.lastName + " " + userData.phoneNumber)
            .withEmailIdentifier(userData.email)
            .build()

        Zendesk.INSTANCE.setIdentity(anonymousIdentity)
        // Crashlytics and Sentry are both keyed by the phone-and-area value, which is read back
        // from UserStorage after the writes above rather than taken directly from userData.
        FirebaseCrashlytics.getInstance().setUserId(UserStorage.getPhoneAndArea())

        val user = User()
        user.id = UserStorage.getPhoneAndArea()
        Sentry.setUser(user)
    }

    fun logoutProfile(): MutableLiveData<Resource<String>> {
        val data: MutableLiveData<Resource<String>> = MutableLiveData()

        val response: Call<Resource<String>> = WalletApplication.api.logoutProfile()
        response.enqueue(object : Callback<Resource<String>> {
            override fun onResponse(
                call: Call<Resource<String>>,
                response: Response<Resource<String>>
            ) {
                data.value = logoutSuccess(response)
            }

            override fun onFailure(call: Call<Resource<String>>, t: Throwable) {
                data.value = logoutFailure(t)
            }
        })
        return data
    }

    /**
     * Uses the same three-band mapping as getUserSuccess, but a successful logout writes nothing
     * to storage.
     */
    internal fun logoutSuccess(response: Response<Resource<String>>): Resource<String> {
        when {
            response.isSuccessful -> {
                response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                return response.body()!!
            }
            response.code() < 500 -> {
                val itemsJsonObjectType: Type? =
                    object : TypeToken<Resource<String>>() {}.type
                val resource = WalletApplication.api.errorResource<String>(
                    response.errorBody(), itemsJsonObjectType
                )
                resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                return resource
            }
            else -> {
                return Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    internal fun logoutFailure(t: Throwable): Resource<String> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    fun getPromotions(): MutableLiveData<Resource<Promotions.Data>> {
        val data: MutableLiveData<Resource<Promotions.Data>> = MutableLiveData()

        val response: Call<Resource<Promotions.Data>> = WalletApplication.api.getPromotions()
        response.enqueue(object : Callback<Resource<Promotions.Data>> {
            override fun onResponse(
                call: Call<Resource<Promotions.Data>>,
                response: Response<Resource<Promotions.Data>>
            ) {
                data.value = getPromotionsSuccess(response)
            }

            override fun onFailure(call: Call<Resource<Promotions.Data>>, t: Throwable) {
                data.value = getPromotionsFailure(t)
            }
        })
        return data
    }

    internal fun getPromotionsSuccess(response: Response<Resource<Promotions.Data>>): Resource<Promotions.Data> {
        when {
            response.isSuccessful -> {
                response.body()!!.resourceStatus = ResourceStatus.SUCCESS
                updatePromotionsStorage(response.body()!!.data!!)
                return response.body()!!
            }
            response.code() < 500 -> {
                val itemsJsonObjectType: Type? =
                    object : TypeToken<Resource<Promotions.Data>>() {}.type
                val resource = WalletApplication.api.errorResource<Promotions.Data>(
                    response.errorBody(), itemsJsonObjectType
                )
                resource.resourceStatus = ResourceStatus.applicationOrSessionError(response.code())
                return resource
            }
            else -> {
                return Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    internal fun getPromotionsFailure(t: Throwable): Resource<Promotions.Data> {
        return Resource(ResourceStatus.NETWORK_ERROR, t)
    }

    /**
     * The promotions list is always replaced. The OTP spec is written only when present, so a
     * response without one leaves the stored spec untouched.
     */
    private fun updatePromotionsStorage(promotions: Promotions.Data) {
        UserStorage.setPromotions(promotions.promotions)
        if (promotions.otp_spec != null) {
            UserStorage.setOTPSpec(promotions.otp_spec)
        }
    }
}
