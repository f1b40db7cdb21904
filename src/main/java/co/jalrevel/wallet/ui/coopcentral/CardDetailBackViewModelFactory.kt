/*
 * Builds the card-back view model around the caller's two LiveData objects, so the caller and the
 * view model share them.
 */
package co.jalrevel.wallet.ui.coopcentral

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CardDetailBackViewModelFactory constructor(
    val data: MutableLiveData<CardDetailBackViewModel.Data>,
    val isEnabled: MutableLiveData<Boolean>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every requested class gets a CardDetailBackViewModel built on the same two LiveData
        // instances.
        return CardDetailBackViewModel(data, isEnabled) as T
    }
}
