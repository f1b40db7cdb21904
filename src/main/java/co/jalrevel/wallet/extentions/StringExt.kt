/*
 * String helpers for blank checks, digit extraction, capitalization and character insertion; each
 * returns a new string or the receiver and keeps no state. The JvmName makes Java callers see them
 * as static methods of StringExt.
 */
@file:JvmName("StringExt")

package co.jalrevel.wallet.extentions

import java.util.Locale
import org.apache.commons.lang3.StringUtils

/**
 * Returns the text if not empty or blank otherwise it returns null
 */
fun String.textOrNull() = takeIf { it.isNotBlank() }

/**
 * Removes every run of non-digits, e.g. "(555) 12-3" becomes "555123"; text without digits becomes
 * "".
 */
fun String.digits() = replace("\\D+".toRegex(), "")

// Title-cases the first character of every whitespace-separated word, leaving the rest untouched
fun String.capitalizeFully(): String {
    if (StringUtils.isEmpty(this)) {
        return this
    }
    val chars = toCharArray()
    var capitalizeNext = true
    for (index in chars.indices) {
        val char = chars[index]
        if (Character.isWhitespace(char)) {
            capitalizeNext = true
        } else if (capitalizeNext) {
            chars[index] = Character.toTitleCase(char)
            capitalizeNext = false
        }
    }
    return String(chars)
}

fun String.capitalizeCompat(): String {
    // Only a lowercase first character is title-cased, using the default locale, e.g. "abc" gives
    // "Abc", while "Abc" and "1bc" come back unchanged.
    return if (this.isNotEmpty()) {
        (if (this[0].isLowerCase()) this[0].titlecase(Locale.getDefault()) else this[0].toString()) + this.substring(1)
    } else {
        this
    }
}

/**
 * Splitting on single spaces keeps empty words, so double spaces survive the join.
 */
fun String.capitalizeWords() = split(" ").joinToString(" ") { word ->
    word.capitalize()
}

fun String.addCharAtIndex(char: Char, index: Int): String {
    val stringBuilder = StringBuilder(this)
    // StringBuilder.insert throws StringIndexOutOfBoundsException unless index is within
    // 0..length.
    stringBuilder.insert(index, char)
    return stringBuilder.toString()
}
