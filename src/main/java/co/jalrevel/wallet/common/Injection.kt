/*
 * Hands out ViewModelFactory instances, each wrapping one data-layer class for a feature area.
 * Each function builds a new repository or service and a new factory on every call, with nothing
 * cached in the object. Two screens that ask for the same factory therefore get separate
 * repository instances and share no state through them. A feature gets its data source only by the
 * function it calls here.
 */
package co.jalrevel.wallet.common

import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.BillPaymentsServices
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.BonificationListRepository
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.DepositRepository
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.FICRepository
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.FinandinaRepository
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.MainRepository
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.PhoneRechargeRepository
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.ProfileServices
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.SecurityRepository
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.TransactionsRepository
import co.jalrevel.wallet.models.ViewModelFactory

object Injection {
    /**
     * Same shape as every function below: new repository, new factory, both owned by the caller.
     */
    fun transactionViewModelFactory(): ViewModelFactory {
        return ViewModelFactory(TransactionsRepository())
    }

    fun securityViewModelFactory(): ViewModelFactory {
        return ViewModelFactory(SecurityRepository())
    }

    fun mainViewModelFactory(): ViewModelFactory {
        return ViewModelFactory(MainRepository())
    }

    fun billPaymentsViewModelFactory(): ViewModelFactory {
        // Services classes are passed the same way as repositories, so ViewModelFactory has to
        // accept both kinds.
        return ViewModelFactory(BillPaymentsServices())
    }
    fun profileViewModelFactory(): ViewModelFactory{
        return ViewModelFactory(ProfileServices())
    }
    fun finandinaViewModelFactory(): ViewModelFactory{
        return ViewModelFactory(FinandinaRepository())
    }
    fun ficViewModelFactory(): ViewModelFactory{
        return ViewModelFactory((FICRepository()))
    }

    fun phoneRechargeViewModelFactory(): ViewModelFactory{
        return ViewModelFactory(PhoneRechargeRepository())
    }
    fun depositViewModelFactory(): ViewModelFactory{
        return ViewModelFactory(DepositRepository())
    }

    /**
     * A new feature follows the same pattern; it compiles only if ViewModelFactory accepts the new
     * repository type.
     */
    fun bonificationListViewModelFactory(): ViewModelFactory {
        return ViewModelFactory(BonificationListRepository())
    }

}
