/*
 * Parses with this format, returning null for null input or any thrown exception.
 */
package co.jalrevel.wallet.extentions

import java.text.DateFormat
import java.util.Date

fun DateFormat.tryParse(source: String?): Date? =
    if (source == null) null
    else try {
        this.parse(source)
    } catch (e: Exception) {
        null
    }
