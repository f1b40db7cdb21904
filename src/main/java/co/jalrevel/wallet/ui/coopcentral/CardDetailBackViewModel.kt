/*
 * Holds the card details and the enabled flag as LiveData passed in from outside, so the caller
 * can push changes that the fragment observes.
 */
package co.jalrevel.wallet.ui.coopcentral

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CardDetailBackViewModel constructor(
    val data: MutableLiveData<Data>,
    private val isEnabled: MutableLiveData<Boolean>,
) : ViewModel() {

    fun isEnabled(): MutableLiveData<Boolean> = isEnabled


    /**
     * Plain card fields for the back of the card, plus a flag for showing the ellipsis number.
     */
    data class Data(
        val name: String,
        val cardNumber: String,
        val expiration: String,
        val code: String,
        val isEllipseNumberVisible: Boolean
    )

}
