/*
 * Holds suppliers for the card front and back fragments. The pager adapter invokes them directly,
 * and getFragmentInstance maps a fully qualified class name to a new fragment, returning null for
 * any other name.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import androidx.fragment.app.Fragment
import co.jalrevel.wallet.ui.coopcentral.CardDetailBackFragment
import co.jalrevel.wallet.ui.coopcentral.CardDetailFrontFragment

class CardDetailsSettingsPagerAdapterFactory(
        val newCardDetailFrontFragment: () -> CardDetailFrontFragment,
        val newCardDetailBackFragment: () -> CardDetailBackFragment,
) {

    fun getFragmentInstance(className: String): Fragment? = when (className) {
        CardDetailFrontFragment::class.java.name -> newCardDetailFrontFragment.invoke()
        CardDetailBackFragment::class.java.name -> newCardDetailBackFragment.invoke()
        else -> null
    }

}
