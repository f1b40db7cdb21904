/*
 * Captures Resource<PromotionInfo> as a runtime Type, which getTransfer uses to parse error
 * bodies.
 */
package co.jalrevel.wallet.ui.detailPromotion

import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.util.network.Resource

import com.google.common.reflect.TypeToken

class GetTransferResourceType : TypeToken<Resource<PromotionInfo>>()
