/*
 * Holds a literal string or a string resource id and resolves it to text. toText returns null when
 * the text, the id or the context is null.
 */
package co.jalrevel.wallet.common

import android.content.Context

sealed class ResourceText {
    class StringRes(val stringRes: Int?) : ResourceText()
    class Text(val text: String?) : ResourceText()

    fun toText(context: Context?): String? {
        return when (this) {
            is Text -> text
            is StringRes -> {
                if (stringRes != null) {
                    context?.getString(stringRes)
                } else {
                    null
                }
            }
        }
    }
}
