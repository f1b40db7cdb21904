package co.jalrevel.wallet.ui.coopcentral.card.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import co.jalrevel.wallet.entities.Account

import java.io.Serializable

/**
 * Model to pass information to the [CardAccountItemViewHolder]
 *
 * @param icon resource representing the image.
 * @param title to be shown in the card view.
 */
class CardAccountItemViewHolderModel(
    @DrawableRes
    val icon: Int,
    @StringRes
    var title: Int,
    var account: Account,
    var mustExpanded: Boolean = false
) : Serializable
