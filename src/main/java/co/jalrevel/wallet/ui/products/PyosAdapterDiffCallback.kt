package co.jalrevel.wallet.ui.products

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same item when their ids match, and unchanged when they are of the same kind with
 * equal models.
 */
object PyosAdapterDiffCallback : DiffUtil.ItemCallback<PyosItem>() {
    override fun areItemsTheSame(oldItem: PyosItem, newItem: PyosItem): Boolean =
        oldItem.getId() == newItem.getId()

    override fun areContentsTheSame(oldItem: PyosItem, newItem: PyosItem): Boolean =
        when (oldItem) {
            is PyosItem.Section -> newItem is PyosItem.Section && oldItem.value == newItem.value
            is PyosItem.Pyos -> newItem is PyosItem.Pyos && oldItem.value == newItem.value
            is PyosItem.PyosQuickAccess ->
                newItem is PyosItem.PyosQuickAccess && oldItem.value == newItem.value
        }
}
