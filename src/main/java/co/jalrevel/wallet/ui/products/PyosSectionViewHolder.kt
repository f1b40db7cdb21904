/*
 * View holder that inflates its binding from the parent by default. On bind it shows the model's
 * drawable resource in the icon and its string resource in the title.
 */
package co.jalrevel.wallet.ui.products

import android.view.LayoutInflater
import android.view.ViewGroup

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.PyosSectionViewHolderBinding
import co.jalrevel.wallet.util.view.BaseViewHolder

class PyosSectionViewHolder(
    parent: ViewGroup,
    override val binding: PyosSectionViewHolderBinding = PyosSectionViewHolderBinding.inflate(
        LayoutInflater.from(parent.context), parent, false),
) : BaseViewHolder<PyosSectionModel, PyosSectionViewHolderBinding>(binding) {

    override fun bind(item: PyosSectionModel) {
        super.bind(item)
        with(binding) {
            iconImageView.setImageResource(item.image)
            titleTextView.setText(item.title)
        }
    }

    companion object {
        /**
         * The layout id can be read without creating a holder.
         */
        const val resource = R.layout.pyos_section_view_holder
    }
}
