/*
 * Shows header items in a RecyclerView through a ListAdapter that compares submitted lists with
 * HeaderAdapterDiffCallback. Each row becomes a HeaderViewHolder, filled from the HeaderViewModel
 * inside HeaderItem.Header. Bound rows are made non-interactive.
 */
package co.jalrevel.wallet.common.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.HeaderViewHolderBinding

class HeaderAdapter(
    val onSelected: (HeaderItem) -> Unit,
) : ListAdapter<HeaderItem, HeaderViewHolder>(HeaderAdapterDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): HeaderViewHolder {
        val binding = HeaderViewHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HeaderViewHolder(binding.root)
    }

    override fun onBindViewHolder(
        holder: HeaderViewHolder,
        position: Int,
    ) {
        val item = getItem(position)

        // Adding a HeaderItem subtype needs a branch here and in getItemViewType.
        when (item) {
            is HeaderItem.Header -> bindHeader(holder, item.value)
        }
    }

    private fun bindHeader(holder: RecyclerView.ViewHolder, itemBalance: HeaderViewModel) {
        // Any other holder type is ignored, and the row is left unbound.
        if (holder !is HeaderViewHolder) return

        holder.bind(itemBalance)
        // Turning off enabled, clickable and focusable makes the header ignore taps and keyboard
        // focus.
        holder.itemView.isEnabled = false
        holder.itemView.isClickable = false
        holder.itemView.isFocusable = false
    }

    /**
     * The layout id serves as the view type; onCreateViewHolder ignores viewType and always builds
     * a HeaderViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is HeaderItem.Header -> R.layout.header_view_holder
        }
    }
}
