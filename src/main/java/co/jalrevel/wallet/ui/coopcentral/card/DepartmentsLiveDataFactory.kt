/*
 * A factory that returns a new MutableLiveData for a department list on every call, with no value
 * set until someone posts one.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.entities.Department

internal object DepartmentsLiveDataFactory : () -> MutableLiveData<List<Department>> {
    override fun invoke(): MutableLiveData<List<Department>> {
        return MutableLiveData<List<Department>>()
    }
}
