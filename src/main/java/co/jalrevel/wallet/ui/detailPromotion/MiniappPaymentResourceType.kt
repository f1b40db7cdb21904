/*
 * Captures Resource<PromotionPurchase> as a runtime Type, which miniappPayment uses to parse error
 * bodies.
 */
package co.jalrevel.wallet.ui.detailPromotion

import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.util.network.Resource

import com.google.common.reflect.TypeToken

class MiniappPaymentResourceType : TypeToken<Resource<PromotionPurchase>>()
