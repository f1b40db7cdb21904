/*
 * Result holder for the filtered promotions plus the two lists derived from them.
 */
package co.jalrevel.wallet.ui.products

import co.jalrevel.wallet.entities.Promotion

data class PyosSourceResponse(
    val allList: List<Promotion>,
    val pyosList: List<Promotion>,
    val pyosQuickAccessList: List<Promotion>,
)
