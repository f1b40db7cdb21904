/*
 * Turns the shared city and department lists into spinner rows, and maps a selected row back to
 * its entity by id. The LiveData lists are supplied from outside, so both the rows and the lookups
 * follow whatever value those lists hold at the time.
 */
package co.jalrevel.wallet.ui.coopcentral.card.requestForm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import co.jalrevel.wallet.entities.City
import co.jalrevel.wallet.entities.Department
import co.jalrevel.wallet.ui.viewHolders.LabelLineSpinnerHolder

class CardRequestFormViewModel(
    val cities: MutableLiveData<List<City>>,
    val departments: MutableLiveData<List<Department>>,
    val output: MutableLiveData<(CardRequestFormFragment.Output) -> Unit>
) : ViewModel() {

    /**
     * Departments missing an id or a name are dropped, so the spinner can show fewer rows than the
     * list holds.
     */
    val getDepartments: LiveData<List<LabelLineSpinnerHolder.Data>>
        get() = departments.map {
            it.mapNotNull { department ->
                val id = department.id
                val name = department.name
                if (id != null && name != null) {
                    LabelLineSpinnerHolder.Data(id, name)
                } else {
                    null
                }
            }
        }

    val getCities: LiveData<List<LabelLineSpinnerHolder.Data>>
        get() = cities.map {
            it?.map { city ->
                LabelLineSpinnerHolder.Data(city.id, city.name)
            } ?: listOf()
        }

    /**
     * Matches on id only and returns null while the list has no value; among equal ids the first
     * entry wins.
     */
    fun departmentByData(data: LabelLineSpinnerHolder.Data?): Department? {
        val list = departments.value ?: return null
        return list.firstOrNull { it.id == data?.id }
    }

    fun cityByData(data: LabelLineSpinnerHolder.Data?): City? {
        val list = cities.value ?: return null
        return list.firstOrNull { it.id == data?.id }
    }

}
