/*
 * Produces the CreationExtras used to create a ViewModel.
 */
package co.jalrevel.wallet.ui.detailPromotion.staticQr

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ShowPinFragmentExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A non-null result from the explicit producer wins. Otherwise the lazy owner is resolved,
        // and its default extras are used, or CreationExtras.Empty if it has no default factory.
        return extrasProducer?.invoke()
            ?: when (val owner = ownerDelegate.value) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
    }
}
