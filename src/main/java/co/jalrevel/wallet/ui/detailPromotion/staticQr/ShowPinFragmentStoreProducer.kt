/*
 * Returns the ViewModelStore of the lazy owner, and resolves that owner on the first call.
 */
package co.jalrevel.wallet.ui.detailPromotion.staticQr

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ShowPinFragmentStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
