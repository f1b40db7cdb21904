/*
 * Shows round-corner items with ListAdapter, which compares submitted lists through
 * PyosRoundCornerAdapterDiffCallback. Each item's view type is its layout resource id, and
 * onCreateViewHolder maps that id back to a holder class. Any other id falls back to
 * DefaultViewHolder.
 */
package co.jalrevel.wallet.ui.products

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.util.view.DefaultViewHolder

class PyosRoundCornerAdapter(val onSelected: (PyosRoundCornerModel) -> Unit) :
  ListAdapter<PyosRoundCornerItem, RecyclerView.ViewHolder>(PyosRoundCornerAdapterDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.pyos_round_corner_view_holder) {
            PyosRoundCornerViewHolder(
              parent
            )
        } else {
            DefaultViewHolder(parent)
        }
    }
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PyosRoundCornerItem.PyosRoundCorner -> R.layout.pyos_round_corner_view_holder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is PyosRoundCornerItem.PyosRoundCorner -> bindPyosRoundCorner(holder, item.value)
        }
    }

    private fun bindPyosRoundCorner(
      holder: RecyclerView.ViewHolder, item: PyosRoundCornerModel
    ) {
        // Skips any holder of another type, such as the DefaultViewHolder fallback, before
        // binding.
        if (holder !is PyosRoundCornerViewHolder) return
        holder.bind(item)
    }
}
