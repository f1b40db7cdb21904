/*
 * Row model holding string and drawable resource ids for its title and image.
 */
package co.jalrevel.wallet.ui.products

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import co.jalrevel.wallet.models.Identifiable

data class PyosSectionModel(
    override val id: String,
    @StringRes val title: Int,
    @DrawableRes val image: Int,
) : Identifiable
