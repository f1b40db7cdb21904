/*
 * A spinner that keeps two selections apart: a saved item held in selectedItem and shown as text,
 * and the position highlighted in the adapter. The save methods go through setSelectedItem, which
 * stores the item, writes its toString into the field and fires onSavedSelectedItem. The select
 * methods only mark a position in the adapter. A user click passes from onItemClick through
 * selectItemByPosition to onSelectedItem. Until setItems has been called, items and adapter are
 * null, so lookups return null.
 */
package co.jalrevel.wallet.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner

class WalletSpinner(context: Context, attrs: AttributeSet) :
    MaterialBetterSpinner(context, attrs) {

    private var selectedItem: ItemAdapter? = null
    private var items: ArrayList<ItemAdapter>? = null
    private var adapter: BaseAdapter? = null

    var onSelectedItem: ((ItemAdapter) -> Unit)? = null
    var onSavedSelectedItem: ((ItemAdapter?) -> Unit)? = null

    private fun setSelectedItem(item: ItemAdapter?) {
        selectedItem = item
        // A null item sets null text, which clears the field.
        this.setText(item?.toString())
        onSavedSelectedItem?.invoke(item)
    }

    fun setItems(items: ArrayList<ItemAdapter>, resourceLayout: Int) {
        this.items = items
        // Once the adapter exists, later calls only swap its contents, so a different
        // resourceLayout is ignored.
        if (adapter != null) {
            adapter?.clear()
            adapter?.addAll(items)
            adapter?.notifyDataSetChanged()
        } else {
            adapter = BaseAdapter(context, resourceLayout, items, 0)
            this.setAdapter(adapter)
        }
    }

    fun getItems(): ArrayList<ItemAdapter> {
        // The fallback is a new empty list on each call, so adding to it changes nothing.
        return items ?: arrayListOf()
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        super.onItemClick(adapterView, view, position, id)
        // The callback is skipped when the position is out of range and no item comes back.
        selectItemByPosition(position)?.also {
            onSelectedItem?.invoke(it)
        }
    }

    fun saveSelectedItem(item: ItemAdapter?) {
        setSelectedItem(item)
    }

    fun saveSelectedItemByValue(value: Any) {
        val item = itemAdapterByValue(value)
        setSelectedItem(item)
    }

    fun saveSelectedItemByPosition(position: Int) {
        setSelectedItem(itemAdapterByPosition(position))
    }

    fun getSavedSelectItem(): ItemAdapter? {
        return selectedItem
    }

    fun selectItem(item: ItemAdapter?) {
        // Items are matched with equals, and the first match wins.
        val position = items?.indexOfFirst { it == item }

        if (position != null && position != -1)
            selectItemByPosition(position)
        else
            setSelectedItem(null)
    }

    fun itemAdapterByValue(value: Any): ItemAdapter? {
        return items?.firstOrNull {
            // Values are compared with equals. When values are duplicated, the earliest item is
            // returned.
            it.value == value
        }
    }

    fun itemAdapterByPosition(position: Int): ItemAdapter? {
        return adapter?.getItem(position)
    }

    fun selectItemByPosition(position: Int): ItemAdapter? {

        // Only the upper bound is checked. With a count of 3, position 3 returns null, while a
        // negative position goes to getItem as it is.
        if (adapter != null && position >= adapter!!.count) {
            return null
        }

        val item = adapter?.getItem(position)
        adapter?.setSelectedItem(position)
        return item
    }

    fun selectItemByValue(value: Any): ItemAdapter? {
        val item = itemAdapterByValue(value)
        this.selectItem(item)
        // The item is returned even when it is null, after selectItem has cleared the saved
        // selection.
        return item
    }

}
