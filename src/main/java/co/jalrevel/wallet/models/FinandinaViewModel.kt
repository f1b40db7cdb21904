/*
 * Requests creation of a Finandina account through the injected FinandinaRepository and hands back
 * its MutableLiveData, whose Resource carries the resulting Account; no state is kept here.
 */
package co.jalrevel.wallet.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.FinandinaRepository
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.util.network.Resource

import javax.inject.Inject

class FinandinaViewModel @Inject constructor(
        private val finandinaRepository: FinandinaRepository
) : ViewModel() {

    fun createFinandinaAccount(): MutableLiveData<Resource<Account>> =
            finandinaRepository.createFinandinaAccount()

}
