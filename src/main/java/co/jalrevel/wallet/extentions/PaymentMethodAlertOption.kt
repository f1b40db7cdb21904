/*
 * Closed set of outcomes for a payment method alert; only the variant for users without an allowed
 * method carries data, the payment method settings they could create.
 */
package co.jalrevel.wallet.extentions

import co.jalrevel.wallet.entities.Promotion

sealed class PaymentMethodAlertOption {
    object PyosWithoutPaymentMethod: PaymentMethodAlertOption()
    object UnCreatablePaymentMethod: PaymentMethodAlertOption()
    class UserWithoutPaymentMethodAllowedAndNotCreatableIntoPyos(val creatables: List<Promotion.PaymentMethodSettings>): PaymentMethodAlertOption()
    object None: PaymentMethodAlertOption()
}
