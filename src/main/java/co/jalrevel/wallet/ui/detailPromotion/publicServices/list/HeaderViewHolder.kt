/*
 * Binds a section header by showing its name and coloring the title background dark blue when
 * payment is available for the section, grey otherwise, in line with the bill row styling.
 */
package co.jalrevel.wallet.ui.detailPromotion.publicServices.list

import androidx.recyclerview.widget.RecyclerView

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.SectionListItemBinding
import co.jalrevel.wallet.entities.bills.BillSection
import co.jalrevel.wallet.extentions.getColorCompat

class HeaderViewHolder(private val binding: SectionListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(header: BillSection) {
        binding.textTitle.text = header.name

        // Both branches set the color, so a recycled header never keeps the previous section's
        // background.
        if (header.isPaymentAvailable) {
            binding.textTitle.setBackgroundColor(
                binding.root.context.getColorCompat(
                    R.color.blue_dark_color
                )
            )
        } else {
            binding.textTitle.setBackgroundColor(
                binding.root.context.getColorCompat(
                    R.color.gray_header_color
                )
            )
        }

    }
}
