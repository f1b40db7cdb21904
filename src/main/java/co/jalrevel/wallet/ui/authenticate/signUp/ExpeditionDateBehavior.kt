package co.jalrevel.wallet.ui.authenticate.signUp

/*
 * Behavior for expedition date handling.
 * DIMISS_ALERT If it must dimiss the alert
 * PAYMENT_METHODS If it must navigate to payment methods
 */
sealed class ExpeditionDateBehavior {
    /**
     * Stateless cases, so each is a single instance and can be matched with `is`.
     */
    object DIMISS_ALERT : ExpeditionDateBehavior()
    object PAYMENT_METHODS : ExpeditionDateBehavior()
}
