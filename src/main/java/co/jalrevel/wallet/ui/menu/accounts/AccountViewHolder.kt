/*
 * Binds a PaymentAccount to an account list row that has two sections: an account card, filled
 * when the item carries an account, and an action tile, filled when it carries an action. bind
 * first resets badges and buttons, then branches on the account's paymentMethod. International
 * credit cards, local credit cards with expiry and verification badges, and fund-style accounts
 * with balance and transfer progress bars each get their own setup. setTypeSection picks which
 * section is visible, each private helper toggles one group of views, and the show-in-home switch
 * reflects UserStorage for the payment method.
 */
package co.jalrevel.wallet.ui.menu.accounts

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.AccountItemBinding
import co.jalrevel.wallet.databinding.AccountItemCardViewBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.PaymentAccount
import co.jalrevel.wallet.entities.TypeAccount
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.util.AccountUtils
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.BaseViewHolder

import java.math.BigDecimal

/**
 * The class is open so AccountCardViewHolder can extend it; the public view fields expose card
 * controls for use outside bind.
 */
open class AccountViewHolder(override val binding: AccountItemCardViewBinding): BaseViewHolder<PaymentAccount?, AccountItemCardViewBinding>(binding) {
    /**
     * This is the nested binding for the account card, and most views below come from it; the
     * action tile views sit on the outer binding.
     */
    private val bindingAccountItem: AccountItemBinding = binding.accountItem

    val container: View = bindingAccountItem.containerAccountItem
    val showInHomeContainer: View = bindingAccountItem.showInHomeContainer
    val showInHomeSwitch: SwitchCompat = bindingAccountItem.showInHomeSwitch

    val creaditCardOptionsContainer: View = bindingAccountItem.creaditCardOptionsContainer

    val validateCardButton: ImageView = bindingAccountItem.validateCardButton
    val expiredCardButton: ImageView = bindingAccountItem.expiredCardButton
    val validateCardLabel: TextView = bindingAccountItem.validateCardLabel
    val expiredCardLabel: TextView = bindingAccountItem.expiredCardLabel
    val deleteCardButton: ImageButton = bindingAccountItem.deleteCardButton

    val ficDetailContainer: View = bindingAccountItem.ficDetailContainer

