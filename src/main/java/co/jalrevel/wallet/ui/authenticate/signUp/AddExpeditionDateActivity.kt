/*
 * Collects the issue date of the user's identity document and sends it down one of two paths. A
 * date picker fills the field as d/M/yyyy. On submit the text is validated, turned into
 * yyyy-MM-dd, and either posted through SecurityViewModel or handed to the Coopcentral view model.
 * A successful post leads to questionnaire creation and, when the questionnaire is already
 * reported, to an enrollment query; each result is stored in the shared FICResources.ficInstance
 * after a clear. addExpeditionDateSuccess then reads that shared state in a fixed order, picks the
 * next screen and finishes this activity.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.CoopcentralRepository
import co.jalrevel.wallet.databinding.AccountAddExpeditionDateActivityBinding
import co.jalrevel.wallet.entities.AyvEnrollResponse
import co.jalrevel.wallet.entities.CoopcentralEnrollResponse
import co.jalrevel.wallet.entities.IdentificationIssueDateRequest
import co.jalrevel.wallet.entities.Questionnaire
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.extentions.getErrorDialog
import co.jalrevel.wallet.extentions.viewModelError
import co.jalrevel.wallet.extentions.viewModelErrorWithRetry
import co.jalrevel.wallet.models.FICViewModel
import co.jalrevel.wallet.models.SecurityViewModel
import co.jalrevel.wallet.ui.authenticate.ficCreation.FicAccountSelectionActivity
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.FICResources
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.PaymentAccountAlertActivity
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.PaymentAccountAlertMode
import co.jalrevel.wallet.ui.authenticate.userIntention.CoopcentralAccountViewModel
import co.jalrevel.wallet.ui.authenticate.userIntention.SuccessCoopcentralCreated
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment
import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools.JalrevelTools
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import com.rengwuxian.materialedittext.validation.METValidator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * One onClick serves both the date field and the submit button, dispatching on the view id.
 */
class AddExpeditionDateActivity : WalletAppCompatActivity(), View.OnClickListener {

    private lateinit var calendar: Calendar
    /**
     * year, month and dayOfMonth hold today's date only to open the picker on it; the picker
     * listener's parameters shadow them, so a picked date is never written back here.
     */
    var year: Int = 0
    var month: Int = 0
    var dayOfMonth: Int = 0
    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * Read from the launching intent in onCreate and passed unchanged to every next screen and
     * error helper; it may be null.
     */
    private var limitCreatablesTo: ArrayList<String>? = null
    private lateinit var binding: AccountAddExpeditionDateActivityBinding
    private lateinit var securityViewModel: SecurityViewModel
    private lateinit var ficViewModel: FICViewModel
    /**
     * Set only on the Coopcentral path; since it is lateinit, reading it before
     * initCoopcentralViewModel runs would throw.
     */
    private lateinit var coopcentralAccountViewModel: CoopcentralAccountViewModel
    /**
     * Kept in a field so the button lambda in viewError can dismiss the same dialog it belongs to.
     */
    internal lateinit var alert: AlertDialogJalrevel

