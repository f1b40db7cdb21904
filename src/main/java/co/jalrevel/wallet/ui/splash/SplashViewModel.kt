/*
 * Loads the app's startup data and the push-notification token for the splash screen, publishing
 * each through LiveData. initializeApplication sends the AppInfo through an enqueued Retrofit
 * call. Every HTTP response is turned into a Resource with a status and posted to appData after
 * SLEEP_TIME, while a transport failure is posted at once. requestFcmToken only builds a receiver;
 * it updates fcmToken only after a caller registers it for the "registrationComplete" action.
 * updateUserData hands back the repository's LiveData unchanged.
 */
package co.jalrevel.wallet.ui.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.MainRepository
import co.jalrevel.wallet.entities.AppInfo
import co.jalrevel.wallet.entities.ApplicationData
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.SystemStorage
import com.google.common.annotations.VisibleForTesting
import com.google.common.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashViewModel : ViewModel() {

    /**
     * Delay in milliseconds before any HTTP response, success or error, is published; onFailure
     * does not wait.
     */
    private val SLEEP_TIME: Long = 1500

    /**
     * Lateinit, so reading it before requestFcmToken has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRegistrationBroadcastReceiver: BroadcastReceiver

    private lateinit var mainRepository: MainRepository

    /**
     * Can hold null, since both the intent extra and the stored token may be null.
     */
    val fcmToken: MutableLiveData<String?> = MutableLiveData()

    @VisibleForTesting
    val appData: MutableLiveData<Resource<ApplicationData>> = MutableLiveData()

    init {
        initialize()
    }

    private fun initialize() {
        mainRepository = MainRepository()
    }

    fun initializeApplication(appInfo: AppInfo) {
        val call = WalletApplication.api.initializeInformation(appInfo)
        call.enqueue(object : Callback<Resource<ApplicationData>> {
            override fun onResponse(
                call: Call<Resource<ApplicationData>>,
                response: Response<Resource<ApplicationData>>
            ) {

                // Runs on the main looper, where assigning LiveData.value is allowed, and delays
                // the result by SLEEP_TIME.
                Handler(Looper.getMainLooper()).postDelayed({

                if (response.isSuccessful) {
                    val applicationDataResource: Resource<ApplicationData>? = response.body()
                    // Retrofit's body() returns the same object each time, so the status set here
                    // travels in the published value; a null body publishes null.
                    applicationDataResource?.resourceStatus = ResourceStatus.SUCCESS
                    appData.value = response.body()

                    // Feature flags are stored only when the body, its data and the flags are all
                    // non-null.
                    response.body()?.data?.featureFlags?.let {
                        SystemStorage.setFeatureFlags(it)
                    }

                } else {
                    // For example, 401 parses the error body and takes its status from
                    // applicationOrSessionError(401), while 503 publishes SERVER_ERROR with no
                    // data.
                    if (response.code() < 500) {
                        val type =
                            object : TypeToken<Resource<ApplicationData?>>() {}.type
                        val resource2: Resource<ApplicationData> =
                            WalletApplication.api
                                .errorResource<ApplicationData>(response.errorBody(), type)
                        resource2.resourceStatus =
                            ResourceStatus.applicationOrSessionError(response.code())
                        appData.setValue(resource2)
                    } else {
                        val resource: Resource<ApplicationData> =
                            Resource(ResourceStatus.SERVER_ERROR, null)
                        appData.value = resource
                    }
                }
                }, SLEEP_TIME)
            }

            // Covers failures with no HTTP response at all; the Throwable travels inside the
            // NETWORK_ERROR resource.
            override fun onFailure(call: Call<Resource<ApplicationData>>, t: Throwable) {
                val resource: Resource<ApplicationData> =
                    Resource(ResourceStatus.NETWORK_ERROR, t)
                appData.setValue(resource)
            }
        })
    }

    fun requestFcmToken() {
        mRegistrationBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only the "registrationComplete" action is handled; any other action, or a null
                // intent, is ignored.
                when (intent?.action) {
                    "registrationComplete" -> {
                        LogJalreVel.e(
                            "SplashViewModel",
                            "Firebase Nofication registration complete"
                        )

                        // The token sent with the intent takes precedence over the stored one
                        val fcmToken: String? = if (intent?.hasExtra("token") == true)
                            intent?.getStringExtra("token")
                        else
                            SystemStorage.getFcmToken()


                        LogJalreVel.d("SplashViewModel", "Firebase token: $fcmToken")
                        this@SplashViewModel.fcmToken.value = fcmToken
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Returns the repository's LiveData directly, so observers see whatever the repository posts
     * to it.
     */
    fun updateUserData(): MutableLiveData<Resource<UserData>> {
        return mainRepository.getUserData()
    }
}
