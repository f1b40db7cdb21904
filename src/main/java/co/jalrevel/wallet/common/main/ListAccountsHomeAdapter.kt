/*
 * Lists account balances in a RecyclerView through a ListAdapter that compares lists with
 * ListAccountsHomeDiffCallback. Every row is a BalanceViewHolder filled from the BalanceViewModel
 * inside ListAccountsHomeItem.Balance. Tapping a row redraws that row and then passes the item to
 * onSelected.
 */
package co.jalrevel.wallet.common.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.BalanceViewHolderBinding

class ListAccountsHomeAdapter(
    private val onSelected: (ListAccountsHomeItem) -> Unit,
) : ListAdapter<ListAccountsHomeItem, RecyclerView.ViewHolder>(ListAccountsHomeDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding = BalanceViewHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The viewType argument is ignored, so every row gets a BalanceViewHolder.
        return BalanceViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = getItem(position)

        when (item) {
            is ListAccountsHomeItem.Balance -> bindBalance(holder, item.value, item)
        }
    }

    private fun bindBalance(holder: RecyclerView.ViewHolder, itemBalance: BalanceViewModel, item: ListAccountsHomeItem) {
        if (holder !is BalanceViewHolder) return

        holder.bind(itemBalance)
        // Each bind replaces the listener, so a reused holder always reports the item from its
        // latest bind.
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than at bind time, so it follows any moves
            // made since the row was bound.
            notifyItemChanged(holder.bindingAdapterPosition)
            onSelected(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ListAccountsHomeItem.Balance -> R.layout.balance_view_holder
        }
    }
}
