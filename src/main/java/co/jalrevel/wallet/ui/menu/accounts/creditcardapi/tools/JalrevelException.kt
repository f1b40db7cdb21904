/*
 * Exception whose statusCode is always 500, whatever message or cause is given.
 */
package co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools

class JalrevelException : Exception {
    val statusCode = 500

    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
