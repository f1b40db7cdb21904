/*
 * Builds a CardCoordinatorViewModel from the repositories, fragment builder, PIN factory and
 * activity supplier given at construction, so a ViewModelProvider can create it.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.AddressRepository
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.CoopcentralRepository
import co.jalrevel.wallet.ui.profile.PinViewModelFactory

class CardCoordinatorViewModelFactory(
    val addressRepository: AddressRepository,
    val coopcentralRepository: CoopcentralRepository,
    val cardCoordinatorViewModelFragmentsBuilder: CardCoordinatorViewModelFragmentsBuilder,
    val pinViewModelFactory: PinViewModelFactory,
    var fromActivity: () -> WalletAppCompatActivity,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read. Each call returns a new CardCoordinatorViewModel cast to T,
        // which is why the unchecked-cast warning is suppressed above. The fromActivity lambda is
        // passed on itself, not the activity it returns.
        return CardCoordinatorViewModel(
            addressRepository,
            coopcentralRepository,
            cardCoordinatorViewModelFragmentsBuilder,
            pinViewModelFactory,
            fromActivity,
        ) as T
    }

}
