package co.jalrevel.wallet.ui.coopcentral

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager that shares the list's width (or height, when vertical) equally among its
 * items, so a few items fill the row instead of bunching at the start.
 */
class SpanningLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        spanLayoutSize(super.generateDefaultLayoutParams())

    override fun generateLayoutParams(c: Context, attrs: android.util.AttributeSet): RecyclerView.LayoutParams =
        spanLayoutSize(super.generateLayoutParams(c, attrs))

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams =
        spanLayoutSize(super.generateLayoutParams(lp))

    private fun spanLayoutSize(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        if (itemCount == 0) return layoutParams
        if (orientation == HORIZONTAL) {
            layoutParams.width = ((width - paddingStart - paddingEnd) / itemCount.toDouble()).toInt()
        } else {
            layoutParams.height = ((height - paddingTop - paddingBottom) / itemCount.toDouble()).toInt()
        }
        return layoutParams
    }
}
