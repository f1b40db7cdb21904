/*
 * Runs the sign-up screen by joining the child fragments laid out in its view (photo, registration
 * form, a password form nested inside the registration form, and terms) to a SignUpPresenter, and
 * implements SignUpView for that presenter. onCreateView finds the child fragments, then
 * onViewCreated builds the presenter, sets the initial look and wires change listeners. A tap on
 * the button copies child input into the children, then hands control to the presenter. Through
 * the view callbacks it reads input, shows loaders and errors, and saves user data on success. The
 * mode argument decides whether the password section is shown and checked.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.BaseActivity
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.databinding.FragmentSignupBinding
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.SignUp
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.ui.TermsAndPolicyFragment
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.ui.authenticate.pin.PinActivity
import co.jalrevel.wallet.ui.authenticate.userIntention.AccountAdvantagesActivity
import co.jalrevel.wallet.ui.menu.accounts.AddCreditCardActivity
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ShowMessageJalrevel

class SignupFragment : FragmentWallet(), SignUpView {

    private var signUpPresenter: SignUpPresenter? = null
    private var managePasswordFragment: ManagePasswordFragment? = null
    private var managePhotoFragment: ManagePhotoFragment? = null
    private var registerFormFragment: RegisterFormFragment? = null
    private var termsAndPolicyFragment: TermsAndPolicyFragment? = null
    /**
     * Stays null when no arguments were set; otherwise Bundle.getString falls back to
     * MODE_PASSWORD_REGISTER when the key is missing or holds null, so newInstance(null) gives
     * password mode.
     */
    private var mode: String? = null
    private var _binding: FragmentSignupBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        if (arguments != null) {
            mode = requireArguments().getString(TAG, MODE_PASSWORD_REGISTER)
        }
        activity?.title = title
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSignupBinding.inflate(inflater, container, false)
        // The password fragment is looked up in the registration form's own child manager, so it
        // stays null whenever the registration form is not found.
        managePhotoFragment = childFragmentManager
            .findFragmentById(R.id.manage_photo_fragment) as ManagePhotoFragment?
        registerFormFragment = childFragmentManager.findFragmentById(
            R.id.register_form_fragment
        ) as RegisterFormFragment?
        managePasswordFragment = registerFormFragment?.childFragmentManager
            ?.findFragmentById(R.id.manage_password_fragment) as ManagePasswordFragment?
        termsAndPolicyFragment = childFragmentManager
            .findFragmentById(R.id.terms_and_policy_fragment) as TermsAndPolicyFragment?
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var finish = false
        if (item.itemId == android.R.id.home && activity is BaseActivity) {
            // Returns whether a back-stack entry was popped, so the item counts as handled only
            // when the pop happened; any other item returns false.
            finish = requireActivity().supportFragmentManager.popBackStackImmediate()
        }
        return finish
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs setup before super.onViewCreated; it needs the binding and the child references
        // that onCreateView has already set.
        onActivityCreated()
        super.onViewCreated(view, savedInstanceState)
        binding.btSignup.setOnClickListenerDebounce {
            signUpButton()
        }
        if (activity is BaseActivity) {
            // Paired with onDestroy, which shows the tab again.
            walletAppCompatActivity?.hideTab()
        }
    }

    private fun onActivityCreated() {
        signUpPresenter = SignUpPresenter(
            this,
            WalletApplication.api
        )
        showConfigUpdate()
        activity?.title = title
        if (activity is AuthenticateActivity) {
            (activity as AuthenticateActivity?)?.removeActionBar()
        }
    }

    /**
     * PIN mode never asks for a password. Otherwise the host's registration method decides,
     * ignoring case: "google" or "EMAIL" gives true, any other value gives false, and a null
     * method also gives false because String?.equals on null compares unequal to a non-null
     * string.
     */
    private fun askPassword(): Boolean {
        val isPinRegister = mode == MODE_PIN_REGISTER
        return if (isPinRegister) {
            false
        } else {
            val typeRegistration = (activity as AuthenticateActivity?)?.registrationMethodUsed
            typeRegistration.equals(
                "Email",
                ignoreCase = true
            )
                || typeRegistration.equals(
                "Google",
                ignoreCase = true
            )
        }
    }

    private fun signUpButton() {
        // Children load their input before the presenter acts, so values read later through
        // signup() match the screen.
        registerFormFragment?.loadFields()
        managePasswordFragment?.loadFields()
        signUpPresenter?.onSignUpButtonClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activity is BaseActivity) {
            walletAppCompatActivity?.showTab()
        }
    }

    /**
     * arrayOf evaluates all three checks, with no short-circuit, so the form and the terms each
     * run their own checks, with showError true for the terms. The password check counts only when
     * askPassword() is true.
     */
    override fun isFieldsValid(): Boolean {
        val foo: Array<Boolean?> = arrayOf(
            registerFormFragment?.isFieldsValid(false, true),
            isCheckTermsAndRegisterUser(true),
            if (askPassword()) managePasswordFragment?.isFieldsValid() == true else true
        )
        return !foo.toList().contains(false)
    }

    /**
     * Gives false when the terms fragment is missing.
     */
    private fun isCheckTermsAndRegisterUser(showError: Boolean = false): Boolean {
        return termsAndPolicyFragment?.isFieldsValid(showError) == true
    }

    override fun showLoader(msgLoader: Int) {
        walletAppCompatActivity?.showLoaderWallet(msgLoader)
    }

    override fun showResponseSuccessUpdate(userData: Resource<UserData>) {
        apiUpdateProfileSucces(userData)
    }

    override fun showResponseFailure(error: Throwable) {
        walletAppCompatActivity?.apiFailure(error)
    }

    /**
     * Starts from the form's SignUp and overwrites avatar and password from the other children. It
     * returns null when the registration form is missing.
     */
    override fun signup(): SignUp? {
        val signup = registerFormFragment?.getSignUp()
        signup?.avatar = managePhotoFragment?.avatarUrl
        signup?.password = managePasswordFragment?.passwd
        return signup
    }

    /**
     * Sets the starting state: description hidden, password section shown only when askPassword()
     * is true, button styled as disabled with the text "next", terms shown. Then it registers
     * change listeners, so the style updates from then on.
     */
    private fun showConfigUpdate() {
        registerFormFragment?.updateView()
        binding.desc.visibility = View.GONE
        if (askPassword()) managePasswordFragment?.view?.visibility =
            View.VISIBLE else managePasswordFragment?.view?.visibility = View.GONE
        binding.btSignup.setBackgroundResource(R.drawable.stroke_radius_button_disable)
        binding.btSignup.setTextColor(
            this.getColorCompat(R.color.gray_cloudy_color)
        )
        binding.btSignup.setText(R.string.next)
        termsAndPolicyFragment?.view?.visibility = View.VISIBLE
        configChangeForm()
    }

    private fun configChangeForm() {
        termsAndPolicyFragment?.onChangeIsChecked = {
            checkEnableButtonNext()
        }

        registerFormFragment?.onChangedFieldsForm = {
            checkEnableButtonNext()
        }
    }

    /**
     * Changes only the button's look, not its click listener, so taps still reach signUpButton. It
     * ignores the password section and calls the terms check with its default showError of false.
     * Example: a valid form with terms unchecked keeps the disabled style.
     */
    private fun checkEnableButtonNext() {
        if (registerFormFragment?.isFieldsValid(false) == true && isCheckTermsAndRegisterUser()) {
            binding.btSignup.setBackgroundResource(R.drawable.main_button_radius_solid)
            binding.btSignup.setTextColor(
                this.getColorCompat(R.color.white_default_color)
            )
        } else {
            binding.btSignup.setBackgroundResource(R.drawable.stroke_radius_button_disable)
            binding.btSignup.setTextColor(
                this.getColorCompat(R.color.gray_cloudy_color)
            )
        }
    }

    override fun showError(genericResponse: GenericResponse?) {
        // Logs before the null check, so a null response is still logged.
        LogJalreVel.e("splask", "errorMsg: " + genericResponse?.status?.responseMessage)
        genericResponse ?: return
        ShowMessageJalrevel.toastError(activity, genericResponse.status)
    }

    override fun dismissLoader() {
        walletAppCompatActivity?.dismissLoaderWallet()
    }

    override fun showRestartAppActivity() {
        walletAppCompatActivity?.startRetryViewActivity()
    }

    override fun startRegisterPin(signup: SignUp?) {
        // Does nothing when the fragment is detached.
        PinActivity.startRegisterPin(activity ?: return, signup)
    }

    private fun goTogoAdvantagesActivity(mode: String?) {
        AccountAdvantagesActivity.startAccountAdvantagesActivity(activity, mode, null, null)
    }

    private fun goToAddCreditCardActivity() {
        val addCreditCard = Intent(activity, AddCreditCardActivity::class.java)
        addCreditCard.putExtra("SIGNUP_FRAGMENT", "SignupFragment")
        addCreditCard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(addCreditCard)
    }

    private fun apiUpdateProfileSucces(userDataResource: Resource<UserData>?) {
        if (userDataResource != null) {
            val status = userDataResource.status
            // Only responseCode 0 counts as success. Any other code, a null status or a null
            // resource falls through with no message.
            if (status != null && status.responseCode == 0) {
                LogJalreVel.d(TAG, "update user! " + status.responseMessage)
                // User data is saved before the snackbar and the back-stack pop, so the stored
                // data is current once the screen closes.
                UserStorage.setUserData(userDataResource.data)
                ShowMessageJalrevel.snack(
                    activity,
                    R.string.update_profile_success
                )
                if (activity is BaseActivity) {
                    requireActivity().supportFragmentManager.popBackStackImmediate()
                }
            }
        }
    }

    private val registrationMethod: String?
        private get() = (walletAppCompatActivity as AuthenticateActivity?)?.registrationMethodUsed

    override fun showRegistrationFormError(response: Resource<*>?) {

        // Shows an empty message when the response or its status is null.
        val responseMsg = if (response?.status != null) response.status?.responseMessage else ""
        // Returns without a dialog when the fragment has no context.
        val builder = AlertDialogJalrevel.Builder(context ?: return)
        builder.setTitle(getString(R.string.error_alert))
        builder.setMessage(responseMsg)
        builder.setPositiveButton(getString(R.string.accept))
        val dialog: AlertDialogJalrevel? = builder.create()

        dialog?.show()
    }

    /**
     * Always reports the back press as handled, whether or not an entry was popped.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().supportFragmentManager.popBackStackImmediate()
        return true
    }

    companion object {
        const val MODE_PASSWORD_REGISTER = "MODE_PASSWORD_REGISTER"
        const val MODE_PIN_REGISTER = "MODE_PIN_REGISTER"
        const val TAG = "SignupFragment"
        /**
         * Stores mode under the TAG key, where onCreate reads it back.
         */
        @JvmStatic
        fun newInstance(mode: String?): SignupFragment {
            val signupFragment = SignupFragment()
            val args = Bundle()
            args.putString(TAG, mode)
            signupFragment.arguments = args
            return signupFragment
        }
    }
}
