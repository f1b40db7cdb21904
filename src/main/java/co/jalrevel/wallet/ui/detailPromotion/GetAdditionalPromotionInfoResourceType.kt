/*
 * Captures Resource<PromotionInfo> as a runtime Type, used when parsing error bodies for
 * additional promotion info.
 */
package co.jalrevel.wallet.ui.detailPromotion

import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.util.network.Resource

import com.google.common.reflect.TypeToken

class GetAdditionalPromotionInfoResourceType : TypeToken<Resource<PromotionInfo>>()
