/*
 * Shows a paged walkthrough whose last page asks the user to accept terms and a data policy, and
 * then starts account creation. The two checkboxes gate the accept button. Tapping it either sends
 * the user to enter an identification issued date or requests a questionnaire. Each network
 * observer stores its result in the shared FICResources.ficInstance and calls displayNextView,
 * which picks the next screen from the mode and from whichever stored field is set. Failures open
 * dialogs that retry the same request, leave for MainActivity, or finish back to the caller.
 */
package co.jalrevel.wallet.ui.authenticate.userIntention

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivityAccountAdvantagesBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.AyvEnrollResponse
import co.jalrevel.wallet.entities.Questionnaire
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.getErrorDialog
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setupDisabled
import co.jalrevel.wallet.extentions.setupEnabled
import co.jalrevel.wallet.models.FICViewModel
import co.jalrevel.wallet.models.FinandinaViewModel
import co.jalrevel.wallet.ui.authenticate.ficCreation.FicAccountSelectionActivity
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.FICBehavior
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.FICResources
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.PaymentAccountAlertActivity
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.PaymentAccountAlertMode
import co.jalrevel.wallet.ui.authenticate.signUp.AddExpeditionDateActivity
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment
import co.jalrevel.wallet.util.AccountUtils
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class AccountAdvantagesActivity : WalletAppCompatActivity() {

    private lateinit var binding: ActivityAccountAdvantagesBinding
    private lateinit var adapterViewPager: WalktroughFICPagerAdapter
    private lateinit var finandinaViewModel: FinandinaViewModel
    private lateinit var ficViewModel: FICViewModel
    /**
     * Assigned in viewModelErrorWithRetry so that the dialog's own positive callback can dismiss
     * it. The callback only runs on a click after the assignment, so the lateinit is set by then.
     */
    private lateinit var alert: AlertDialogJalrevel

    /**
     * Either "FIC" or "CATS" picks a branch in displayNextView; any other value matches neither
     * branch. It is kept across recreation through onSaveInstanceState.
     */
    private var mode: String = ""

    /**
     * Pager heights in dp, converted to pixels with TypedValue.applyDimension. For example, 420 dp
     * at a density of 2.0 gives 840 px. The taller value is used for the information pages and
     * pagerAcceptTerms for the last page.
     */
    private val pagerInformation = 420F
    private val pagerAcceptTerms = 363F

    /**
     * Read once from the launching intent and forwarded unchanged to every activity this screen
     * opens.
     */
    private var limitCreatablesTo: ArrayList<String>? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(MODE, mode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAccountAdvantagesBinding.inflate(layoutInflater)
        val view = binding.root

        // After recreation the saved value wins over the intent. If the key were missing,
        // getString returns null and toString() yields the text "null". A fresh launch without the
        // extra defaults to "FIC".
        mode = if (savedInstanceState != null) {
            savedInstanceState.getString(MODE).toString()
        } else {
            intent.getStringExtra(MODE) ?: "FIC"
        }

        // Texts for the terms, the data policy and the button label are taken from this helper for
        // the current mode.
        val textStrings = AccountAdvantagesModeAnnotation(applicationContext, mode)
        setContentView(view)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)

        limitCreatablesTo = AccountsFragment.getLimits(intent)

        // LinkMovementMethod makes link spans in the text respond to taps.
        binding.termConditionsTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.termConditionsTextView.text = textStrings.termConditionsText()
        binding.termConditionsTextView.setLinkTextColor(this.getColorCompat(R.color.blue_default_color))
        binding.textDataPolicyAyv.movementMethod = LinkMovementMethod.getInstance()
        binding.textDataPolicyAyv.text = textStrings.dataPolicyText()
        binding.textDataPolicyAyv.setLinkTextColor(this.getColorCompat(R.color.blue_default_color))
        // The button stays disabled until both checkboxes are ticked.
        binding.termConditionsButton.setupDisabled()

        // Both checkbox listeners run the same test, so the ticking order doesn't matter. The
        // label is only set when enabling; disabling keeps whatever label was last set.
        binding.termConditionsCheckBox.setOnClickListener {
            if (binding.termConditionsCheckBox.isChecked && binding.dataPolicyAyvCheckBox.isChecked) {
                binding.termConditionsButton.setupEnabled()
                binding.termConditionsButton.text  = textStrings.buttonText(true)
            } else {
                binding.termConditionsButton.setupDisabled()
            }
        }

        binding.dataPolicyAyvCheckBox.setOnClickListener {
            if (binding.termConditionsCheckBox.isChecked && binding.dataPolicyAyvCheckBox.isChecked) {
                binding.termConditionsButton.setupEnabled()
                binding.termConditionsButton.text  = textStrings.buttonText(true)
            } else {
                binding.termConditionsButton.setupDisabled()
            }
        }

        // A questionnaire can only be requested once the stored user has an identification issued
        // date. Without one, the user is sent to add it, and this screen finishes.
        binding.termConditionsButton.setOnClickListenerDebounce(10000) {
            val user = UserStorage.getUserData()
            if (user.identificationIssuedAt == null) {
                goToAddExpeditionDate()
            } else {
                sendCreateQuestionnaireRequest()
            }
        }

        // ViewPager2 clamps currentItem to itemCount - 1, so this jumps to the last page, the one
        // with the terms.
        binding.skipButton.setOnClickListener {
            binding.viewPager.currentItem = adapterViewPager.itemCount
        }


        // Arriving with an error message pre-ticks only the terms checkbox, enables the button and
        // shows the message in a dialog.
        intent.getStringExtra(ERROR_MESSAGE)?.let {
            binding.termConditionsCheckBox.isChecked = true
            binding.termConditionsButton.setupEnabled()
            showError(it)
        }

        // clear() runs before any observer here writes into ficInstance, so displayNextView sees
        // only results stored during this screen's requests.
        FICResources.ficInstance
        FICResources.clear()

        // Both view models are scoped to this activity and built by factories from Injection.
        finandinaViewModel = ViewModelProvider(this, Injection.finandinaViewModelFactory())
            .get(FinandinaViewModel::class.java)

        ficViewModel = ViewModelProvider(this, Injection.ficViewModelFactory())
            .get(FICViewModel::class.java)

        createViewPagerFIC()
    }

    /**
     * One params object is created here and then reused and mutated by the tab listener. It is
     * reassigned and followed by requestLayout so that each height change takes effect.
     */
    private fun createViewPagerFIC() {
        adapterViewPager = WalktroughFICPagerAdapter(this, this)
        binding.viewPager.adapter = adapterViewPager
        binding.viewPager.currentItem = 0

        val params = binding.viewPager.layoutParams
        params.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            pagerInformation,
            resources.displayMetrics
        ).toInt()
        binding.viewPager.layoutParams = params
        binding.viewPager.requestLayout()


        // Every page before the last shows the skip button at the taller height. The last page
        // shows the accept-button container at the shorter height. For example, with 3 pages,
        // positions 0 and 1 use 420 dp and position 2 uses 363 dp.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(v: TabLayout.Tab) {
                if (binding.tabLayout.selectedTabPosition < adapterViewPager.itemCount -1) {
                    binding.buttonContainerConstraint.visibility = View.GONE
                    binding.buttonContainerSkip.visibility  = View.VISIBLE

                    params.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        pagerInformation,
                        resources.displayMetrics
                    ).toInt()
                    binding.viewPager.layoutParams = params
                    binding.viewPager.requestLayout()
                } else {
                    params.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        pagerAcceptTerms,
                        resources.displayMetrics
                    ).toInt()
                    binding.viewPager.layoutParams = params
                    binding.viewPager.requestLayout()

                    binding.buttonContainerConstraint.visibility = View.VISIBLE
                    binding.buttonContainerSkip.visibility = View.GONE
                }
            }

            override fun onTabReselected(v: TabLayout.Tab) {}
            override fun onTabUnselected(v: TabLayout.Tab) {}
        })

        // The empty configure callback leaves the tabs unlabeled, so they work as page indicators.
        // attach() needs the pager adapter set above. It keeps the tab and pager selection in
        // sync, which is what makes swiping fire onTabSelected.
        val tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager)
        {_,_ ->
        }
        tabLayoutMediator.attach()
    }

    /**
     * The loader shown here is dismissed by createQuestionnaireObserver on every status, including
     * ignored ones.
     */
    private fun sendCreateQuestionnaireRequest() {
        showLoaderWallet(R.string.loader_loading)
        ficViewModel.createQuestionnaire().observe(this, createQuestionnaireObserver)
    }

    private fun sendCreateFinandinaRequest() {
        finandinaViewModel.createFinandinaAccount().observe(this, finandinaObserver)
    }

    /**
     * This is reached after an ALREADY_REPORTED questionnaire response or a retry. Its result goes
     * to ayvEnrollObserver.
     */
    private fun ayvEnrollQuery() {
        showLoaderWallet(R.string.loader_loading)
        ficViewModel.ayvEnroll().observe(this, ayvEnrollObserver)
    }

    /**
     * The limits are forwarded so the date screen can pass them on. finish() keeps this screen
     * from staying below it.
     */
    private fun goToAddExpeditionDate() {

        val intent = Intent(this, AddExpeditionDateActivity::class.java)
        intent.putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
        startActivity(intent)
        finish()
    }


    /**
     * Routes to the next screen after a result has been stored in ficInstance. The inner when
     * checks fields in order, and the first match wins. For example, if both questionnaire and
     * accountCreated are set, identity validation is shown and the created-account screen is not.
     */
    private fun displayNextView() {
        when(mode) {
            "CATS" -> {
                sendCreateFinandinaRequest()
            }
            "FIC" -> {
                val userHasIdentityDate = AccountUtils.userHasIdentificationIssuedAt()
                if (!userHasIdentityDate) {
                    goToAddExpeditionDate()
                } else {
                    when {
                        // A successful questionnaire leads to identity validation.
                        FICResources.ficInstance.questionnaire != null -> {
                            PaymentAccountAlertActivity.startAccountAlertActivity(
                                this,
                                PaymentAccountAlertMode.FicIdentityValidation,
                                limitCreatablesTo
                            )
                        }
                        // The message shown is taken from enrollError's status when one is
                        // present; otherwise an empty message is passed. The question count is
                        // fixed at 5.
                        FICResources.ficInstance.questionnaireError != null -> {
                            var showError = false

                            FICResources.ficInstance.enrollError?.status?.responseMessage?.let {
                                PaymentAccountAlertActivity.startAccountAlertActivity(
                                    this,
                                    PaymentAccountAlertMode.FicIdentityValidationError(
                                        message = it,
                                        questionQuantity = 5
                                    ),
                                    limitCreatablesTo
                                )
                                showError = true
                            }

                            if (!showError) {
                                PaymentAccountAlertActivity.startAccountAlertActivity(
                                    this,
                                    PaymentAccountAlertMode.FicIdentityValidationError(
                                        message = "",
                                        questionQuantity = 5
                                    ),
                                    limitCreatablesTo
                                )
                            }
                        }
                        // Clears the stored issued date and saves the user, so the date screen
                        // starts empty and later checks see no date.
                        FICResources.ficInstance.resetExpeditionDate -> {
                            val user = UserStorage.getUserData()
                            user.identificationIssuedAt = null
                            UserStorage.setUserData(user)
                            goToAddExpeditionDate()
                        }
                        FICResources.ficInstance.accountCreated != null -> {
                            PaymentAccountAlertActivity.startAccountAlertActivity(
                                this,
                                PaymentAccountAlertMode.FicCreatedSuccess,
                                limitCreatablesTo
                            )
                        }
                        // An enroll OK response stores the account list, and that list is handed
                        // to the account selection screen.
                        FICResources.ficInstance.ayvAccountList != null ->
                            FICResources.ficInstance.ayvAccountList?.let {
                                FicAccountSelectionActivity.startFicAccountSelectionActivity(
                                    this,
                                    it,
                                    limitCreatablesTo
                                )
                            } ?: let {
                                FicAccountSelectionActivity.startFicAccountSelectionActivity(
                                    this,
                                    AyvEnrollResponse(null, null),
                                    limitCreatablesTo
                                )
                            }

                        // Same pattern as the questionnaire error branch, with a message from
                        // enrollError or empty, but with the enroll-error alert mode.
                        FICResources.ficInstance.enrollError != null -> {
                            var showError = false

                            FICResources.ficInstance.enrollError?.status?.responseMessage?.let {
                                PaymentAccountAlertActivity.startAccountAlertActivity(
                                    this,
                                    PaymentAccountAlertMode.FicIdentityValidationEnrollError(
                                        message = it,
                                        questionQuantity = 5
                                    ),
                                    limitCreatablesTo
                                )
                                showError = true
                            }

                            if (!showError) {
                                PaymentAccountAlertActivity.startAccountAlertActivity(
                                    this,
                                    PaymentAccountAlertMode.FicIdentityValidationEnrollError(
                                        message = "",
                                        questionQuantity = 5
                                    ),
                                    limitCreatablesTo
                                )
                            }
                        }
                        else -> {
                            // Reached when no result field matches; it re-checks the issued date
                            // before opening identity validation.
                            startAccountAlertActivity()
                        }
                    }

                    // Runs after every branch of the inner when, so this screen never stays in the
                    // back stack once the FIC path has a date.
                    finish()
                }
            }
        }
    }

    /**
     * SUCCESS stores the questionnaire and moves on. ALREADY_REPORTED with data moves to
     * enrollment instead. REJECTED_ATTEMPTS clears the issued date and asks for it again.
     * SERVER_ERROR offers a retry of this same request. Any other status only dismisses the
     * loader.
     */
    private val createQuestionnaireObserver = Observer<Resource<Questionnaire>> { resourceResponse ->
        dismissLoaderWallet()
        when (resourceResponse.resourceStatus) {
            ResourceStatus.NETWORK_ERROR -> showResponseError(resourceResponse.error)
            ResourceStatus.SERVER_ERROR -> {
                viewModelErrorWithRetry(resourceResponse, FICBehavior.QUESTIONNARIE())
            }
            ResourceStatus.APPLICATION_ERROR -> {
                viewModelError(resourceResponse)
            }
            ResourceStatus.SUCCESS -> {
                FICResources.ficInstance.questionnaire = resourceResponse
                displayNextView()
            }
            ResourceStatus.ALREADY_REPORTED -> {
                if (resourceResponse.data != null) {
                    ayvEnrollQuery()
                }
            }
            ResourceStatus.REJECTED_ATTEMPTS -> {
                val user = UserStorage.getUserData()
                user.identificationIssuedAt = null
                UserStorage.setUserData(user)
                goToAddExpeditionDate()
            }
            else -> { }
        }
    }

    /**
     * OK stores the account list. ALREADY_REPORTED and CREATED store the payment account as
     * created. In all three cases a null payload, or a null account, means nothing happens after
     * the loader closes. SERVER_ERROR offers a retry of enrollment.
     */
    private val ayvEnrollObserver =
        Observer<Resource<AyvEnrollResponse>> { resourceResponse ->
            dismissLoaderWallet()
            when (resourceResponse.resourceStatus) {
                ResourceStatus.NETWORK_ERROR -> showResponseError(resourceResponse.error)
                ResourceStatus.SERVER_ERROR -> {
                    viewModelErrorWithRetry(resourceResponse, FICBehavior.ENROLL())
                }
                ResourceStatus.APPLICATION_ERROR -> viewModelError(resourceResponse)
                ResourceStatus.OK -> {
                    resourceResponse.data?.let {
                        FICResources.ficInstance.ayvAccountList = it
                        displayNextView()
                    }
                }
                ResourceStatus.ALREADY_REPORTED,
                ResourceStatus.CREATED -> {
                    resourceResponse.data?.paymentAccount?.let {
                        FICResources.ficInstance.accountCreated = it
                        displayNextView()
                    }
                }
                else -> {}
            }
        }

    /**
     * Only the four listed statuses act; any other status just dismisses the loader.
     */
    private val finandinaObserver = Observer<Resource<Account>> { it ->
        dismissLoaderWallet()
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS -> finandinaSuccess()
            ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
            ResourceStatus.NETWORK_ERROR -> showResponseError(it.error)
            ResourceStatus.APPLICATION_ERROR -> finandinaApplicationError(it)
            else -> { }
        }
    }

    /**
     * Reads the limits again from the intent rather than the field; both come from the same
     * AccountsFragment.getLimits call on the launching intent.
     */
    private fun finandinaSuccess() {
        PaymentAccountAlertActivity.startAccountAlertActivity(
            this,
            PaymentAccountAlertMode.CatsCreatedSuccess,
            AccountsFragment.getLimits(intent)
        )
        finish()
    }

    /**
     * Accepting the error goes to MainActivity and closes this screen.
     */
    private fun finandinaApplicationError(finandinaResponse: Resource<Account>) {
        finandinaResponse.getErrorDialog(
            context = this,
            titleResource = R.string.finandina_error_title,
            buttonResource = null,
            onPositiveButton = { _, _ ->
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            }).show()
    }

    /**
     * The issued date is checked again here even on the path from displayNextView. With a date,
     * identity validation opens and this screen finishes.
     */
    private fun startAccountAlertActivity() {
        val userHasIdentityDate = AccountUtils.userHasIdentificationIssuedAt()
        if (!userHasIdentityDate) {
            goToAddExpeditionDate()
        } else {
            PaymentAccountAlertActivity.startAccountAlertActivity(
                this,
                PaymentAccountAlertMode.FicIdentityValidation,
                limitCreatablesTo
            )
            finish()
        }
    }

    /**
     * Accepting returns to the caller when the flow began from a payment method; otherwise it
     * opens MainActivity first. Both paths finish this screen.
     */
    private fun showError(errorMessage: String) {
        AlertDialogJalrevel.Builder(this).apply {
            setPositiveButton(R.string.accept) { _, _ ->
                if (UserStorage.getUserStartFlowFromPaymentMethod()) {
                    finish()
                } else {
                    startActivity(Intent(this@AccountAdvantagesActivity, MainActivity::class.java))
                    finish()
                }
            }
            setView(FrameLayout(this@AccountAdvantagesActivity))
            setTitle(R.string.error_alert)
            setMessage(errorMessage)
        }.create()?.show()

    }

    /**
     * The close icon either finishes back to the payment-method caller or opens MainActivity with
     * CLEAR_TOP | NEW_TASK. The second branch does not call finish(). CLEAR_TOP removes activities
     * above an existing MainActivity in the task, which takes this screen off the stack when Main
     * is below it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                if (UserStorage.getUserStartFlowFromPaymentMethod()) {
                    finish()
                } else {
                    val intent = Intent(this, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * This is the non-retry error dialog. Accepting goes to the accounts view of MainActivity when
     * the flow began from a payment method, or to the plain MainActivity otherwise, and then
     * finishes.
     */
    private fun <T> viewModelError(response: Resource<T>) {
        response.getErrorDialog(
            context = this,
            titleResource = R.string.error_alert,
            buttonResource = R.string.alert_accept,
            onPositiveButton = { dialog: DialogInterface, _: Int ->
                if (UserStorage.getUserStartFlowFromPaymentMethod()) {
                    MainActivity.startMainActivityToAccounts(this, limitCreatablesTo)
                } else {
                    MainActivity.startMainActivity(this)
                }
                finish()
            }).show()
    }

    /**
     * The mode parameter shadows the activity's mode field and only chooses which request to
     * resend. Positive dismisses the dialog and retries enrollment or the questionnaire. Negative
     * leaves for MainActivity in the same way as viewModelError.
     */
    private fun <T> viewModelErrorWithRetry(response: Resource<T>, mode: FICBehavior) {
        alert = response.getErrorDialog(
            context = this,
            titleResource = R.string.error_alert,
            buttonResource = R.string.alert_accept,
            onPositiveButton = { _: DialogInterface, _: Int ->
                alert.dismiss()
                when (mode) {
                    is FICBehavior.ENROLL -> ayvEnrollQuery()
                    is FICBehavior.QUESTIONNARIE -> sendCreateQuestionnaireRequest()
                }
            },
            onNegativeButton = { dialog: DialogInterface, _: Int ->
                if (UserStorage.getUserStartFlowFromPaymentMethod()) {
                    MainActivity.startMainActivityToAccounts(this, limitCreatablesTo)
                } else {
                    MainActivity.startMainActivity(this)
                }
                finish()
            }
        ).apply {
            show()
        }
    }


    companion object {
        /**
         * These are the intent and saved-state keys for the mode and an optional error message to
         * show on arrival.
         */
        private const val MODE = "MODE"
        private const val ERROR_MESSAGE = "ERROR_MESSAGE"


        /**
         * A null activity starts nothing because of the safe call. A null mode leaves the extra
         * unreadable as a string, so onCreate falls back to "FIC".
         */
        fun startAccountAdvantagesActivity(
            activity: Activity?,
            mode: String?,
            errorMessage: String?,
            limitCreatablesTo: ArrayList<String>?
        ) {
            val intent =
                Intent(activity, AccountAdvantagesActivity::class.java)
                    .apply {
                        putExtra(MODE, mode)
                        putExtra(ERROR_MESSAGE, errorMessage)
                        putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
                    }
            activity?.startActivity(intent)
        }

        /**
         * This variant puts no LIMIT_CREATABLES_TO extra, so the limits read in onCreate come from
         * an intent without that key.
         */
        fun startAccountAdvantagesActivityByContext(
            context: Context,
            mode: String,
            errorMessage: String?
        ) {
            val intent =
                Intent(context, AccountAdvantagesActivity::class.java)
                    .apply {
                        putExtra(MODE, mode)
                        putExtra(ERROR_MESSAGE, errorMessage)
                    }
            context.startActivity(intent)
        }
    }

}
