/*
 * Checks the fragment's email input with Apache Commons EmailValidator, ignoring both the text
 * argument and the isNullOrEmpty flag.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import co.jalrevel.wallet.util.form.Validator

import org.apache.commons.validator.routines.EmailValidator

class EmailFieldValidator(
    private val formFragment: RegisterFormFragment,
    message: String
): Validator(message) {
    override fun isValid(text: String, isNullOrEmpty: Boolean): Boolean {
        return EmailValidator.getInstance().isValid(formFragment.emailInputFragment.inputValue)
    }
}
