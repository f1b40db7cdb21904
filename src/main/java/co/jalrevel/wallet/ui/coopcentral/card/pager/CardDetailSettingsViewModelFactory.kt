/*
 * Builds a CardDetailSettingsViewModel from the three LiveData it holds, whatever class is
 * requested.
 */
package co.jalrevel.wallet.ui.coopcentral.card.pager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.ui.coopcentral.card.settings.CardDetailSettingsMode

class CardDetailSettingsViewModelFactory(
    val account: MutableLiveData<Account>,
    val mode: MutableLiveData<CardDetailSettingsMode>,
    val onActionClick: MutableLiveData<((CardDetailSettingsMode) -> Unit)>
) : ViewModelProvider.Factory {

    /**
     * The same LiveData instances go into the view model, so it shares state with whoever built
     * this factory; the cast assumes modelClass is CardDetailSettingsViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CardDetailSettingsViewModel(account, mode, onActionClick) as T
}
