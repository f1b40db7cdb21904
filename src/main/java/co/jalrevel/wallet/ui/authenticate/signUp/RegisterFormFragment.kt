/*
 * Builds the sign-up form from child input fragments found in the layout, checks their values and
 * turns them into a SignUp object. onViewCreated configures every field once. onResume refills it
 * from stored user data, and every field change calls onChangedFieldsForm so the host can react,
 * for example by calling isFieldsValid. The companion flag isValidEmailFlag chooses between two
 * layouts: when it is set, email is hidden and gender and birthday are shown; when it is clear,
 * the reverse. The id-type spinner picks the id-number validator and keyboard type, and turns date
 * of issue on only for CC or CE. loadFields must run before getSignUp, which reads the values
 * loadFields copies.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentRegisterFormBinding
import co.jalrevel.wallet.entities.SignUp
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.setVisibilityParam
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.util.form.BaseInput
import co.jalrevel.wallet.util.form.ModalInformation
import co.jalrevel.wallet.util.form.RegexpValidator
import co.jalrevel.wallet.util.form.SimpleSpinnerInputFragment
import co.jalrevel.wallet.util.form.TextInputFragment
import co.jalrevel.wallet.util.form.ToolsValidation
import co.jalrevel.wallet.util.form.Validator
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.DatePickerSpinnerDialog
import java.text.SimpleDateFormat
import java.util.Date

class RegisterFormFragment : FragmentWallet() {
    /**
     * Host callback, run after each field change and once per onResume (posted), so the host can
     * re-check validity.
     */
    var onChangedFieldsForm: (() -> Unit)? = null
    private var _binding: FragmentRegisterFormBinding? = null
    private lateinit var idTypesAdapter: IdTypesAdapter
    /**
     * Reuses IdTypesAdapter for gender options. It is assigned only when isValidEmailFlag is true,
     * so reading it in the other mode throws UninitializedPropertyAccessException.
     */
    private lateinit var genreAdapter: IdTypesAdapter
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    private val binding: FragmentRegisterFormBinding get() = _binding!!
    private lateinit var firstNameTextInputFragment: TextInputFragment
    lateinit var dateIssueTextInputFragment: TextInputFragment
    lateinit var emailInputFragment: TextInputFragment
    lateinit var dateBirthdayTextInputFragment: TextInputFragment
    private lateinit var lastNameTextInputFragment: TextInputFragment
    private lateinit var idTypeSpinnerInputFragment: SimpleSpinnerInputFragment
    private lateinit var genderSpinnerInputFragment: SimpleSpinnerInputFragment
    private lateinit var idNumberTextInputFragment: TextInputFragment
    /**
     * While true, a tap on the date-of-issue field shows the explanatory modal instead of the
     * calendar. Each id-type selection sets it back to true, and showing the modal clears it.
     */
    private var showModalInClickDateOfIssue = true
    private var firstName: String = ""
    private var lastName: String = ""
    private var email: String = ""
    /**
     * idNumber and idType stay null until loadFields sees non-empty input. Later empty input
     * leaves the earlier value in place.
     */
    private var idNumber: String? = null
    private var idType: String? = null
    /**
     * Filled only from stored profile data in preFillProfileInfo, then passed through unchanged by
     * getSignUp.
     */
    private var fbToken: String? = null

    companion object {
        val TAG: String = "RegisterFormFragment"
        /**
         * Read once, when the companion object is first initialized, so later changes in
         * SystemStorage are not seen here. loadFields reads SystemStorage.flagEmailUserValidation
         * directly instead.
         */
        var isValidEmailFlag: Boolean = SystemStorage.flagEmailUserValidation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        _binding = FragmentRegisterFormBinding.inflate(inflater, container, false)
        val view: View = binding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept; any binding access
        // after this throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Configuration looks up child fragments and binding views, so it needs the inflated
        // layout and runs here rather than in onCreateView.
        configureFieldsForm()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Each non-null stored value overwrites what the user typed into
        // that field.
        preFillProfileInfo(UserStorage.getUserData())
        // Posted to the view's message queue so the host is told after the work already queued
        // there has run, not in the middle of resume.
        view?.post(Runnable { onChangedFieldsForm?.invoke() })
    }

    private fun configureFieldsForm() {
        configureFirstNameField()
        configureLastNameField()
        configureIdTypeSpinnerField()
        configureGenderSpinnerField()
        configureIdNumberField()
        configureDateIssueField()
        configureEmailField()
        configureBirthdayField()
        // Must run last: it reads both idTypeSpinnerInputFragment and dateIssueTextInputFragment,
        // which are assigned by the earlier configure calls. With no id type chosen yet, the date
        // of issue starts hidden and disabled.
        showOrHideFieldDateOfIssue()
    }

    private fun configureFirstNameField() {
        val validator: RegexpValidator =
            ToolsValidation.getNameValidate(getString(R.string.signup_fail_firstname))
        firstNameTextInputFragment = childFragmentManager.findFragmentById(R.id.input_text_first_name)
                as TextInputFragment
        // IME_ACTION_NEXT lets the keyboard move focus straight on to the next field.
        firstNameTextInputFragment.initField(
            getString(R.string.names_completed),
            null,
            validator = validator,
            imeOptions = EditorInfo.IME_ACTION_NEXT,
        )
        // Validates without showing an error (showError defaults to false), then notifies the
        // host.
        firstNameTextInputFragment.onChangeTextListener {
            validateFirstNameTextInputFragment()
            onChangedFieldsForm?.invoke()
        }
    }

    private fun configureLastNameField() {
        val validator: RegexpValidator =
            ToolsValidation.getNameValidate(getString(R.string.signup_fail_lastname))
        lastNameTextInputFragment = childFragmentManager.findFragmentById(R.id.input_text_last_name) as TextInputFragment
        lastNameTextInputFragment.initField(
            getString(R.string.last_names),
            null,
            validator = validator,
        )
        lastNameTextInputFragment.onChangeTextListener {
            validateLastNameTextInputFragment()
            onChangedFieldsForm?.invoke()
        }
    }

    private fun configureIdTypeSpinnerField() {
        // Needs a context to build the adapter. Returning here leaves idTypesAdapter and
        // idTypeSpinnerInputFragment unassigned.
        context ?: return
        idTypesAdapter = IdTypesAdapter(
            requireContext(),
            getIDTypes(),
            R.layout.custom_spinner_item,
            android.R.layout.simple_spinner_dropdown_item,
        )
        idTypeSpinnerInputFragment = childFragmentManager.findFragmentById(R.id.input_spinner_id_type)
                as SimpleSpinnerInputFragment
        idTypeSpinnerInputFragment.spinner.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        idTypeSpinnerInputFragment.addValidator(
            ToolsValidation.getNotEmptyValidate(getString(R.string.signup_fail_idtype)),
        )
        idTypeSpinnerInputFragment.spinner.setAdapter(idTypesAdapter)
        // Position i indexes the getIDTypes list: 0 is CC, 1 is CE, 2 is PA. The flag reset comes
        // first so the next tap on date of issue explains the new type. The validator swap and the
        // visibility update run before validation, so validation sees the new state.
        idTypeSpinnerInputFragment.spinner.setOnItemClickListener { _, _, i: Int, _ ->
            showModalInClickDateOfIssue = true
            idTypesAdapter.setSelected(i)
            selectedItemIdType(i)
            showOrHideFieldDateOfIssue()
            validateIdTypeSpinnerInputFragment()
            onChangedFieldsForm?.invoke()
        }
    }

    private fun configureGenderSpinnerField() {
        genderSpinnerInputFragment = childFragmentManager.findFragmentById(R.id.input_spinner_gender)
                as SimpleSpinnerInputFragment
        // In the email layout, gender is hidden and gets no adapter or validator; isFieldsValid
        // does not check it in that mode.
        if (!isValidEmailFlag) {
            genderSpinnerInputFragment.view?.setVisibility(View.GONE)
            return
        }

        context ?: return
        genreAdapter = IdTypesAdapter(
            requireContext(),
            getGender(),
            R.layout.custom_spinner_item,
            android.R.layout.simple_spinner_dropdown_item, true,
        )

        genderSpinnerInputFragment.spinner.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        genderSpinnerInputFragment.addValidator(
            ToolsValidation.getNotEmptyValidate(getString(R.string.gender_option)),
        )
        genderSpinnerInputFragment.spinner.setAdapter(genreAdapter)
        genderSpinnerInputFragment.addHintSpinner(getString(R.string.gender_option))
        // Unlike the id-type listener, a selection here only marks the adapter and notifies the
        // host; no validation runs.
        genderSpinnerInputFragment.spinner.setOnItemClickListener { _, _, i: Int, _ ->

            genreAdapter.setSelected(i)

            onChangedFieldsForm?.invoke()
        }
    }

    private fun configureIdNumberField() {
        val exp: String = getString(R.string.signup_fail_idnumber)
        // Numeric default, matching the initial TYPE_CLASS_NUMBER. selectedItemIdType replaces it
        // whenever the id type changes.
        val validator = ToolsValidation.getIdNumberValidateDefault(exp)
        idNumberTextInputFragment = childFragmentManager.findFragmentById(R.id.input_text_id_number)
                as TextInputFragment
        idNumberTextInputFragment.initField(
            getString(R.string.id_number),
            null,
            validator = validator,
            inputType = InputType.TYPE_CLASS_NUMBER
        )
        idNumberTextInputFragment.onChangeTextListener {
            validateIdNumberTextInputFragment()
            onChangedFieldsForm?.invoke()
        }
    }

    private fun configureDateIssueField() {
        val exp: String = getString(R.string.signup_fail_validate_expedition_date)
        // Passes whenever the field is disabled, which is when the id type is not CC or CE;
        // otherwise it requires non-empty text. It reads dateIssueTextInputFragment only when
        // validating, so it may be built before that field is assigned below.
        val validator = object : Validator(exp) {
            override fun isValid(value: String, isNullOrEmpty: Boolean): Boolean {
                return if (!dateIssueTextInputFragment.editText.isEnabled) {
                    true
                } else {
                    value?.isNotEmpty() ?: false
                }
            }
        }

        dateIssueTextInputFragment = childFragmentManager.findFragmentById(R.id.input_text_date_of_issue)
                as TextInputFragment
        dateIssueTextInputFragment.initField(
            getString(R.string.example_hint_date),
            null,
            validator = validator,
            inputType = InputType.TYPE_DATETIME_VARIATION_DATE
        )
        dateIssueTextInputFragment.textInformation = getString(R.string.add_the_date_ad_your_id)
        // Makes the field open a picker or modal on tap instead of taking typed input.
        configureParamsEditTextDateIssue()

        // The info button always shows the modal, and that clears showModalInClickDateOfIssue, so
        // the next tap on the field opens the calendar.
        dateIssueTextInputFragment.setOnclickListenerImageButtonInfo {
            showModalForInformationDateIssue()
        }
        dateIssueTextInputFragment.onChangeTextListener {

            // Arguments are isUpdateView = false and showError = true. So, unlike the name fields,
            // errors are shown as soon as a date is set.
            validateDateIssueTextInputFragment(false, true)

            onChangedFieldsForm?.invoke()
        }

        // Together with the non-focusable setup, blocking long-click (and so paste) leaves the
        // date picker as the only way to fill the field.
        dateIssueTextInputFragment.editText.setLongClickable(false)
    }

    private fun configureBirthdayField() {
        val exp: String = getString(R.string.birthday_option)
        val validator = object : Validator(exp) {
            override fun isValid(value: String, isNullOrEmpty: Boolean): Boolean {
                // Same rule as date of issue: a disabled field always passes, an enabled one needs
                // text.
                return if (!dateBirthdayTextInputFragment.editText.isEnabled) {
                    true
                } else {
                    value?.isNotEmpty() ?: false
                }
            }
        }

        dateBirthdayTextInputFragment = childFragmentManager.findFragmentById(R.id.input_text_date_birthday)
                as TextInputFragment

        // Returns before initField, so in the email layout this field has no validator, click
        // handler or change listener.
        if (!isValidEmailFlag) {
            dateBirthdayTextInputFragment.view?.setVisibility(View.GONE)
            binding.txtDateBirthday.setVisibleOrGone(false)
            return
        }

        dateBirthdayTextInputFragment.initField(
            getString(R.string.example_hint_date),
            null,
            validator = validator,
            inputType = InputType.TYPE_DATETIME_VARIATION_DATE
        )
        dateBirthdayTextInputFragment.textInformation = ""
        configureParamsEditTextDateBirthday()

        dateBirthdayTextInputFragment.onChangeTextListener {
            // Shows errors on every change, unlike the silent name and email checks.
            validateDateBirthdayTextInputFragment(true)
            onChangedFieldsForm?.invoke()
        }
    }

    private fun configureEmailField() {
        emailInputFragment = childFragmentManager.findFragmentById(R.id.input_text_email) as TextInputFragment

        // Email is shown only when the flag is clear, the opposite of gender and birthday.
        if (isValidEmailFlag) {
            emailInputFragment.view?.setVisibility(View.GONE)
            binding.emailInfoLabel.setVisibility(View.GONE)
            return
        }
        emailInputFragment.view?.setVisibility(View.VISIBLE)
        binding.emailInfoLabel.setVisibility(View.VISIBLE)

        val exp: String = getString(R.string.signup_fail_email)
        val validator = object : Validator(exp) {
            override fun isValid(value: String, isNullOrEmpty: Boolean): Boolean {
                if (value!!.isNotEmpty()) {
                    return Patterns.EMAIL_ADDRESS.matcher(value).matches()
                }
                return false
            }
        }
        emailInputFragment.initField(
            getString(R.string.example_email),
            null,
            validator = validator,
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
        )
        emailInputFragment.textInformation = getString(R.string.do_not_worry_wont_send_span)

        emailInputFragment.onChangeTextListener {
            // Silent validation, with no error shown; the host is notified afterwards.
            validateEmailInputFragment()

            onChangedFieldsForm?.invoke()
        }
    }

    private fun configureParamsEditTextDateIssue() {
        // With both focus flags off, a tap opens no keyboard and goes straight to the click
        // listener below.
        dateIssueTextInputFragment.editText.setFocusable(false)
        dateIssueTextInputFragment.editText.setFocusableInTouchMode(false)

        dateIssueTextInputFragment.editText.setOnClickListener {
            // Example: the user picks CC, taps once and sees the modal, which clears the flag; a
            // second tap opens the calendar. For any other type the image lookup returns null and
            // the calendar opens at once.
            if (showModalInClickDateOfIssue && getImageToModalIdTypeIssue() != null) {
                showModalForInformationDateIssue()
            } else {
                openCalendar()
            }
        }
    }

    private fun configureParamsEditTextDateBirthday() {
        dateBirthdayTextInputFragment.editText.setFocusable(false)
        dateBirthdayTextInputFragment.editText.setFocusableInTouchMode(false)

        dateBirthdayTextInputFragment.editText.setOnClickListener { openCalendarBirthday() }
    }

    private fun showModalForInformationDateIssue() {
        // Cleared before the early returns, so the next tap opens the calendar even if no modal
        // could be shown.
        showModalInClickDateOfIssue = false

        context ?: return

        // Both lookups return null unless the id type is CC or CE, so no modal appears for PA or
        // an empty choice.
        val image: Int = getImageToModalIdTypeIssue() ?: return

        val description: String = getDescriptionToModalIssue() ?: return

        val information = ModalInformation(
            requireContext(),
            image,
            description,
            getString(R.string.ok),
        )

        // The OK button only dismisses; no state changes.
        information.setOnClickListenerButtonModalInformation { information.dismiss() }
        information.show()
    }

    private fun getImageToModalIdTypeIssue(): Int? {
        // inputValue holds the type code, not its label. Any value other than "CC" or "CE",
        // including "PA" and empty, yields null.
        val idType: Int = when {
            idTypeSpinnerInputFragment.inputValue == "CC" -> {
                R.drawable.cc_date_of_issue
            }
            idTypeSpinnerInputFragment.inputValue == "CE" -> {
                R.drawable.ce_date_of_issue
            }
            else -> {
                return null
            }
        }
        return idType
    }

    private fun getDescriptionToModalIssue(): String? {
        val description: String = when {
            idTypeSpinnerInputFragment.inputValue == "CC" -> {
                getString(R.string.information_date_issue_cc)
            }
            idTypeSpinnerInputFragment.inputValue == "CE" -> {
                getString(R.string.information_date_issue_ce)
            }
            else -> {
                return null
            }
        }
        return description
    }

    private fun isAvailableDateOfIssue(): Boolean {
        // True only for CC and CE. This one check drives visibility, enabled state and the modal
        // lookups.
        if (idTypeSpinnerInputFragment.inputValue == "CC" || idTypeSpinnerInputFragment.inputValue == "CE") {
            return true
        }
        return false
    }

    /**
     * The same CC/CE check drives visibility, the layout label and enabled state. Enabled state is
     * what the validator and getSignUp test.
     */
    private fun showOrHideFieldDateOfIssue() {
        dateIssueTextInputFragment.view?.setVisibilityParam(isAvailableDateOfIssue())
        binding.textViewDateOfIssue.setVisibilityParam(isAvailableDateOfIssue())
        dateIssueTextInputFragment.editText.setEnabled(isAvailableDateOfIssue())
    }

    private fun openCalendar() {
        context ?: return
        val listener = DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
            val date = "$day/${month + 1}/$year"
            // setText fires the field's change listener, which validates and notifies the host.
            dateIssueTextInputFragment.setText(date)
        }
        val datePickerDialog = DatePickerSpinnerDialog(requireContext(), listener)
        datePickerDialog.show()
        // Caps the picker at the current time, so no future date can be chosen.
        datePickerDialog.getDatePicker().maxDate = Date().time
    }

    private fun openCalendarBirthday() {
        context ?: return
        val listener = DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
            val date = "$day/${month + 1}/$year"
            // Same d/M/yyyy text as date of issue, so reverseDate can parse it in getSignUp.
            dateBirthdayTextInputFragment.setText(date)
        }
        val datePickerDialog = DatePickerSpinnerDialog(requireContext(), listener)
        datePickerDialog.show()
        // Blocks future birthdays; there is no lower bound.
        datePickerDialog.getDatePicker().maxDate = Date().time
    }

    private fun selectedItemIdType(position: Int) {
        // The code is compared ignoring case. "PA" switches to text input with the passport
        // validator; CC and CE use numeric input with the default validator. Validators are
        // cleared first so they do not pile up over repeated selections.
        if (idTypesAdapter.getItem(position).idTypeCode.equals("PA", ignoreCase = true)) {

            //id_alfa_numerico
            idNumberTextInputFragment.textInputLayout?.editText?.setInputType(InputType.TYPE_CLASS_TEXT)
            idNumberTextInputFragment.clearValidators()
            var exp: String = getString(R.string.signup_fail_passport_number)
            idNumberTextInputFragment.addValidator(ToolsValidation.getIdNumberPassportValidate(exp))
        } else {
            //id_numerico
            idNumberTextInputFragment.textInputLayout?.editText?.setInputType(InputType.TYPE_CLASS_NUMBER)
            idNumberTextInputFragment.clearValidators()
            val exp: String = getString(R.string.signup_fail_idnumber)
            idNumberTextInputFragment.addValidator(ToolsValidation.getIdNumberValidateDefault(exp))
        }
    }

    /**
     * showError defaults to false, which checks silently; pass true to show the message on the
     * field.
     */
    fun validateFirstNameTextInputFragment(showError: Boolean = false): Boolean {
        return firstNameTextInputFragment.validate(showError)
    }

    fun validateLastNameTextInputFragment(showError: Boolean = false): Boolean {
        return lastNameTextInputFragment.validate(showError)
    }

    fun validateEmailInputFragment(showError: Boolean = false): Boolean {
        return emailInputFragment.validate(showError)
    }

    fun validateDateIssueTextInputFragment(
        isUpdateView: Boolean = false,
        showError: Boolean = false,
    ): Boolean {

        // isShown is false when the view or any ancestor is not visible, so a hidden or disabled
        // date of issue counts as valid.
        if (!dateIssueTextInputFragment.editText.isShown) return true

        if (!dateIssueTextInputFragment.editText.isEnabled) return true

        // With isUpdateView true, a shown and enabled field passes without its content being
        // checked. For example, isFieldsValid(true) with CC selected and an empty date still
        // returns true here.
        return if (isUpdateView) return true else dateIssueTextInputFragment.validate(showError)
    }

    fun validateIdTypeSpinnerInputFragment(showError: Boolean = false): Boolean {

        // A hidden or disabled spinner counts as valid, like the text fields.
        if (!idTypeSpinnerInputFragment.spinner.isShown) return true

        if (!idTypeSpinnerInputFragment.spinner.isEnabled) return true

        return idTypeSpinnerInputFragment.validate(showError)
    }

    fun validateIdNumberTextInputFragment(showError: Boolean = false): Boolean {

        if (!idNumberTextInputFragment.editText.isShown) return true

        if (!idNumberTextInputFragment.editText.isEnabled) return true

        return idNumberTextInputFragment.validate(showError)
    }

    fun validateDateBirthdayTextInputFragment(showError: Boolean = false): Boolean {

        if (!dateBirthdayTextInputFragment.editText.isShown) return true

        if (!dateBirthdayTextInputFragment.editText.isEnabled) return true

        return dateBirthdayTextInputFragment.validate(showError)
    }

    fun validateGenreTextInputFragment(showError: Boolean = false): Boolean {

        if (!genderSpinnerInputFragment.spinner.isShown) return true

        if (!genderSpinnerInputFragment.spinner.isEnabled) return true

        return genderSpinnerInputFragment.validate(showError)
    }

    fun isFieldsValid(isUpdateView: Boolean = false, showError: Boolean = false): Boolean {
        // Every validator runs, because the list is built eagerly. With showError true, all
        // failing fields show their errors at once instead of stopping at the first failure, as &&
        // would.
        val arrayList = mutableListOf(
            validateFirstNameTextInputFragment(showError),
            validateLastNameTextInputFragment(showError),
            validateIdTypeSpinnerInputFragment(showError),
            validateIdNumberTextInputFragment(showError),
            validateDateIssueTextInputFragment(isUpdateView, showError),
        )

        // Gender and birthday are checked only in the flag layout, and email only in the other.
        if (isValidEmailFlag) {
            arrayList.add(validateGenreTextInputFragment(showError))
            arrayList.add(validateDateBirthdayTextInputFragment(showError))
        } else {
            arrayList.add(validateEmailInputFragment(showError))
        }

        // Valid only if no check returned false.
        return !arrayList.contains(false)
    }

    private fun getIDTypes(): List<IdTypesAdapter.IdType> {
        val list = mutableListOf<IdTypesAdapter.IdType>()
        // The codes CC, CE and PA are what inputValue returns and what the rest of the class
        // compares against. List positions 0 to 2 match the indices in the spinner's click
        // listener.
        list.add(IdTypesAdapter.IdType(1, getString(R.string.national_id_card), "CC"))
        list.add(IdTypesAdapter.IdType(2, getString(R.string.foreign_id_card), "CE"))
        list.add(IdTypesAdapter.IdType(4, getString(R.string.passport), "PA"))
        return list
    }

    private fun getGender(): List<IdTypesAdapter.IdType> {
        val list = mutableListOf<IdTypesAdapter.IdType>()
        list.add(IdTypesAdapter.IdType(1, null, "M"))
        list.add(IdTypesAdapter.IdType(2, null, "F"))
        return list
    }

    fun loadFields() {
        // Copies the current text into fields; it must be called before getSignUp, which sends
        // these copies.
        firstName = firstNameTextInputFragment.inputValue
        lastName = lastNameTextInputFragment.inputValue
        // Reads SystemStorage directly rather than isValidEmailFlag. It also stores the typed
        // email through UserStorage.setEmail.
        if (!SystemStorage.flagEmailUserValidation) {
            email = emailInputFragment.inputValue
            UserStorage.setEmail(email)
        }

        // Empty input leaves any earlier idNumber or idType as it was.
        if (idNumberTextInputFragment.inputValue.isNotEmpty()) {
            idNumber = idNumberTextInputFragment.inputValue
        }

        if (idTypeSpinnerInputFragment.inputValue.isNotEmpty()) {
            idType = idTypeSpinnerInputFragment.inputValue
        }
    }

    private fun preFillProfileInfo(profileInfo: UserData?) {
        // A null profile changes nothing. setText on each field fires that field's change
        // listener.
        if (profileInfo == null) return
        // Filled even when the email field is hidden in the flag layout.
        if (profileInfo.email != null) emailInputFragment!!.setText(profileInfo.email)
        if (profileInfo.firstName != null) firstNameTextInputFragment!!.setText(profileInfo.firstName)
        if (profileInfo.lastName != null) lastNameTextInputFragment!!.setText(profileInfo.lastName)
        if (profileInfo.identificationType != null) idTypeSpinnerInputFragment!!.setText(profileInfo.identificationType)
        if (profileInfo.fbToken != null) fbToken = profileInfo.fbToken
    }

    /**
     * Permite ingresar nuevamente el tipo y el numero de identificacion y la fecha de expedicion.
     */
    fun updateView() {
        // Order matters: the stored profile is filled in first, then the id number is cleared so
        // it has to be entered again, then the three identification fields are enabled.
        val profileInfo: UserData? = UserStorage.getUserData()
        binding.imageTopFormRegister.setVisibilityParam(true)
        binding.titleFormRegister.setVisibilityParam(true)
        binding.txtDescriptionNames.setVisibilityParam(true)
        preFillProfileInfo(profileInfo)
        enableField(idTypeSpinnerInputFragment)
        idNumberTextInputFragment.setText("")
        enableField(idNumberTextInputFragment)
        enableField(dateIssueTextInputFragment)
    }

    /**
     * Spinners go through enableOrDisableSpinner. Text inputs enable their inner EditText and
     * switch to the dark colour; the colour step is skipped when the fragment has no context.
     */
    private fun enableField(editText: BaseInput) {
        if (editText is SimpleSpinnerInputFragment) {
            editText.enableOrDisableSpinner(true)
            return
        }

        editText.textInputLayout?.editText?.setEnabled(true)
        if (context != null) {
            editText.textInputLayout?.editText?.setTextColor(getColorCompat(R.color.blue_dark_color))
        }
    }

    /**
     * Mirror of enableField: it disables the field and uses the default colour.
     */
    private fun disableField(editText: BaseInput) {
        if (editText is SimpleSpinnerInputFragment) {
            editText.enableOrDisableSpinner(false)
            return
        }

        editText.textInputLayout?.editText?.setEnabled(false)
        if (context != null) {
            editText.textInputLayout?.editText?.setTextColor(getColorCompat(R.color.blue_default_color))
        }
    }

    fun getSignUp(): SignUp {
        val deviceId = Tools.DevicePhone.getAndroidDeviceId(activity)
        val tempToken = UserStorage.getTempToken()
        var localIdType: String? = null
        var localIdNumber: String? = null
        var genderType: String? = null
        var birthday: String? = null

        // Id type and number are sent only when their views are both shown and enabled; otherwise
        // they are null. The values come from loadFields.
        if (idTypeSpinnerInputFragment.spinner.isShown) if (idTypeSpinnerInputFragment.spinner.isEnabled) {
            localIdType = idType
        }
        if (idNumberTextInputFragment.editText.isShown) if (idNumberTextInputFragment.editText.isEnabled) {
            localIdNumber = idNumber
        }

        // Gender and birthday are sent only in the flag layout, with the birthday changed to
        // yyyy-MM-dd.
        if (isValidEmailFlag) genderType = genderSpinnerInputFragment.inputValue
        if (isValidEmailFlag) birthday = reverseDate(dateBirthdayTextInputFragment.inputValue)

        // In the flag layout the stored email is used; otherwise the one copied by loadFields.
        val userEmail: String = if (isValidEmailFlag) UserStorage.getEmail() else email

        return SignUp.createSignUpData(
            firstName, lastName, userEmail, localIdType, localIdNumber,
            if (dateIssueTextInputFragment.editText.isEnabled) reverseDate(dateIssueTextInputFragment.inputValue) else null, fbToken,
            deviceId, tempToken, genderType, birthday,
        )
    }

    /**
     * Converts "dd/MM/yyyy" to "yyyy-MM-dd", e.g. "5/3/2020" becomes "2020-03-05". Returns null
     * for empty input.
     * An unparsable string makes SimpleDateFormat.parse throw ParseException.
     */
    private fun reverseDate(dateString: String): String? {
        val outputFormat: String
        val inputFormat: String
        // Empty input returns early, so the parse never sees an empty string.
        if (dateString.isEmpty()) return null
        inputFormat = "dd/MM/yyyy"
        outputFormat = "yyyy-MM-dd"

        // A new SimpleDateFormat is built on each call; instances of that class are not safe to
        // share across threads. Numeric fields accept fewer digits than the pattern shows, so
        // "25/12/2019" becomes "2019-12-25".
        val inputDateFormat = SimpleDateFormat(inputFormat)
        val date = inputDateFormat.parse(dateString) ?: return null
        val outputDateFormat = SimpleDateFormat(outputFormat)
        return outputDateFormat.format(date)
    }
}
