/*
 * Builds the card request form view model from LiveData holders given by the caller, so the caller
 * and the view model share the same cities, departments and output callback.
 */
package co.jalrevel.wallet.ui.coopcentral.card.requestForm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.jalrevel.wallet.entities.City
import co.jalrevel.wallet.entities.Department

class CardRequestFormViewModelFactory(
    val cities: MutableLiveData<List<City>>,
    val departments: MutableLiveData<List<Department>>,
    val output: MutableLiveData<(CardRequestFormFragment.Output) -> Unit>
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Whatever class is requested, this view model is returned.
        @Suppress("UNCHECKED_CAST")
        return CardRequestFormViewModel(cities, departments, output) as T
    }
}
