/*
 * Binds a banner by letting the base class take the item, then parsing its image string as a Uri
 * and having Picasso load it into pictureImageView.
 */
package co.jalrevel.wallet.ui.products

import android.net.Uri
import co.jalrevel.wallet.databinding.PromotionBannerViewHolderBinding
import co.jalrevel.wallet.entities.Banner
import co.jalrevel.wallet.util.view.BaseViewHolder
import com.squareup.picasso.Picasso

class PromotionBannerViewHolder(override val binding: PromotionBannerViewHolderBinding) :
    BaseViewHolder<Banner, PromotionBannerViewHolderBinding>(binding) {
    override fun bind(item: Banner) {
        super.bind(item)
        val imageUri: Uri = Uri.parse(item.image)
        Picasso.get()
            .load(imageUri)
            .into(binding.pictureImageView)
    }
}
