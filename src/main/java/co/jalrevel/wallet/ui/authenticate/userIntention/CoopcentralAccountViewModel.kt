/*
 * Sends an enrollment request through the repository and turns each result the repository
 * publishes into one of five LiveData events for the screen. enroll stores the request before
 * passing it on. When a success arrives, the observer copies the request's issue date, birth date
 * and sex into the stored user data. If no "Coopcentral" account is stored yet, it also adds the
 * payment account from the response. A wrong-data result clears the stored issue date instead. The
 * repository observer is attached in init and removed in onCleared.
 */
package co.jalrevel.wallet.ui.authenticate.userIntention

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.CoopcentralRepository
import co.jalrevel.wallet.entities.CoopcentralEnrollRequest
import co.jalrevel.wallet.entities.CoopcentralEnrollResponse
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage

class CoopcentralAccountViewModel(
    private val repository: CoopcentralRepository
) : ViewModel() {

    val successEnroll = MutableLiveData<Unit>()
    val serverError = MutableLiveData<Resource<CoopcentralEnrollResponse>>()
    val networkError = MutableLiveData<Resource<CoopcentralEnrollResponse>>()
    val alertError = MutableLiveData<Resource<CoopcentralEnrollResponse>>()
    val wrongDataError = MutableLiveData<Resource<CoopcentralEnrollResponse>>()

    /**
     * Kept so the success branch knows what was sent; while it is null, no profile field is copied
     * into storage.
     */
    var coopcentralEnrollRequest: CoopcentralEnrollRequest? = null

    private val responseTicketResource = Observer<Resource<CoopcentralEnrollResponse>> { request ->
        when (request.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                val userData = UserStorage.getUserData()
                // Each field is copied only when the request has it, so a null never overwrites a
                // stored value.
                coopcentralEnrollRequest?.identificationIssuedAt?.let {
                    userData.identificationIssuedAt = it
                }
                coopcentralEnrollRequest?.dateOfBirth?.let {
                    userData.dateOfBirth = it
                }
                coopcentralEnrollRequest?.sex?.let {
                    userData.sex = it
                }
                UserStorage.setUserData(userData)

                // The name test stops a differently named account from being added, and the lookup
                // stops a second copy when enrolling again.
                if (UserStorage.getAccount("Coopcentral") == null &&
                    request.data?.paymentAccount?.name == "Coopcentral"
                ) {
                    request.data?.paymentAccount?.let { paymentAccount ->
                        val accounts = UserStorage.getAccounts()
                        accounts.add(paymentAccount)
                        UserStorage.setAccounts(accounts)
                    }
                }

                // Emitted only after storage is written, so an observer reading UserStorage sees
                // the new data.
                successEnroll.value = Unit
            }
            ResourceStatus.SERVER_ERROR -> {
                serverError.value = request
            }
            ResourceStatus.NETWORK_ERROR -> {
                networkError.value = request
            }
            // Both statuses feed one event; observers can tell them apart only by the resource
            // itself.
            ResourceStatus.SEND_MESSAGE_NEW_USER, ResourceStatus.PRECONDITION_REQUIRED -> {
                alertError.value = request
            }
            ResourceStatus.WRONG_SENDED_DATA -> {
                val userData = UserStorage.getUserData()
                // Only the issue date is cleared; birth date and sex stay as stored.
                userData.identificationIssuedAt = null
                UserStorage.setUserData(userData)
                wrongDataError.value = request
            }
            else -> {
            }
        }
    }

    init {
        // The observation lasts as long as this view model, so a result that arrives while the
        // screen is rebuilt still reaches it.
        repository.ticketResource.observeForever(responseTicketResource)
    }

    override fun onCleared() {
        repository.ticketResource.removeObserver(responseTicketResource)
    }

    fun enroll(request: CoopcentralEnrollRequest) {
        coopcentralEnrollRequest = request
        repository.enroll(request)
    }
}
