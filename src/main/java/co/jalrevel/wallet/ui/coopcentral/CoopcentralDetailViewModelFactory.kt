/*
 * Builds CoopcentralDetailViewModel around the account and output LiveData passed in, so the view
 * model shares those holders with its creator.
 */
package co.jalrevel.wallet.ui.coopcentral

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.entities.Account

class CoopcentralDetailViewModelFactory(val account: MutableLiveData<Account>,
                                        val output: MutableLiveData<(CoopcentralDetailFragment.Output) -> Unit>) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // modelClass is not checked, so every request returns a CoopcentralDetailViewModel.
    return CoopcentralDetailViewModel(account, output) as T
  }
}
