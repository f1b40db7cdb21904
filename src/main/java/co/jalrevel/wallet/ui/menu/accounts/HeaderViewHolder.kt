/*
 * Binds a section header row: it shows the section name and colours its background dark blue for a
 * principal section and gray otherwise.
 */
package co.jalrevel.wallet.ui.menu.accounts

import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.SectionListItemBinding
import co.jalrevel.wallet.extentions.getColorCompat

class HeaderViewHolder(private val binding: SectionListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(header: AccountsSection) {
        binding.textTitle.text = header.name

        // Both branches set a colour, so a reused holder never keeps the previous section's
        // background.
        if (header.isPrincipal) {
            binding.textTitle.setBackgroundColor(itemView.context.getColorCompat(R.color.blue_dark_color))
        } else {
            binding.textTitle.setBackgroundColor(itemView.context.getColorCompat(R.color.gray_header_color))
        }
    }
}
