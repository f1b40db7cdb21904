/*
 * Handles sign-up submission. On a button click it checks the view's fields, shows a loader and
 * sends the view's SignUp to validateRegistrationForm. Retrofit returns the result asynchronously,
 * and both callbacks dismiss the loader first. The response status then picks one outcome: PIN
 * registration, field errors, an app restart or a generic error.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.dataSource.remoteDataSource.TPWalletApi
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUpPresenter(
        private val view: SignUpView,
        private val api: TPWalletApi
){

    fun onSignUpButtonClick() {
        if (!view.isFieldsValid()) return
        view.showLoader(R.string.loader_update_user)

        // The !! throws if signup() returns null, so the view must build a SignUp once its fields
        // pass.
        val call = api.validateRegistrationForm(view.signup()!!)

        call.enqueue(object : Callback<Resource<UserData>> {
            override fun onResponse(call: Call<Resource<UserData>>, response: Response<Resource<UserData>>) {
                view.dismissLoader()
                when {
                    response.isSuccessful -> {
                        view.startRegisterPin(view.signup())
                        // The referral welcome flag is set only on success and only while this
                        // feature flag is on.
                        if(SystemStorage.getFeatureFlagByName("mobileReferralsEnable")){
                            UserStorage.setRedeemCodeWelcome(true)
                        }
                    }
                    // A 422 body is parsed as Resource<UserData> through ResourceUserDataType, so
                    // the view can show per-field form errors.
                    response.code() == 422 -> {
                        val resourceUserDataType = ResourceUserDataType().type
                        val data = WalletApplication.api.errorResource<UserData>(response.errorBody(), resourceUserDataType)
                        view.showRegistrationFormError(data)
                    }
                    response.code() >= 500  -> view.showRestartAppActivity()
                    else -> {
                        // For other statuses, an error is shown only if the body parses into a
                        // response.
                        val errorResponse = api.errorResponse(response.errorBody())
                        if (errorResponse != null) view.showError(errorResponse)
                    }
                }
            }

            override fun onFailure(call: Call<Resource<UserData>>, t: Throwable) {
                view.dismissLoader()
                view.showResponseFailure(t)
            }
        })
    }
}
