/*
 * View holder for one promotion row. It binds the name text and loads the image URL into the icon
 * with Picasso, scaled by fit to the icon's size. The placeholder drawable is used while loading
 * and on failure.
 */
package co.jalrevel.wallet.ui.products

import android.view.LayoutInflater
import android.view.ViewGroup

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.PyosViewHolderBinding
import co.jalrevel.wallet.util.view.BaseViewHolder

import com.squareup.picasso.Picasso

class PyosViewHolder(
    parent: ViewGroup,
    override val binding: PyosViewHolderBinding = PyosViewHolderBinding.inflate(
        LayoutInflater.from(parent.context), parent, false),
) : BaseViewHolder<PyosViewModel, PyosViewHolderBinding>(binding) {

    override fun bind(item: PyosViewModel) {
        super.bind(item)
        with(binding) {
            promotionName.setText(item.title)
            // If Picasso rejects item.image with IllegalArgumentException, the catch loads the
            // placeholder drawable directly into the icon instead.
            try {
                Picasso.get()
                    .load(item.image)
                    .placeholder(R.drawable.promotion_place_holder)
                    .error(R.drawable.promotion_place_holder)
                    .fit()
                    .into(promotionIcon)
            }catch (e: IllegalArgumentException) {
               Picasso.get()
                    .load(R.drawable.promotion_place_holder)
                    .error(R.drawable.promotion_place_holder)
                    .placeholder(R.drawable.promotion_place_holder)
                    .fit()
                    .into(promotionIcon)
            }
            
        }
    }

    companion object {
        /**
         * The layout id can be read without creating a holder.
         */
        const val resource = R.layout.pyos_view_holder
    }
}
