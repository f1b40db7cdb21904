/*
 * Callbacks the promotion detail presenter uses to deliver loaded promotion info or an error with
 * an optional status.
 */
package co.jalrevel.wallet.ui.detailPromotion

import co.jalrevel.wallet.common.BaseView
import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.entities.WalletStatusResponse

interface PromotionView : BaseView {

  fun loadTransfer(promotionInfo: PromotionInfo)

  fun transferError(status: WalletStatusResponse? = null)

}
