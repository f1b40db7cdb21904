/*
 * Decides which payment-selection outcome to start with and returns one of the companion's string
 * constants. The decision draws on the user's payment accounts, the supplied promotional-balance
 * check and the stored bonification total. Missing accounts data or an empty account list yields
 * CHOICE_PAYMENT_METHOD.
 */
package co.jalrevel.wallet.util.view

import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.Accounts
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.getAllowCreditCard
import co.jalrevel.wallet.util.system.UserStorage
import java.math.BigDecimal

class FirstPaymentMethodSelectorAnnotation(
    private val accountsResource: Accounts?,
    private val availablePaymentMethods: List<Promotion.PaymentMethodSettings>,
    private val isPromotionalBalance: (Account) -> Boolean
) {

    /**
     * With SOURCE retention the marker is dropped after compilation and only tags code.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
    annotation class FirstPaymentMethodSelector

    fun firstPaymentMethodStatus(
    ):String {

        val accountSize = accountsResource?.paymentAccounts
        // The first account is the candidate for automatic selection.
        val defaultPaymentMethod =  accountSize?.firstOrNull()
        if (accountsResource != null && accountSize != null && defaultPaymentMethod != null)
        {

            val account = accountSize.find { it.paymentMethod== "Jalrevel"}
            // A missing "Jalrevel" account counts as balance 0.0.
            val isDefaultPayment = (account?.balance ?: 0.0) > 0.0
            val isLastUssed = accountsResource.lastUsedPaymentAccountToken != null
            // With more than one account, a positive "Jalrevel" balance and no last-used token, the
            // user is asked to choose instead of the first account being selected.
            if(accountSize.size > 1 && isDefaultPayment && !isLastUssed && account != null) return CHOICE_PAYMENT_METHOD
            val bonification  = UserStorage.getBonificationDetail().totalBalance
            val totalBalanceBonifcation = BigDecimal(bonification)
            // Requires both that the predicate accepts the first account and that the bonification
            // total is above zero; a total of 0 blocks this path.
            val isDefaultBonification = isPromotionalBalance(defaultPaymentMethod)&& totalBalanceBonifcation > BigDecimal.ZERO
            val isBalanceAccount = defaultPaymentMethod.balance > 0.0
            // A balance of exactly -1.0 is treated as unlimited.
            val unlimitedBalance = defaultPaymentMethod.balance == -1.0

            // The first matching branch wins: a positive, promotional or unlimited first-account
            // balance selects it, e.g. balance 12.5 gives SELECT_FIRST, while 0.0 with no
            // bonification falls through.
            return when {
                isBalanceAccount -> SELECT_FIRST
                isDefaultBonification -> SELECT_FIRST
                unlimitedBalance -> SELECT_FIRST
                accountsResource.lastUsedPaymentAccountToken == defaultPaymentMethod.token -> CHOICE_PAYMENT_METHOD
                accountSize.isNotEmpty() -> CHOICE_PAYMENT_METHOD
                availablePaymentMethods.getAllowCreditCard() -> ADD_NEW_CREDIT_CARD
                else -> CHOICE_PAYMENT_METHOD
            }
        } else
            return CHOICE_PAYMENT_METHOD
    }

    companion object {
        const val CHOICE_PAYMENT_METHOD= "CHOICE_PAYMENT_METHOD"
        const val SELECT_FIRST= "SELECT_FIRST"
        const val ADD_NEW_CREDIT_CARD= "ADD_NEW_CREDIT_CARD"
        const val COMPENSAR_ITEM="Compensar"
    }

}
