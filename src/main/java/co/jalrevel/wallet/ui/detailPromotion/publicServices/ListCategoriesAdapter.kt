/*
 * Fills a RecyclerView grid with promotion categories, binding each title and icon and opening
 * bill payments for a category when it is tapped. As an ItemTouchHelperAdapter it reorders and
 * removes entries directly in the categories list it was given, which the caller shares. The top
 * margin read when a holder is created is kept in layoutTopMargin and used later to restore the
 * margin on items past the first row.
 */
package co.jalrevel.wallet.ui.detailPromotion.publicServices

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.CategoriesItemBinding
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.util.view.ItemTouchHelperAdapter

import com.squareup.picasso.Picasso

import java.util.Collections

class ListCategoriesAdapter(promotionDetailActivity: PromotionDetailActivity, private val categories: MutableList<Promotion.Category>, private val numberOfColums: Int) : RecyclerView.Adapter<CategoriesViewHolder>(), ItemTouchHelperAdapter {

    private val promotionDetail: PromotionDetailActivity = promotionDetailActivity

    /**
     * Stays 0 until onCreateViewHolder finds GridLayoutManager params, and each newly created
     * holder overwrites it.
     */
    private var layoutTopMargin = 0

    /**
     * @param parent ViewGroup of viewholder
     * @param viewType view type
     * @return Viewholder of data
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriesViewHolder {
        val itemBinding = CategoriesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = CategoriesViewHolder(itemBinding)
        (holder.parent.layoutParams as? GridLayoutManager.LayoutParams)?.let { layoutTopMargin = it.topMargin }
        return holder
    }


    /**
     * @param holder Holder of data
     * @param position position of the item
     */
    override fun onBindViewHolder(holder: CategoriesViewHolder, position: Int) {
        val category = categories[position]
        holder.category = category

        holder.title.text = category.style.title

        // Items in the first row, positions 0 to numberOfColums - 1, get no top margin; other
        // items keep the layout's top margin. Only GridLayoutManager params are changed.
        if (position < numberOfColums) {
            val params: GridLayoutManager.LayoutParams? = holder.parent.layoutParams as? GridLayoutManager.LayoutParams
            params?.topMargin = 0
            holder.parent.layoutParams = params
        } else {
            val params: GridLayoutManager.LayoutParams? = holder.parent.layoutParams as? GridLayoutManager.LayoutParams
            // Reassigning layoutParams makes the view request a new layout, so this step is
            // skipped when the margin already matches.
            if (params != null && params.topMargin != layoutTopMargin) {
                params.topMargin = layoutTopMargin
                holder.parent.layoutParams = params
            }
        }

        // If Picasso rejects the icon URL with IllegalArgumentException, the placeholder drawable
        // is loaded instead; other load failures show the same drawable through error().
        try{
            Picasso.get().load(category.style.iconUrl)
                .placeholder(R.drawable.promotion_place_holder)
                .fit()
                .error(R.drawable.promotion_place_holder)
                .into(holder.icon)
        } catch (e: IllegalArgumentException) {
            Picasso.get().load(R.drawable.promotion_place_holder)
                .error(R.drawable.promotion_place_holder)
                .placeholder(R.drawable.promotion_place_holder)
                .fit()
                .into(holder.icon)
        }


        holder.itemView.setOnClickListener {
            // The promotion is read from the activity when the item is tapped, not when it is
            // bound; if it is null, the tap does nothing.
            val promotion = promotionDetail.promotion ?: return@setOnClickListener
            startBillPayments(promotionDetail, promotion, category, null,  null)
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until getItemCount().
     */
    fun getItem (position: Int): Promotion.Category{
        return categories[position]
    }

    /**
     * This method changes the item position
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Adjacent swaps shift every item in between by one. For [A, B, C, D], moving 1 to 3 runs
        // swap(1,2) to give A, C, B, D and then swap(2,3) to give A, C, D, B. Moving 3 to 1 takes
        // the else branch and gives A, D, B, C. Equal positions swap nothing.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(categories, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(categories, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
        // Removes the item from the shared list itself; removeAt throws for a position outside the
        // list.
        categories.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onItemDisable(position: Int, enable: Boolean) {
    }

}
