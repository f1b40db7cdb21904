/*
 * A factory that returns a new MutableLiveData for a city list on every call, with no initial
 * value.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.entities.City

internal object CitiesLiveDataFactory : () -> MutableLiveData<List<City>> {
    override fun invoke(): MutableLiveData<List<City>> {
        return MutableLiveData<List<City>>()
    }
}
