/*
 * Callback for header items that does nothing when invoked with any item.
 */
package co.jalrevel.wallet.common.main

object HeaderItemCallback : (HeaderItem) -> Unit {
    override fun invoke(item: HeaderItem) {}
}
