/*
 * Creates the fragments whose constructors need the coopcentral detail view-model factory. The
 * fragment manager calls instantiate, which tries getFragmentInstance first and falls back to the
 * default FragmentFactory for any other class name.
 */
package co.jalrevel.wallet.ui.menu.accounts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailFragment
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailViewModelFactory

/** Fragment factory class, to create fragments with injected dependencies.
 *
 * Classes it does not know are created by the default [FragmentFactory].
 * */
class AccountsFragmentFactory(
    private val coopcentralDetailViewModelFactory: CoopcentralDetailViewModelFactory,
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val fragment = getFragmentInstance(className)
            ?: return super.instantiate(classLoader, className)


        return fragment as Fragment
    }


    /**
     * Matches on the fully qualified class name and returns null for any unknown name. When called
     * from instantiate, showDebitCard keeps its default of false.
     */
    fun getFragmentInstance(className: String, showDebitCard: Boolean? = false): FragmentWallet? {
        val fragment = when (className) {
            CoopcentralDetailFragment::class.java.name -> {
                CoopcentralDetailFragment(
                    coopcentralDetailViewModelFactory,
                    showDebitCard
                )
            }

            else -> null
        }

        return fragment
    }

}
