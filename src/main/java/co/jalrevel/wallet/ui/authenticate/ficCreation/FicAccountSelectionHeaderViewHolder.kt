/*
 * Fills a header row's title and detail text views from a FicAccountSelectionHeaderModel. create
 * inflates the row without attaching it, leaving the RecyclerView to attach it.
 */
package co.jalrevel.wallet.ui.authenticate.ficCreation

import android.view.LayoutInflater
import android.view.ViewGroup
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.FicAccountSelectionHeaderBinding
import co.jalrevel.wallet.util.view.BaseViewHolder

open class FicAccountSelectionHeaderViewHolder(
    override val binding: FicAccountSelectionHeaderBinding,
) : BaseViewHolder<FicAccountSelectionHeaderModel, FicAccountSelectionHeaderBinding>(binding) {

    override fun bind(item: FicAccountSelectionHeaderModel) {
        super.bind(item)
        binding.titleTextView.setText(item.title)
        binding.detailTextView.setText(item.detail)
    }

    companion object {
        fun create(parent: ViewGroup): FicAccountSelectionHeaderViewHolder =
            FicAccountSelectionHeaderViewHolder(
                FicAccountSelectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

        /**
         * Header entries must carry this id as their resource to be built with this holder.
         */
        const val resource: Int = R.layout.fic_account_selection_header
    }
}
