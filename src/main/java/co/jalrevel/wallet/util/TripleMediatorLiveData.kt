/*
 * Combines three LiveData sources into one stream of Triples. Whenever any source emits, a new
 * Triple is published with that value and the other two sources' current values, which stay null
 * until those sources have been set.
 */
package co.jalrevel.wallet.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * MediatorLiveData tailor-made to emit values of various kind of types.
 *
 * @see MediatorLiveData
 */

class TripleMediatorLiveData<F, S, T>(firstLiveData: LiveData<F>,
                            secondLiveData: LiveData<S>,
                            thirdLiveData: LiveData<T>)
    : MediatorLiveData<Triple<F?, S?, T?>>() {

    init {
        addSource(firstLiveData) {
            value = Triple(it, secondLiveData.value, thirdLiveData.value)
        }

        addSource(secondLiveData) {
            value = Triple(firstLiveData.value, it, thirdLiveData.value)
        }

        addSource(thirdLiveData) {
            value = Triple(firstLiveData.value, secondLiveData.value, it)
        }
    }
}
