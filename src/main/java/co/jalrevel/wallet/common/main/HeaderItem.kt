/*
 * Sealed header list item; id forwards to the wrapped HeaderViewModel's id.
 */
package co.jalrevel.wallet.common.main

sealed class HeaderItem {
    class Header(val value: HeaderViewModel) : HeaderItem()

    val id: String
        get() = when (this) {
            is Header -> value.id
        }
}
