/*
 * Captures the generic type Resource<PromotionInfo> so error bodies can be parsed.
 */
package co.jalrevel.wallet.ui.detailPromotion

import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.util.network.Resource
import com.google.common.reflect.TypeToken

class ResourceTypeToken : TypeToken<Resource<PromotionInfo>>()
