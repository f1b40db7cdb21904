/*
 * Gives the UI the bonification list by delegating to the injected BonificationListRepository. The
 * returned MutableLiveData carries the Resource result, and this view model holds nothing else.
 */
package co.jalrevel.wallet.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.BonificationListRepository
import co.jalrevel.wallet.entities.Bonifications
import co.jalrevel.wallet.util.network.Resource

import javax.inject.Inject

class BonificationListViewModel @Inject constructor(
        private val bonificationListRepository: BonificationListRepository
) : ViewModel() {

    fun getBonificationList(): MutableLiveData<Resource<Bonifications>> =
            bonificationListRepository.getBonificationList()


}
