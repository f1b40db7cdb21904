package co.jalrevel.wallet.ui.detailPromotion.publicServices

import co.jalrevel.wallet.common.BaseView
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.util.network.Resource

/**
 * Contract between BillPaymentsPresenter and the screen. The presenter pulls the token, form data
 * and validation from it, and reports back a web redirect, a purchase result or an error.
 */
interface BillPaymentsView : BaseView {

    fun getPromotionToken(): String
    fun getBillData() : PromotionPurchaseRequest?
    fun validateFields(): Boolean
    fun displayWebView(responseUrl: String)
    fun billPaymentSuccess(body: Resource<PromotionPurchase>)
    fun showError(message: String)
}
