/*
 * Shows a full-screen alert whose image, title, message and button text all come from a
 * PaymentAccountAlertMode, then drives the identity-validation and payment-account enrollment
 * steps that follow it. The mode arrives as an intent extra, or from saved state, and decides what
 * the done button does: open the questionnaire held in FICResources, replay a stored questionnaire
 * or enroll error, or go back to the main screens. Questionnaire creation and enrollment requests
 * go through FICViewModel. Their LiveData observers send each ResourceStatus to the next activity,
 * to an error dialog, or to a retry that re-sends the same request. The creatable-account limits
 * from the launching intent are passed on to the flow screens opened from here.
 */
package co.jalrevel.wallet.ui.authenticate.paymentAccountAlert

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivityPaymentAccountAlertBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.AyvEnrollResponse
import co.jalrevel.wallet.entities.Questionnaire
import co.jalrevel.wallet.extentions.getErrorDialog
import co.jalrevel.wallet.extentions.textOrNull
import co.jalrevel.wallet.models.FICViewModel
import co.jalrevel.wallet.ui.authenticate.ficCreation.FicAccountSelectionActivity
import co.jalrevel.wallet.ui.authenticate.ficValidation.FICValidationActivity
import co.jalrevel.wallet.ui.authenticate.signUp.AddExpeditionDateActivity
import co.jalrevel.wallet.ui.authenticate.userIntention.AccountAdvantagesActivity
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import kotlin.UninitializedPropertyAccessException

class PaymentAccountAlertActivity : WalletAppCompatActivity() {

    private lateinit var binding: ActivityPaymentAccountAlertBinding
    private lateinit var ficViewModel: FICViewModel
    /**
     * Kept as a field so the retry dialog's own positive callback can dismiss it;
     * viewModelErrorWithRetry assigns it before show, so it is set whenever that callback runs.
     */
    private lateinit var alert: AlertDialogJalrevel
    private lateinit var mode: PaymentAccountAlertMode
    /**
     * Non-empty only when the launch went through startAccountAlertActivitySuccess, which puts the
     * RETURN_VIEW extra; it is carried across recreation by onSaveInstanceState.
     */
    private lateinit var showNewMessage : String
    /**
     * Re-read from the launching intent on every onCreate and forwarded to the follow-up screens;
     * it may be null when the caller passed none.
     */
    private var limitCreatablesTo: ArrayList<String>? = null
    /**
     * Set only by a SUCCESS from the create-questionnaire request; while null,
     * refreshUIByQuestionnaire uses a count of 0 and startFicValidation does nothing.
     */
    private var questionnaire: Questionnaire? = null

    companion object {
        private const val MODE = "MODE"
        const val RETURN_VIEW = "RETURN_VIEW"
        const val SUCCESS_NEW_MESSAGE = "RETURN_VIEW"
        /**
         * Puts only the mode and the limits into the intent, so the new instance ends up with an
         * empty showNewMessage.
         */
        fun startAccountAlertActivity(
            activity: Activity?,
            mode: PaymentAccountAlertMode,
            limitCreatablesTo: ArrayList<String>?
        ) {
            val intent = Intent(activity, PaymentAccountAlertActivity::class.java).apply {
                putExtra(MODE, mode)
                putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
            }
            activity?.startActivity(intent)
        }
        /**
         * Like startAccountAlertActivity, but it also puts the RETURN_VIEW extra, which makes
         * FicCreatedSuccess mode show the created-successfully message in place of the mode's
         * default text.
         */
        fun startAccountAlertActivitySuccess(
            activity: Activity?,
            mode: PaymentAccountAlertMode,
            limitCreatablesTo: ArrayList<String>?
        ) {
            val intent = Intent(activity, PaymentAccountAlertActivity::class.java).apply {
                putExtra(MODE, mode)
                putExtra(RETURN_VIEW, RETURN_VIEW)
                putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
            }
            activity?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentAccountAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read from the intent even after recreation, which is why onSaveInstanceState does not
        // store the limits.
        limitCreatablesTo = AccountsFragment.getLimits(intent)

        // Saved state takes priority over the intent so the mode survives recreation; one of the
        // two must hold MODE, because the cast to a non-null mode throws otherwise.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getSerializable(MODE) as PaymentAccountAlertMode
            showNewMessage = savedInstanceState.getString(RETURN_VIEW) ?: ""
        } else {
            mode = intent.getSerializableExtra(MODE) as PaymentAccountAlertMode
            showNewMessage = intent.getStringExtra(RETURN_VIEW) ?: ""
        }
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)