    /**
     * Handles the result of posting the issue date. For SUCCESS, REJECTED_ATTEMPTS,
     * WRONG_SENDED_DATA and APPLICATION_ERROR, the returned issue date is first copied into the
     * stored user data, even when it is null. The remaining statuses leave storage untouched.
     */
    private val securitySettingsObserver = Observer<Resource<UserData>> { securitySettings ->
        dismissLoaderWallet()
        val userData = UserStorage.getUserData()
        when (securitySettings.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                userData.identificationIssuedAt = securitySettings.data?.identificationIssuedAt
                UserStorage.setUserData(userData)
                // Only success moves on to the questionnaire step, which shows its own loader.
                createQuestionnaire()
            }
            ResourceStatus.REJECTED_ATTEMPTS -> {
                userData.identificationIssuedAt = securitySettings.data?.identificationIssuedAt
                UserStorage.setUserData(userData)
                // Here the alert's button takes the user to the main screen and clears the task.
                viewError(securitySettings, ExpeditionDateBehavior.PAYMENT_METHODS)
            }
            ResourceStatus.WRONG_SENDED_DATA -> {
                userData.identificationIssuedAt = securitySettings.data?.identificationIssuedAt
                UserStorage.setUserData(userData)
                // Here the button only closes the alert, so the user stays on this screen to pick
                // another date.
                viewError(securitySettings, ExpeditionDateBehavior.DIMISS_ALERT)
            }
            ResourceStatus.APPLICATION_ERROR -> {
                userData.identificationIssuedAt = securitySettings.data?.identificationIssuedAt
                UserStorage.setUserData(userData)
                addExpeditionDateApplicationError(securitySettings)
            }

            ResourceStatus.COMMUNICATION_TU_ERROR -> {
                addExpeditionDateApplicationError(securitySettings)
            }
            ResourceStatus.SERVER_ERROR -> {
                showRestartAppActivity()
            }
            ResourceStatus.NETWORK_ERROR -> showResponseError(securitySettings.error)
            else -> {
            }
        }
    }

    /**
     * Success and the two error statuses each clear FICResources and then store one field before
     * addExpeditionDateSuccess reads it. ALREADY_REPORTED with data goes on to the enrollment
     * query instead of finishing. Without data, nothing follows once the loader closes.
     */
    private val createQuestionnaireObserver = Observer<Resource<Questionnaire>> { resourceResponse ->
        dismissLoaderWallet()
        when (resourceResponse.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                FICResources.clear()
                FICResources.ficInstance.questionnaire = resourceResponse
                addExpeditionDateSuccess()
            }
            ResourceStatus.APPLICATION_ERROR, ResourceStatus.SERVER_ERROR -> {
                FICResources.clear()
                FICResources.ficInstance.questionnaireError = resourceResponse
                addExpeditionDateSuccess()
            }
            ResourceStatus.NETWORK_ERROR -> showResponseError(resourceResponse.error)
            ResourceStatus.ALREADY_REPORTED -> {
                if (resourceResponse.data != null) {
                    ayvEnrollQuery()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Stores the enrollment outcome in the same way. ALREADY_REPORTED and CREATED count only when
     * a payment account is present, and OK counts only with data. OK keeps the account list for
     * selection; the other two keep the created account.
     */
    private val ayvEnrollObserver = Observer<Resource<AyvEnrollResponse>> { resourceResponse ->
        dismissLoaderWallet()
        when (resourceResponse.resourceStatus) {
            ResourceStatus.APPLICATION_ERROR, ResourceStatus.SERVER_ERROR -> {
                FICResources.clear()
                FICResources.ficInstance.enrollError = resourceResponse
                addExpeditionDateSuccess()
            }
            ResourceStatus.NETWORK_ERROR -> showResponseError(resourceResponse.error)
            ResourceStatus.ALREADY_REPORTED, ResourceStatus.CREATED -> {
                if (resourceResponse.data != null && resourceResponse.data!!.paymentAccount != null) {
                    FICResources.clear()
                    FICResources.ficInstance.accountCreated = resourceResponse.data!!.paymentAccount
                    addExpeditionDateSuccess()
                }
            }
            ResourceStatus.OK -> {
                if (resourceResponse.data != null) {
                    FICResources.clear()
                    FICResources.ficInstance.ayvAccountList = resourceResponse.data
                    addExpeditionDateSuccess()
                }
            }
            else -> {
            }
        }
    }

    /**
     * On Coopcentral success, opens the success screen with the limits as a Serializable extra;
     * this activity stays on the back stack.
     */
    private val successEnrollObserver = Observer<Unit> {
        dismissLoaderWallet()
        val intent = Intent(this, SuccessCoopcentralCreated::class.java)
        intent.putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo as Serializable?)
        startActivity(intent)
    }

    private val networkErrorObserver = Observer<Resource<CoopcentralEnrollResponse>> { response ->
        dismissLoaderWallet()
        showResponseError(response.error)
    }

    private val serverErrorObserver = Observer<Resource<CoopcentralEnrollResponse>> { response ->
        dismissLoaderWallet()
        viewModelErrorWithRetry(response, limitCreatablesTo)
    }

    private val alertErrorObserver = Observer<Resource<CoopcentralEnrollResponse>> { response ->
        dismissLoaderWallet()
        viewModelError(response, limitCreatablesTo)
    }

    /**
     * Wrong data only empties the date field, so validation fails until a new date is picked.
     */
    private val wrongDataErrorObserver = Observer<Resource<CoopcentralEnrollResponse>> {
        dismissLoaderWallet()
        binding.editExpeditionDate.setText("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountAddExpeditionDateActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.fic_advantages_title)
        // Either Coopcentral start flag swaps in the Coopcentral title; onClick checks the same
        // flags to choose the submit path.
        if (UserStorage.getUserStartFlowCoopcentralFromPaymentMethod() || UserStorage.getUserStartFlowCoopcentralFromPyosList()) {
            setTitle(R.string.coopcentral_title)
        }
        limitCreatablesTo = AccountsFragment.getLimits(intent)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // ViewModelProvider ties both view models to this activity, with their factories supplied
        // by Injection.
        securityViewModel = ViewModelProvider(this, Injection.securityViewModelFactory())[SecurityViewModel::class.java]
        ficViewModel = ViewModelProvider(this, Injection.ficViewModelFactory())[FICViewModel::class.java]
        // Listeners and the validator are set here, before any click can reach onClick.
        setupFields()
        setupFieldValidators()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.bt_setExpeditionDate -> {
                // Runs the METValidator added in setupFieldValidators; an invalid date stops here,
                // before any loader appears.
                if (!isFieldsValid()) return
                showLoaderWallet(R.string.loader_loading)
                val request = IdentificationIssueDateRequest()
                // The field holds d/M/yyyy from the picker, for example 5/3/2020, which
                // reverseDate turns into 2020-03-05 for the request.
                request.identificationIssuedAt = reverseDate(binding.editExpeditionDate.text.toString())
                // The Coopcentral flows go to createCoopcentralAccount. Otherwise setIdentityIssueDate
                // is called only when the flow started from a payment method.
                if (!UserStorage.getUserStartFlowCoopcentralFromPaymentMethod() && !UserStorage.getUserStartFlowCoopcentralFromPyosList()) {
                    if (UserStorage.getUserStartFlowFromPaymentMethod()) {
                        securityViewModel.setIdentityIssueDate(request).observe(this, securitySettingsObserver)
                    }
                } else {
                    createCoopcentralAccount(request)
                }
            }
            R.id.edit_expedition_date -> {
                // A new Calendar on each click makes the picker open on today.
                calendar = Calendar.getInstance()
                year = calendar.get(Calendar.YEAR)
                month = calendar.get(Calendar.MONTH)
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

                // The picker's month is zero-based, hence the +1. Choosing March 5, 2020 writes
                // 5/3/2020, with no zero padding.
                datePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth -> binding.editExpeditionDate.setText("" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year) }, year, month, dayOfMonth)
                val dateOfNow = Date()
                // maxDate is in epoch milliseconds and set to now, so the picker offers no date
                // after today.
                datePickerDialog.datePicker.maxDate = dateOfNow.time
                datePickerDialog.datePicker.touchables[0].performClick()
                datePickerDialog.show()
            }
        }
    }

    /**
     * The up arrow only finishes this screen, returning to whatever launched it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun createQuestionnaire() {
        showLoaderWallet(R.string.loader_loading)
        ficViewModel.createQuestionnaire().observe(this@AddExpeditionDateActivity, createQuestionnaireObserver)
    }

    private fun ayvEnrollQuery() {
        showLoaderWallet(R.string.loader_loading)
        ficViewModel.ayvEnroll().observe(this@AddExpeditionDateActivity, ayvEnrollObserver)
    }

    /**
     * Passes null where viewError passes an accept label; the dialog's action finishes this
     * activity, so the user leaves the screen instead of retrying.
     */
    private fun addExpeditionDateApplicationError(identificationIssueDateResponse: Resource<UserData>) {
        val alert = identificationIssueDateResponse.getErrorDialog(this, R.string.error_alert, null) { _, _ -> finish() }
        alert.show()
    }

    /**
     * Always finishes after choosing the next screen. The questionnaire check runs first. The
     * enrollment check runs only when it returns true, which means neither a questionnaire nor a
     * questionnaire error message was found.
     */
    private fun addExpeditionDateSuccess() {
        if (queryQuestionnarieValidation()) {
            queryEnrollValidation()
        }
        finish()
    }

    /**
     * Generic over the response type. behavior chooses what the alert's button does; any other
     * value gives the button no action.
     */
    private fun <T> viewError(response: Resource<T>, behavior: ExpeditionDateBehavior) {
        alert = response.getErrorDialog(this, R.string.error_alert, R.string.alert_accept) { _, _ ->
            when (behavior) {
                ExpeditionDateBehavior.DIMISS_ALERT -> alert.dismiss()
                ExpeditionDateBehavior.PAYMENT_METHODS -> {
                    // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the
                    // main screen does not return here.
                    startActivity(Intent(this, MainActivity::class.java).putExtra("OPEN_ACCOUNTS", "OPEN_ACCOUNTS").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    finish()
                }
                else -> {
                }
            }
        }
        alert.show()
    }

    /**
     * Returns false once it has started an alert screen, which tells addExpeditionDateSuccess to
     * skip the enrollment screens. A stored questionnaire takes priority over a questionnaire
     * error, and an error without a response message falls through to true.
     */
    private fun queryQuestionnarieValidation(): Boolean {
        if (FICResources.ficInstance.questionnaire != null) {
            PaymentAccountAlertActivity.startAccountAlertActivity(this@AddExpeditionDateActivity,
                    PaymentAccountAlertMode.FicIdentityValidation,
                    limitCreatablesTo)
            return false
        }
        val questionnaireError = FICResources.ficInstance.questionnaireError
        val responseMessage = questionnaireError?.status?.responseMessage
        if (responseMessage != null) {
            PaymentAccountAlertActivity.startAccountAlertActivity(this@AddExpeditionDateActivity,
                    PaymentAccountAlertMode.FicIdentityValidationError(
                            responseMessage,
                            5),
                    limitCreatablesTo)
            return false
        }
        return true
    }

    /**
     * The order sets the priority: a created account first, then an account list for selection,
     * then an enroll error with a message. If none applies, no screen starts, and the caller still
     * finishes.
     */
    private fun queryEnrollValidation() {
        if (FICResources.ficInstance.accountCreated != null) {
            PaymentAccountAlertActivity.startAccountAlertActivity(this,
                    PaymentAccountAlertMode.FicCreatedSuccess,
                    limitCreatablesTo)
            return
        }
        val ayvAccountList = FICResources.ficInstance.ayvAccountList
        if (ayvAccountList != null) {
            FicAccountSelectionActivity.startFicAccountSelectionActivity(this, ayvAccountList, limitCreatablesTo)
            return
        }
        val enrollError = FICResources.ficInstance.enrollError
        val responseMessage = enrollError?.status?.responseMessage
        if (responseMessage != null) {
            PaymentAccountAlertActivity.startAccountAlertActivity(
                    this@AddExpeditionDateActivity,
                    PaymentAccountAlertMode.FicIdentityValidationEnrollError(responseMessage,
                            5),
                    limitCreatablesTo)
        }
    }

    private fun setupFields() {
        binding.editExpeditionDate.isClickable = false
        binding.editExpeditionDate.setOnClickListener(this)
        // With focus turned off the keyboard does not open, so the text comes only from the picker
        // opened by the click listener.
        binding.editExpeditionDate.isFocusable = false
        binding.editExpeditionDate.isFocusableInTouchMode = false
        binding.btSetExpeditionDate.setOnClickListener(this)

        val userData = UserStorage.getUserData()
        // The identity type and number are shown with a trailing asterisk and locked, so only the
        // date can be changed.
        binding.meEditTextIdType.setText(userData.identificationType + "*")
        disableField(binding.meEditTextIdType)
        binding.meEditTextIdnumber.setText(userData.identificationNumber + "*")
        disableField(binding.meEditTextIdnumber)

    }

    private fun isFieldsValid(): Boolean {
        // True only when none of the listed validate() calls returned false.
        return listOf(binding.editExpeditionDate.validate()).none { !it }
    }

    /**
     * Clearing both enabled and focusable leaves the text visible but not editable.
     */
    private fun disableField(field: EditText) {
        field.isEnabled = false
        field.isFocusable = false
    }

    private fun createCoopcentralAccount(identityIssueDate: IdentificationIssueDateRequest) {
        initCoopcentralViewModel()
    }

    /**
     * Builds the view model directly with a new CoopcentralRepository and subscribes the five
     * outcome observers, each bound to this activity's lifecycle.
     */
    private fun initCoopcentralViewModel() {
        coopcentralAccountViewModel = CoopcentralAccountViewModel(CoopcentralRepository())
        coopcentralAccountViewModel.successEnroll.observe(this, successEnrollObserver)
        coopcentralAccountViewModel.networkError.observe(this, networkErrorObserver)
        coopcentralAccountViewModel.serverError.observe(this, serverErrorObserver)
        coopcentralAccountViewModel.alertError.observe(this, alertErrorObserver)
        coopcentralAccountViewModel.wrongDataError.observe(this, wrongDataErrorObserver)
    }

    fun setupFieldValidators() {
        // When isValid returns false, the field shows this string resource as its error.
        binding.editExpeditionDate.addValidator(object : METValidator(getString(R.string.signup_fail_validate_expedition_date)) {
            override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                // Reads the field itself rather than the text parameter; an empty field fails
                // before any split.
                if (binding.editExpeditionDate.text.toString().isEmpty()) return false
                // Date text is d/M/yyyy: parts are day, month and year
                val splitDate = binding.editExpeditionDate.text.toString().split(Regex("/")).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The arguments go in year, month, day order: 5/3/2020 becomes ("2020", "3", "5").
                return JalrevelTools.isValidExpeditionDate(splitDate[2], splitDate[1], splitDate[0])
            }
        })
    }

    private fun reverseDate(dateString: String): String {
        // Parsing with dd/MM/yyyy also accepts single-digit parts such as 5/3/2020, because
        // SimpleDateFormat ignores the pattern's digit count for numbers separated by slashes.
        val date: Date? = SimpleDateFormat("dd/MM/yyyy").parse(dateString)
        // The output is zero-padded, giving 2020-03-05.
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }
}
