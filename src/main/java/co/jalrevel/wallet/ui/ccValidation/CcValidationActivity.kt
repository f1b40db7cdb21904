/*
 * Lets the user confirm a credit card by typing in the amount of a validation charge, then reports
 * the outcome. onCreate finds the Account in the launching intent or in saved state, and initView
 * draws the attempt counter and wires up the help dialog and the validate button. Checking an
 * amount and asking for a new charge both go through AccountsViewModel. The observer on its
 * verifiedAccount LiveData hides the loader, then either finishes with RESULT_OK, redraws with a
 * refreshed account, or shows an error dialog. The account field must be set before initView, any
 * click handler or the observer runs, because each of them reads it.
 */
package co.jalrevel.wallet.ui.ccValidation

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.CC_VALIDATION_REQUEST_CODE
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivityCreditCardValidationBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.ui.menu.accounts.AccountsViewModel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.startActivityForResultCompat
import co.jalrevel.wallet.util.system.CrashLog
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.ButtonStyleParams
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import zendesk.support.requestlist.RequestListActivity

class CcValidationActivity : WalletAppCompatActivity(), View.OnClickListener {
    /**
     * Assigned first in onCreate, and every view access goes through it.
     */
    private lateinit var binding: ActivityCreditCardValidationBinding

    lateinit var accountsViewModel: AccountsViewModel

