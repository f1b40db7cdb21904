/*
 * Binds one quick-access row: it sets the promotion name and uses Picasso to load the image into
 * the icon view, fitting it to the view and showing a placeholder while loading or on error.
 */
package co.jalrevel.wallet.ui.products

import android.view.LayoutInflater
import android.view.ViewGroup
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.PyosQuickAccessViewHolderBinding
import co.jalrevel.wallet.util.view.BaseViewHolder
import com.squareup.picasso.Picasso

class PyosQuickAccessViewHolder(
    parent: ViewGroup,
    override val binding: PyosQuickAccessViewHolderBinding = PyosQuickAccessViewHolderBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) :
    BaseViewHolder<PyosQuickAccessModel, PyosQuickAccessViewHolderBinding>(binding) {

    companion object {
        @JvmField
        val resource = R.layout.pyos_quick_access_view_holder
    }


    override fun bind(item: PyosQuickAccessModel) {
        super.bind(item)
        binding.promotionName.text = item.title
        // Picasso's load throws IllegalArgumentException for an empty or blank path. The catch
        // then fills the icon from the placeholder drawable, so the row does not keep another
        // item's image.
        try {
            Picasso.get()
                .load(item.image)
                .placeholder(R.drawable.promotion_place_holder)
                .error(R.drawable.promotion_place_holder)
                .fit().into(binding.promotionIcon)
        } catch (illegalStateException: IllegalArgumentException) {
            Picasso.get().load(R.drawable.promotion_place_holder)
                .error(R.drawable.promotion_place_holder)
                .placeholder(R.drawable.promotion_place_holder)
                .fit().into(binding.promotionIcon)
        }
    }
}
