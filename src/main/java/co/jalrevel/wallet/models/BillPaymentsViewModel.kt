/*
 * Passes bill queries and fee requests straight to the injected BillPaymentsServices and returns
 * its MutableLiveData, which the view observes for the Resource result; no state is kept here.
 */
package co.jalrevel.wallet.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.BillPaymentsServices
import co.jalrevel.wallet.entities.BillInfo
import co.jalrevel.wallet.entities.FeeValue
import co.jalrevel.wallet.entities.GetFeeValuesRequest
import co.jalrevel.wallet.util.network.Resource

import javax.inject.Inject

class BillPaymentsViewModel @Inject constructor(
        private val billPaymentsServices: BillPaymentsServices
) : ViewModel() {

    /**
     * Arguments go to billQuery in the same order: the reference number first, then the service
     * provider.
     */
    fun queryBillInfo(referenceNumber: String, serviceProvider: String): MutableLiveData<Resource<BillInfo>> =
            billPaymentsServices.billQuery(referenceNumber, serviceProvider)

    fun getFeeValues(feeValuesRequest: GetFeeValuesRequest): MutableLiveData<Resource<FeeValue>> =
            billPaymentsServices.getFeeValues(feeValuesRequest)
}