    /**
     * Either block may run. If an item has both an account and an action, the action block runs
     * last, and its setTypeSection(false) leaves the action tile visible, unless the
     * international-card return ends bind first. A null item, or one with neither, changes nothing
     * here beyond super.bind.
     */
    override fun bind(item: PaymentAccount?) {
        super.bind(item)

        item?.account?.let { doc ->
            disableInternationalCreditCard()
            // Together with the reset just above, each account starts with the international icon
            // and delete button hidden and the account card section visible.
            setTypeSection(true)

            bindingAccountItem.ivImgFrachise.setImageResource(doc.iconPlain)
            // Falls back to name when displayName is empty.
            bindingAccountItem.tvAccountTitle.text = doc.displayName.ifEmpty { doc.name }
            bindingAccountItem.tvAccountDesc.text = AccountUtils.getDescription(bindingAccountItem.containerAccountItem.context, doc)
            // Hides every status badge and card button so none carry over from a previous bind;
            // validateExpired re-shows only what applies to a local credit card.
            bindingAccountItem.verificationStatusIcon.visibility = View.GONE
            bindingAccountItem.expiredStatusIcon.visibility = View.GONE
            bindingAccountItem.labelExpiredStatusIcon.visibility = View.GONE
            expiredCardButton.visibility = View.GONE
            expiredCardLabel.visibility = View.GONE
            validateCardButton.visibility = View.GONE
            validateCardLabel.visibility = View.GONE

            // Selected rows get the divider gray background and others a transparent one;
            // setupBonificationsAccount later overrides this with white.
            if (isSelected) {
                bindingAccountItem.containerAccountItem.setBackgroundColor(
                    bindingAccountItem.containerAccountItem.context.getColorCompat(R.color.gray_divider_color)
                )
            } else {
                bindingAccountItem.containerAccountItem.setBackgroundColor(
                    bindingAccountItem.containerAccountItem.context.getColorCompat(R.color.transparent_default_color)
                )
            }

            // A missing issuer country counts as international, just like any country other than
            // "CO". The show-in-home switch is set before returning here.
            if(doc.paymentMethod == "CreditCard" && (doc.issuerCountryCode == null
                        || doc.issuerCountryCode != "CO")){
                // International cards skip the rest of the binding
                bindingAccountItem.showInHomeSwitch.isChecked = UserStorage.checkIfHomeBalancesExists(doc.paymentMethod)
                setUpInternationalCreditCard()
                // let is inline, so this return exits bind itself, and the action block below is
                // skipped for international cards.
                return
            }else if(doc.paymentMethod == "CreditCard"){
                setUpCreditCard()
                // Local credit cards show the delete button plus either expiry or verification
                // badges.
                validateExpired(doc)
            } else {
                // Fund-style methods share the progress setup and differ only in the fund number
                // label; any paymentMethod not listed here gets no extra setup.
                if(doc.paymentMethod == "FIC-AccionesYValores"){
                    setupAccountWithProgress(doc)
                    bindingAccountItem.fundNumberLabel.text = bindingAccountItem.containerAccountItem.context.resources.getString(R.string.found_number_fic)
                }else if(doc.paymentMethod == "BonificationsDetails"){
                    setupBonificationsAccount()
                }else if(doc.paymentMethod == "Coopcentral"){
                    setupAccountWithProgress(doc)
                    bindingAccountItem.fundNumberLabel.text = bindingAccountItem.containerAccountItem.context.resources.getString(R.string.found_number)
                }else if(doc.paymentMethod == "BancoCajaSocial"){
                    setupAccountWithProgress(doc)
                    bindingAccountItem.fundNumberLabel.text = bindingAccountItem.containerAccountItem.context.resources.getString(R.string.found_number)
                }
            }

            // Every account except international credit cards reaches this line; those set the
            // switch before returning.
            bindingAccountItem.showInHomeSwitch.isChecked = UserStorage.checkIfHomeBalancesExists(doc.paymentMethod)
        }

        item?.action?.let { doc ->
            setTypeSection(false)

            // Any action other than Credit, Fic, Coopcentral and Bcs falls back to the cats
            // advantages tile.
            when(doc){
                TypeAccount.Credit -> {
                    binding.itemImage.setImageResource(R.drawable.icon_creditcard_white_background)
                    binding.itemText.text = bindingAccountItem.containerAccountItem.context.resources.getString(R.string.fab_title_secondary)
                }

                TypeAccount.Fic -> {
                    binding.itemImage.setImageResource(R.drawable.fic_payment_method)
                    binding.itemText.text = bindingAccountItem.containerAccountItem.context.resources.getString(R.string.fic_accival)
                }

                TypeAccount.Coopcentral -> {
                    binding.itemImage.setImageResource(R.drawable.ic_depositotpaga)
                    binding.itemText.text = bindingAccountItem.containerAccountItem.context.resources.getString(R.string.coopcentral_title)
                }

                TypeAccount.Bcs -> {
                    binding.itemImage.setImageResource(R.drawable.deposit_bcs)
                    binding.itemText.text = bindingAccountItem.containerAccountItem.context.resources.getString(R.string.deposit_bcs)
                }

                else -> {
                    binding.itemImage.setImageResource(R.drawable.cats_payment_method)
                    binding.itemText.text = bindingAccountItem.containerAccountItem.context.resources.getString(R.string.cats_advantages_title)
                }
            }
        }
    }

