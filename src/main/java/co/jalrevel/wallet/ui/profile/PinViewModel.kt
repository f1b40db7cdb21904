/*
 * A view model over LiveData holders that it receives rather than creates, so what the PIN
 * updaters write through the factory reaches the fragment directly.
 */
package co.jalrevel.wallet.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

class PinViewModel(
    val data: MutableLiveData<PinFragment.Data>,
    val error: MutableLiveData<String>,
    val output: MutableLiveData<(PinFragment.Output) -> Unit>,
    val input: MutableLiveData<(PinFragment.Input) -> Unit>,
    val titleLabel: MutableLiveData<String>
    ) : ViewModel() {

    var pinText: MutableLiveData<String> = MutableLiveData("")

    /**
     * Each read builds a new LiveData mapped from data.
     */
    val title: LiveData<String> get() = data.map {it.title}
    val subTitle: LiveData<String> get() = data.map {it.subTitle}
}
