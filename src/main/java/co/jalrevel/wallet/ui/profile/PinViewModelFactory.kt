/*
 * Gives every PinViewModel it creates the same five LiveData holders, so whoever holds the factory
 * drives the view model's state.
 */
package co.jalrevel.wallet.ui.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PinViewModelFactory (
    val data: MutableLiveData<PinFragment.Data>,
    val error: MutableLiveData<String>,
    val output: MutableLiveData<(PinFragment.Output) -> Unit>,
    val input: MutableLiveData<(PinFragment.Input) -> Unit>,
    val titleLabel: MutableLiveData<String>
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored; the result is always a PinViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PinViewModel(data, error, output, input, titleLabel) as T
    }
}
