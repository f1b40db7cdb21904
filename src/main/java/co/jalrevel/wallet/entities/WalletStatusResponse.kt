/*
 * Status result with an integer code and a message. SUCCESS is 0 and FAILURE is 1. Three companion
 * factories build it from a raw code, from a code and a message, or from an Error.
 */
package co.jalrevel.wallet.entities

import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.entities.Error

class WalletStatusResponse {

    /**
     * Defaults to 0, which equals SUCCESS, until a factory sets it.
     */
    var responseCode = 0

    var responseMessage: String? = null

    companion object {
        const val SUCCESS = 0
        const val FAILURE = 1
        fun create(code: Int): WalletStatusResponse {
            val item = WalletStatusResponse()
            item.responseCode = FAILURE
            item.responseMessage = "Error"
            return item
        }

        /**
         * Copies the code and message as given and does not check the code against SUCCESS or
         * FAILURE.
         */
        fun create(code: Int, message: String?): WalletStatusResponse {
            val item = WalletStatusResponse()
            item.responseCode = code
            item.responseMessage = message

            return item
        }

        fun create(error: Error?): WalletStatusResponse {

            val item = WalletStatusResponse()
            item.responseCode = FAILURE
            // Only the first error's message is kept; null when error or its list is null or empty.
            item.responseMessage = error?.errors?.firstOrNull()?.message

            return item
        }
    }
}
