/*
 * Holds the shared account and output callback LiveData and derives a formatted balance string
 * from the account.
 */
package co.jalrevel.wallet.ui.coopcentral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.util.system.Tools

class CoopcentralDetailViewModel(
  val account: MutableLiveData<Account>,
  val output: MutableLiveData<(CoopcentralDetailFragment.Output) -> Unit>
) : ViewModel() {

  val balance: LiveData<String>
    get() = account.map {
      val balance = "%s".format(it.balance)
      Tools.getFormatedCurrency(balance)
    }
}
