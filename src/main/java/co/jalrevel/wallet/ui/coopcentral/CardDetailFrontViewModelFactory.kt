/*
 * Builds the card-front view model from four caller-supplied LiveData, whatever model class is
 * requested.
 */
package co.jalrevel.wallet.ui.coopcentral

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CardDetailFrontViewModelFactory(
    val balance: MutableLiveData<String>,
    val actionText: MutableLiveData<Int>,
    val isEnabled: MutableLiveData<Boolean>,
    val onClick: MutableLiveData<() -> Unit>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Unchecked cast: this view model type is returned for any modelClass.
        return CardDetailFrontViewModel(balance, actionText, isEnabled, onClick) as T
    }
}
