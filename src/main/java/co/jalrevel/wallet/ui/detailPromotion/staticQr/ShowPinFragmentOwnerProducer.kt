/*
 * Casts the untyped producer's result to ViewModelStoreOwner. A result of any other type throws
 * ClassCastException.
 */
package co.jalrevel.wallet.ui.detailPromotion.staticQr

import androidx.lifecycle.ViewModelStoreOwner

class ShowPinFragmentOwnerProducer(private val ownerProducer: Function0<Any>): Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
