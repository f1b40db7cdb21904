/*
 * Shows a screen of payment-method choices and sends the user into the flow for the one picked.
 * The choices are a credit card plus account rows that are enabled by feature flags and by checks
 * on the user's identity data. Each time the screen becomes visible, setupCells decides which rows
 * are visible and clickable. onStart then reads the GO_TO_ADD extra: if the row it targets is
 * visible, the screen jumps straight into that flow, and otherwise it shows a toast. Taps and
 * automatic jumps both go through the goTo helpers, which write a start marker to UserStorage and
 * close this screen. Results from child flows are passed back unchanged to the caller of start().
 */
package co.jalrevel.wallet.ui.menu.accounts

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.ADD_CREDIT_CARD_CODE
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.databinding.FragmentAddNewPaymentMethodBinding
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.PaymentAccountAlertActivity
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.PaymentAccountAlertMode
import co.jalrevel.wallet.ui.authenticate.signUp.AddExpeditionDateActivity
import co.jalrevel.wallet.ui.authenticate.userIntention.AccountAdvantagesActivity
import co.jalrevel.wallet.ui.authenticate.userIntention.AccountCoopcentralAdvantagesActivity
import co.jalrevel.wallet.util.AccountUtils
import co.jalrevel.wallet.util.startActivityForResultCompat
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.ShowMessageJalrevel

class AddNewPaymentMethodActivity : WalletAppCompatActivity(), View.OnClickListener {

    companion object {

        const val GO_TO_ADD = "GO_TO_ADD"
        const val GO_TO_ADD_DE_NEW_USER = "GO_TO_ADD_DE_NEW_USER"
        const val GO_TO_ADD_DE = "GO_TO_ADD_DE"
        const val GO_TO_ADD_AYV_FIC = "GO_TO_ADD_FIC_AYV"

        /**
         * An empty goTo means no automatic jump. CLEAR_TOP with SINGLE_TOP reuses an instance
         * already on the stack instead of stacking a second one, and the result comes back under
         * ADD_CREDIT_CARD_CODE.
         */
        fun start(act: WalletAppCompatActivity, goTo: String = "") {
            val intent = Intent(act, AddNewPaymentMethodActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra(GO_TO_ADD, goTo)
            act.startActivityForResultCompat(intent, ADD_CREDIT_CARD_CODE)
        }

        val TAG: String = AddNewPaymentMethodActivity::class.java.simpleName
    }

    private lateinit var binding: FragmentAddNewPaymentMethodBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentAddNewPaymentMethodBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle(R.string.accounts_title)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onStart() {
        super.onStart()
        // This must run before the checks below, because they read the row visibility it sets. It
        // runs again on every onStart, for example after returning from the expedition-date
        // screen.
        setupCells()

        val bundle = intent.extras ?: return
        val goTo = bundle.getString(GO_TO_ADD, "")

        // A missing key also reads as "", so the screen just shows the menu.
        if (goTo == "") {
            return
        }

        // An automatic jump needs the same row to be visible, so it obeys the same flag and user
        // conditions as a manual tap.
        if (goTo == GO_TO_ADD_AYV_FIC && binding.containerFicsAccount.visibility == View.VISIBLE) {
            goToAccountAdvantagesFICActivity(false)
            return
        }

        // For the new-user variant the marker is stored as false, while GO_TO_ADD_DE stores true.
        if (goTo == GO_TO_ADD_DE_NEW_USER && binding.containerDeAccount.visibility == View.VISIBLE) {
            goToAccountAdvantagesDEActivity(false)
            return
        }

        if (goTo == GO_TO_ADD_DE && binding.containerDeAccount.visibility == View.VISIBLE) {
            goToAccountAdvantagesDEActivity(true)
            return
        }

        // This is reached for any other non-empty value, or when the targeted row was not made
        // visible.
        ShowMessageJalrevel.toast(this, R.string.account_not_available)
    }

    private fun setupCells() {
        //is active this toggle
        val isEnableFinandinaCats =
            SystemStorage.getFeatureFlagByName("mobileEnableFinandinaCats")

        // The CATS row is shown only when its flag is on and the user has an identification
        // number.
        if (isEnableFinandinaCats && AccountUtils.userHasIdentificationNumber()) {
            binding.catsAccount.visibility = View.VISIBLE
            binding.catsAccount.setOnClickListener(this)
        }

        // The FIC row also needs the user to have no FIC account stored and an ID that is valid
        // for the account.
        if (SystemStorage.getFeatureFlagByName("mobileEnableAyvFic") && AccountUtils.userHasIdentificationNumber() && !UserStorage.getUserHasFIC() && AccountUtils.userHasValidIdForAccount()) {
            binding.containerFicsAccount.visibility = View.VISIBLE
            binding.containerFicsAccount.setOnClickListener(this)
        }

        if (SystemStorage.getFeatureFlagByName("mobileCoopcentralAccountCreationEnabled") && AccountUtils.userHasIdentificationNumber() && !UserStorage.getUserHasCOOPCENTRAL() && AccountUtils.userHasValidIdForCoopcentral()) {
            binding.containerDeAccount.visibility = View.VISIBLE
            binding.containerDeAccount.setOnClickListener(this)
        }

        // The credit-card option is clickable in every case.
        binding.addCreditCardOption.setOnClickListener(this)
    }

    /**
     * The id checks are independent ifs, but a view matches at most one of them. With no
     * identification issue date, the CATS tap opens the expedition-date screen and leaves this one
     * open.
     */
    override fun onClick(view: View) {

        if (view.id == binding.catsAccount.id) {
            if (!AccountUtils.userHasIdentificationIssuedAt()) {
                goToAddExpeditionDate()
                return
            }

            AccountAdvantagesActivity.startAccountAdvantagesActivity(this, "CATS", null, null)
            // The marker is written after the advantages screen starts, and then this screen
            // closes.
            UserStorage.setUserStartFlowFromPaymentMethod()
            finish()
        }

        if (view.id == binding.addCreditCardOption.id) {
            AddCreditCardActivity.startActivityForResult(this, false, null)
        }

        if (view.id == binding.containerFicsAccount.id) {
            goToAccountAdvantagesFICActivity(true)
        }

        if (view.id == binding.containerDeAccount.id) {
            goToAccountAdvantagesDEActivity(true)
        }

    }

    /**
     * The marker is written only when the flag is true, and an earlier value is left as it was.
     */
    private fun goToAccountAdvantagesFICActivity(startFromPaymentMethod: Boolean) {
        AccountAdvantagesActivity.startAccountAdvantagesActivity(this, "FIC", null, null)
        if (startFromPaymentMethod) {
            UserStorage.setUserStartFlowFromPaymentMethod()
        }
        finish()
    }

    private fun goToAccountAdvantagesDEActivity(startFromPaymentMethod: Boolean) {
        // Unlike the FIC helper, this always writes the boolean, so false overwrites an earlier
        // true.
        UserStorage.setUserStartFlowCoopCentralFromPaymentMethod(startFromPaymentMethod)
        startActivity(Intent(this, AccountCoopcentralAdvantagesActivity::class.java))
        finish()
    }

    private fun goToAddExpeditionDate() {
        startActivity(Intent(this, AddExpeditionDateActivity::class.java))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultCompat(requestCode, resultCode, data)

        setResult(resultCode, data)
        finish()
    }
}
