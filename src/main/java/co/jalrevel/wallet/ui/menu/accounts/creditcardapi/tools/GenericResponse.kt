/*
 * Wraps a single StatusResponse; create builds one with the given status, which may be null.
 */
package co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools

class GenericResponse {

    var status: StatusResponse? = null
    companion object {

        fun create(status: StatusResponse?): GenericResponse {
            return GenericResponse().apply { this.status = status }
        }
    }

}
