/*
 * Sends a BCS enrollment request through BCSRepository and splits the repository's single result
 * stream into separate LiveData events, one per outcome. The observer is registered in init with
 * the supplied LifecycleOwner, so results arrive only while that owner is active. On success,
 * fields from the last request are merged into the stored user data. On a wrong-data response, the
 * stored issue date is cleared instead.
 */
package co.jalrevel.wallet.ui.bcs

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.BCSRepository
import co.jalrevel.wallet.entities.BCSEnrollRequest
import co.jalrevel.wallet.entities.BCSEnrollResponse
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage

class BCSAccountViewModel(
    private val repository: BCSRepository,
    private val lifecycle: LifecycleOwner
) : ViewModel() {

    /**
     * This is the request most recently passed to enroll, and the success branch reads it to
     * update stored user data.
     */
    var bcsEnrollRequest: BCSEnrollRequest? = null
    val successEnroll = MutableLiveData<Unit>()
    val serverError = MutableLiveData<Resource<BCSEnrollResponse>>()
    val networkError = MutableLiveData<Resource<BCSEnrollResponse>>()
    val alertError = MutableLiveData<Resource<BCSEnrollResponse>>()
    val wrongDataError = MutableLiveData<Unit>()

    /**
     * Each status handled here sets one LiveData; any other status is ignored.
     */
    private val responseTicketResource =
        Observer<Resource<BCSEnrollResponse>> { response ->
            when (response.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    // Only non-null request fields overwrite stored values. For example, a request
                    // with sex null keeps the stored sex. The data is saved before successEnroll
                    // fires, so observers read the updated values.
                    with(UserStorage.getUserData()) {
                        bcsEnrollRequest?.identificationIssuedAt?.let {
                            this.identificationIssuedAt = it
                        }
                        bcsEnrollRequest?.dateOfBirth?.let {
                            dateOfBirth = it
                        }
                        bcsEnrollRequest?.sex?.let {
                            sex = it
                        }
                        UserStorage.setUserData(this)
                    }
                    successEnroll.value = Unit
                }

                ResourceStatus.SERVER_ERROR -> {
                    serverError.value = response
                }

                ResourceStatus.NETWORK_ERROR -> {
                    networkError.value = response
                }

                ResourceStatus.SEND_MESSAGE_NEW_USER -> {
                    alertError.value = response
                }

                ResourceStatus.WRONG_SENDED_DATA -> {
                    // Clearing the stored issue date makes ProfileDataRequired list IssuedDate
                    // again on the next check.
                    with(UserStorage.getUserData()) {
                        this.identificationIssuedAt = null
                        UserStorage.setUserData(this)
                    }

                    wrongDataError.value = Unit
                }

                else -> {}

            }

        }

    init {
        repository.liveDataResource.observe(lifecycle, responseTicketResource)
    }

    fun enroll(request: BCSEnrollRequest) {
        // This is assigned before calling the repository so the success branch reads the matching
        // request.
        bcsEnrollRequest = request
        repository.enroll(request = request)
    }


}
