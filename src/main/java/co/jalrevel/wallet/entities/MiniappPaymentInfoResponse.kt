package co.jalrevel.wallet.entities

class MiniappPaymentInfoResponse {

    /**
     * Token of the payment request
     */
    var token: String? = null

    /**
     * Cost of the payment
     */
    var cost: String? = null

    /**
     * Description of the purchase
     */
    var purchaseDescription: String? = null

    /**
     * Style configuration, if any
     */
    var style: Style? = null

    /**
     * URL with more details about the purchase
     */
    @JvmField
    var purchaseDetailsUrl: String? = null

    /**
     * Promotion information, if any
     */
    @JvmField
    var pyos: Promotion? = null

    /**
     * Being inner, every Style holds a reference to its enclosing response.
     */
    inner class Style {

        /**
         * URL of the icon
         */
        var iconUrl: String? = null

        /**
         * Background color
         */
        var backgroundColor: String? = null
    }

}
