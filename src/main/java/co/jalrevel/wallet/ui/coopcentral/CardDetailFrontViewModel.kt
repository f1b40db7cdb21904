/*
 * Holds the four LiveData handed in by its factory, so whoever created them can drive the card
 * view.
 */
package co.jalrevel.wallet.ui.coopcentral

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CardDetailFrontViewModel(
    val balance: MutableLiveData<String>,
    val actionText: MutableLiveData<Int>,
    val isEnabled: MutableLiveData<Boolean>,
    val onClick: MutableLiveData<() -> Unit>
) : ViewModel()
