/*
 * Header data: an id, and the title that HeaderViewHolder shows as welcome text.
 */
package co.jalrevel.wallet.common.main

import co.jalrevel.wallet.models.Identifiable

data class HeaderViewModel(
    override val id: String,
    val title: String,
) : Identifiable
