package co.jalrevel.wallet.util.view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Holder over a view binding. Subclasses override bind and call super.bind first; isSelected is
 * set by the adapter through setSelected before bind runs.
 */
abstract class BaseViewHolder<T, out B : ViewBinding>(open val binding: B) :
    RecyclerView.ViewHolder(binding.root) {

    private var selected = false

    val isSelected: Boolean
        get() = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    var item: T? = null
        private set

    open fun bind(item: T) {
        this.item = item
    }
}
