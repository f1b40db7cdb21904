/*
 * Walks the user through a questionnaire one question at a time, then submits the answers for
 * grading and, once grading succeeds, requests an enrollment whose result picks the next screen.
 * The questionnaire and current index come from the launching intent or the saved state. The
 * adapter is refilled with the current question followed by its possible answers, and a tap
 * records the chosen answer id on that Question object. The continue button shows only while the
 * current question has a choice; pressing it advances, or on the last question sends the
 * id-to-choice map to gradeQuestionnaire, whose success chains into ayvEnroll.
 */
package co.jalrevel.wallet.ui.authenticate.ficValidation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivityFicValidationBinding
import co.jalrevel.wallet.entities.AyvEnrollResponse
import co.jalrevel.wallet.entities.GradeQuestionnaireRequest
import co.jalrevel.wallet.entities.Question
import co.jalrevel.wallet.entities.Questionnaire
import co.jalrevel.wallet.extentions.asArrayList
import co.jalrevel.wallet.extentions.getErrorDialog
import co.jalrevel.wallet.models.FICViewModel
import co.jalrevel.wallet.ui.authenticate.ficCreation.FicAccountSelectionActivity
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.PaymentAccountAlertActivity
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.PaymentAccountAlertMode
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import java.util.ArrayList

class FICValidationActivity: WalletAppCompatActivity() {
    private lateinit var ficViewModel: FICViewModel
    private var questionnaire: Questionnaire? = null
    /**
     * Index into questionnaire.questions; restored from the saved state and raised only by
     * updateDataToNextQuestion, which runs only when the next index is below the list size.
     */
    private var actualQuestionPosition = 0
    /**
     * A getter, so it is recomputed on every read and always follows actualQuestionPosition;
     * List.get throws if the index is outside the list.
     */
    private val actualQuestion get() = questionnaire?.questions?.get(actualQuestionPosition)
    /**
     * Read from the intent in onCreate and passed on to every screen this activity opens next.
     */
    private var limitCreatablesTo: ArrayList<String>? = null

    private lateinit var binding: ActivityFicValidationBinding
    private lateinit var adapter: FICValidationAdapter

    /**
     * Assigned only inside viewModelErrorWithRetry, and read only from that dialog's positive
     * button, which runs after the assignment.
     */
    private lateinit var alert: AlertDialogJalrevel

