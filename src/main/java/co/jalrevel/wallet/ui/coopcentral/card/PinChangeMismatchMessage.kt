/*
 * Returns a fixed Spanish text saying that the keys do not match.
 */
package co.jalrevel.wallet.ui.coopcentral.card

internal object PinChangeMismatchMessage : () -> String {
    override fun invoke(): String {
        return "Las claves no coinciden"
    }
}
