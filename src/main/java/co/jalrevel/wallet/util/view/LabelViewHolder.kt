package co.jalrevel.wallet.util.view

import co.jalrevel.wallet.databinding.LabelItemBinding

/**
 * Row that shows a plain text label.
 */
class LabelViewHolder(override val binding: LabelItemBinding) :
    BaseViewHolder<String, LabelItemBinding>(binding) {

    override fun bind(item: String) {
        super.bind(item)
        binding.itemText.text = item
    }
}
