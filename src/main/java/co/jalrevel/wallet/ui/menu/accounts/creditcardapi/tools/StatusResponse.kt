package co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools

import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.entities.Error

class StatusResponse {

    var responseCode: Int = 0
    var responseMessage: String? = null

    companion object {

        /**
         * Code 1. The message is the first nested error's message, or null when errors or its list
         * is null or empty.
         */
        fun create(errors: Error?): StatusResponse {
            return StatusResponse().apply {
                responseCode = 1
                responseMessage = errors?.errors?.firstOrNull()?.message
            }
        }

        /**
         * Code 1 as above, but with an empty message.
         */
        fun create(): StatusResponse {
            return StatusResponse().apply {
                responseCode = 1
                responseMessage = ""
            }
        }

        fun create(responseCode: Int, responseMessage: String?): StatusResponse {
            return StatusResponse().apply {
                this.responseCode = responseCode
                this.responseMessage = responseMessage
            }
        }

    }

}
