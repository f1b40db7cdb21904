/*
 * Builds the activation view model from the three LiveData holders it is given, so the fragment,
 * the view model and the factory's owner all share one account and one pair of callback slots.
 */
package co.jalrevel.wallet.ui.coopcentral.card.activateDebitCard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.jalrevel.wallet.entities.Account

class ActivateCardViewModelFactory(
    val account: MutableLiveData<Account>,
    val output: MutableLiveData<((ActivateDebitCardFragment.Output) -> Unit)?>,
    val input: MutableLiveData<((ActivateDebitCardFragment.Input) -> Unit)?>
) : ViewModelProvider.Factory {
    var pinText: MutableLiveData<String> = MutableLiveData("")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Unchecked cast: whatever class is requested, an ActivateCardViewModel is returned.
        return ActivateCardViewModel(account, output,input) as T
    }
}
