/*
 * Two data-less subclasses, each instance distinct, so branch with is.
 */
package co.jalrevel.wallet.ui.authenticate.paymentAccountAlert

sealed class FICBehavior {
    class ENROLL() : FICBehavior()
    class QUESTIONNARIE() : FICBehavior()
}
