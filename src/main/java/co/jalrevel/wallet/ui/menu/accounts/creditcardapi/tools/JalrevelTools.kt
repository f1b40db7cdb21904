package co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools

import co.jalrevel.wallet.util.LuhnChecker
import co.jalrevel.wallet.util.system.Tools
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date, name, document and card checks for the forms, and the last-entry date of the profile.
 */
object JalrevelTools {

    /**
     * The server's timestamp of the last PIN login, shown as "dd/MM/yyyy hh:mm a" (Tools.formatDate).
     */
    @JvmStatic
    fun lastEntryDate(previousSuccessfulPinValidation: String?): String = Tools.formatDate(previousSuccessfulPinValidation)

    /**
     * True for a real calendar date that is not in the future (birth and document issue dates).
     */
    @JvmStatic
    fun isValidExpeditionDate(year: String, month: String, day: String): Boolean {
        val format = SimpleDateFormat("yyyy-M-d", Locale.US).apply { isLenient = false }
        val date: Date = try {
            format.parse("${year.trim()}-${month.trim()}-${day.trim()}") ?: return false
        } catch (e: ParseException) {
            return false
        }
        return !date.after(Date())
    }

    /**
     * Letters and spaces only, at least one letter.
     */
    @JvmStatic
    fun isNameValid(name: CharSequence): Boolean =
        name.any { it.isLetter() } && name.all { it.isLetter() || it.isWhitespace() }

    /**
     * Letters and digits only, not empty.
     */
    @JvmStatic
    fun isDocumentValid(document: CharSequence): Boolean =
        document.isNotEmpty() && document.all { it.isLetterOrDigit() }

    /**
     * True while the card has not expired: the month is 1 to 12 and its last day is today or
     * later. A two-digit year counts from 2000.
     */
    @JvmStatic
    fun isValidExpirationDate(year: String, month: String): Boolean {
        val y = year.trim().toIntOrNull() ?: return false
        val m = month.trim().toIntOrNull() ?: return false
        if (m !in 1..12) return false
        val fullYear = if (y < 100) 2000 + y else y
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR)
        val currentMonth = now.get(Calendar.MONTH) + 1
        return fullYear > currentYear || (fullYear == currentYear && m >= currentMonth)
    }

    /**
     * Digits that pass the Luhn check.
     */
    @JvmStatic
    fun isValidCardNumber(cardNumber: String): Boolean = LuhnChecker.isValid(cardNumber)
}