    companion object {
        private const val QUESTIONNAIRE = "QUESTIONNAIRE"
        private const val ACTUAL_QUESTION_POSITION = "ACTUAL_QUESTION_POSITION"

        /**
         * When a is null the intent is built but no activity is started.
         */
        fun startFICValidationActivity(a: Activity?, questionnaire: Questionnaire,
                                       viewToRedirect: String?, limitCreatablesTo: ArrayList<String>?) {
            val intent = Intent(a, FICValidationActivity::class.java)
            intent.putExtra(QUESTIONNAIRE, questionnaire)
            // Stored under the AccountsFragment key so that AccountsFragment.getLimits can read it
            // back in onCreate.
            intent.putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
            a?.startActivity(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The chosen answers live on the Question objects, so saving the questionnaire keeps them
        // across recreation together with the position.
        outState.putInt(ACTUAL_QUESTION_POSITION, actualQuestionPosition)
        outState.putSerializable(QUESTIONNAIRE, questionnaire)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation both values come from the bundle; on a first launch the intent must carry
        // a questionnaire, because the cast there is non-null.
        savedInstanceState?.let {
            actualQuestionPosition = savedInstanceState.getInt(ACTUAL_QUESTION_POSITION)
            questionnaire = savedInstanceState.getSerializable(QUESTIONNAIRE) as Questionnaire?
        } ?: run {
            questionnaire = intent.getSerializableExtra(QUESTIONNAIRE) as Questionnaire
        }

        binding = ActivityFicValidationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)
        limitCreatablesTo = AccountsFragment.getLimits(intent)
        setupRecyclerView()
        binding.continueButton.setOnClickListener {
            sendGradeQuestionnaireRequestIfRequired()
        }
        title = resources.getString(R.string.validation)
        // Sets the starting visibility, so an answer restored from the saved state shows the
        // button at once.
        refreshContinueButtonUI()
        setUpViewModel()
    }

    private fun setUpViewModel() {
        val viewModelFactory = Injection.ficViewModelFactory()
        ficViewModel = ViewModelProvider(this, viewModelFactory).get(FICViewModel::class.java)

        // Draws the question at the restored or initial position.
        questionnaire?.let {
            refreshUIByQuestion(actualQuestion)
        }
    }

    private fun setupRecyclerView() {
        binding.containerRecyclerView.run {
            layoutManager = LinearLayoutManager(binding.containerRecyclerView.context)
            adapter = FICValidationAdapter(ArrayList<ItemValidationAdapter>())
            (this.adapter as? FICValidationAdapter)?.run {
                // Any row can be tapped; if the holder is not a possible-answer holder, such as
                // the question row, the cast gives null, the choice is cleared and the button
                // hides.
                onClickedViewHolder = { viewHolder: RecyclerView.ViewHolder, _: Int ->
                    markUserAnswerChoice(viewHolder)
                    refreshContinueButtonUI()
                }
                // The adapter reads the current index through this lambda, so it always sees the
                // latest value without being updated.
                actualQuestionPosition = {
                    this@FICValidationActivity.actualQuestionPosition
                }
                // Keeps a typed reference for refreshUIByQuestion.
                this@FICValidationActivity.adapter = this
            }
        }
    }

    private fun refreshUIByQuestion(question: Question?) {
        question?.let {
            adapter.run {
                questionnaire = this@FICValidationActivity.questionnaire
                items.clear()
                // The question row comes first, then one row per answer. An answer row is flagged
                // as selected when its id equals the stored choice: with choice 7 and answers 5, 7
                // and 9, only the second answer row is flagged.
                items.add(ItemValidationAdapter(
                    question.questionId,
                    R.layout.fic_question_item,
                    question))
                items.addAll(question.possibleAnswers
                    .map { ItemValidationAdapter(
                        it.answerId,
                        R.layout.fic_possible_answer_item,
                        it,
                        question.userChoiceQuestionId == it.answerId) }
                    .asArrayList())
                // The whole item list was replaced, so the full data set is reported as changed.
                binding.containerRecyclerView.adapter?.notifyDataSetChanged()
                refreshContinueButtonUI()
            }
        }
    }

    private fun updateDataToNextQuestion() {
        actualQuestionPosition++
        refreshUIByQuestion(actualQuestion)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // If the flow began from a payment method, the activity closes back to that screen;
            // otherwise MainActivity opens with the clear-top flag.
            if (UserStorage.getUserStartFlowFromPaymentMethod()) {
                finish()
            } else {
                val upIntent = Intent()
                upIntent.setClass(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                startActivity(upIntent)
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun markUserAnswerChoice(viewHolder: RecyclerView.ViewHolder) {
        val viewHolderPossibleAnswer = viewHolder as? FICPossibleAnswerViewHolder
        actualQuestion?.run {
            // The field holds the id of the chosen answer, not a question id.
            userChoiceQuestionId = viewHolderPossibleAnswer?.item?.answerId
        }
    }

    private fun refreshContinueButtonUI() {
        binding.continueButton.run {
            visibility = if (actualQuestion?.userChoiceQuestionId != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * With three questions, pressing at positions 0 and 1 gives next indexes 1 and 2, both below
     * 3, so the screen advances; at position 2 the index 3 is not below 3, so the answers are
     * submitted. A null questionnaire counts as size 0 and nothing is sent.
     */
    private fun sendGradeQuestionnaireRequestIfRequired() {
        (actualQuestionPosition + 1).takeIf { it < (questionnaire?.questions?.size ?: 0) }
                ?.let {
                    updateDataToNextQuestion()
                }
                ?: run {
                    // Unanswered questions are dropped; if two questions share an id, toMap keeps
                    // the later choice.
                    questionnaire?.questions?.let { questions ->
                        val userChoices = questions
                                .filter { it.userChoiceQuestionId != null }
                                .map { it.questionId to it.userChoiceQuestionId!! }
                                .toMap()

                        showLoaderWallet(R.string.loader_loading)
                        // Each call observes a new LiveData, so a retry starts a new request.
                        ficViewModel.gradeQuestionnaire(GradeQuestionnaireRequest(userChoices)).observe(this, gradeQuestionnaireObserver)
                    }
                }
    }

    private val gradeQuestionnaireObserver =
            Observer<Resource<Void>> { resourceResponse ->
                dismissLoaderWallet()
                // The loader is dismissed before every status; statuses not listed are ignored.
                when(resourceResponse.resourceStatus) {
                    ResourceStatus.SUCCESS -> gradeQuestionnaireViewModelSuccess()
                    ResourceStatus.APPLICATION_ERROR -> viewModelError(resourceResponse)
                    // Server errors open a dialog that can re-run grading; the current index is
                    // still the last one, so that sends the request again.
                    ResourceStatus.SERVER_ERROR -> viewModelErrorWithRetry(resourceResponse)
                    ResourceStatus.NETWORK_ERROR -> showResponseError(resourceResponse.error)
                    else -> {}
                }
            }

    private fun gradeQuestionnaireViewModelSuccess() {
        showLoaderWallet(R.string.loader_loading)
        // Enrollment is requested only after grading succeeds, or when its own retry is chosen.
        ficViewModel.ayvEnroll().observe(this, ayvEnrollObserver)
    }

    private val ayvEnrollObserver =
            Observer<Resource<AyvEnrollResponse>> { resourceResponse ->
                dismissLoaderWallet()
                when(resourceResponse.resourceStatus) {
                    // Plain SUCCESS does nothing; navigation comes only from CREATED, OK and
                    // ALREADY_REPORTED.
                    ResourceStatus.SUCCESS -> {}
                    ResourceStatus.APPLICATION_ERROR -> viewModelError(resourceResponse)
                    ResourceStatus.SERVER_ERROR -> viewModelErrorWithRetry(resourceResponse, true)
                    ResourceStatus.NETWORK_ERROR -> showResponseError(resourceResponse.error)
                    // A created enrollment opens the success alert only when it carries a payment
                    // account.
                    ResourceStatus.CREATED -> resourceResponse.data?.let { data ->
                        data.paymentAccount?.let { accountCreatedSuccess() }
                    }
                    // OK and ALREADY_REPORTED both open account selection with the response.
                    ResourceStatus.OK -> resourceResponse.data?.let { data -> ayvAccountListSuccess(data) }
                    ResourceStatus.ALREADY_REPORTED -> resourceResponse.data?.let { data -> ayvAccountListSuccess(data) }
                    else -> {}
                }
            }

    /**
     * Accepting leaves this flow for MainActivity, opening the accounts view with the limits when
     * the flow began from a payment method.
     */
    private fun <T> viewModelError(response: Resource<T>) {
        response.getErrorDialog(this,
                titleResource = R.string.dialog_cc_failed_title,
                buttonResource = R.string.alert_accept,
                onPositiveButton = { _, _ ->
                    if (UserStorage.getUserStartFlowFromPaymentMethod()) {
                        MainActivity.startMainActivityToAccounts(this, limitCreatablesTo)
                    } else {
                        MainActivity.startMainActivity(this)
                    }
                    finish()
                }).show()
    }

    /**
     * enrollModelError picks which step the positive button retries: enrollment when true, grading
     * otherwise.
     */
    private fun <T> viewModelErrorWithRetry(response: Resource<T>, enrollModelError: Boolean = false) {
        response.getErrorDialog(this,
                titleResource = R.string.error_alert,
                buttonResource = R.string.alert_accept,
                onPositiveButton = { _, _ ->
                    alert.dismiss()
                    if (enrollModelError) {
                        gradeQuestionnaireViewModelSuccess()
                    } else {
                        sendGradeQuestionnaireRequestIfRequired()
                    }
                },
                onNegativeButton = { _, _ ->
                    if (UserStorage.getUserStartFlowFromPaymentMethod()) {
                        MainActivity.startMainActivityToAccounts(this, limitCreatablesTo)
                    } else {
                        MainActivity.startMainActivity(this)
                    }
                    finish()
                }).also {
            // Kept so the positive button can dismiss this dialog.
            alert = it
            it.show()
        }
    }

    private fun accountCreatedSuccess() {
        // This screen is finished so that it leaves the back stack after the new screen opens.
        PaymentAccountAlertActivity.startAccountAlertActivitySuccess(this, PaymentAccountAlertMode.FicCreatedSuccess, limitCreatablesTo)
        finish()
    }

    private fun ayvAccountListSuccess(ayvEnrollResponse: AyvEnrollResponse) {
        FicAccountSelectionActivity.startFicAccountSelectionActivity(this, ayvEnrollResponse, limitCreatablesTo)
        finish()
    }
}
