/*
 * View holder that inflates its own binding from the parent unless one is passed in. On bind,
 * after the base bind, it applies the model's corners to the round-corner image.
 */
package co.jalrevel.wallet.ui.products

import android.view.LayoutInflater
import android.view.ViewGroup

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.PyosRoundCornerViewHolderBinding
import co.jalrevel.wallet.extentions.setCorners
import co.jalrevel.wallet.util.view.BaseViewHolder

class PyosRoundCornerViewHolder(
    parent: ViewGroup,
    override val binding: PyosRoundCornerViewHolderBinding = PyosRoundCornerViewHolderBinding.inflate(
        LayoutInflater.from(parent.context), parent, false),
) : BaseViewHolder<PyosRoundCornerModel, PyosRoundCornerViewHolderBinding>(binding) {

    override fun bind(item: PyosRoundCornerModel) {
        super.bind(item)
        with(binding) {
            roundCornerImageView.setCorners(item.corners)
        }
    }

    companion object {
        /**
         * The layout id can be read without creating a holder.
         */
        const val resource = R.layout.pyos_round_corner_view_holder
    }
}
