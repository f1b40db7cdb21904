/*
 * Creates fragments for the main activity and passes their dependencies to their constructors.
 * instantiate asks the card builder, then the BCS builder, then the accounts check, and uses the
 * first non-null fragment. Only when all three return null does the default FragmentFactory create
 * the class through its no-argument constructor.
 */
package co.jalrevel.wallet.common.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import co.jalrevel.wallet.ui.bcs.BCSCoordinatorFragmentsBuilder
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailViewModelFactory
import co.jalrevel.wallet.ui.coopcentral.card.CardCoordinatorViewModelFragmentsBuilder
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment

class MainActivityFactory(
    val cardCoordinatorViewModelFragmentsFactory: CardCoordinatorViewModelFragmentsBuilder,
    val bcsCoordinatorFragmentsBuilder: BCSCoordinatorFragmentsBuilder,
    val coopcentralDetailViewModelFactory: CoopcentralDetailViewModelFactory
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return cardCoordinatorViewModelFragmentsFactory.getFragmentInstance(className)
            ?: bcsCoordinatorFragmentsBuilder.getFragmentInstance(className)
            ?: getAccountsFragmentInstance(className)
            ?: super.instantiate(classLoader, className)
    }

    /**
     * Needs an exact match on the fully qualified class name. Any other name returns null so that
     * the chain in instantiate carries on.
     */
    fun getAccountsFragmentInstance(className: String): Fragment? {
        return when (className) {
            AccountsFragment::class.java.name -> {
                AccountsFragment(coopcentralDetailViewModelFactory)
            }
            else -> {
                null
            }
        }
    }
}
