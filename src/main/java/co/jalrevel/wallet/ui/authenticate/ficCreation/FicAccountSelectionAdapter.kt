/*
 * Lists header and account rows, each entry choosing its row kind by the layout id it holds.
 * getItemViewType returns that id, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder hands it the entry's value and routes account-row taps to onClickedViewHolder.
 */
package co.jalrevel.wallet.ui.authenticate.ficCreation

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.util.view.BaseViewHolder

open class FicAccountSelectionAdapter(
    var items: ArrayList<ItemAccountSelectionAdapter> = ArrayList<ItemAccountSelectionAdapter>()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Gets the tapped holder and the position it was bound at; when null, taps do nothing.
     */
    var onClickedViewHolder: ((RecyclerView.ViewHolder, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any id other than the header layout, unknown ones included, falls back to an account
        // row.
        return when (viewType) {
            FicAccountSelectionHeaderViewHolder.resource -> FicAccountSelectionHeaderViewHolder.create(
                parent
            )

            FicAccountSelectionViewHolder.resource -> FicAccountSelectionViewHolder.create(parent)

            else -> FicAccountSelectionViewHolder.create(parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items.get(position).resource
    }


    override fun getItemCount(): Int {
        return items.size
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The value must suit the holder the resource picked: a FicAccountSelectionHeaderModel for
        // the header layout, otherwise an AyvAccount.
        val item = items.get(position)
        (holder as BaseViewHolder<Any, *>).bind(item.value)
        (holder as? FicAccountSelectionViewHolder)?.let {
            holder.itemView.setOnClickListener {
                onClickedViewHolder?.invoke(holder, position)
            }
        }
    }
}
