/*
 * Shows rows that each hold a whole list of banners. Each list is handed to a
 * PyosBannerViewHolder, which binds the banners and reports the tapped one to onSelected. The only
 * row kind maps to the pyos_banner_view_holder layout. Any other view type gets DefaultViewHolder.
 */
package co.jalrevel.wallet.ui.products

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.entities.Banner
import co.jalrevel.wallet.util.view.DefaultViewHolder

class PyosBannerAdapter(val onSelected: (item: Banner) -> Unit) : ListAdapter<PyosBannerItem, RecyclerView.ViewHolder>(
    PyosBannerAdapterDiffCallback){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.pyos_banner_view_holder -> PyosBannerViewHolder(parent)
        else -> DefaultViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(val item = getItem(position)) {
            is PyosBannerItem.PyosBanner -> bindBanner(holder, item.value)
        }
    }

    /**
     * The holder gets the whole list, and the click lambda forwards whichever banner the holder
     * reports.
     */
    private fun bindBanner(holder: RecyclerView.ViewHolder, itemList: List<Banner>) {
        (holder as? PyosBannerViewHolder)?.let {
            it.bind(itemList)
            it.clickListenerConfig { banner ->
                onSelected.invoke(banner)
            }
        }
    }

    /**
     * The holder's onStop runs every time its view leaves the window, even if the row is shown
     * again later.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? PyosBannerViewHolder)?.onStop()
    }

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is PyosBannerItem.PyosBanner ->  R.layout.pyos_banner_view_holder
    }
}
