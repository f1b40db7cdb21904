/*
 * Shows a confirmation screen, stores that the user now has COOPCENTRAL, and on accept sends the
 * user back into MainActivity before finishing. onCreate sets the stored flag and wires the
 * button. goBack then picks the destination from an intent extra and two UserStorage flags.
 */
package co.jalrevel.wallet.ui.authenticate.userIntention

import android.os.Bundle
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.BaseActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivityAccountCoopcentralCreatedBinding
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setWhiteNavigation
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment
import co.jalrevel.wallet.util.system.UserStorage

class SuccessCoopcentralCreated : BaseActivity() {

    private lateinit var binding: ActivityAccountCoopcentralCreatedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountCoopcentralCreatedBinding.inflate(layoutInflater)

        val view = binding.root
        setContentView(view)
        setWhiteNavigation()

        // This is stored when the screen is created, before the user taps accept, so the flag is
        // set even if the screen is left without accepting.
        UserStorage.setUserHasCOOPCENTRAL(true)
        binding.buttonAccept.setOnClickListenerDebounce { goBack() }
        binding.txtBodyCongrats.text = getString(R.string.deposit_ready)
        dismissLoaderWallet()
    }

    private fun goBack() {
        // The QR extra wins over the stored flags: any non-null value, even an empty string, leads
        // to the QR screen.
        if(intent.getStringExtra("OPEN_QR_EMVCO")!=null){
            MainActivity.startMainActivityToQrEmvco(this)
        } else {
            // The three branches cover every combination of the two flags. When both are true, the
            // payment-method branch wins because it is checked first.
            when {
                (UserStorage.getUserStartFlowCoopcentralFromPaymentMethod()) -> {
                    val limits = AccountsFragment.getLimits(intent)
                    MainActivity.startMainActivityToAccounts(this, limits)
                }
                !UserStorage.getUserStartFlowCoopcentralFromPaymentMethod() && !UserStorage.getUserStartFlowCoopcentralFromPyosList() -> {
                    MainActivity.startMainActivity(this)
                }
                UserStorage.getUserStartFlowCoopcentralFromPyosList() -> {
                    MainActivity.startMainActivityToTransferTab(this)
                }
            }
        }
        // This runs on every path, so this screen never stays under the screen it just started.
        finish()
    }
}
