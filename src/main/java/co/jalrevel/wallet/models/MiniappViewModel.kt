/*
 * Looks up mini-app information and payment details, building a fresh MiniappServices on each call
 * instead of injecting one. Each method returns the MutableLiveData that this service produces.
 * The constructor takes no arguments, so injection supplies nothing here.
 */
package co.jalrevel.wallet.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.MiniappServices
import co.jalrevel.wallet.entities.MiniappInfo
import co.jalrevel.wallet.entities.MiniappPaymentInfoRequest
import co.jalrevel.wallet.entities.MiniappPaymentInfoResponse
import co.jalrevel.wallet.util.network.Resource

import javax.inject.Inject

class MiniappViewModel @Inject constructor(
) : ViewModel() {

    fun getMiniappInfo(miniappId: String): MutableLiveData<Resource<MiniappInfo>> {
        return MiniappServices().getMiniappInfo(miniappId)
    }

    fun getMiniappPaymentInfo(miniappPaymentInfoRequest: MiniappPaymentInfoRequest): MutableLiveData<Resource<MiniappPaymentInfoResponse>> {
        return MiniappServices().getMiniappPaymentInfo(miniappPaymentInfoRequest)
    }
}
