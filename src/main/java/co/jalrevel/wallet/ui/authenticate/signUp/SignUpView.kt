/*
 * Defines what the sign-up screen gives SignUpPresenter: the form data and whether its fields are
 * valid. It also lets the presenter show the loader, field errors, failures, a restart or the PIN
 * registration step.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.SignUp
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.util.network.Resource

interface SignUpView {
    fun startRegisterPin(signup: SignUp?)
    fun showResponseSuccessUpdate(userData: Resource<UserData>)
    fun showLoader(msgLoader: Int)
    fun dismissLoader()
    fun showRegistrationFormError(response: Resource<*>?)
    fun showResponseFailure(error: Throwable)
    fun showError(genericResponse: GenericResponse?)
    fun signup(): SignUp?
    fun isFieldsValid(): Boolean
    fun showRestartAppActivity()
}
