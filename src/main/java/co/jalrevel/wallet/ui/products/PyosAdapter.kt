/*
 * Flattens a response into rows of three kinds and submits them to ListAdapter, so
 * PyosAdapterDiffCallback decides which rows changed. getItemViewType gives each kind its layout
 * id, and onCreateViewHolder turns that id back into a holder. Any other id gets
 * DefaultViewHolder. A tap on any row refreshes that row and passes the row to onSelected.
 * getPositionBySlug finds a row by slug in the list that ListAdapter currently shows.
 */
package co.jalrevel.wallet.ui.products

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.util.view.DefaultViewHolder

class PyosAdapter(val onSelected: (item: PyosItem) -> Unit) : ListAdapter<PyosItem, RecyclerView.ViewHolder>(
    PyosAdapterDiffCallback){

    val NUMBER_OF_COLUMNS = 4

    /**
     * Rows come in this order: quick-access header, quick-access items, all-promotions header,
     * promotion items. Each header appears only when the list it heads is non-empty.
     */
    fun submitPyosSourceResponse(pyosResponse: PyosSourceResponse) {
        val itemsList: ArrayList<PyosItem> = ArrayList()
        // The header is added only when the list has a non-null first element.
        if (pyosResponse.pyosQuickAccessList.firstOrNull() != null) {
            itemsList.add(PyosItem.Section(PyosSectionModel(
                id = "sectionQuickAccess",
                title = R.string.quick_access_text,
                image = R.drawable.quick_access_icon))
            )
        }
        val quickList = pyosResponse.pyosQuickAccessList.map { promot -> PyosItem.PyosQuickAccess(PyosQuickAccessModel(promot)) }
        itemsList.addAll(quickList)

        if (pyosResponse.pyosList.firstOrNull() != null) {
            itemsList.add(PyosItem.Section(PyosSectionModel(
                id = "sectionPyos",
                title = R.string.all_promotion_title,
                image = R.drawable.services_purchases_icon))
            )
        }
        val servicesList = pyosResponse.pyosList.map { promot -> PyosItem.Pyos(PyosViewModel(promot)) }
        itemsList.addAll(servicesList)

        // ListAdapter diffs the new list in the background, so currentList changes only after the
        // diff finishes. A lookup made right after this call can still see the old rows.
        submitList(itemsList)
    }

    /**
     * Runs the same predicate twice: once to check for a match and once to get its index. Section
     * rows never match. Example: with a quick-access header, two quick items and the promotions
     * header, the first promotion is at index 4. If a slug appears in both lists, the quick-access
     * row wins because it comes first. Returns null when nothing matches.
     */
    fun getPositionBySlug(slug: String): Int? {
        return when {
            currentList.indexOfFirst {
                when (it) {
                    is PyosItem.Pyos -> it.value.pyos.slug == slug
                    is PyosItem.PyosQuickAccess -> it.value.pyos.slug == slug
                    is PyosItem.Section -> false
                }
            } != -1 -> {
                currentList.indexOfFirst {
                    when (it) {
                        is PyosItem.Pyos -> it.value.pyos.slug == slug
                        is PyosItem.PyosQuickAccess -> it.value.pyos.slug == slug
                        is PyosItem.Section -> false
                    }
                }
            }
            else -> null
        }
    }

    /**
     * viewType is a layout id from getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.pyos_view_holder -> PyosViewHolder(parent)
        R.layout.pyos_section_view_holder -> PyosSectionViewHolder(parent)
        R.layout.pyos_quick_access_view_holder -> PyosQuickAccessViewHolder(parent)
        else -> DefaultViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(val item = getItem(position)) {
            is PyosItem.Section -> bindSection(holder, item.value, item)
            is PyosItem.Pyos -> bindPyos(holder, item.value, item)
            is PyosItem.PyosQuickAccess -> bindPyosQuickAccess(holder, item.value, item)
        }
    }

    /**
     * The safe cast means a holder of the wrong type is left unbound, with no error.
     */
    private fun bindSection(holder: RecyclerView.ViewHolder, itemBalance: PyosSectionModel, item: PyosItem) {
        (holder as? PyosSectionViewHolder)?.let {
            it.bind(itemBalance)

            holder.itemView.setOnClickListener {
                // bindingAdapterPosition is read when the tap happens, not when the row was bound,
                // so it follows rows that have moved since binding.
                notifyItemChanged(holder.bindingAdapterPosition)
                onSelected(item)
            }
        }
    }

    private fun bindPyosQuickAccess(holder: RecyclerView.ViewHolder, itemBalance: PyosQuickAccessModel, item: PyosItem) {
        (holder as? PyosQuickAccessViewHolder)?.let {
            it.bind(itemBalance)
            // Only quick-access rows carry their slug as the view tag.
            holder.itemView.tag = itemBalance.pyos.slug
            holder.itemView.setOnClickListener {
                notifyItemChanged(holder.bindingAdapterPosition)
                onSelected(item)
            }
        }
    }

    private fun bindPyos(holder: RecyclerView.ViewHolder, itemBalance: PyosViewModel, item: PyosItem) {
        (holder as? PyosViewHolder)?.let {
            it.bind(itemBalance)

            holder.itemView.setOnClickListener {
                notifyItemChanged(holder.bindingAdapterPosition)
                onSelected(item)
            }
        }
    }

    /**
     * This when has no else branch, so it covers exactly the three PyosItem kinds. Adding a kind
     * means updating this method, onBindViewHolder and onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is PyosItem.Pyos ->  R.layout.pyos_view_holder
        is PyosItem.Section ->  R.layout.pyos_section_view_holder
        is PyosItem.PyosQuickAccess ->  R.layout.pyos_quick_access_view_holder
    }
}
