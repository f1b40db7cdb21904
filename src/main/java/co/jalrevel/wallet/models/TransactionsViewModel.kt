/*
 * Loads the transaction list and single transactions through the injected TransactionsRepository,
 * returning its MutableLiveData for the view to observe.
 */
package co.jalrevel.wallet.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.TransactionsRepository
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.TransactionsResponse
import co.jalrevel.wallet.util.network.Resource

import javax.inject.Inject

class TransactionsViewModel @Inject constructor(
        private val transactionsRepository: TransactionsRepository
) : ViewModel() {

    fun refreshTransactions(): MutableLiveData<Resource<TransactionsResponse>> =
            transactionsRepository.refreshTransactions()

    /**
     * A single transaction is fetched by its token and comes back typed as PromotionPurchase
     * rather than as TransactionsResponse.
     */
    fun getTransaction(token: String): MutableLiveData<Resource<PromotionPurchase>> =
            transactionsRepository.getTransaction(token)
}