        title = mode.titleActivity(this)
        binding.messageImg.setImageResource(mode.imageResource())
        binding.titleTextView.text = mode.titleText(this)
        binding.titleTextView.setTextColor(mode.titleColor(this))
        // Uses a count of 0 here; for FicIdentityValidation the text is replaced further down with
        // the real question count.
        binding.messageTextView.text = mode.messageText(this, 0)
        binding.doneButton.text = mode.buttonText(this)
        setUpViewModel()

        binding.doneButton.setOnClickListener {
            when (mode) {
                is PaymentAccountAlertMode.FicIdentityValidation -> {
                    // When FICResources holds no questionnaire data, the tap does nothing and the
                    // screen stays.
                    FICResources.ficInstance.questionnaire?.data?.let {
                        FICValidationActivity.startFICValidationActivity(this, it, null, limitCreatablesTo)
                        finish()
                    }
                }
                is PaymentAccountAlertMode.FicIdentityValidationError -> {
                    // Replays the error stored in FICResources. APPLICATION_ERROR gives a
                    // one-button dialog that leaves the flow, and SERVER_ERROR gives a dialog
                    // whose accept re-sends the questionnaire request. Any other or missing status
                    // leaves the button without effect.
                    val status = FICResources.ficInstance.questionnaireError?.resourceStatus

                    when (status) {
                        ResourceStatus.APPLICATION_ERROR -> {
                            FICResources.ficInstance.questionnaireError?.let {
                                viewModelError(it)
                            }
                        }
                        ResourceStatus.SERVER_ERROR -> {
                            FICResources.ficInstance.questionnaireError?.let {
                                viewModelErrorWithRetry(it, FICBehavior.QUESTIONNARIE())
                            }
                        }
                        else -> Unit
                    }

                }
                is PaymentAccountAlertMode.FicIdentityValidationEnrollError -> {
                    // Same routing as the questionnaire error, but here a retry re-runs the enroll
                    // query through ayvEnrollQuery.
                    val status = FICResources.ficInstance.enrollError?.resourceStatus
                    when (status) {
                        ResourceStatus.APPLICATION_ERROR -> {
                            FICResources.ficInstance.enrollError?.let {
                                viewModelError(it)
                            }
                        }
                        ResourceStatus.SERVER_ERROR -> {
                            FICResources.ficInstance.enrollError?.let {
                                viewModelErrorWithRetry(it, FICBehavior.ENROLL())
                            }
                        }
                        else -> Unit
                    }
                }
                else -> {
                    // When the flow started from a payment method, no screen is opened and finish
                    // returns to whatever lies beneath. Otherwise the user goes to the pyos list,
                    // or to a main activity started with task-clearing flags.
                    if (!UserStorage.getUserStartFlowFromPaymentMethod()) {
                        if (UserStorage.getUserStartFlowFromPyosList()) {
                            MainActivity.startMainActivityToPyosList(this)
                        } else {
                            startMainActivity()
                        }
                    }
                    finish()
                }
            }
        }

