/*
 * Fills a balance row by writing a BalanceViewModel's title and value into its two labels.
 * resource exposes the row's layout id.
 */
package co.jalrevel.wallet.common.main

import androidx.annotation.LayoutRes
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.BalanceViewHolderBinding
import co.jalrevel.wallet.util.view.BaseViewHolder

class BalanceViewHolder(
    override val binding: BalanceViewHolderBinding,
) : BaseViewHolder<BalanceViewModel, BalanceViewHolderBinding>(binding) {

    override fun bind(item: BalanceViewModel) {
        // super.bind runs first, so the base holder's handling of the item happens before the
        // labels are set.
        super.bind(item)

        binding.showHomeBalanceTitleLabel.text = item.title
        binding.showHomeBalanceValueLabel.text = item.value
    }

    companion object {
        @LayoutRes
        @JvmField
        val resource: Int = R.layout.balance_view_holder
    }
}
