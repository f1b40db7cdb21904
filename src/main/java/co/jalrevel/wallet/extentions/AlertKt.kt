/*
 * Error dialogs for a failed view-model Resource that can send the user back to the main screen.
 * Both read a stored start-flow flag. If it is set, they open the accounts entry with
 * limitCreatablesTo; otherwise they open the plain main screen. Then they finish the current
 * activity.
 */
package co.jalrevel.wallet.extentions

import android.app.Activity
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.system.UserStorage
import java.util.ArrayList

/**
 * Shows the error of the viewModel and goes back to the main screen when accepted
 */
fun <T> Activity.viewModelError(
    response: Resource<T>,
    limitCreatablesTo: ArrayList<String>?
) {
    // Only the accept button leaves this screen. The activity finishes after MainActivity is
    // started, so pressing back does not return to the failed screen.
    response.getErrorDialog(
        this,
        titleResource = R.string.error_alert,
        buttonResource = R.string.alert_accept,
        onPositiveButton = { _, _ ->
            if (UserStorage.getUserStartFlowCoopcentralFromPaymentMethod()) {
                MainActivity.startMainActivityToAccounts(this, limitCreatablesTo)
            } else {
                MainActivity.startMainActivity(this)
            }
            finish()
        }
    ).show()
}

/**
 * Like [viewModelError], with an extra button that only dismisses the dialog
 */
fun <T> Activity.viewModelErrorWithRetry(
        response: Resource<T>, 
        limitCreatablesTo: ArrayList<String>?
) {
    // Here accept does nothing beyond closing the dialog, so the user stays and can try again;
    // leaving happens only from the negative button.
    response.getErrorDialog(
        this,
        titleResource = R.string.error_alert,
        buttonResource = R.string.alert_accept,
        onPositiveButton = { _, _ -> },
        onNegativeButton = { _, _ ->
            if (UserStorage.getUserStartFlowCoopcentralFromPaymentMethod()) {
                MainActivity.startMainActivityToAccounts(this, limitCreatablesTo)
            } else {
                MainActivity.startMainActivity(this)
            }
            finish()
        }
    ).show()
}
