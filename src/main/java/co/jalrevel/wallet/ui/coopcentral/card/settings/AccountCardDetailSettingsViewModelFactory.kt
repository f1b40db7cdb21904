/*
 * Builds AccountCardDetailSettingsViewModel for a ViewModelProvider, passing the caller's three
 * LiveData instances through unchanged so both sides share them.
 */
package co.jalrevel.wallet.ui.coopcentral.card.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.jalrevel.wallet.entities.Account

class AccountCardDetailSettingsViewModelFactory(
    val account: MutableLiveData<Account>,
    val mode: MutableLiveData<CardDetailSettingsMode>,
    val output: MutableLiveData<(AccountCardDetailSettingsFragment.Output) -> Unit>
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored: whatever T is requested, this ViewModel type is returned through an
     * unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AccountCardDetailSettingsViewModel(account, mode, output) as T
    }
}
