/*
 * Rows for PyosBannerAdapter: one kind, holding an id and a banner list.
 */
package co.jalrevel.wallet.ui.products

import co.jalrevel.wallet.entities.Banner
import co.jalrevel.wallet.models.Identifiable

sealed class PyosBannerItem: Identifiable {
    class PyosBanner(override val id: String, val value: List<Banner>): PyosBannerItem()
}
