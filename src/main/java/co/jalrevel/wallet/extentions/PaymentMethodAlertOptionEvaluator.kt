/*
 * Picks the payment method alert for a promotion by checking, in order, its promotion type, its
 * own payment method list and the accounts held in UserStorage. The first matching branch wins, so
 * instruction and list promotions never reach the account checks.
 */
package co.jalrevel.wallet.extentions

import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.availableForSelectOrVerificationPaymentAccounts
import co.jalrevel.wallet.entities.creatablesPaymentAccountTypesFromPyosAlert
import co.jalrevel.wallet.util.system.UserStorage

class PaymentMethodAlertOptionEvaluator {

    fun paymentMethodAlertOption(promotion: Promotion): PaymentMethodAlertOption =
        when {
            promotion.promotionType.let { it == "INSTRUCTIONS" || it == "PYOS_LIST" } ->
                PaymentMethodAlertOption.None
            promotion.paymentMethods.isEmpty() -> PaymentMethodAlertOption.PyosWithoutPaymentMethod
            // Any account usable for selection or verification suppresses the alert, even if
            // creatable types also exist.
            UserStorage.getAccounts().availableForSelectOrVerificationPaymentAccounts(promotion).isNotEmpty() ->
                PaymentMethodAlertOption.None
            else -> UserStorage.getAccounts().creatablesPaymentAccountTypesFromPyosAlert(promotion).let { creatables ->
                if (creatables.isNotEmpty())
                    PaymentMethodAlertOption.UserWithoutPaymentMethodAllowedAndNotCreatableIntoPyos(creatables)
                else
                    PaymentMethodAlertOption.UnCreatablePaymentMethod
            }
        }

}