    /**
     * Holds the card being validated. Being lateinit, it throws
     * UninitializedPropertyAccessException if it is read before onCreate assigns it. The observer
     * replaces it with newer server data.
     */
    lateinit var account: Account

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreditCardValidationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.validate_payment_method)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white)
        }
        // ViewModelProvider scoped to this activity returns the same AccountsViewModel across
        // configuration changes, so a request still in flight reaches the observer registered
        // below.
        accountsViewModel =
            ViewModelProvider(this).get(
                AccountsViewModel::class.java
            )
        // With the activity as lifecycle owner, results are delivered only while the screen is
        // started, and the observer is removed on destroy.
        accountsViewModel!!.verifiedAccount.observe(
            this, verifiedAccountObserver
        )


        // From API 33 the typed getSerializableExtra is used. Older versions use the untyped call
        // with a safe cast, which gives null instead of throwing when the extra is missing or has
        // another type.
        val account = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra(PAYMENT_ACCOUNT, Account::class.java)
        else
            intent.getSerializableExtra(PAYMENT_ACCOUNT) as? Account
        // Lookup order is the intent extra, then the account saved by onSaveInstanceState, then
        // the raw extras bundle. Each branch calls initView once account is set.
        if (account != null) {
            this.account = account
            initView()
        } else if (savedInstanceState != null) {
            this.account = savedInstanceState.getSerializable(PAYMENT_ACCOUNT) as Account
            initView()
        } else {
            val extras = intent.extras
            if (extras != null) {
                this.account = extras.getSerializable(PAYMENT_ACCOUNT) as Account
                initView()
            } else {
                // With no intent extras and no saved state the screen has nothing to validate, so
                // it logs the error to the crash log and closes without setting a result.
                val error = RuntimeException(
                    "We came here from nowhere: intent and savedInstanceState are null at " +
                            "CcValidationActivity creation time. Define the necessary parameters."
                )
                error.printStackTrace()
                CrashLog.logException(error)
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current account, including any replacement made by the observer. onCreate
        // reads it back only when the intent holds no usable account extra.
        outState.putSerializable(PAYMENT_ACCOUNT, account)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The home button shows the close icon set in onCreate, and pressing it finishes without
        // calling setResult.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Init all views of activity
     */
    private fun initView() {
        // Missing validation info counts as zero attempts used and a maximum of one.
        val attempts =
            account.validationInfo?.creditCard?.currentChargeValidationAttempts
                ?: 0
        val maxAttempts =
            account.validationInfo?.creditCard?.maxAllowedValidationAttempts
                ?: 1
        val attemptsInString: String
        val maxAttemptsInString: String
        // The label shows the attempt about to be made, attempts + 1, so 2 used of a maximum of 3
        // reads as attempt 3 of 3. The text is black before any attempt and turns red once one has
        // been used.
        if (attempts == 0) {
            attemptsInString = attempts.inc().toString()
            maxAttemptsInString = maxAttempts.toString()
            binding.ccValidationAttempts.setTextColor(
                getColorCompat(R.color.black_default_color)
            )
        } else {
            attemptsInString = attempts.inc().toString()
            maxAttemptsInString = maxAttempts.toString()
            binding.ccValidationAttempts.setTextColor(
                getColorCompat(R.color.red_error_color)
            )
        }
        binding.ccValidationAttempts.text = getString(
            R.string.cc_validation_attempt,
            attemptsInString,
            maxAttemptsInString
        )
        // initView runs again after each server update. setOnClickListener replaces the previous
        // listener, so handlers do not stack.
        binding.ccValidationTextHelp.setOnClickListener {
            val alert = AlertDialogJalrevel.Builder(this)
                .setTitle(getString(R.string.dialog_cc_help_title))
                .setMessage(getString(R.string.dialog_cc_help_description))
                .setPositiveButton(getString(R.string.close))
                .setNegativeButtonStyleParams { params: ButtonStyleParams ->
                    params.enabledColor = R.color.blue_default_color
                    params.modeDefault = ButtonStyle.Mode.Outlined
                }.setNegativeButton(getString(R.string.cc_validation_new_charge_title)) {
                    // Asks the view model for a fresh validation charge for this card's token.
                    accountsViewModel.newVerificationCharge(account.token)
                }
                .create()
            alert?.show()
        }
        // The activity handles this button itself in onClick.
        binding.ccValidateNow.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the validate button is routed here; other views or a null view do nothing.
        when (v?.id) {
            R.id.cc_validate_now -> validateCreditCardAmount()
        }
    }

    /**
     * Validate the amount of the credit card
     */
    private fun validateCreditCardAmount() {
        val amount = binding.ccValidationFig.text.toString()
        // Entries shorter than three characters are rejected with a toast. So "12" never reaches
        // the view model, while "125" is sent as the integer 125.
        if (amount.isEmpty() || amount.length < 3) {
            ShowMessageJalrevel.toast(
                this,
                R.string.cc_validation_length_error
            )
            return
        }
        // The loader stays up until verifiedAccountObserver dismisses it, which it does first for
        // every status.
        showLoaderWallet(R.string.loading)
        accountsViewModel!!.checkValidationCharge(account.token, amount.toInt())
    }

    /**
     * Clean inputs value
     */
    private fun cleanAmount() {
        // Called before the error dialogs so the next attempt starts from an empty field.
        binding.ccValidationFig.setText("")
    }

    private val verifiedAccountObserver =
        Observer<Resource<Account>> { res ->
            dismissLoaderWallet()
            // SUCCESS covers both outcomes of a check. A status of "verified" ends the flow; any
            // other non-null data means this attempt failed but the card can be tried again.
            when (res.resourceStatus) {
                ResourceStatus.SUCCESS -> if (res.data?.status == "verified") {
                    val dialog = AlertDialogJalrevel.Builder(this)
                        .setTitle(getString(R.string.successful_validation))
                        .setMessage(getString(R.string.successful_validation_message))
                        .setPositiveButton(R.string.accept) {
                            // RESULT_OK goes back to the caller waiting on
                            // CC_VALIDATION_REQUEST_CODE only after the user accepts the dialog.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }.setIcon(R.drawable.validacion_exitosa)
                        .create()
                    dialog?.show()
                } else if (res.data != null) {
                    res.data?.validationInfo?.creditCard?.validationChargesCount
                    account.validationInfo?.creditCard?.validationChargesCount
                    // The server's copy replaces the local account, so initView shows the updated
                    // attempt count.
                    account = res.data!!
                    initView()
                }

                // Shows the server's response message. The account is replaced only when the
                // response carries a non-empty token; otherwise initView redraws from the current
                // account.
                ResourceStatus.APPLICATION_ERROR -> {
                    cleanAmount()
                    val dialogArror = AlertDialogJalrevel.Builder(this)
                        .setTitle(getString(R.string.dialog_cc_attention_title))
                        .setMessage(res.status?.responseMessage)
                        .setPositiveButton(
                            getString(R.string.accept)
                        ).create()
                    dialogArror?.show()
                    val newToken =
                        !(res.data?.token.isNullOrEmpty())
                    if (newToken) {
                        account = res.data!!
                    }
                    initView()
                }

                // Network errors leave the typed amount in place, and server errors hand over to
                // the restart screen.
                ResourceStatus.NETWORK_ERROR -> showResponseError(res.error)
                ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
                // Both statuses end validation on this screen. Accepting opens the main activity,
                // and the outlined button offers contact with support.
                ResourceStatus.VALIDATION_FAILED, ResourceStatus.WRONG_SENDED_DATA -> {
                    cleanAmount()
                    val dialogWrongSended = AlertDialogJalrevel.Builder(this)
                        .setTitle(getString(R.string.dialog_cc_failed_title))
                        .setMessage(getString(R.string.cc_validation_failed))
                        .setPositiveButton(
                            getString(R.string.accept)
                        ) { MainActivity.startMainActivity(this) }
                        .setNegativeButtonStyleParams { params: ButtonStyleParams ->
                            params.enabledColor = R.color.blue_default_color
                            params.modeDefault = ButtonStyle.Mode.Outlined
                        }
                        .setNegativeButton(
                            getString(R.string.write_option)
                        ) {
                            val completeUrl =
                                "https://api.whatsapp.com/send?phone=5700000000"
                            val uri = Uri.parse(completeUrl)
                            val packageManager = packageManager
                            // getPackageInfo throws NameNotFoundException when the messaging app
                            // is not installed. That, or any failure to start the view intent,
                            // falls back to the support request list.
                            try {
                                val i = Intent(Intent.ACTION_VIEW)
                                packageManager.getPackageInfo(
                                    "com.whatsapp",
                                    PackageManager.GET_ACTIVITIES
                                )
                                i.data = uri
                                startActivity(i)
                            } catch (e: Exception) {
                                val builder = RequestListActivity.builder()
                                builder.show(this@CcValidationActivity)
                            }
                        }
                        .setIcon(R.drawable.validacion_fallida)
                        .create()
                    dialogWrongSended?.show()
                }

                else -> {}
            }
        }

    companion object {

        val TAG = "CcValidationActivity"

        /**
         * Pass the bundles needed
         */
        val PAYMENT_ACCOUNT = "PAYMENT_ACCOUNT"

        /**
         * Opens the credit card validation screen
         *
         * @param baseActivity Activity where the method is executed
         * @param account [account][Account] object with the credit card info to validate
         */
        fun start(
            baseActivity: WalletAppCompatActivity?,
            account: Account?
        ) {
            // The Account goes in as a Serializable extra under PAYMENT_ACCOUNT, and onCreate
            // reads it back first.
            val intent =
                Intent(baseActivity, CcValidationActivity::class.java)
            intent.putExtra(PAYMENT_ACCOUNT, account)
            // Nothing is started when baseActivity is null. The result comes back under
            // CC_VALIDATION_REQUEST_CODE.
            baseActivity?.startActivityForResultCompat(intent, CC_VALIDATION_REQUEST_CODE)
        }
    }
}
