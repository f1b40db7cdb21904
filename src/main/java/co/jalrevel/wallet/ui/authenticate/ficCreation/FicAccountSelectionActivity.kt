/*
 * Lists the enrolled accounts carried in the intent's AyvEnrollResponse under a header row. The
 * user can pick one account, or tap the action card to ask for a new one. The choice goes through
 * FICViewModel, and the observer routes the result: on success the user is marked as having FIC
 * and PaymentAccountAlertActivity opens, and on errors a dialog leads back to MainActivity. The
 * recycler view has to be set up before refreshUI fills it. The view model is created last and is
 * used only from click handlers.
 */
package co.jalrevel.wallet.ui.authenticate.ficCreation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivityFicAccountSelectionBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.AyvAccount
import co.jalrevel.wallet.entities.AyvEnrollResponse
import co.jalrevel.wallet.entities.FicAccountAssociateRequest
import co.jalrevel.wallet.extentions.getErrorDialog
import co.jalrevel.wallet.models.FICViewModel
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.PaymentAccountAlertActivity
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.PaymentAccountAlertMode
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel

class FicAccountSelectionActivity : WalletAppCompatActivity() {

    private lateinit var binding: ActivityFicAccountSelectionBinding
    private lateinit var ficViewModel: FICViewModel
    private lateinit var adapter: FicAccountSelectionAdapter
    /**
     * Read from the launching intent and passed unchanged to MainActivity and
     * PaymentAccountAlertActivity, so the next screen keeps the same limits.
     */
    private var limitCreatablesTo: ArrayList<String>? = null

    /**
     * Keeps the kind of the last request until its asynchronous response reaches
     * ayvAccountViewModelSuccess.
     */
    private var createdNewFlag = false

    /**
     * Assigned in viewModelErrorWithRetry before show(), so the first button's callback dismisses
     * the dialog it belongs to.
     */
    private lateinit var alert: AlertDialogJalrevel;

    companion object {
        private const val AYV_ACCOUNT_RESPONSE = "AYV_ACCOUNT_RESPONSE"
        /**
         * Packs both extras that onCreate reads back; when the activity is null, nothing is
         * started.
         */
        fun startFicAccountSelectionActivity(
            a: Activity?,
            ayvAccountResponse: AyvEnrollResponse,
            limitCreatablesTo: ArrayList<String>?
        ) {
            val intent = Intent(a, FicAccountSelectionActivity::class.java)
            intent.putExtra(AYV_ACCOUNT_RESPONSE, ayvAccountResponse)
            intent.putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
            a?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFicAccountSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)

        binding.actionCardView.setOnClickListener {
            associateAyvAccount(FicAccountAssociateRequest(null))
        }
        limitCreatablesTo = AccountsFragment.getLimits(intent)

        // This must run before refreshUI, which touches the lateinit adapter and would otherwise
        // throw UninitializedPropertyAccessException.
        setupRecyclerView()
        title = ""

        // A missing or wrongly typed extra gives null and then an empty list, so only the header
        // row is shown.
        val ayvEnrollResponse: AyvEnrollResponse? =
            getIntent().getSerializableExtra(AYV_ACCOUNT_RESPONSE) as? AyvEnrollResponse
        val ayvAccounts = ayvEnrollResponse?.ayvAccounts ?: ArrayList()

        this.refreshUI(ayvAccounts)

        setUpViewModel()
    }

    private fun <T> viewModelError(
        response: Resource<T>
    ) {
        // Used for application errors: the single button leaves this flow for the accounts screen
        // when the user started from a payment method, otherwise for the main screen, and then
        // closes this activity.
        response.getErrorDialog(
            this,
            R.string.dialog_cc_failed_title,
            R.string.alert_accept,
            { _: DialogInterface, _: Int ->
                if (UserStorage.getUserStartFlowFromPaymentMethod()) {
                    MainActivity.startMainActivityToAccounts(this, limitCreatablesTo)
                } else {
                    MainActivity.startMainActivity(this)
                }
                finish()
            }
        ).show()
    }

    private fun <T> viewModelErrorWithRetry(
        response: Resource<T>
    ) {
        // Used for server errors: the first button only dismisses, leaving the user on the list to
        // retry, while the second exits the same way viewModelError does.
        alert = response.getErrorDialog(
            this,
            R.string.error_alert,
            R.string.alert_accept,
            { _: DialogInterface, _: Int ->
                alert.dismiss()
            },
            { _: DialogInterface, _: Int ->
                if (UserStorage.getUserStartFlowFromPaymentMethod()) {
                    MainActivity.startMainActivityToAccounts(this, limitCreatablesTo)
                } else {
                    MainActivity.startMainActivity(this)

                }
                finish()
            }

        )
        alert.show()
    }

