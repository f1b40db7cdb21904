/*
 * Turns an account LiveData and a mode LiveData into display values for a card detail screen. Both
 * sources are joined in a PairMediatorLiveData whose first item is the account and second the
 * mode, and most getters map that pair into one value. Each getter call returns a new mapped
 * LiveData. Getters that depend on the mode fall back to a default when the mode is null.
 */
package co.jalrevel.wallet.ui.coopcentral.card.pager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.ui.coopcentral.CardDetailBackViewModel
import co.jalrevel.wallet.ui.coopcentral.card.settings.CardDetailSettingsMode
import co.jalrevel.wallet.util.PairMediatorLiveData
import co.jalrevel.wallet.util.system.UserStorage

class CardDetailSettingsViewModel(
    val account: MutableLiveData<Account>,
    val mode: MutableLiveData<CardDetailSettingsMode>,
    val onActionClick: MutableLiveData<((CardDetailSettingsMode) -> Unit)>
) : ViewModel() {

    /**
     * Shared source for every getter except getActionTextMode.
     */
    val acountMode = PairMediatorLiveData(account, mode)

    /**
     * Unlike the getters below, this yields null instead of a default when no mode is set.
     */
    fun getActualPage() = acountMode.map { it.second?.actualPage }

    /**
     * Hidden when there is no mode, while isEnabledCard below defaults to enabled.
     */
    fun getVisiblePointsTab() = acountMode.map { it.second?.visibleTab ?: false }

    fun isEnabledCard() = acountMode.map { it.second?.isEnabledCard ?: true }

    /**
     * The mode formats the balance from the account; the result is an empty string when the mode
     * is null or returns null.
     */
    fun getAccountBalance() = acountMode.map { accountAndMode ->
        accountAndMode.second?.accountBalance(accountAndMode.first) ?: ""
    }

    /**
     * Maps only the mode, so it emits without waiting for an account.
     */
    fun getActionTextMode() = mode.map { it.textResource }

    /**
     * The first name is read from UserStorage again on each emission of the pair.
     */
    fun getBackData() = acountMode.map {
        CardDetailBackViewModel.Data(
            UserStorage.getUserData().firstName,
            "**** **** **** 2456",
            "06/26",
            "980",
            // Only the editable associate-number mode shows the back side as editable
            when (val detailMode = it.second) {
                is CardDetailSettingsMode.Request,
                is CardDetailSettingsMode.AssignPin,
                is CardDetailSettingsMode.AssociateNumberReadOnly -> false
                is CardDetailSettingsMode.AssociateNumberEdit -> true
                is CardDetailSettingsMode.CardDetails -> {
                    detailMode.details.lastFour
                    false
                }
                else -> false
            }
        )
    }

}
