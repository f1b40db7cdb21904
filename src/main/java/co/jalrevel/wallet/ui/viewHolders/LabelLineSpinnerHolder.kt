/*
 * Spinner row that shows a Data item's description and keeps its id alongside for lookups.
 */
package co.jalrevel.wallet.ui.viewHolders

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.LabelLineSpinnerHolderBinding
import co.jalrevel.wallet.util.view.BaseViewHolder

class LabelLineSpinnerHolder(override val binding: LabelLineSpinnerHolderBinding) :
    BaseViewHolder<LabelLineSpinnerHolder.Data, LabelLineSpinnerHolderBinding>(binding) {

    override fun bind(item: Data) {
        super.bind(item)
        binding.itemText.text = item.description
    }

    data class Data(val id: String, val description: String) {
        /**
         * Returning only the description means any code that renders items through toString shows
         * the text, not the id.
         */
        override fun toString(): String {
            return description
        }
    }


    companion object {
        const val resource = R.layout.label_line_spinner_holder
    }
}
