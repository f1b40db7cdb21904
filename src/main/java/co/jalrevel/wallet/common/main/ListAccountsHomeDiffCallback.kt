package co.jalrevel.wallet.common.main

import androidx.recyclerview.widget.DiffUtil

/**
 * Balances are the same item when their ids (account tokens) match, and unchanged when their view
 * models are equal.
 */
object ListAccountsHomeDiffCallback : DiffUtil.ItemCallback<ListAccountsHomeItem>() {
    override fun areItemsTheSame(oldItem: ListAccountsHomeItem, newItem: ListAccountsHomeItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ListAccountsHomeItem, newItem: ListAccountsHomeItem): Boolean =
        when (oldItem) {
            is ListAccountsHomeItem.Balance ->
                newItem is ListAccountsHomeItem.Balance && oldItem.value == newItem.value
        }
}
