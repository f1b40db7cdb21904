/*
 * Binds an OptionItemModel to a row, showing its icon drawable and its title.
 */
package co.jalrevel.wallet.ui.viewHolders

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.OptionItemBinding
import co.jalrevel.wallet.util.view.BaseViewHolder

class OptionItemViewHolder(override val binding: OptionItemBinding) :
    BaseViewHolder<OptionItemModel, OptionItemBinding>(binding) {

    override fun bind(item: OptionItemModel) {
        super.bind(item)
        binding.iconImageView.setImageResource(item.icon)
        // The Int overload of setText treats title as a string resource id, not as a number.
        binding.titleItemTextView.setText(item.title)
    }


    companion object {
        const val resource = R.layout.option_item
    }
}
