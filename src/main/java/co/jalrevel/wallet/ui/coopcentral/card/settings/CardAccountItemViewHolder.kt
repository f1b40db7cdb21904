package co.jalrevel.wallet.ui.coopcentral.card.settings

import android.view.View

import androidx.annotation.LayoutRes

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.CardAccountItemBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.visibleOrGone
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.view.BaseViewHolder

import java.math.BigDecimal

/**
 * ViewHolder responsible for showing the user's account information in a card,
 * through a card view tappable, which upon being tapped displays more information.
 *
 */
class CardAccountItemViewHolder(binding: CardAccountItemBinding) :
    BaseViewHolder<CardAccountItemViewHolderModel, CardAccountItemBinding>(binding) {

    companion object {
        /**
         * Exposes resource as a static field to Java callers instead of through the companion.
         */
        @JvmField
        @LayoutRes
        val resource = R.layout.card_account_item
    }

    /**
     * Binds the information associated with the user's account to the view.
     *
     * @param item information necessary to show the account information.
     */
    override fun bind(item: CardAccountItemViewHolderModel) {
        super.bind(item)
        // View holders are recycled, so every bind starts collapsed. Without this, a row expanded
        // for an earlier item would stay open.
        expand(false)
        binding.iconImageView.setImageResource(item.icon)
        binding.titleItemTextView.setText(item.title)
        setupAccountWithProgress(item.account)

        binding.containerAccountItemCardView.setOnClickListenerDebounce {
            // Toggles by reading the current visibility of the limits section and inverting it.
            expand(!binding.limitsConstraintLayout.visibleOrGone)
        }
    }

    /**
     * Sets a [Account] to this view. Balance and transfer limits greater than zero
     * are shown with progress bars; otherwise only the account number is shown.
     *
     * @param account [Account] from which the account balance and account limit will be taken.
     */
    private fun setupAccountWithProgress(account: Account) {
        binding.fundNumberLabel.text =
            itemView.context.resources.getString(R.string.found_number)
        binding.fundNumber.text = account.number

        // Both sections are hidden first so a recycled holder does not keep sections from a
        // previous account. Each check below only turns its own section back on.
        binding.containerConfigCardBalance.visibility = View.GONE
        binding.containerConfigCardTransactions.visibility = View.GONE
        if (account.balanceLimit > 0) {
            binding.ficBalance.text = Tools.getFormatedCurrency(String.format("%s", account.balance))
            binding.ficMaxBalance.text =
                Tools.getFormatedCurrency(String.format("%s", account.balanceLimit))
            // Progress bars take Int values, so any fractional part is dropped, for example
            // 1500.75 becomes 1500.
            binding.progressBarBalance.max = account.balanceLimit.toInt()
            binding.progressBarBalance.progress = account.balance.toInt()
            binding.fundNumberLabel.visibility = View.VISIBLE
            binding.fundNumber.visibility = View.VISIBLE
            binding.containerConfigCardBalance.visibility = View.VISIBLE
        }
        if (account.transferLimit > 0) {
            // A missing transferred amount is written back as zero on the account object itself,
            // so later binds of the same account see zero too.
            if (account.totalTransferredAmount == null) {
                account.totalTransferredAmount = BigDecimal.valueOf(0)
            }
            binding.currentTransactions.text = Tools.getFormatedCurrency(
                String.format(
                    "%s",
                    account.totalTransferredAmount
                )
            )
            binding.limitTransactions.text = Tools.getFormatedCurrency(
                String.format(
                    "%s",
                    account.transferLimit
                )
            )
            binding.progressBarTransactions.max = account.transferLimit.toInt()
            account.totalTransferredAmount?.run {
                binding.progressBarTransactions.progress = this.toInt()
            }
            binding.fundNumberLabel.visibility = View.VISIBLE
            binding.fundNumber.visibility = View.VISIBLE
            binding.containerConfigCardTransactions.visibility = View.VISIBLE
        }
        // With neither limit positive, only the account number is shown.
        if (account.balanceLimit <= 0 && account.transferLimit <= 0) {
            binding.fundNumberLabel.visibility = View.VISIBLE
            binding.fundNumber.visibility = View.VISIBLE
            binding.fundNumber.text = account.number
            binding.containerConfigCardBalance.visibility = View.GONE
            binding.containerConfigCardTransactions.visibility = View.GONE
        }
    }

    private fun expand(expand: Boolean) {
        binding.limitsConstraintLayout.visibleOrGone = expand
    }
}
