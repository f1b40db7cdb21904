/*
 * Shows banners as a carousel that wraps around: the adapter reports ten more rows than there are
 * banners and maps each row back to a banner by remainder, so scrolling past the last banner
 * starts the list again. selectFirstGreaterMid turns any row into a matching row in the second
 * half, which leaves room to scroll either way. Taps go to onItemSelected.
 */
package co.jalrevel.wallet.ui.products

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.databinding.PromotionBannerViewHolderBinding
import co.jalrevel.wallet.entities.Banner
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce

class PromotionBannerAdapter : RecyclerView.Adapter<PromotionBannerViewHolder>() {

    var onItemSelected: ((item: Banner) -> Unit)? = null
    var dataSource: ArrayList<Banner> = arrayListOf()

    /**
     * With 3 banners this gives 13 rows, and midDataSource is 6.
     */
    private val countDataSource: Int
        get() = dataSource.size + 10
    private val midDataSource: Int
        get() = countDataSource / 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PromotionBannerViewHolder(
            PromotionBannerViewHolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int {
        // An empty list reports no rows, so the remainder in onBindViewHolder never divides by
        // zero.
        return if (dataSource.isEmpty()) 0 else countDataSource
    }

    override fun onBindViewHolder(holder: PromotionBannerViewHolder, position: Int) {
        //circular banner scroll
        val item = dataSource[position % dataSource.size]
        holder.bind(item)
        holder.itemView.setOnClickListenerDebounce {
            onItemSelected?.invoke(item)
        }
    }

    /**
     * Does nothing for an empty list or position -1. Example: with 3 banners and position 1, the
     * scan starts at 0, skips rows below 6, and calls completion with 7, since 7 % 3 is 1. Banners
     * are matched by pyos.token, so a different banner with the same token also matches.
     */
    fun selectFirstGreaterMid(position: Int, completion: (position: Int) -> Unit) {
        if (dataSource.isEmpty() || position == -1) return
        val item = dataSource[position % dataSource.size]
        (0..itemCount).forEach {
            //first index from the middle on that shows the same promotion
            if (it >= midDataSource && item.pyos.token == dataSource[it % dataSource.size].pyos.token) {
                completion(it)
                return
            }
        }
    }
}