    /**
     * The loader is dismissed for every status, including those the else branch ignores, so a
     * non-final status also hides it.
     */
    private val ayvAssociateObserver = Observer<Resource<Account>> { resourceResponse ->
        dismissLoaderWallet()
        when (resourceResponse.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                this.ayvAccountViewModelSuccess()
            }
            ResourceStatus.APPLICATION_ERROR -> {
                viewModelError(resourceResponse)
            }
            ResourceStatus.SERVER_ERROR -> {
                viewModelErrorWithRetry(resourceResponse)
            }
            // A network error only shows a message and keeps the user on this screen.
            ResourceStatus.NETWORK_ERROR -> showResponseError(resourceResponse.error)
            else -> {}
        }
    }

    /**
     * Records that the user has FIC before leaving. createdNewFlag picks the success variant of
     * the alert screen for a newly created account and the other start method for an existing one.
     * finish() keeps this screen out of the back stack.
     */
    private fun ayvAccountViewModelSuccess() {
        UserStorage.setUserHasFic(true)
        if (createdNewFlag) {
            PaymentAccountAlertActivity.startAccountAlertActivitySuccess(
                this,
                PaymentAccountAlertMode.FicCreatedSuccess,
                limitCreatablesTo
            )
        } else {
            PaymentAccountAlertActivity.startAccountAlertActivity(
                this,
                PaymentAccountAlertMode.FicCreatedSuccess,
                limitCreatablesTo
            )
        }
        finish()
    }


    private fun refreshUI(response: List<AyvAccount>) {
        // The list is rebuilt whole: the header always sits at position 0, and each account
        // follows keyed by its identification, so two accounts give three items. Because every
        // item may change, notifyDataSetChanged is used.
        adapter.items.clear()
        adapter.items.add(this.getAccountSelectionHeaderItem())
        adapter.items.addAll(response.map {
            ItemAccountSelectionAdapter(
                it.identification,
                R.layout.fic_account_selection_item, it
            )
        })
        adapter.notifyDataSetChanged()
    }

    private fun getAccountSelectionHeaderItem(): ItemAccountSelectionAdapter {
        val title = getString(R.string.ayv_account_selection_title)
        val subtitle = getString(R.string.ayv_account_selection_subtitle)

        val headerModel = FicAccountSelectionHeaderModel(title, subtitle)

        return ItemAccountSelectionAdapter(
            id = "HEADER",
            resource = R.layout.fic_account_selection_header,
            value = headerModel
        )
    }

    private fun associateAyvAccount(viewHolder: FicAccountSelectionViewHolder?) {
        // Clicks on holders of another type, or on holders without an item, are ignored because
        // the cast or item yields null.
        viewHolder?.item?.let { item ->
            this.associateAyvAccount(FicAccountAssociateRequest(item.identification))
        }
    }

    private fun associateAyvAccount(request: FicAccountAssociateRequest) {
        // A null identification comes only from the action card and means a new FIC account is
        // created. The flag picks the success screen variant and is set again for each request.
        if (request.ficAccountIdentification == null) {
            createdNewFlag = true
        } else {
            createdNewFlag = false
        }

        // The loader stays up until ayvAssociateObserver receives a response.
        showLoaderWallet(R.string.loading)
        // Each request observes a new LiveData with the same observer, tied to this activity's
        // lifecycle.
        ficViewModel.ficAssociate(request).observe(this, ayvAssociateObserver)
    }

    private fun setUpViewModel() {
        val factory = Injection.ficViewModelFactory()
        this.ficViewModel =
            ViewModelProvider(this, factory).get(FICViewModel::class.java)
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(binding.containerRecyclerView.context)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.containerRecyclerView.layoutManager = layoutManager
        val items = ArrayList<ItemAccountSelectionAdapter>()
        this.adapter = FicAccountSelectionAdapter(items)
        // The second callback argument is not used; the holder alone carries the chosen account.
        adapter.onClickedViewHolder = { viewHolder, _ ->
            this.associateAyvAccount(viewHolder as? FicAccountSelectionViewHolder)
        }
        binding.containerRecyclerView.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home acts as close. Coming from a payment method it just finishes, returning to the
        // previous screen. Otherwise it starts MainActivity with CLEAR_TOP and NEW_TASK and does
        // not call finish here. Returning true marks the item as handled.
        if (item.itemId == android.R.id.home) {
            val userStartFlowFromPaymentMethod = UserStorage.getUserStartFlowFromPaymentMethod()
            if (userStartFlowFromPaymentMethod) {
                finish()
            } else {
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

}
