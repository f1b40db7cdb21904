/*
 * Adapts a fixed list to an ArrayAdapter for spinners and dropdowns, building each row with a
 * caller-supplied holder factory. Rows are drawn the same way in the closed field and in the open
 * list. Apart from that, it keeps a selected index of its own, which the caller sets and clears.
 */
package co.jalrevel.wallet.util.form

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.viewbinding.ViewBinding

import co.jalrevel.wallet.util.view.BaseViewHolder

class SpinnerGeneralAdapter<Data, Binding : ViewBinding, Holder : BaseViewHolder<Data, Binding>>(
    context: Context, private val mItems: List<Data>, resource: Int,
    val create: (parent: ViewGroup) -> Holder
) :
    ArrayAdapter<Data>(context, resource, mItems) {

    /**
     * A null value means nothing is selected. The index is not checked against mItems when it is
     * set.
     */
    private var mCurrentlySelectedItem: Int? = null

    override fun getCount(): Int {
        return mItems.size
    }


    override fun getItem(position: Int): Data {
        return mItems[position]
    }

    /**
     * A recycled row carries its holder in its tag, set when the row was first created, so the row
     * is rebound instead of being inflated again.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: Holder =
            if (convertView == null) {
                val holder = create(parent)
                holder.itemView.tag = holder
                holder
            } else {
                convertView.tag as? Holder ?: throw NullPointerException("null cannot be cast to non-null type Holder of co.jalrevel.wallet.util.form.SpinnerGeneralAdapter")
            }
        holder.bind(mItems[position])
        return holder.itemView
    }


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The dropdown rows reuse the same holder path, so the open list looks like the closed
        // field.
        return this.getView(position, convertView, parent)
    }



     fun setSelected(position: Int) {
        this.mCurrentlySelectedItem = position
    }


     fun getSelected(): Int? {
        return mCurrentlySelectedItem
    }


     fun getSelectedItem(): Data? {
        // Returns null when nothing is selected; an index outside mItems throws from the list
        // lookup.
        return this.mCurrentlySelectedItem?.let { this.getItem(it) }
    }


     fun resetSelected() {
        this.mCurrentlySelectedItem = null
    }


}
