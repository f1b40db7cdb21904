package co.jalrevel.wallet.ui.products

import androidx.recyclerview.widget.DiffUtil

/**
 * Items are the same when their ids match, and unchanged when their models are equal.
 */
object PyosRoundCornerAdapterDiffCallback : DiffUtil.ItemCallback<PyosRoundCornerItem>() {
    override fun areItemsTheSame(oldItem: PyosRoundCornerItem, newItem: PyosRoundCornerItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PyosRoundCornerItem, newItem: PyosRoundCornerItem): Boolean =
        when (oldItem) {
            is PyosRoundCornerItem.PyosRoundCorner ->
                newItem is PyosRoundCornerItem.PyosRoundCorner && oldItem.value == newItem.value
        }
}
