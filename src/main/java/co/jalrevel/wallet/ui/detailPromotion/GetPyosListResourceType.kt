/*
 * Captures Resource<Promotions.Data> as a runtime Type, which getPyosList uses to parse error
 * bodies.
 */
package co.jalrevel.wallet.ui.detailPromotion

import co.jalrevel.wallet.entities.Promotions
import co.jalrevel.wallet.util.network.Resource

import com.google.common.reflect.TypeToken

class GetPyosListResourceType : TypeToken<Resource<Promotions.Data>>()
