package co.jalrevel.wallet.entities

class MiniappPaymentInfoRequest {

    /**
     * Payment request token
     */
    @JvmField
    var paymentRequestToken: String? = null

    /**
     * PYOS token
     */
    var pyosToken: String? = null

}
