/*
 * Holds the account and two callback slots shared with the fragment, and strips spaces from the
 * typed card number before the fragment sends it on.
 */
package co.jalrevel.wallet.ui.coopcentral.card.activateDebitCard

import android.text.Editable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.entities.Account

class ActivateCardViewModel(
    val account: MutableLiveData<Account>,
    val output: MutableLiveData<((ActivateDebitCardFragment.Output) -> Unit)?>,
    val input: MutableLiveData<((ActivateDebitCardFragment.Input) -> Unit)?>
) : ViewModel() {

    fun cardNumber(text: Editable): String {
        // Every space is removed, so "1234 5678" becomes "12345678".
        return text.toString().replace(" ", "")
    }

}
