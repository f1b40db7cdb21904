/*
 * Captures Resource<EnterpriseResponse> as a runtime Type so cashInEnterprise can parse its error
 * bodies.
 */
package co.jalrevel.wallet.ui.detailPromotion

import co.jalrevel.wallet.entities.EnterpriseResponse
import co.jalrevel.wallet.util.network.Resource

import com.google.common.reflect.TypeToken

class CashInEnterpriseResourceType : TypeToken<Resource<EnterpriseResponse>>()
