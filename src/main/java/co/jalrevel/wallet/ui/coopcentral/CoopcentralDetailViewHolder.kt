/*
 * Binds one PyosItem to a payment row: a debounced click that hands the item to its own onClick,
 * an icon from a URL or a drawable, and the name text.
 */
package co.jalrevel.wallet.ui.coopcentral

import co.jalrevel.wallet.databinding.PaymentItemBinding
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.util.view.BaseViewHolder
import com.squareup.picasso.Picasso

class CoopcentralDetailViewHolder(override val binding: PaymentItemBinding) : BaseViewHolder<PyosItem, PaymentItemBinding>(binding) {

  override fun bind(item: PyosItem) {
    super.bind(item)

    binding.pyosCard.setOnClickListenerDebounce { item.onClick(item) }

    // A remote icon takes precedence over the local drawable
    if (item.iconUrl != null) {
      Picasso.get().load(item.iconUrl).into(binding.imgCardIcon)
    } else {
      // Holders are recycled, so a pending URL load from an earlier item must be cancelled or it
      // could finish later and overwrite this drawable.
      Picasso.get().cancelRequest(binding.imgCardIcon)
      binding.imgCardIcon.setImageDrawable(item.icon)
    }

    binding.txtNameCard.text = item.name
  }
}
