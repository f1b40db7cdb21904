/*
 * Checks the birthday field by reading the fragment's date input, not the text argument. The date
 * is split on slashes and passed to JalrevelTools.isValidExpeditionDate.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools.JalrevelTools
import co.jalrevel.wallet.util.form.Validator

class BirthdayValidator(
    private val formFragment: RegisterFormFragment,
    message: String
): Validator(message) {
    override fun isValid(text: String, isNullOrEmpty: Boolean): Boolean {
        val birthday = formFragment.dateBirthdayTextInputFragment.inputValue
        if (birthday.isEmpty()) return false
        // Trailing empty parts are dropped, so "05/03/1990/" still yields three parts, passed
        // reversed as "1990", "03", "05"; any other count fails.
        return birthday.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().let {
            if (it.size == 3) JalrevelTools.isValidExpeditionDate (it[2], it[1], it[0]) else false
        }
    }
}
