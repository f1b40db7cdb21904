/*
 * Draws a copy of the current section's header over the top of the list. For the topmost visible
 * row it scans back with isHeader to the nearest header position, binds that row into a detached
 * holder, measures and lays it out, caches it, and draws it in onDrawOver. When the row touching
 * its bottom edge is itself a header, the copy shifts up so the new header pushes it out. The
 * cache is cleared on every change reported by the adapter that was set when the decoration was
 * built.
 */
package co.jalrevel.wallet.util.view

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the section at the top of the list drawn over it (a sticky header). The
 * next header pushes it up as it arrives. Headers are rows of the adapter itself, as isHeader
 * tells.
 */
class HeaderItemDecoration(
    recyclerView: RecyclerView,
    private val isHeader: (itemPosition: Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * Holds the adapter position of the header and the holder bound to it. Null means the header
     * is rebuilt on the next draw.
     */
    private var header: Pair<Int, RecyclerView.ViewHolder>? = null

    init {
        // The cached header view is rebuilt whenever the data changes.
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                header = null
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                header = null
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                header = null
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                header = null
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                header = null
            }
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Child 0 is the topmost laid-out row. With no children nothing is drawn.
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        if (topPosition == RecyclerView.NO_POSITION) return
        val headerView = headerViewFor(topPosition, parent) ?: return
        val contactPoint = headerView.bottom
        val childInContact = childInContact(parent, contactPoint)
        // Example: with a 60 px header and the next header row's top at 40, the offset is -20, so
        // the drawn header moves up 20 px. In every other case it stays at 0.
        val offset = if (childInContact != null &&
            isHeader(parent.getChildAdapterPosition(childInContact))
        ) childInContact.top - headerView.height else 0
        c.save()
        c.translate(0f, offset.toFloat())
        headerView.draw(c)
        c.restore()
    }

    private fun headerViewFor(itemPosition: Int, parent: RecyclerView): View? {
        val adapter = parent.adapter ?: return null
        // Example: with headers at 0 and 5 and top item 3, this finds header 0. When no position
        // down to 0 is a header, nothing is drawn.
        val headerPosition = (itemPosition downTo 0).firstOrNull { isHeader(it) } ?: return null
        header?.let { if (it.first == headerPosition) return it.second.itemView }
        // The holder is created outside the RecyclerView's pool. The cast lets onBindViewHolder
        // take a plain ViewHolder.
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(headerPosition))
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, headerPosition)
        // The holder is never attached to the list, so it has to be measured and laid out here, or
        // it would draw with zero size.
        layoutHeader(parent, holder.itemView)
        header = headerPosition to holder
        return holder.itemView
    }

    private fun layoutHeader(parent: ViewGroup, view: View) {
        // The width is exactly the parent's minus padding, and the height is unspecified so the
        // header takes its own wrapped height. Without layout params the header uses match-parent
        // width and wrap-content height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(
            widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        )
        val childHeight = ViewGroup.getChildMeasureSpec(
            heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view.measure(childWidth, childHeight)
        // Laying out at 0,0 makes its bottom equal to its measured height, which onDrawOver uses
        // as the contact point.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * Finds the first child spanning the contact point, where top <= point < bottom.
     */
    private fun childInContact(parent: RecyclerView, contactPoint: Int): View? =
        (0 until parent.childCount).map { parent.getChildAt(it) }
            .firstOrNull { it.bottom > contactPoint && it.top <= contactPoint }
}
