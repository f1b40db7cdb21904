/*
 * Loads promotions, filters them and publishes them split three ways. onResume subscribes to the
 * main activity's promotions resource, seeds allPyosList from UserStorage and then observes
 * allPyosList forever. Every new list there, whether cached or from a successful response, is
 * filtered and published to pyosSourceResponse.
 */
package co.jalrevel.wallet.ui.products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.Promotions
import co.jalrevel.wallet.extentions.filterP2PAndQRPaymentInListPromotion
import co.jalrevel.wallet.extentions.from
import co.jalrevel.wallet.extentions.top
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage

class PyosSource(private val activity: () -> MainActivity) {

    private val numberPyosQuickAccess = 4

    private val allPyosList: MutableLiveData<List<Promotion>> = MutableLiveData()

    val pyosSourceResponse: MutableLiveData<PyosSourceResponse> = MutableLiveData()

    private val observerPyosList: Observer<List<Promotion>> = Observer { list ->
        val listFiltered = list.filterP2PAndQRPaymentInListPromotion()

        // allList is the filtered list itself; the other two lists are derived from it with from
        // and top, using the count of 4.
        pyosSourceResponse.value = PyosSourceResponse(
            listFiltered,
            listFiltered.from(numberPyosQuickAccess),
            listFiltered.top(numberPyosQuickAccess),
        )
    }


    fun onResume() {
        observePromotions()
        // Cached promotions become the first value, so observeForever below publishes a response
        // from storage at once.
        allPyosList.value = UserStorage.getPromotions()
        // The loader shows only when the stored list exists but is empty; a null value skips it.
        allPyosList.value?.let {
            if (allPyosList.value!!.isEmpty()) {
                activity().showLoaderWallet(R.string.msg_loading_promotions)
            }
        }
        allPyosList.observeForever(observerPyosList)
    }

    private fun observePromotions() {
        activity().mainActivityViewModel!!.promotions.observe(
            activity(),
            observerPromotions)
    }

    private val observerPromotions: Observer<Resource<Promotions.Data>> = Observer{ promotionsResource ->
        activity().dismissLoaderWallet()
        when (promotionsResource.resourceStatus) {
            ResourceStatus.SUCCESS -> getPromotionsSuccess(promotionsResource.data)
            ResourceStatus.APPLICATION_ERROR -> activity().showError(promotionsResource.status!!)
            ResourceStatus.SERVER_ERROR -> activity().showRestartAppActivity()
            ResourceStatus.NETWORK_ERROR -> activity().showResponseError(promotionsResource.error)
            else -> {}
        }
    }

    private fun getPromotionsSuccess(promotions: Promotions.Data?) {
        val promotionsData = promotions?.promotions ?: arrayListOf()
        // Once onResume has registered observerPyosList, setting this value re-runs it and
        // refreshes pyosSourceResponse.
        allPyosList.value = promotionsData
        activity().refreshTabs(promotions?.promotions ?: arrayListOf())

        if (UserStorage.getTutorialHomeTemp()) {
        }


        activity().thereIsDeeplink()
    }
}