        // Example: with 5 questions in the FICResources questionnaire, the message becomes
        // messageText(this, 5); at creation, only this mode shows the nested view.
        if (mode is PaymentAccountAlertMode.FicIdentityValidation) {
            showNestedView()
            val questionnaire = FICResources.ficInstance.questionnaire?.data
            val questions = questionnaire?.questions?.size
            binding.messageTextView.text = mode.messageText(
                this,
                questions ?: 0
            )
        }else if (mode is PaymentAccountAlertMode.FicIdentityValidationFailed){
            // The explicit cast is needed because a lateinit var is not smart-cast after the is
            // check.
            showError((mode as PaymentAccountAlertMode.FicIdentityValidationFailed).message)
        }
        // Marks the user as having the account and calls FICResources.clear(), which empties the
        // shared questionnaire state that the done-button branches read.
        if(mode is PaymentAccountAlertMode.FicCreatedSuccess) {
            try {
                // Only a launch through startAccountAlertActivitySuccess makes this string
                // non-empty.
                if(showNewMessage != ""){
                    binding.messageTextView.text = getString(R.string.fic_successfully_created_message)
                }
            }catch (e: UninitializedPropertyAccessException){
                //do nothing
            }
            UserStorage.setUserHasFic(true)
            FICResources.clear()
        }
    }

    /**
     * The single accept button only finishes when the flow came from a payment method; otherwise
     * it opens MainActivity first and then finishes.
     */
    private fun showError(message: String) {
        val builder = AlertDialogJalrevel.Builder(this).apply {
            setPositiveButton(R.string.accept) {_, _ ->
                if(UserStorage.getUserStartFlowFromPaymentMethod()) {
                    finish()
                }else{
                    val intent = Intent(this@PaymentAccountAlertActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
            setView(FrameLayout(this@PaymentAccountAlertActivity))
            setTitle(mode.validationErrorTitle())
            setMessage(message)
        }
        val dialog = builder.create()
        dialog?.show()
    }

    /**
     * The ViewModel is scoped to this activity, so its request LiveData outlives configuration
     * changes.
     */
    private fun setUpViewModel() {
        val injection = Injection
        val factory = injection.ficViewModelFactory()
        ficViewModel = ViewModelProvider(
            this,
            factory
        ).get(FICViewModel::class.java)
        // questionnaire is still null at this point, so the message is built with a count of 0.
        refreshUIByQuestionnaire()
    }

    private fun refreshUIByQuestionnaire() {
        binding.messageTextView.text = mode.messageText(
            this,
            questionnaire?.questions?.size ?: 0
        )
    }

    /**
     * Each call asks the view model for a new LiveData and attaches the shared observer; the
     * loader shown here is dismissed first thing in that observer.
     */
    private fun sendCreateQuestionnaireRequest() {
        showLoaderWallet(msg = R.string.loader_loading)
        ficViewModel.createQuestionnaire().observe(this, createQuestionnaireObserver)
    }

    private val createQuestionnaireObserver =
        Observer<Resource<Questionnaire>> { resourceResponse ->
            dismissLoaderWallet()
            when (resourceResponse.resourceStatus) {
                // With data, this skips straight to the enroll request; without data nothing else
                // happens, and the loader is already gone.
                ResourceStatus.ALREADY_REPORTED -> {
                    resourceResponse.data?.let {
                        ayvEnrollQuery()
                    }
                }
                ResourceStatus.SUCCESS -> {
                    showNestedView()
                    createQuestionnaireViewModelSuccess(resourceResponse.data)
                    startFicValidation()
                    // Finishes only when a questionnaire exists, which is exactly when
                    // startFicValidation launched the validation screen; a SUCCESS without data
                    // leaves this screen showing its message.
                    if (questionnaire != null) finish()
                }
                // Clears the stored identification issue date, then replaces this screen with
                // AddExpeditionDateActivity, which carries the limits.
                ResourceStatus.REJECTED_ATTEMPTS -> {
                    val userData = UserStorage.getUserData().apply {
                        identificationIssuedAt = null
                    }
                    UserStorage.setUserData(userData)
                    val intent = Intent(this, AddExpeditionDateActivity::class.java)
                    intent.putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
                    startActivity(intent)
                    finish()
                }
                ResourceStatus.APPLICATION_ERROR -> {
                    showNestedView()
                    resourceResponse.let {
                        viewModelError(it)
                    }
                }
                ResourceStatus.SERVER_ERROR -> {
                    showNestedView()
                    resourceResponse.let { viewModelErrorWithRetry(
                        resourceResponse = resourceResponse,
                        ficBehavior = FICBehavior.QUESTIONNARIE()
                    ) }
                }
                // Network failures go to the base activity's showResponseError without the nested
                // view or a retry dialog.
                ResourceStatus.NETWORK_ERROR -> {
                    showResponseError(resourceResponse.error)
                }
                else -> {}
            }
        }

    private val ayvEnrollObserver =
        Observer<Resource<AyvEnrollResponse>> { resourceResponse ->
            dismissLoaderWallet()
            when (resourceResponse.resourceStatus) {
                // Both statuses act only when the response carries a payment account, and then
                // replace this screen with a new instance in FicCreatedSuccess mode.
                ResourceStatus.CREATED,
                ResourceStatus.ALREADY_REPORTED -> {
                    resourceResponse.data?.paymentAccount?.let { account ->
                        accountCreatedSuccess(account)
                    }
                }
                // The full enroll response goes to the account selection screen, which replaces
                // this one.
                ResourceStatus.OK -> {
                    resourceResponse.data?.let { response ->
                        ayvAccountListSuccess(response)
                    }
                }
                ResourceStatus.APPLICATION_ERROR -> {
                    // If textOrNull yields a server message, the user is sent to
                    // AccountAdvantagesActivity with that text. Without one, a payment-method flow
                    // returns to the accounts tab and any other flow shows the restart screen.
                    resourceResponse.status?.responseMessage?.textOrNull()?.let {
                        showNestedView()
                        ayvEnrollViewModelError(it)
                    } ?: run {
                        if(UserStorage.getUserStartFlowFromPaymentMethod()) {
                            MainActivity.startMainActivityToAccounts(this, limitCreatablesTo)
                            finish()
                        }else{
                            showRestartAppActivity()
                        }
                    }
                }
                ResourceStatus.SERVER_ERROR -> {
                    dismissLoaderWallet()
                    resourceResponse.let { viewModelErrorWithRetry(
                        resourceResponse = resourceResponse,
                        ficBehavior = FICBehavior.ENROLL()
                    ) }
                }
                ResourceStatus.NETWORK_ERROR -> {
                    showResponseError(resourceResponse.error)
                }
                else -> {}
            }
        }

    private fun ayvEnrollQuery() {
        showLoaderWallet(msg = R.string.loader_loading)
        ficViewModel.ayvEnroll().observe(this, ayvEnrollObserver)
    }

    /**
     * A one-button error dialog with the mode's title; accepting leaves the flow either to the
     * accounts tab or to the main activity, then finishes.
     */
    private fun <T> viewModelError(resourceResponse : Resource<T>) {
        resourceResponse.getErrorDialog(
            context = this,
            titleResource = mode.comunicationErrorTitleResource(),
            buttonResource = R.string.alert_accept,
            onPositiveButton = { _, _ ->
                if(UserStorage.getUserStartFlowFromPaymentMethod()) {
                    MainActivity.startMainActivityToAccounts(this, limitCreatablesTo)
                }else{
                    MainActivity.startMainActivity(this)
                }
                finish()
            }
        ).show()
    }

    private fun <T> viewModelErrorWithRetry(
        resourceResponse : Resource<T>,
        ficBehavior: FICBehavior
    ) {
        // Stored in the alert field before show, so the positive callback can dismiss this same
        // dialog.
        alert = resourceResponse.getErrorDialog(
            context = this,
            titleResource = mode.comunicationErrorTitleResource(),
            buttonResource = R.string.alert_accept,
            onPositiveButton = { _, _ ->
                alert.dismiss()
                when(ficBehavior) {
                    is FICBehavior.QUESTIONNARIE -> {
                        // Repeats the whole request with a new LiveData; the shared observer then
                        // routes the new result as before.
                        sendCreateQuestionnaireRequest()
                    }
                    is FICBehavior.ENROLL -> {
                        ayvEnrollQuery()
                    }
                }
            },
            onNegativeButton = { _, _ ->
                if(UserStorage.getUserStartFlowFromPaymentMethod()) {
                    // Declining the retry leaves the flow exactly as viewModelError's accept
                    // button does.
                    MainActivity.startMainActivityToAccounts(this, limitCreatablesTo)
                }else{
                    MainActivity.startMainActivity(this)
                }
                finish()
            }
        )
        alert.show()
    }

    private fun ayvEnrollViewModelError(errorMessage: String) {
        // Always sends the fixed mode value "FIC" together with the server message and the limits.
        AccountAdvantagesActivity.startAccountAdvantagesActivity(
            this,
            mode = "FIC",
            errorMessage = errorMessage,
            limitCreatablesTo = limitCreatablesTo
        )
        finish()
    }

    private fun accountCreatedSuccess(account: Account) {
        // A new instance is started rather than this one updated, so the success launcher's
        // RETURN_VIEW extra switches the message text in the new onCreate.
        startAccountAlertActivitySuccess(
            this,
            PaymentAccountAlertMode.FicCreatedSuccess,
            limitCreatablesTo
        )
        finish()
    }

    private fun ayvAccountListSuccess(response: AyvEnrollResponse) {
        FicAccountSelectionActivity.startFicAccountSelectionActivity(this, response, limitCreatablesTo)
        finish()
    }

    private fun createQuestionnaireViewModelSuccess(questionnaire: Questionnaire?) {
        this.questionnaire = questionnaire
        refreshUIByQuestionnaire()
    }

    private fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP, any activities above an existing MainActivity in the task are removed,
        // so back does not return into this flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun startFicValidation() {
        // Does nothing until a successful create request has stored a questionnaire.
        questionnaire?.let {
            FICValidationActivity.startFICValidationActivity(this, it, null, limitCreatablesTo)
        }
    }

    /**
     * Saves the same two values, under the same keys, that onCreate restores from
     * savedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(MODE, mode)
        outState.putString(RETURN_VIEW, showNewMessage)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        when (item.itemId) {
            android.R.id.home -> {
                // The payment-method flow returns to the accounts tab and finishes. The other flow
                // starts MainActivity but keeps this activity alive, while still reporting the
                // item as handled.
                if(UserStorage.getUserStartFlowFromPaymentMethod()) {
                    MainActivity.startMainActivityToAccounts(this, limitCreatablesTo)
                    finish()
                    return true
                }else{
                    MainActivity.startMainActivity(this)
                    handled = true
                }
            }
            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    /**
     * Shows the content area and the done button; called before results or error dialogs appear,
     * and in onCreate for FicIdentityValidation.
     */
    private fun showNestedView(){
        binding.nestedView.visibility = View.VISIBLE
        binding.doneButton.visibility = View.VISIBLE
    }

}
