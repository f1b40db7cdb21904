/*
 * Lets the user start registration by email, Facebook or Google, and records the chosen method on
 * the host activity before each branch runs. For Facebook, the fragment is registered as the
 * LoginManager callback, and onActivityResultCompat forwards matching results to the
 * CallbackManager. A successful login then triggers a Graph request for profile fields. Google
 * results arrive through the same method and are read from the result intent. Both social paths
 * save a UserData in UserStorage and open the sign-up screen in password-register mode, while the
 * email path clears stored data first.
 */
package co.jalrevel.wallet.ui.authenticate.authDataSelection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentAuthDataSelectionBinding
import co.jalrevel.wallet.entities.FacebookItem
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.gson.Gson

class AuthDataSelectionFragment : FragmentWallet(), FacebookCallback<LoginResult> {

    private var _binding: FragmentAuthDataSelectionBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only usable while the
     * view exists.
     */
    private val binding get() = _binding!!

    /**
     * Java callers see this property's accessors as getActivity_2 and setActivity.
     */
    @get:JvmName("getActivity_2")
    @set:JvmName("setActivity")
    var authActivity: AuthenticateActivity? = null
    /**
     * Stays null until the view is created, so Facebook results that arrive earlier are dropped by
     * the safe call in onActivityResultCompat.
     */
    private var callbackManager: CallbackManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentAuthDataSelectionBinding.inflate(
            inflater,
            container,
            false)

        // The nullable cast gives null only when there is no host, and a host of any other type
        // throws.
        authActivity = activity as AuthenticateActivity?

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so each recreated view builds a new CallbackManager
        // and registers this fragment again.
        onActivityCreated()
    }

    private fun onActivityCreated() {
        facebookStartCallBacks()

        binding.tvSignupEmail.setOnClickListenerDebounce { emailSignup() }
        binding.btSignupFacebook.setOnClickListenerDebounce { fbStartProfileDataFetch() }
        binding.btSignupGmail.setOnClickListenerDebounce { gmailSignup() }

        activity?.setTitle(getString(R.string.register_title))
    }

    private fun facebookStartCallBacks() {
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, this)
    }

    fun emailSignup() {
        // The method is recorded first, then any social profile data is cleared, so the sign-up
        // screen opens with nothing prefilled.
        onRegistrationStarted(REGTYPE_EM)
        clearProfileDetails()
        authActivity?.showSignUpFragment("MODE_PASSWORD_REGISTER")
    }

    fun fbStartProfileDataFetch() {
        onRegistrationStarted(REGTYPE_FB)
        authActivity?.fbStartProfileDataFetch()
    }

    fun gmailSignup() {
        onRegistrationStarted(REGTYPE_GOOG)
        // A null activity or client counts as unavailable, just like a disconnected one, and shows
        // the Google error dialog.
        val isLoginApiAvailable = walletAppCompatActivity?.deviceApiClient?.isConnected == true
        if (isLoginApiAvailable) {
            walletAppCompatActivity?.deviceApiClient?.authenticate(walletAppCompatActivity)
        } else {
            showErrorMessage()
        }
    }

    fun onRegistrationStarted(regMethodUsed: String) {
        authActivity?.registrationMethodUsed = regMethodUsed
    }

    /**
     * Unlike emailSignup, this leaves the data just stored in UserStorage in place.
     */
    fun prefillProfileInfo() {
        authActivity?.showSignUpFragment("MODE_PASSWORD_REGISTER")
    }

    override fun onSuccess(loginResult: LoginResult) {
        // The lambda runs when the Graph request finishes. On error it shows a toast, logs the raw
        // response and calls showRestartAppActivity.
        val request = GraphRequest.newMeRequest(loginResult.accessToken) { obj, response ->
            if (response?.error == null) {
                LogJalreVel.d(TAG, "[FBK] JSONObject: $obj")
                // Gson fills FacebookItem from the keys requested in the fields parameter below.
                val fbItem = Gson().fromJson(obj.toString(), FacebookItem::class.java)

                val userData = UserData().apply {
                    firstName = fbItem.first_name
                    lastName = fbItem.last_name
                    email = fbItem.email
                    avatar = "https://graph.facebook.com/${fbItem.id}/picture?type=large"
                    // The token comes from the login result, not from the Graph response.
                    fbToken = loginResult.accessToken.token
                }
                UserStorage.setUserData(userData)

                prefillProfileInfo()
            } else {
                context?.let {
                    ShowMessageJalrevel.toast(it, R.string.auth_facebook_error)
                }
                LogJalreVel.e("GraphJSONObjectCallback", response.rawResponse)
                showRestartAppActivity()
            }
        }

        val param = Bundle()
        param.putString("fields", "id,first_name,last_name,email")

        request.apply {
            parameters = param
            // Parameters are assigned before executeAsync so the request carries the field list.
            executeAsync()
        }
    }

    /**
     * A cancel is only logged, and the user stays on this screen to pick another method.
     */
    override fun onCancel() {
        LogJalreVel.d(TAG, "[FBK] We got onCancel")
    }

    override fun onError(error: FacebookException) {
        LogJalreVel.d(TAG, "[FBK] We got onError: $error")

        AlertDialogJalrevel.Builder(activity as Context)
            .setTitle(R.string.facebook_error_title)
            .setMessage(R.string.facebook_error)
            .setPositiveButton(R.string.alert_accept)
            .create()?.show()
    }

    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultCompat(requestCode, resultCode, data)

        when (requestCode) {
            // Other request codes reach only the superclass.
            FACEBOOK_REQUEST_CODE -> {
                LogJalreVel.d(TAG, "[FBK] start onActivityResult")
                callbackManager?.onActivityResult(requestCode, resultCode, data)
            }
            GMAIL_REQUEST_CODE -> {
                LogJalreVel.d(TAG, "[GMA] start onActivityResult")
                // A null intent gives a null result and leads to the error dialog.
                val result = data?.let { Auth.GoogleSignInApi.getSignInResultFromIntent(it) }
                return if (result != null) {
                    handleGoogleSignInResult(result)
                } else {
                    showErrorMessage()
                }
            }
        }
    }

    private fun showErrorMessage() {
        // Shows nothing when the fragment is detached.
        val context = context ?: return
        AlertDialogJalrevel.Builder(context)
            .setPositiveButton(R.string.accept)
            .setView(FrameLayout(context))
            .setMessage(R.string.google_error)
            .create()?.show()
    }

    private fun handleGoogleSignInResult(result: GoogleSignInResult) {
        val success = result.isSuccess
        if (success) {
            // A successful result without an account returns silently, with no dialog.
            val acct = result.signInAccount ?: return

            val userData = UserData().apply {
                firstName = acct.givenName
                lastName = acct.familyName
                email = acct.email
                // The avatar is set only when a photo URL exists.
                acct.photoUrl?.let { avatar = it.toString() }
                // The account ID is stored as gmailToken, not an ID token.
                gmailToken = acct.id
            }
            UserStorage.setUserData(userData)

            prefillProfileInfo()
        } else {
            showErrorMessage()
        }
    }

    private fun clearProfileDetails() {
        // Passing null clears any previously stored profile.
        UserStorage.setUserData(null)
    }

    companion object {
        val TAG = "AuthDataSelectionFragment"
        const val REGTYPE_EM = "Email"
        const val REGTYPE_FB = "Facebook"
        const val REGTYPE_GOOG = "Google"
        const val FACEBOOK_REQUEST_CODE = 0xfACE
        const val GMAIL_REQUEST_CODE = 0xECAF
    }
}
