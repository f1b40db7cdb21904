/*
 * Validates with a full-string regex match, rejecting empty input before matching, so even a
 * pattern that accepts empty text fails.
 */
package co.jalrevel.wallet.util.form

import java.util.regex.Pattern

class RegexpValidator(val error: String = "", regex: String = ""): Validator(error) {
    private val pattern: Pattern = Pattern.compile(regex)
    override fun isValid(text: String, isNullOrEmpty: Boolean): Boolean {
        return if (isNullOrEmpty) false
        else {
            pattern.matcher(text).matches()
        }
    }
}
