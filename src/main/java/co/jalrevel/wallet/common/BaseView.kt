/*
 * Callbacks a screen implements to show or hide a loader, restart the app, and display error
 * responses or failures.
 */
package co.jalrevel.wallet.common

import co.jalrevel.wallet.R
import co.jalrevel.wallet.entities.GenericResponse

interface BaseView {
    fun showLoader(loading: Int = R.string.loading)
    fun dismissLoader()
    fun showRestartAppActivity()
    fun showError(genericResponse: GenericResponse?)
    fun showResponseError(t: Throwable?)
}
