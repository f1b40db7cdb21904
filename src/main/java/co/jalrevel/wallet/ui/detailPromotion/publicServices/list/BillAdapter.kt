/*
 * Feeds a RecyclerView from one flat list of bill sections in which header entries and bill
 * entries are interleaved. getItemViewType reads each entry's isHeader flag, and
 * onCreateViewHolder turns that type into a HeaderViewHolder or a BillViewHolder. onBindViewHolder
 * then hands the entry to the matching holder. Clicks on a bill row reach the owner through three
 * optional callbacks.
 */
package co.jalrevel.wallet.ui.detailPromotion.publicServices.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.jalrevel.wallet.databinding.BillListItemBinding
import co.jalrevel.wallet.databinding.SectionListItemBinding
import co.jalrevel.wallet.entities.bills.BillModel
import co.jalrevel.wallet.entities.bills.BillSection

class BillAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ordinals double as RecyclerView view-type ints, so a header is 0 and an item is 1.
     */
    enum class ViewTypeBill {
        VIEW_HEADER,
        VIEW_ITEM
    }

    var onItemUpdateSelected: ((bill: BillModel) -> Unit)? = null
    var onItemSelected: ((bill: BillModel) -> Unit)? = null
    var onItemDeleteSelected: ((bill: BillModel) -> Unit)? = null

    /**
     * Assigning a new list redraws every row; there is no diffing, so each assignment rebinds all
     * visible holders.
     */
    var bills: List<BillSection> = listOf()
    set(value){
        field = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return bills.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)

        if (viewType == ViewTypeBill.VIEW_HEADER.ordinal) {
            val headerBinding = SectionListItemBinding.inflate(inflater, viewGroup, false)
            return HeaderViewHolder(headerBinding)
        } else{
            val binding = BillListItemBinding.inflate(inflater, viewGroup, false)
            return BillViewHolder(binding)
        }

    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bill = this.bills[position]

        if (viewHolder is BillViewHolder) {
            if (bill is BillModel) {
                viewHolder.bind(bill)

                //put listener
                viewHolder.binding.imgEditBill.setOnClickListener {
                    onItemUpdateSelected?.invoke(bill)
                }

                viewHolder.binding.constParentCard.setOnClickListener {
                    onItemSelected?.invoke(bill)
                }

                viewHolder.binding.imgDeleteBill.setOnClickListener {
                    onItemDeleteSelected?.invoke(bill)
                }
            }
        } else {
            (viewHolder as HeaderViewHolder).bind(bill)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (bills[position].isHeader){
            ViewTypeBill.VIEW_HEADER.ordinal
        }else{
            ViewTypeBill.VIEW_ITEM.ordinal
        }
    }
}
