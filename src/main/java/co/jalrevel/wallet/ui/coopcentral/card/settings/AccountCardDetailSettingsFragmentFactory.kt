/*
 * Creates the card detail settings fragment, which takes a constructor argument, with a view model
 * factory built from the account and mode held by the given factory and the shared action
 * callback. All other class names go to the default FragmentFactory.
 */
package co.jalrevel.wallet.ui.coopcentral.card.settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.MutableLiveData

import co.jalrevel.wallet.ui.coopcentral.CardDetailSettingsFragment
import co.jalrevel.wallet.ui.coopcentral.card.pager.CardDetailSettingsViewModelFactory

class AccountCardDetailSettingsFragmentFactory(
    private val factory: AccountCardDetailSettingsViewModelFactory,
    private val onFrontCardAction: MutableLiveData<(CardDetailSettingsMode) -> Unit>,
): FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        if (className == CardDetailSettingsFragment::class.java.name ) {
            return CardDetailSettingsFragment(
                CardDetailSettingsViewModelFactory(
                    factory.account,
                    factory.mode,
                    onFrontCardAction
                )
            )
        } else {
            return super.instantiate(classLoader, className)
        }
    }
}
