/*
 * Holds a header row and writes the HeaderViewModel title into the welcome label. When no binding
 * is given, the constructor inflates one from the parent's context without attaching it, so
 * callers can pass only the parent ViewGroup. resource exposes the layout id.
 */
package co.jalrevel.wallet.common.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.HeaderViewHolderBinding
import co.jalrevel.wallet.util.view.BaseViewHolder

class HeaderViewHolder(
    parent: ViewGroup,
    override val binding: HeaderViewHolderBinding = HeaderViewHolderBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ),
) : BaseViewHolder<HeaderViewModel, HeaderViewHolderBinding>(binding) {

    override fun bind(item: HeaderViewModel) {
        super.bind(item)

        binding.welcomeName.text = item.title
    }

    companion object {
        @LayoutRes
        @JvmField
        val resource: Int = R.layout.header_view_holder
    }
}
