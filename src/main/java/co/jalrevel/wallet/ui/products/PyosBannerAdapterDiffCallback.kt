package co.jalrevel.wallet.ui.products

import androidx.recyclerview.widget.DiffUtil

/**
 * Banner groups are the same item when their ids match, and unchanged when they hold equal
 * banner lists.
 */
object PyosBannerAdapterDiffCallback : DiffUtil.ItemCallback<PyosBannerItem>() {
    override fun areItemsTheSame(oldItem: PyosBannerItem, newItem: PyosBannerItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PyosBannerItem, newItem: PyosBannerItem): Boolean =
        when (oldItem) {
            is PyosBannerItem.PyosBanner ->
                newItem is PyosBannerItem.PyosBanner && oldItem.value == newItem.value
        }
}
