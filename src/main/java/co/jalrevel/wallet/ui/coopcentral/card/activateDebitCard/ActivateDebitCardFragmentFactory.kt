/*
 * Supplies a FragmentFactory that builds CardDetailSettingsFragment with a view-model factory
 * reusing the account and mode LiveData of the given AccountCardDetailSettingsViewModelFactory;
 * every other class name goes to the default instantiation.
 */
package co.jalrevel.wallet.ui.coopcentral.card.activateDebitCard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.MutableLiveData

import co.jalrevel.wallet.ui.coopcentral.CardDetailSettingsFragment
import co.jalrevel.wallet.ui.coopcentral.card.pager.CardDetailSettingsViewModelFactory
import co.jalrevel.wallet.ui.coopcentral.card.settings.AccountCardDetailSettingsViewModelFactory
import co.jalrevel.wallet.ui.coopcentral.card.settings.CardDetailSettingsMode

class ActivateDebitCardFragmentFactory(private val factory: AccountCardDetailSettingsViewModelFactory) :
    FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Matched by fully qualified class name, the form the framework passes when it creates or
        // recreates fragments.
        return if (className == CardDetailSettingsFragment::class.java.name) {
            // The action-click LiveData is new and empty on each call, so a listener set on an
            // earlier instance does not carry over.
            CardDetailSettingsFragment(
                CardDetailSettingsViewModelFactory(
                    factory.account,
                    factory.mode,
                    MutableLiveData<((CardDetailSettingsMode) -> Unit)>()
                )
            )
        } else {
            // The default FragmentFactory path needs the fragment class to have a public
            // no-argument constructor.
            super.instantiate(classLoader, className)
        }
    }
}
