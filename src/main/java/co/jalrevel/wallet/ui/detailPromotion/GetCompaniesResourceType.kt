/*
 * Captures Resource<List<EnterprisePromotion>> as a runtime Type, keeping the list's element type
 * for parsing company-list error bodies.
 */
package co.jalrevel.wallet.ui.detailPromotion

import co.jalrevel.wallet.entities.EnterprisePromotion
import co.jalrevel.wallet.util.network.Resource

import com.google.common.reflect.TypeToken

class GetCompaniesResourceType : TypeToken<Resource<List<EnterprisePromotion>>>()
