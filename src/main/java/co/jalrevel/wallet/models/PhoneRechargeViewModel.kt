/*
 * Submits a promotion purchase for a phone recharge through the injected PhoneRechargeRepository
 * and returns its MutableLiveData carrying the resulting PromotionPurchase.
 */
package co.jalrevel.wallet.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.PhoneRechargeRepository
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.util.network.Resource

import javax.inject.Inject

class PhoneRechargeViewModel @Inject constructor(
        private val phoneRechargeRepository: PhoneRechargeRepository
) : ViewModel() {

    /**
     * The promotion token travels alongside the request body, and both reach the repository
     * unchanged.
     */
    fun promotionPayment(promotionToken: String, promotion: PromotionPurchaseRequest): MutableLiveData<Resource<PromotionPurchase>> =
            phoneRechargeRepository.promotionPayment(promotionToken, promotion)
}
