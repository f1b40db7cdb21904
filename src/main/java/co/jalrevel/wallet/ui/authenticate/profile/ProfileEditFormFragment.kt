/*
 * Shows a form for editing the signed-in user's first name, last name and email, and sends the
 * result to the profile update API. When the view is created, each of the three TextInputFragment
 * children gets a validator and a change listener that reruns isFieldsValid, which toggles the
 * next button's enabled look. Each onResume reloads the stored UserData, prefills the fields and
 * shows or hides the name and email sections according to canEditName and canEditEmail. Pressing
 * the button validates with errors shown and builds a ProfileUpdateRequest. On a zero response
 * code it stores the returned user and pops the back stack.
 */
package co.jalrevel.wallet.ui.authenticate.profile

import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.BaseActivity
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.databinding.ProfileEditFormFragmentBinding
import co.jalrevel.wallet.entities.ProfileUpdateRequest
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.extentions.setupEnableLook
import co.jalrevel.wallet.extentions.textOrNull
import co.jalrevel.wallet.ui.authenticate.signUp.SignupFragment
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.form.TextInputFragment
import co.jalrevel.wallet.util.form.ToolsValidation
import co.jalrevel.wallet.util.form.Validator
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import org.apache.commons.validator.routines.EmailValidator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileEditFormFragment :
    FragmentWallet(contentLayoutId = R.layout.profile_edit_form_fragment) {

    /**
     * Set in onViewCreated and cleared in onDestroyView; every use goes through ?. so calls made
     * after the view is destroyed do nothing.
     */
    private var bind: ProfileEditFormFragmentBinding? = null

    /**
     * Assigned by the configure*Field methods during onViewCreated; onResume runs after that, so
     * updateView and isFieldsValid can read all three.
     */
    private lateinit var firstNameTextInputFragment: TextInputFragment
    private lateinit var lastNameTextInputFragment: TextInputFragment
    internal lateinit var emailInputFragment: TextInputFragment

    companion object {
        val TAG: String = "ProfileEditFormFragment"
        @JvmStatic
        fun newInstance() = ProfileEditFormFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind = ProfileEditFormFragmentBinding.bind(view)

        configureFieldsForm()

        // Copies this fragment's title onto the host activity, if one is attached.
        activity?.apply { title = this@ProfileEditFormFragment.title }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bind = null
    }

    /**
     * Runs on every return to the foreground, so stored user data is reloaded and refills the
     * fields each time; any loader still showing is dismissed.
     */
    override fun onResume() {
        super.onResume()
        updateView()
        dismissLoader()
        baseActivity?.apply {
            hideTab()
            addHomeUpButton()
        }
    }

    /**
     * All three fields must be assigned before the button is set up, since isFieldsValid reads
     * each of them.
     */
    private fun configureFieldsForm() {
        configureFirstNameField()
        configureLastNameField()
        configureEmailField()
        configureNextButton()
    }

    private fun configureFirstNameField() {
        // The validator carries the message shown when the first name is rejected.
        val nameValidate = ToolsValidation.getNameValidate(getString(R.string.signup_fail_firstname))
        // The cast throws if the fragment at this id is missing or is not a TextInputFragment.
        val baseInput = childFragmentManager.findFragmentById(R.id.input_text_first_name)
            .let { it as TextInputFragment }
            .also { firstNameTextInputFragment = it }
        // The text colour is applied only while a context is attached.
        context?.let {
            firstNameTextInputFragment.textInputLayout?.editText?.setTextColor(
                getColorCompat(R.color.blue_dark_color)
            )
        }
        baseInput.initField(
            getString(R.string.names_completed),
            null,
            nameValidate,
        )

        // Each edit revalidates without showing errors, only updating the button's look.
        firstNameTextInputFragment.onChangeTextListener() {
            isFieldsValid()
        }
    }

    private fun configureLastNameField() {
        val nameValidate = ToolsValidation.getNameValidate(getString(R.string.signup_fail_lastname))
        val baseInput = childFragmentManager.findFragmentById(R.id.input_text_last_name)
            .let { it as TextInputFragment }
            .also { lastNameTextInputFragment = it }
        context?.let {
            lastNameTextInputFragment.textInputLayout?.editText?.setTextColor(
                getColorCompat(R.color.blue_dark_color)
            )
        }
        baseInput.initField(
            getString(R.string.last_names),
            null,
            nameValidate,
        )
        lastNameTextInputFragment.onChangeTextListener {
            isFieldsValid()
        }
    }

    private fun configureEmailField() {
        val msgError = getString(R.string.signup_fail_email)
        // Checks the email fragment's current inputValue with Apache Commons EmailValidator and
        // does not consult isEmpty, so an empty field counts as invalid.
        val validator: Validator = object : Validator(msgError) {
            override fun isValid(inputValue: String, isEmpty: Boolean): Boolean {
                return EmailValidator.getInstance().isValid(emailInputFragment.inputValue)
            }
        }
        val baseInput = childFragmentManager.findFragmentById(R.id.input_text_email)
            .let { it as TextInputFragment }
            .also { emailInputFragment = it }
        context?.let {
            emailInputFragment.textInputLayout?.editText?.setTextColor(
                getColorCompat(R.color.blue_dark_color)
            )
        }
        baseInput.initField(
            getString(R.string.example_email),
            null,
            validator,
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        )
        emailInputFragment.onChangeTextListener {
            isFieldsValid()
        }
    }

    private fun configureNextButton() {
        bind?.nextButton?.apply {
            // Starts out looking enabled; updateView in onResume recomputes the look from the
            // field contents.
            setupEnableLook(true)
            // Clicks are routed through setOnClickListenerDebounce to onUpdateButtonClick.
            setOnClickListenerDebounce { onUpdateButtonClick() }
        }
    }

    fun validateFirstNameTextInputFragment(showError: Boolean = false) =
        firstNameTextInputFragment.validate(showError)

    fun validateLastNameTextInputFragment(showError: Boolean = false) =
        lastNameTextInputFragment.validate(showError)

    fun validateEmailInputFragment(showError: Boolean = false) =
        emailInputFragment.validate(showError)

    /**
     * The list is built eagerly, so every field is validated, and can show its error, even when an
     * earlier one fails. Example: results true, false, true give isValid false and a disabled
     * look.
     */
    fun isFieldsValid(showError: Boolean = false): Boolean {
        val inputs = listOf(
            validateFirstNameTextInputFragment(showError),
            validateLastNameTextInputFragment(showError),
            validateEmailInputFragment(showError)
        )
        val isValid = !inputs.contains(false)
        bind?.nextButton?.setupEnableLook(isValid)
        return isValid
    }

    private fun preFillProfileInfo(profileInfo: UserData?) {
        // A null profile leaves the fields as they are, and each null property is skipped, so that
        // field keeps its current text.
        if (profileInfo == null) return
        profileInfo.email?.let {
            emailInputFragment.setText(it)
        }
        profileInfo.firstName?.let {
            firstNameTextInputFragment.setText(it)
        }
        profileInfo.lastName?.let {
            lastNameTextInputFragment.setText(it)
        }
    }

    private fun updateView() {
        val userData = UserStorage.getUserData()
        preFillProfileInfo(userData)

        // Comparing with == true treats missing user data or a null flag as false, which hides the
        // section.
        val allowEditName = userData?.canEditName == true
        val allowEditEmail = userData?.canEditEmail == true

        bind?.namesHeader?.setVisibleOrGone(allowEditName)
        firstNameTextInputFragment.view?.setVisibleOrGone(allowEditName)
        lastNameTextInputFragment.view?.setVisibleOrGone(allowEditName)

        bind?.emailInfoLabel?.setVisibleOrGone(allowEditEmail)
        emailInputFragment.view?.setVisibleOrGone(allowEditEmail)

        // Recomputes the button look after prefilling and changing visibility.
        isFieldsValid()
    }

    //*****************************************************************
    //
    //             Request and constructor update to user
    //
    //*****************************************************************
    private fun onUpdateButtonClick() {
        // Passing true makes invalid fields display their errors; nothing is sent while any field
        // fails.
        if (!isFieldsValid(true)) return
        Tools.hideKeyboard(activity)
        // Returns null when there is no stored user, and then no request is made.
        val updateProfileRequest = getLastUpdateRequest() ?: return

        // The loader stays up until a callback dismisses it: apiUpdateProfileSuccess on success,
        // or the error branches below.
        showLoader(R.string.loader_update_user)
        WalletApplication.api.updateProfile(updateProfileRequest)
            .enqueue(object : Callback<Resource<UserData>> {
                override fun onResponse(
                    call: Call<Resource<UserData>>,
                    response: Response<Resource<UserData>>
                ) {
                    if (response.isSuccessful) {
                        apiUpdateProfileSuccess(response.body())
                    } else {
                        dismissLoader()
                        // Server errors (code 500 and above) open the restart screen; for other
                        // codes the error body is parsed and shown only if parsing returns
                        // non-null.
                        if (response.code() >= 500) {
                            showRestartAppActivity()
                        } else {
                            WalletApplication.api.errorResponse(response.errorBody())?.let { error ->
                                showError(error)
                            }
                        }
                    }
                }

                // Retrofit calls this when no HTTP response arrived, for example on a network
                // exception.
                override fun onFailure(call: Call<Resource<UserData>>, t: Throwable) {
                    dismissLoader()
                    showResponseFailure(t)
                }
            })
    }

    private fun apiUpdateProfileSuccess(userData: Resource<UserData>?) {
        dismissLoader()
        // Only responseCode 0 counts as success. A null body or status goes to the else branch,
        // where a null message shows nothing.
        if (userData?.status?.responseCode == 0) {
            LogJalreVel.d(SignupFragment.TAG, "update user! ${userData.status?.responseMessage}")
            // Both the full user record and the email are stored from the returned data.
            UserStorage.setUserData(userData.data)
            UserStorage.setEmail(userData.data?.email)
            // If the fragment is already detached, the data is still stored, but no message is
            // shown and nothing is popped.
            val activity = activity ?: return
            ShowMessageJalrevel.snack(activity, activity.getString(R.string.update_profile_success))
            // The form is only closed when the host is a BaseActivity.
            if (activity is BaseActivity) {
                activity.supportFragmentManager.popBackStackImmediate()
            }
        } else {
            val activity = activity ?: return
            userData?.status?.responseMessage?.let {
                ShowMessageJalrevel.snack(activity, it.toString())
            }
        }
    }

    fun showResponseFailure(error: Throwable?) {
        walletAppCompatActivity?.apiFailure(error)
    }

    private fun getLastUpdateRequest(): ProfileUpdateRequest? {
        // Without a stored user there is nothing to fall back on, so no request is built.
        val user = UserStorage.getUserData() ?: return null
        // Whenever textOrNull yields null for a field, the stored value is sent instead. For
        // example, if the email field yields null, user.email goes into the request unchanged.
        val email = emailInputFragment.inputValue.textOrNull() ?: user.email
        val firstName = firstNameTextInputFragment.inputValue.textOrNull() ?: user.firstName
        val lastName = lastNameTextInputFragment.inputValue.textOrNull() ?: user.lastName

        return ProfileUpdateRequest(
            email = email,
            firstName = firstName,
            lastName = lastName
        )
    }

    //*****************************************************************
    //
    //                           go back
    //
    //*****************************************************************
    override fun onBackPressed(): Boolean {
        requireActivity().supportFragmentManager.popBackStackImmediate()
        // Returns true to report the back press as handled.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is the up button added in onResume; the result is whether
        // popBackStackImmediate removed an entry.
        return if (item.itemId == android.R.id.home) {
            Tools.hideKeyboard(activity)
            requireActivity().supportFragmentManager.popBackStackImmediate()
        } else {
            // Any other menu item is not handled here.
            false
        }
    }

}
