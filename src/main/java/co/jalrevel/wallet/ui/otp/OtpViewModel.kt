/*
 * Routes the answers of OtpRepository.responseOtp into this view model's LiveData. The constructor
 * subscribes one observer under the given lifecycle owner, which then picks the target LiveData by
 * resourceStatus.
 */
package co.jalrevel.wallet.ui.otp

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.OtpRepository
import co.jalrevel.wallet.entities.ExpireOtp
import co.jalrevel.wallet.entities.OtpResponse
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus

/**
 * Expires the active code and sends each outcome of the repository to its own LiveData. Answers
 * that carry alert data (application errors, messages for a new user) go to alertError.
 */
class OtpViewModel(
    private val repository: OtpRepository,
    lifecycle: LifecycleOwner
) : ViewModel() {

    val successEnroll = MutableLiveData<Unit>()
    val serverError = MutableLiveData<Resource<OtpResponse?>>()
    val networkError = MutableLiveData<Resource<OtpResponse?>>()
    val alertError = MutableLiveData<Resource<OtpResponse?>>()

    /**
     * The cast only widens the type argument to a nullable one. Generics are erased, so it cannot
     * fail at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private val responseOtpObserver = Observer<Resource<OtpResponse>> { response ->
        val resource = response as Resource<OtpResponse?>
        // Statuses not listed here, such as RENEW_SESSION or OK, reach no LiveData.
        when (response.resourceStatus) {
            ResourceStatus.SUCCESS -> successEnroll.value = Unit
            ResourceStatus.SERVER_ERROR -> serverError.value = resource
            ResourceStatus.NETWORK_ERROR -> networkError.value = resource
            ResourceStatus.APPLICATION_ERROR, ResourceStatus.SEND_MESSAGE_NEW_USER -> alertError.value = resource
            else -> {}
        }
    }

    /**
     * responseOtpObserver is declared above, so it is already set when this block runs.
     */
    init {
        repository.responseOtp.observe(lifecycle, responseOtpObserver)
    }

    /**
     * Returns nothing. The outcome arrives later through responseOtpObserver.
     */
    fun expireCode(expireOtp: ExpireOtp) {
        repository.expire(expireOtp)
    }
}
