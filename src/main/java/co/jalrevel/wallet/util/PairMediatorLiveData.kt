/*
 * Emits a pair each time either source changes, combining the new value with the other source's
 * current value. That value is null if the other source has not emitted yet.
 */
package co.jalrevel.wallet.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class PairMediatorLiveData<F: Any?, S: Any?>(firstLiveData: LiveData<F>, secondLiveData: LiveData<S>) :
    MediatorLiveData<Pair<F?, S?>>() {
    init {
        addSource(firstLiveData) {
            value = it to secondLiveData.value
        }
        addSource(secondLiveData) {
            value = firstLiveData.value to it
        }
    }
}