    /**
     * Expiry takes precedence over verification status: an expired card shows only the expired
     * badge and button, whatever its status.
     */
    private fun validateExpired(document: Account) {
        if(document.hasExpired == true) {
            setUpExpired()
        } else {
            // 'verified' hides the shield, and 'pending_verification' shows the yellow shield with
            // the validate button and label. 'banned' shows the red shield, and any other status
            // shows the shield with whatever image it already holds.
            when (document.status) {
                "verified" -> {
                    bindingAccountItem.verificationStatusIcon.visibility = View.GONE
                    validateCardLabel.visibility = View.GONE
                    validateCardButton.visibility = View.GONE
                }

                "pending_verification" -> {
                    bindingAccountItem.verificationStatusIcon.setImageResource(R.drawable.new_mini_shield_yellow)
                    bindingAccountItem.verificationStatusIcon.visibility = View.VISIBLE

                    bindingAccountItem.validateCardButton.visibility = View.VISIBLE
                    validateCardLabel.visibility = View.VISIBLE
                    validateCardButton.visibility = View.VISIBLE
                }

                "banned" -> {
                    bindingAccountItem.verificationStatusIcon.setImageResource(R.drawable.mini_shield_red)
                    bindingAccountItem.verificationStatusIcon.visibility = View.VISIBLE
                }

                else -> {
                    bindingAccountItem.verificationStatusIcon.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Runs after bind sets the selection background, so bonification rows are white even when
     * selected.
     */
    private fun setupBonificationsAccount(){
        bindingAccountItem.containerAccountItem.setBackgroundColor(bindingAccountItem.containerAccountItem.context.getColorCompat(R.color.white_default_color))
    }

    /**
     * Example: balanceLimit 500000 and balance 120000 give the balance bar max 500000 and progress
     * 120000. The transfer bar works the same way from transferLimit and totalTransferredAmount,
     * and toInt drops any fraction.
     */
    private fun setupAccountWithProgress(doc: Account){
        bindingAccountItem.fundNumber.text = doc.number
        // Both bars start hidden and are shown only when their limit is positive; in every case
        // the fund number and its label end up visible.
        bindingAccountItem.containerConfigCardTransaction.visibility = View.GONE
        bindingAccountItem.containerConfigCardBalance.visibility = View.GONE

        if(doc.balanceLimit > 0){
            // Amounts pass through their string form before Tools.getFormatedCurrency formats
            // them.
            bindingAccountItem.ficBalance.text = Tools.getFormatedCurrency(String.format("%s",doc.balance))
            bindingAccountItem.ficMaxBalance.text = Tools.getFormatedCurrency(String.format("%s", doc.balanceLimit))

            bindingAccountItem.progressBarBalance.max = doc.balanceLimit.toInt()
            bindingAccountItem.progressBarBalance.progress = doc.balance.toInt()

            bindingAccountItem.containerConfigCardBalance.visibility = View.VISIBLE
            bindingAccountItem.fundNumberLabel.visibility = View.VISIBLE
            bindingAccountItem.fundNumber.visibility = View.VISIBLE
        }

        if(doc.transferLimit > 0){
            // Writes zero back onto the account itself, so the shown amount and later binds see 0
            // rather than null.
            if (doc.totalTransferredAmount == null) doc.totalTransferredAmount = BigDecimal(0)

            bindingAccountItem.currentTransactions.text = Tools.getFormatedCurrency(String.format("%s",doc.totalTransferredAmount))
            bindingAccountItem.limitTransactions.text = Tools.getFormatedCurrency(String.format("%s", doc.transferLimit))

            bindingAccountItem.progressBarTransactions.max = doc.transferLimit.toInt()
            doc.totalTransferredAmount?.toInt()?.let { bindingAccountItem.progressBarTransactions.progress = it }

            bindingAccountItem.containerConfigCardTransaction.visibility = View.VISIBLE
            bindingAccountItem.fundNumberLabel.visibility = View.VISIBLE
            bindingAccountItem.fundNumber.visibility = View.VISIBLE
        }

        // When neither limit is positive, only the fund number and its label are shown.
        if(!(doc.balanceLimit > 0) && !(doc.transferLimit > 0)){
            bindingAccountItem.fundNumberLabel.visibility = View.VISIBLE
            bindingAccountItem.fundNumber.visibility = View.VISIBLE

            bindingAccountItem.containerConfigCardTransaction.visibility = View.GONE
            bindingAccountItem.containerConfigCardBalance.visibility = View.GONE
        }
    }

    private fun setUpCreditCard(){
        deleteCardButton.visibility = View.VISIBLE
    }

    /**
     * Unlike setUpCreditCard, this also shows the international icon that
     * disableInternationalCreditCard hides.
     */
    private fun setUpInternationalCreditCard(){
        bindingAccountItem.internationalIcon.visibility = View.VISIBLE
        deleteCardButton.visibility = View.VISIBLE
    }

    private fun disableInternationalCreditCard(){
        bindingAccountItem.internationalIcon.visibility = View.GONE
        deleteCardButton.visibility = View.GONE
    }

    /**
     * Swaps the verification shield and validate controls for the expired badge, its label and the
     * expired-card button.
     */
    private fun setUpExpired() {
        bindingAccountItem.verificationStatusIcon.visibility = View.GONE

        bindingAccountItem.expiredStatusIcon.visibility = View.VISIBLE
        bindingAccountItem.labelExpiredStatusIcon.visibility = View.VISIBLE

        bindingAccountItem.validateCardButton.visibility = View.GONE
        validateCardLabel.visibility = View.GONE

        bindingAccountItem.expiredCardButton.visibility = View.VISIBLE
        expiredCardLabel.visibility = View.VISIBLE
    }

    /**
     * true shows the account card section and hides the action tile; false does the reverse.
     */
    private fun setTypeSection(isAvailableAccounts: Boolean) {
        if (isAvailableAccounts) {
            binding.containerAccount.visibility = View.GONE
            binding.containerAccountItemCardView.visibility = View.VISIBLE
        } else {
            binding.containerAccount.visibility = View.VISIBLE
            binding.containerAccountItemCardView.visibility = View.GONE
        }
    }
}
