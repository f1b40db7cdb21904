/*
 * Checks the issue-date field the same way, reading the fragment's issue-date input instead of the
 * text argument.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools.JalrevelTools
import co.jalrevel.wallet.util.form.Validator

class DateIssueValidator(
    private val formFragment: RegisterFormFragment,
    message: String
) : Validator(message) {
    override fun isValid(text: String, isNullOrEmpty: Boolean): Boolean {
        val date = formFragment.dateIssueTextInputFragment.inputValue
        if (date.isEmpty()) return false
        // Trailing empty parts are dropped; exactly three parts are required, passed to
        // isValidExpeditionDate in reverse order.
        return date.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().let {
            if (it.size == 3) JalrevelTools.isValidExpeditionDate (it[2], it[1], it[0]) else false
        }
    }
}
