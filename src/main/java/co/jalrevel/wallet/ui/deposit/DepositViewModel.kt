/*
 * Forwards a promotion payment to the injected DepositRepository and returns the repository's
 * LiveData of Resource<PromotionPurchase> unchanged. The view model keeps no state, so results
 * reach the UI only through observers attached to that returned LiveData.
 */
package co.jalrevel.wallet.ui.deposit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.DepositRepository
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.util.network.Resource
import javax.inject.Inject

class DepositViewModel @Inject constructor(
    private val depositRepository: DepositRepository
): ViewModel() {

    fun promotionPayment(promotionToken: String, promotion: PromotionPurchaseRequest)
        : MutableLiveData<Resource<PromotionPurchase>> {
        return depositRepository.promotionPayment(promotionToken, promotion)
    }
}
