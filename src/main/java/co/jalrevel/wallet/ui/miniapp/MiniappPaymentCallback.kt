/*
 * Single-method callback that hands an implementer a PromotionPurchase on success.
 */
package co.jalrevel.wallet.ui.miniapp

import co.jalrevel.wallet.entities.PromotionPurchase

interface MiniappPaymentCallback {
    fun successfulResponse(pyosPurchase: PromotionPurchase)
}
