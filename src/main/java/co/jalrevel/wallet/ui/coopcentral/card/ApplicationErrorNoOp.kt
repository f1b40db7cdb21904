/*
 * A zero-argument callback whose invoke does nothing at all.
 */
package co.jalrevel.wallet.ui.coopcentral.card

internal object ApplicationErrorNoOp : () -> Unit {
    override fun invoke() {
    }
}
