/*
 * Exposes user data and promotions for the main activity as LiveData from the repository, and
 * passes logout requests on to it.
 */
package co.jalrevel.wallet.common.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.MainRepository
import co.jalrevel.wallet.entities.Promotions
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.util.network.Resource

import javax.inject.Inject

class MainActivityViewModel @Inject constructor(
    private val mainRepository: MainRepository
) : ViewModel() {

    var userData: MutableLiveData<Resource<UserData>> = MutableLiveData()
    var promotions: MutableLiveData<Resource<Promotions.Data>> = MutableLiveData()

    /**
     * Promotions load as soon as the view model is created, but user data stays empty until
     * refreshUserData is called.
     */
    init {
        refreshPromotions()
    }

    /**
     * Each refresh replaces the field with a new LiveData, so observers on the earlier object
     * never see the new result and must observe the new one.
     */
    fun refreshUserData() {
        userData = mainRepository.getUserData()
    }

    fun refreshPromotions() {
        promotions = mainRepository.getPromotions()
    }

    fun logoutProfile(): MutableLiveData<Resource<String>> = mainRepository.logoutProfile()
}
