/*
 * Builds app ViewModels for ViewModelProvider, each from a single repository or service passed in
 * at construction. Each constructor stores exactly one dependency and sets every other field to
 * null, so one factory instance can serve only the ViewModel that matches its argument. create
 * walks an ordered chain of isAssignableFrom checks and takes the first branch that matches the
 * requested class. That branch passes its field with a non-null assertion and casts the result to
 * T. Callers must therefore build the factory with the dependency the requested ViewModel needs;
 * any other pairing fails inside create with a NullPointerException.
 */
package co.jalrevel.wallet.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.jalrevel.wallet.common.main.MainActivityViewModel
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
import co.jalrevel.wallet.ui.deposit.DepositViewModel

import javax.inject.Singleton

@Singleton
@Suppress("UNCHECKED_CAST")
class ViewModelFactory : ViewModelProvider.NewInstanceFactory {

    /**
     * At most one of these fields is non-null after construction, and that one decides which
     * ViewModel this factory can build.
     */
    private var transactionsRepository: TransactionsRepository? = null
    private var securityRepository: SecurityRepository? = null
    private var mainRepository: MainRepository? = null
    private var billPaymentsServices: BillPaymentsServices? = null
    private var profileServices: ProfileServices? = null
    private var finandinaRepository: FinandinaRepository? = null
    private var ficRepository: FICRepository? = null
    private var phoneRechargeRepository: PhoneRechargeRepository? = null
    private var depositRepository: DepositRepository? = null
    private var bonificationListRepository: BonificationListRepository? = null

    /**
     * Kotlin overload resolution on the argument's static type picks which constructor runs and so
     * which field is filled. The explicit null assignments repeat the declared defaults, so every
     * field ends in a known state.
     */
    constructor (repository: TransactionsRepository) {
        this.transactionsRepository = repository
        this.securityRepository = null
        this.mainRepository = null
        this.billPaymentsServices = null
        this.profileServices = null
        this.finandinaRepository = null
        this.ficRepository = null
        this.phoneRechargeRepository = null
        this.depositRepository = null
        this.bonificationListRepository = null
    }

    constructor (repository: SecurityRepository) {
        this.securityRepository = repository
        this.transactionsRepository = null
        this.mainRepository = null
        this.billPaymentsServices = null
        this.profileServices = null
        this.finandinaRepository = null
        this.ficRepository = null
        this.phoneRechargeRepository = null
        this.depositRepository = null
        this.bonificationListRepository = null
    }

    constructor (repository: MainRepository) {
        mainRepository = repository
        securityRepository = null
        transactionsRepository = null
        billPaymentsServices = null
        profileServices = null
        finandinaRepository = null
        ficRepository = null
        phoneRechargeRepository = null
        depositRepository = null
        bonificationListRepository = null
    }

    constructor (services: BillPaymentsServices) {
        this.billPaymentsServices = services
        mainRepository = null
        securityRepository = null
        transactionsRepository = null
        profileServices = null
        finandinaRepository = null
        ficRepository = null
        phoneRechargeRepository = null
        depositRepository = null
        bonificationListRepository = null
    }

    constructor (services: ProfileServices) {
        this.profileServices = services
        securityRepository = null
        transactionsRepository = null
        mainRepository = null
        billPaymentsServices = null
        finandinaRepository = null
        ficRepository = null
        phoneRechargeRepository = null
        depositRepository = null
        bonificationListRepository = null
    }

    constructor(repository: FinandinaRepository) {
        this.finandinaRepository = repository
        this.securityRepository = null
        this.transactionsRepository = null
        this.mainRepository = null
        this.billPaymentsServices = null
        this.profileServices = null
        this.ficRepository = null
        this.phoneRechargeRepository = null
        this.depositRepository = null
        bonificationListRepository = null
    }

    constructor(repository: FICRepository) {
        this.ficRepository = repository
        this.securityRepository = null
        this.transactionsRepository = null
        this.mainRepository = null
        this.billPaymentsServices = null
        this.profileServices = null
        this.finandinaRepository = null
        this.phoneRechargeRepository = null
        this.depositRepository = null
        bonificationListRepository = null
    }

    constructor(repository: PhoneRechargeRepository) {
        this.phoneRechargeRepository = repository
        this.securityRepository = null
        this.transactionsRepository = null
        this.mainRepository = null
        this.billPaymentsServices = null
        this.profileServices = null
        this.finandinaRepository = null
        this.ficRepository = null
        this.depositRepository = null
        bonificationListRepository = null
    }

    /**
     * A factory built this way can satisfy only a DepositViewModel request, or a request for a
     * supertype of it that no earlier branch claims.
     */
    constructor(repository: DepositRepository) {
        this.depositRepository = repository
        phoneRechargeRepository = null
        securityRepository = null
        transactionsRepository = null
        mainRepository = null
        billPaymentsServices = null
        profileServices = null
        finandinaRepository = null
        ficRepository = null
        bonificationListRepository = null
    }

    constructor(repository: BonificationListRepository) {
        this.bonificationListRepository = repository
        phoneRechargeRepository = null
        securityRepository = null
        transactionsRepository = null
        mainRepository = null
        billPaymentsServices = null
        profileServices = null
        finandinaRepository = null
        ficRepository = null
        depositRepository = null
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Example: a factory built with a TransactionsRepository and asked for
            // TransactionsViewModel matches here and gets that repository. The same factory asked
            // for DepositViewModel reaches that branch, finds depositRepository null, and the !!
            // throws NullPointerException.
            modelClass.isAssignableFrom(TransactionsViewModel::class.java) -> TransactionsViewModel(
                    transactionsRepository!!
            ) as T
            modelClass.isAssignableFrom(SecurityViewModel::class.java) -> SecurityViewModel(
                    securityRepository!!
            ) as T
            modelClass.isAssignableFrom(MainActivityViewModel::class.java) -> MainActivityViewModel(
                    mainRepository!!
            ) as T
            modelClass.isAssignableFrom(BillPaymentsViewModel::class.java) -> BillPaymentsViewModel(
                    billPaymentsServices!!
            ) as T
            modelClass.isAssignableFrom(ProfileViewModel::class.java) -> ProfileViewModel(
                    profileServices!!
            ) as T
            modelClass.isAssignableFrom(FinandinaViewModel::class.java) -> FinandinaViewModel(
                    finandinaRepository!!
            ) as T
            modelClass.isAssignableFrom(FICViewModel::class.java) -> FICViewModel(
                    ficRepository!!
            ) as T
            modelClass.isAssignableFrom(PhoneRechargeViewModel::class.java) -> PhoneRechargeViewModel(
                    phoneRechargeRepository!!
            ) as T
            // DepositViewModel and MainActivityViewModel are imported. The other candidates have
            // no import and resolve within co.jalrevel.wallet.models, so moving any of them out of
            // that package means adding an import here.
            modelClass.isAssignableFrom(DepositViewModel::class.java) -> DepositViewModel(
                    depositRepository!!
            ) as T
            // This is the last candidate. A class matched by none of the ten branches falls
            // through to an IllegalArgumentException naming the requested class, which is distinct
            // from the NullPointerException thrown when a known class meets the wrong factory.
            modelClass.isAssignableFrom(BonificationListViewModel::class.java) -> BonificationListViewModel(
                bonificationListRepository!!
            )  as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
    }

}
