/*
 * Lets a pager adapter factory supply fragments by class name, falling back to normal reflective
 * creation.
 */
package co.jalrevel.wallet.ui.coopcentral

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import co.jalrevel.wallet.ui.coopcentral.card.CardDetailsSettingsPagerAdapterFactory

class CardDetailSettingsFragmentFactory(private val cardDetailsSettingsPagerAdapterFactory: CardDetailsSettingsPagerAdapterFactory) :
    FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // A null from getFragmentInstance means that class is not handled there, so the default
        // FragmentFactory creates it.
        return cardDetailsSettingsPagerAdapterFactory.getFragmentInstance(className)
            ?: return super.instantiate(classLoader, className)
    }
}
