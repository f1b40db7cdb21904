/*
 * Collects a user's sex, birth date and document issue date in a form whose visible fields are
 * chosen by the Data passed in its arguments. onViewCreated finds three child input fragments and
 * wires their validators and listeners, then updateForm shows only the fields whose Items appear
 * in Data; onResume attaches the next-button handler and refreshes the button's look. Dates are
 * entered only through a date picker as d/M/yyyy text, and isFieldsValid checks each visible field
 * plus an age rule and an issue-after-birth rule. getFormData converts the dates to yyyy-MM-dd for
 * the host activity, reached through IProfileDataFragment, which receives onNext.
 */
package co.jalrevel.wallet.ui.profile

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.viewbinding.ViewBinding
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.LabelLineSpinnerHolderBinding
import co.jalrevel.wallet.databinding.ProfileDataFragmentBinding
import co.jalrevel.wallet.extentions.textOrNull
import co.jalrevel.wallet.extentions.findFragmentTById
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.extentions.toLocalDateTime
import co.jalrevel.wallet.extentions.tryParse
import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools.JalrevelTools
import co.jalrevel.wallet.ui.viewHolders.LabelLineSpinnerHolder
import co.jalrevel.wallet.util.form.BaseInput
import co.jalrevel.wallet.util.form.ModalInformation
import co.jalrevel.wallet.util.form.SimpleSpinnerInputFragment
import co.jalrevel.wallet.util.form.SpinnerGeneralAdapter
import co.jalrevel.wallet.util.form.TextInputFragment
import co.jalrevel.wallet.util.form.ToolsValidation
import co.jalrevel.wallet.util.form.Validator
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.DatePickerSpinnerDialog
import android.view.ViewGroup
import java.io.Serializable
import java.text.SimpleDateFormat
import java.time.temporal.ChronoUnit
import java.util.Date

/**
 * Holds the three input fragments, the Data that decides which of them are visible, and the
 * listener that receives the result.
 */
class ProfileDataFragment : FragmentWallet("", R.layout.profile_data_fragment) {
    /**
     * Set only in onAttach when the host context implements IProfileDataFragment; while null,
     * onNext and previousBirthDate are skipped and the stored user data is used instead.
     */
    private var mListener: IProfileDataFragment? = null
    /**
     * Starts true and is cleared at the start of showModalForInformationDateIssue, even if no
     * modal is then shown, so later taps on the issue date open the calendar directly.
     */
    private var showModalInClickDateOfIssue: Boolean = true
    /**
     * Comes from the "DATA" argument or from updateForm; a null value or a missing item hides the
     * matching field.
     */
    var data: Data? = null
    /**
     * Valid only between onViewCreated and onDestroyView; while null, the next-button helpers do
     * nothing.
     */
    var bind: ProfileDataFragmentBinding? = null
    private var sexFragment: SimpleSpinnerInputFragment? = null
    var birthDateFragment: TextInputFragment? = null
    var issuedDateFragment: TextInputFragment? = null

    /**
     * formDateFormat parses the text typed into the fields, and storeDateFormat parses the stored
     * birth date and matches the output of reverseDate.
     */
    val formDateFormat = SimpleDateFormat("dd/MM/yyyy")
    val storeDateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Assigned only when getContext() is non-null in configureSexSpinnerField; getFormData reads
     * it, so it must not run before the view is set up.
     */
    private lateinit var sexAdapter: SpinnerGeneralAdapter<
        LabelLineSpinnerHolder.Data,
        ViewBinding,
        LabelLineSpinnerHolder
    >

