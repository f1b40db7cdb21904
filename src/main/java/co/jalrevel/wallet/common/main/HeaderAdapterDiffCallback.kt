package co.jalrevel.wallet.common.main

import androidx.recyclerview.widget.DiffUtil

/**
 * Headers are the same item when their ids match, and unchanged when their view models are equal.
 */
object HeaderAdapterDiffCallback : DiffUtil.ItemCallback<HeaderItem>() {
    override fun areItemsTheSame(oldItem: HeaderItem, newItem: HeaderItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: HeaderItem, newItem: HeaderItem): Boolean =
        when (oldItem) {
            is HeaderItem.Header -> newItem is HeaderItem.Header && oldItem.value == newItem.value
        }
}
