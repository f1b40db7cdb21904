/*
 * Runnable that hides the PIN error message on the PinActivity it was built with.
 */
package co.jalrevel.wallet.ui.authenticate.pin

import android.view.View

internal class HideErrorMessageRunnable(private val activity: PinActivity) : Runnable {
    override fun run() {
        activity.binding.pinErrorMsg.visibility = View.GONE
    }
}
