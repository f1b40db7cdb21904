/*
 * Shows cash-in instructions for an enterprise or a user reference. The choice comes from the
 * CashinInstructionsMode that arrives serialized in the launch Intent. onCreate fills the step
 * texts and the reference code, then shows either the HTML layout or the plain layout.
 * configWebView loads the HTML into the web view, and onResume calls it again each time the screen
 * returns to the foreground. A push notification with a PROPUR deep link opens the promotion
 * purchase screen and closes this one.
 */
package co.jalrevel.wallet.ui.detailPromotion.enterprise

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.FragmentEnterpriseCashinInstructionsBinding
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.util.analytics.DeepLink
import com.google.firebase.messaging.RemoteMessage

class CashInInstructions : WalletAppCompatActivity() {

    private lateinit var binding: FragmentEnterpriseCashinInstructionsBinding
    /**
     * Set once in onCreate from the Intent and read again in onResume, so onResume relies on
     * onCreate having run first.
     */
    private lateinit var mode: CashinInstructionsMode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentEnterpriseCashinInstructionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (intent.getSerializableExtra(MODE)).also { this.mode = it as CashinInstructionsMode }
        when (mode) {
            is CashinInstructionsMode.Enterprise -> {
                val mode = mode as CashinInstructionsMode.Enterprise
                binding.textViewCompany.visibility = View.VISIBLE
                binding.textViewAim.visibility = View.VISIBLE
                binding.textViewCompany.text = mode.reference.companyName.capitalize()
                binding.howToDoCashinTextTextView.text = resources.getString(R.string.how_to_do_cashin_text)
                // Joins the localized prefix, a space, the agreement value and a period; for an
                // agreement of 1234 the text ends in " 1234.".
                binding.firstStepCashinTextView.text = resources.getString(R.string.first_step_cashin) + " " + mode.reference.cashinAgreement + "."
                binding.secondStepCashinTextView.text = resources.getString(R.string.second_step_cashin)
                binding.thirdStepCashinTextView.text = resources.getString(R.string.third_step_cashin)
                binding.referenceCode.text = mode.reference.cashinReference
                // Picks the HTML or the plain layout; the web view is filled next, and only when
                // displayHtml is true.
                manageVisibility(mode.reference.displayHtml)
                configWebView(mode.reference.displayHtml, mode.reference.instructionsHtml)
            }

            is CashinInstructionsMode.User -> {
                val mode = mode as CashinInstructionsMode.User
                // The user branch hides the company and aim rows, and unlike the enterprise branch
                // it leaves HTML loading to onResume.
                binding.textViewCompany.visibility = View.GONE
                binding.textViewAim.visibility = View.GONE
                binding.howToDoCashinTextTextView.text = resources.getString(R.string.how_to_do_user_cashin_text)
                binding.firstStepCashinTextView.text =
                    resources.getString(R.string.first_step_user_cashin) + " " + mode.reference.cashinAgreement + "."
                binding.secondStepCashinTextView.text = resources.getString(R.string.second_step_user_cashin)
                binding.thirdStepCashinTextView.text = resources.getString(R.string.third_step_user_cashin)
                binding.referenceCode.text = mode.reference.cashinReference
                manageVisibility(mode.reference.displayHtml)
            }
        }
        binding.closeButton.setOnClickListener {
            // Opens the main screen; this activity is not finished here.
            MainActivity.startMainActivity(this)
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads the instruction HTML on every resume, the first one after onCreate included.
        when (mode) {
            is CashinInstructionsMode.Enterprise -> {
                val mode = mode as CashinInstructionsMode.Enterprise
                configWebView(mode.reference.displayHtml, mode.reference.instructionsHtml)
            }

            is CashinInstructionsMode.User -> {
                val mode = mode as CashinInstructionsMode.User
                configWebView(mode.reference.displayHtml, mode.reference.instructionsHtml)
            }
        }
    }

    private fun configWebView(displayHtml: Boolean, instructionsHtml: String?) {

        // When displayHtml is false the web view is left untouched, because manageVisibility has
        // already hidden its layout.
        if (!displayHtml) return

        binding.webview.isVerticalScrollBarEnabled = true
        binding.webview.verticalScrollbarPosition = View.SCROLLBAR_POSITION_DEFAULT

        binding.webview.startLoadData(
            instructionsHtml,
            "text/html; charset=utf-8",
            "utf-8"
        )
    }

    private fun manageVisibility(displayHtml: Boolean) {

        // The HTML layout and the plain layout with its info card never show together; exactly one
        // of them is visible.
        if (displayHtml) {
            binding.noHtmlLayout.visibility = View.GONE
            binding.htmlLayout.visibility = View.VISIBLE
            binding.cardViewInfo.visibility = View.GONE
            return
        }

        binding.htmlLayout.visibility = View.GONE
        binding.noHtmlLayout.visibility = View.VISIBLE
        binding.cardViewInfo.visibility = View.VISIBLE
    }

    companion object {
        private const val MODE = "MODE"

        /**
         * Stores the mode as a Serializable extra under MODE and accepts either subclass.
         */
        fun startCashInEnterpriseInstructions(
            context: Context,
            mode: CashinInstructionsMode
        ) {
            val intent = Intent(context, CashInInstructions::class.java)
            intent.putExtra(MODE, mode)
            context.startActivity(intent)
        }
    }
    override fun handleNotification(remoteMessage: RemoteMessage) {
        DeepLink.analizeDataString(remoteMessage.data["deeplink_url"])
        // Only a PROPUR operation redirects: it opens the purchase screen with the payload token,
        // which may be null, and then finishes this activity.
        if (DeepLink.operation == "PROPUR") {
            val promoToken = DeepLink.getPayload()?.data?.token
            PromotionPurchaseActivity.startFromPush(this, promoToken, null)
            finish()
        }
        // The parsed deep link is cleared in every case, and the base class then handles the
        // message as well.
        DeepLink.clean()
        super.handleNotification(remoteMessage)
    }

}