    companion object {
        val TAG = "ProfileDataFragment"
        // Stores data under the "DATA" key, which onViewCreated reads back.
        fun newInstance(data: Data): ProfileDataFragment {
            val fragment = ProfileDataFragment()
            val bundle = Bundle()
            bundle.putSerializable("DATA", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Replaces data, then for each field sets its visibility from whether its item is present,
     * resets its label and clears its text. For example, Data(listOf(Sex, IssuedDate)) hides the
     * birth date field.
     */
    fun updateForm(data: ProfileDataFragment.Data?) {
        this.data = data

        updateBaseInput(sexFragment, "", R.string.personal_data_sex) { it is Data.Items.Sex }
        updateBaseInput(birthDateFragment, "", R.string.personal_data_birth_date) { it is Data.Items.BirthDate }
        updateBaseInput(issuedDateFragment, "", R.string.personal_data_issued_date_title) { it is Data.Items.IssuedDate }
    }

    private fun updateBaseInput(
        baseInput: BaseInput?,
        text: String,
        resId: Int,
        dataItem: (ProfileDataFragment.Data.Items) -> Boolean,
    ) {
        baseInput?.let {
            // The comparison with true turns a null data or items list into false, so the field is
            // gone.
            it.getView()?.setVisibleOrGone(data?.items?.any(dataItem) == true)
            it.addLabel(getString(resId))
            it.setText(text)
        }
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind = ProfileDataFragmentBinding.bind(view)
        // The safe cast gives null when the argument is missing or of another type, and then
        // updateForm hides every field.
        data = arguments?.getSerializable("DATA") as? Data

        // Must run before updateForm, because updateForm acts only on the fragment references that
        // the configure methods assign.
        configureFieldsForm()
        // Set once with the view, so a later resume keeps what the user typed.
        updateForm(data)

        setHasOptionsMenu(true)
        title = getString(R.string.personal_data_title)
    }

    override fun onResume() {
        super.onResume()
        // updateForm has run in onViewCreated, so visibility is set before validation. The validate
        // helpers treat any field that is not visible as valid.
        configureButton()
        validateIssuedDateFragment()
        checkEnableButtonNext()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        bind = null
    }

    /**
     * When the final-step flag is set, clears both register flags and starts the main activity;
     * otherwise it finishes the host activity. It always reports the event as handled.
     */
    override fun onBackPressed(): Boolean {
        if (UserStorage.getDEFromRegisterFinalStep()) {
            UserStorage.setDEFromRegister(false)
            UserStorage.setDEFromRegisterFinalStep(false)
            MainActivity.Companion.startMainActivity(requireActivity())
        } else {
            requireActivity().finish()
        }
        return true
    }

    /**
     * Every menu item is reported as handled, and only the home item navigates back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IProfileDataFragment) {
            mListener = context
        }
    }

    private fun configureFieldsForm() {
        configureBirthDateField()
        configureSexSpinnerField()
        configureIssuedDateField()
    }

    /**
     * Builds the two-option adapter and attaches it to the sex spinner with a not-empty validator.
     */
    private fun configureSexSpinnerField() {
        getContext()?.let { context ->
            sexAdapter =
                SpinnerGeneralAdapter(context, getSexes(), R.layout.label_line_spinner_holder) { holderView ->
                    LabelLineSpinnerHolder(LabelLineSpinnerHolderBinding.inflate(layoutInflater, holderView, false))
                }

            sexFragment = childFragmentManager.findFragmentTById(R.id.sexFragment)
            sexFragment?.apply {
                this.spinner.dropDownWidth = ViewGroup.LayoutParams.MATCH_PARENT
                addValidator(ToolsValidation.getNotEmptyValidate(this@ProfileDataFragment.getString(R.string.personal_data_sex_validation)))
                addHintSpinner("")
                this.spinner.setAdapter(sexAdapter)
                // Records the chosen position in the adapter first, so the validation and
                // getFormData see the new selection, then refreshes the button without showing
                // errors.
                this.spinner.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                    sexAdapter.setSelected(position)
                    validateSexField()
                    checkEnableButtonNext()
                }
            }
        }
    }

    private fun configureBirthDateField() {
        // Ignores its text argument and reads birthDateFragment's inputValue. It splits on "/" and
        // passes year, month and day to isValidExpeditionDate, so "5/3/yyyy" becomes ("yyyy", "3",
        // "5").
        val validator =
            object : Validator(getString(R.string.personal_data_brth_date_validation)) {
                override fun isValid(
                    text: String,
                    isNullOrEmpty: Boolean,
                ): Boolean {
                    return if (birthDateFragment == null) {
                        false
                    } else if (birthDateFragment!!.inputValue.textOrNull() == null) {
                        false
                    } else {
                        // dropLastWhile removes trailing empty pieces, so "5/3/" yields two parts
                        // and fails the size check.
                        val values = birthDateFragment!!.inputValue.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (values.size == 3) JalrevelTools.isValidExpeditionDate(values[2], values[1], values[0]) else false
                    }
                }
            }

        birthDateFragment = childFragmentManager.findFragmentTById(R.id.birthDateFragment)
        birthDateFragment?.apply {
            initField("", null, validator, 16)

            configureParamsEditTextBirthDate()

            onChangeTextListener {
                validateBirthDateFragment()
                checkEnableButtonNext()
            }

            // The info button shows a calendar icon here and opens the picker directly, with no
            // modal.
            this.binding.imageButtonInfo?.setImageResource(R.drawable.calendar)

            setOnclickListenerImageButtonInfo {
                openCalendarOnInput(this@apply)
            }
        }
    }

    private fun configureParamsEditTextBirthDate() {
        val birthDateInputField = birthDateFragment ?: return

        // The date is only picked from the calendar, never typed
        birthDateInputField.editText.isFocusable = false
        birthDateInputField.editText.isFocusableInTouchMode = false

        birthDateInputField.editText.setOnClickListenerDebounce {
            openCalendarOnInput(birthDateInputField)
        }
    }

    /**
     * Same as the birth date validator, except that it rejects only an empty string rather than
     * using textOrNull.
     */
    private fun configureIssuedDateField() {
        val validator =
            object : Validator(getString(R.string.personal_data_issued_date_validation)) {
                override fun isValid(
                    text: String,
                    isNullOrEmpty: Boolean,
                ): Boolean {
                    return if (issuedDateFragment == null) {
                        false
                    } else if (issuedDateFragment!!.inputValue.isEmpty()) {
                        false
                    } else {
                        val values = issuedDateFragment!!.inputValue.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (values.size == 3) JalrevelTools.isValidExpeditionDate(values[2], values[1], values[0]) else false
                    }
                }
            }

        issuedDateFragment =
            childFragmentManager.findFragmentTById(
                R.id.issuedDateFragment,
            )
        issuedDateFragment?.apply {
            initField("", null, validator, 16)
            textInformation = this@ProfileDataFragment.getString(R.string.personal_data_issued_date_validation)

            // The tap behaviour depends on the identification type in the stored user data when
            // the field is configured.
            configureParamsEditTextDateIssue(UserStorage.getUserData().identificationType)

            this.binding.imageButtonInfo?.setImageResource(R.drawable.ic_information_form)

            // For a type with no modal image, showModalForInformationDateIssue shows nothing and
            // never calls its callback, so this button opens no calendar.
            setOnclickListenerImageButtonInfo {
                showModalForInformationDateIssue(
                    UserStorage.getUserData().identificationType,
                ) {
                    openCalendarOnInput(this@apply)
                }
            }

            onChangeTextListener {
                validateIssuedDateFragment()
                checkEnableButtonNext()
            }
        }
    }

    private fun configureParamsEditTextDateIssue(idTypeIssue: String) {
        val issuedInputField = issuedDateFragment ?: return

        issuedInputField.editText.isFocusable = false
        issuedInputField.editText.isFocusableInTouchMode = false

        // The first tap shows where the issue date is found on the document, later taps open the calendar
        issuedInputField.editText.setOnClickListenerDebounce {
            // The modal is offered only while the flag is still set and the type has an image;
            // otherwise the calendar opens at once.
            when {
                showModalInClickDateOfIssue && getImageToModalIdTypeIssue(idTypeIssue) != null ->
                    showModalForInformationDateIssue(UserStorage.getUserData().identificationType) {
                        openCalendarOnInput(
                            issuedInputField,
                        )
                    }
                else -> openCalendarOnInput(issuedInputField)
            }
        }
    }

    /**
     * Puts the picked date into the field and validates it with the error shown; an empty string
     * is written if the date is null.
     */
    fun openCalendarOnInput(input: BaseInput) {
        openCalendar { date ->
            input.setText(date ?: "")
            input.validate(true)
        }
    }

    private fun showModalForInformationDateIssue(
        idTypeIssue: String,
        onDismiss: () -> Unit,
    ) {
        // Cleared before anything is shown, so a tap on the info button also stops the edit text
        // from showing the modal later.
        showModalInClickDateOfIssue = false

        getContext()?.let { context ->
            getImageToModalIdTypeIssue(idTypeIssue)?.let { imageResourceId ->
                getDescriptionToModalIssue(idTypeIssue)?.let { descriptionText ->
                    ModalInformation(
                        context,
                        imageResourceId,
                        descriptionText,
                        getString(R.string.ok),
                    ).apply {
                        // Dismisses the modal first and then calls onDismiss, so the calendar
                        // opens only after the modal closes.
                        setOnClickListenerButtonModalInformation {
                            dismiss()
                            onDismiss()
                        }
                    }.show()
                }
            }
        }
    }

    /**
     * Any type other than the two listed returns null, which turns off the modal path in
     * configureParamsEditTextDateIssue.
     */
    private fun getImageToModalIdTypeIssue(idTypeIssue: String): Int? {
        return when (idTypeIssue) {
            "CC" -> R.drawable.cc_date_of_issue
            "CE" -> R.drawable.ce_date_of_issue
            else -> null
        }
    }

    private fun getDescriptionToModalIssue(idTypeIssue: String): String? {
        return when (idTypeIssue) {
            "CC" -> getString(R.string.information_date_issue_cc)
            "CE" -> getString(R.string.information_date_issue_ce)
            else -> null
        }
    }

    /**
     * The callback receives unpadded d/M/yyyy text, which the lenient formDateFormat and
     * reverseDate still parse. For example, day 5 and picker month 2 give "5/3/yyyy".
     */
    private fun openCalendar(dateSelected: (String) -> Unit) {
        getContext()?.let { ctx ->
            DatePickerSpinnerDialog(
                ctx,
                { _, year, month, day ->
                    // The picker's month is zero-based
                    val date = "$day/${month + 1}/$year"
                    dateSelected(date)
                },
                ).apply {
                    show()
                    // Set after show() to the current time, so no future date can be picked.
                    this.getDatePicker().maxDate = Date().time
                }
        }
    }

    /**
     * Each option uses the same string as its id and label; the id is what getFormData returns.
     */
    private fun getSexes(): List<LabelLineSpinnerHolder.Data> {
        val result = ArrayList<LabelLineSpinnerHolder.Data>()

        result.add(LabelLineSpinnerHolder.Data("F", "F"))
        result.add(LabelLineSpinnerHolder.Data("M", "M"))

        return result
    }

    /**
     * Each validate helper returns false while its fragment is absent, true while its view is not
     * visible, and otherwise the fragment's own result.
     */
    private fun validateSexField(showError: Boolean = false): Boolean {
        return sexFragment?.let {
            if (it.getView()?.visibility != View.VISIBLE) {
                true
            } else {
                it.validate(showError)
            }
        } ?: false
    }

    private fun validateBirthDateFragment(showError: Boolean = false): Boolean {
        return birthDateFragment?.let {
            if (it.getView()?.visibility != View.VISIBLE) {
                true
            } else {
                it.validate(showError)
            }
        } ?: false
    }

    private fun validateIssuedDateFragment(showError: Boolean = false): Boolean {
        return issuedDateFragment?.let {
            if (it.getView()?.visibility != View.VISIBLE) {
                true
            } else {
                it.validate(showError)
            }
        } ?: false
    }

    /**
     * The list is built before it is checked, so every field runs its validation and, with
     * showError true, shows its error rather than stopping at the first failure.
     */
    fun isFieldsValid(showError: Boolean = false): Boolean {
        val valueList =
            listOf(
                validateSexField(showError),
                validateBirthDateFragment(showError),
                validateIssuedDateFragment(showError),
            )

        if (valueList.contains(false)) {
            return false
        }

        // tryParse yields null for missing or unparseable text; the checks below return false in
        // that case only for fields that are visible.
        var isValidBirthDate: Date? = formDateFormat.tryParse(birthDateFragment?.inputValue)
        var isValidIssueDate: Date? = formDateFormat.tryParse(issuedDateFragment?.inputValue)

        // The age check counts whole years, so someone one day short of their eighteenth birthday
        // counts as 17 and is rejected.
        if (birthDateFragment?.getView()?.visibility == View.VISIBLE) {
            if (isValidBirthDate == null) {
                return false
            }

            // The user must be at least 18 years old
            if (ChronoUnit.YEARS.between(isValidBirthDate.toLocalDateTime(), Date().toLocalDateTime()) < 18) {
                return false
            }
        } else {
            // With the birth date field hidden, the birth date comes from the listener or else
            // from stored user data, both in yyyy-MM-dd, and it is needed only for the issue date
            // check.
            isValidBirthDate =
                (
                    mListener
                        ?.previousBirthDate(this@ProfileDataFragment) ?: UserStorage.getUserData()
                        .dateOfBirth
                )?.let { storeDateFormat.tryParse(it) }
        }

        if (issuedDateFragment?.getView()?.visibility == View.VISIBLE) {
            if (isValidBirthDate == null) {
                return false
            }

            val isValidIssued = isValidIssueDate ?: return false

            // The issue date must come after the birth date
            if (ChronoUnit.DAYS.between(isValidBirthDate.toLocalDateTime(), isValidIssued.toLocalDateTime()) < 1) {
                return false
            }
        }

        return true
    }

    /**
     * Shown from the next button when isFieldsValid(true) fails, after the field errors have been
     * displayed.
     */
    fun incorrectDataAlert() {
        val alertDialog =
            AlertDialogJalrevel.Builder(activity).setTitle(R.string.warning).setMessage(R.string.personal_data_incorrect_data)
                .setPositiveButton(R.string.ok).create()

        alertDialog?.show()
    }

    /**
     * Changes only the button's look; the click handler checks the fields again on its own, so a
     * gray button still responds to taps.
     */
    private fun checkEnableButtonNext() {
        return bind?.nextButton?.let { button ->
            if (isFieldsValid()) {
                button.background = button.resources.getDrawable(R.drawable.button_not_outlined_blue)
                button.setTextColor(getColorCompat(R.color.white_default_color))
            } else {
                button.background = button.resources.getDrawable(R.drawable.button_outlined_gray)
                button.setTextColor(getColorCompat(R.color.gray_default_color))
            }
        } ?: kotlin.Unit
    }

    /**
     * Hidden or empty date fields give null because textOrNull filters them before reverseDate;
     * sex is null when nothing is selected.
     */
    fun getFormData(): ProfileData {
        return ProfileData(
            sex = sexAdapter.getSelectedItem()?.id,
            birthDate = reverseDate(birthDateFragment?.inputValue?.textOrNull()),
            issuedDate = reverseDate(issuedDateFragment?.inputValue?.textOrNull()),
        )
    }

    /**
     * Called from onResume, so it runs each time the fragment resumes and sets the same debounced
     * handler again.
     */
    private fun configureButton() =
        bind?.nextButton?.let { button ->
            button.setOnClickListenerDebounce {
                if (isFieldsValid(true)) {
                    mListener?.onNext(this@ProfileDataFragment)
                } else {
                    incorrectDataAlert()
                }
            }
        }

    /**
     * Converts form text to storage form, for example "5/3/yyyy" to "yyyy-03-05", and returns null
     * for null input.
     */
    @Suppress("SameParameterValue")
    fun reverseDate(dateString: String?): String? {
        if (dateString == null) {
            return null
        }
        val inputFormatter = SimpleDateFormat("dd/MM/yyyy")
        val date = inputFormatter.parse(dateString)

        val outputFormatter = SimpleDateFormat("yyyy-MM-dd")
        return outputFormatter.format(date)
    }

    /**
     * The result passed out through getFormData, with both dates in yyyy-MM-dd.
     */
    data class ProfileData(
        val sex: String?,
        val birthDate: String?,
        val issuedDate: String?,
    ) : Serializable

    /**
     * Each Items object in the list makes the matching field visible; fields without an item are
     * hidden and treated as valid.
     */
    data class Data(
        val items: List<Items>,
    ) : Serializable {
        sealed class Items : Serializable {
            object Sex : Items()
            object BirthDate : Items()
            object IssuedDate : Items()
        }
    }
}
