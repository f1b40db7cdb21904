/*
 * A function object that dismisses its modal when invoked with any view; the view is ignored.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import android.view.View

import co.jalrevel.wallet.util.form.ModalInformation

internal class DismissModalAction(
        private val modal: ModalInformation): (View) -> Unit {
    override fun invoke(view: View) {
        modal.dismiss()
    }
}
