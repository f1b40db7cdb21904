/*
 * Gives the fragment manager MainHistoryFragment instances built from the shared account LiveData
 * and an optional list-size LiveData; any other class name falls back to the default
 * FragmentFactory creation.
 */
package co.jalrevel.wallet.ui.coopcentral

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.ui.menu.promotionPurchaseHistory.MainHistoryFragment

class CoopcentralDetailFragmentFactory(val account: MutableLiveData<Account>,
                                       val listSizeObserver: MutableLiveData<Int>?) : FragmentFactory() {
  override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
    when (className) {
      MainHistoryFragment::class.java.name -> {
        // The account name is read once, when the fragment is created, so it is null if the
        // account has no value yet.
        MainHistoryFragment.newInstance(
          "",
          account.value?.name,
          5,
          listSizeObserver
        )
      }
      else -> super.instantiate(classLoader, className)
    }
}
