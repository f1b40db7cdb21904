package co.jalrevel.wallet.util

import android.text.Editable
import android.text.TextWatcher

/**
 * Groups a card number in blocks of four digits ("4111 1111 1111 1111") as it is typed, then
 * calls onTextChanged.
 */
class FourDigitCardFormatWatcher(private val onTextChanged: () -> Unit) : TextWatcher {

    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        formatting = true
        val formatted = s.filter { it.isDigit() }.chunked(4).joinToString(" ")
        if (formatted != s.toString()) s.replace(0, s.length, formatted)
        formatting = false
        onTextChanged()
    }
}
