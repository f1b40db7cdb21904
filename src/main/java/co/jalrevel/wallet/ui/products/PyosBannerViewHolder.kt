/*
 * Shows a horizontal, snapping banner carousel inside a list row and advances it on its own every
 * four seconds. bind passes the banners to resetData, which hides the row when there are none,
 * pads a single banner to three entries and swaps the adapter data. centerToPosition re-arms a
 * main-thread timer and, at either end of the list, asks the adapter for a middle position and
 * snaps to it. The scroll listener cancels the timer during a scroll and calls centerToPosition
 * again once scrolling stops. onViewCreated creates the adapter, so it must run before resetData
 * or clickListenerConfig; onStop cancels any pending page change.
 */
package co.jalrevel.wallet.ui.products

import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.PyosBannerViewHolderBinding
import co.jalrevel.wallet.entities.Banner
import co.jalrevel.wallet.extentions.asArrayList
import co.jalrevel.wallet.util.view.BaseViewHolder

class PyosBannerViewHolder(
    parent: ViewGroup,
    override val binding: PyosBannerViewHolderBinding = PyosBannerViewHolderBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) :
    BaseViewHolder<List<Banner>, PyosBannerViewHolderBinding>(binding) {

    companion object {
        @JvmField
        val resource = R.layout.pyos_banner_view_holder
    }


    /**
     * Page index the auto-advance counts from; the runnable increments it before use.
     */
    private var actualPage = 0
    private lateinit var mBannerAdapter: PromotionBannerAdapter
    var margin = 0f
    private val MILLI_SECONDS_IN_PAGE = 4000L
    private val marginToParent = 27.0f
    private val snapHelper: SnapHelper = PagerSnapHelper()
    /**
     * Starts true, so centerToPosition does nothing and swiping is off until resetData sees a list
     * whose size is not one.
     */
    var isOnlyOneBanner = true

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * For a middle page, centerToPosition re-arms the timer and returns false, and the list then
     * smooth-scrolls there. Example: with five items on page 1, actualPage becomes 2 and the list
     * scrolls to 2.
     */
    private val runnable = Runnable {
        val success = centerToPosition(++actualPage)
        if (success.not()) {
            binding.bannerRecyclerView?.smoothScrollToPosition(actualPage)
        }
    }

    init {
        onViewCreated()
    }

    /**
     * Pads one banner with two copies from clearImage so the carousel has three entries; an empty
     * list stays empty.
     */
    private fun listBannersForCentralUnique(banners: List<Banner>): List<Banner> {
        val banner = banners.firstOrNull() ?: return listOf()
        return listOf(banner, banner.clearImage(), banner.clearImage())
    }

    fun resetData(bannerItems: List<Banner>) {
        // Read before the data is swapped, so only the load that fills an empty adapter centres at
        // position 0.
        val shouldSetStartPosition = mBannerAdapter.dataSource.isEmpty()
        isOnlyOneBanner = bannerItems.size == 1
        val items =
            if (bannerItems.size == 1) listBannersForCentralUnique(bannerItems).asArrayList() else bannerItems.asArrayList()

        if (items.isEmpty()) {
            binding.container?.visibility = View.GONE
            return
        }
        binding.container?.visibility = View.VISIBLE

        // Lists are compared by equality, so rebinding equal content skips the full
        // notifyDataSetChanged refresh.
        if (mBannerAdapter.dataSource != items) {
            mBannerAdapter.dataSource = items
            mBannerAdapter.notifyDataSetChanged()
        }
        if (shouldSetStartPosition) {
            binding.bannerRecyclerView?.post {
            }
            // Position 0 is an end, so this moves the list to the adapter's middle position and
            // starts the timer.
            centerToPosition(0)
        }
    }

    /**
     * Returns true only when an end position was handed to the adapter for recentring. A middle
     * position updates actualPage, re-arms the timer and returns false. A single banner returns
     * false without changing anything.
     */
    private fun centerToPosition(position: Int): Boolean {
        if (isOnlyOneBanner) return false
        changePageInViewPagerAutomatically()

        actualPage = position

        // Only the first and last positions are moved back toward the middle.
        if (position != mBannerAdapter.itemCount - 1 && position != 0) return false
        // Change position to the Mid
        mBannerAdapter.selectFirstGreaterMid(position) { newPosition ->

            binding.bannerRecyclerView?.scrollToPosition(newPosition)
            // Posted so the jump above is laid out before findViewByPosition runs; any remaining
            // horizontal distance to the snap point is then covered by a smooth scroll.
            binding.bannerRecyclerView?.post {
                val layoutManager =
                    binding.bannerRecyclerView?.layoutManager ?: return@post
                val els = layoutManager.findViewByPosition(newPosition) ?: return@post
                val dists = snapHelper.calculateDistanceToFinalSnap(layoutManager, els)
                if (dists?.getOrNull(0) != 0) binding.bannerRecyclerView?.smoothScrollBy(
                    dists?.getOrNull(
                        0
                    ) ?: return@post,
                    0
                )
            }
        }

        return true
    }

    fun clickListenerConfig(listener:(Banner) -> Unit) {
        mBannerAdapter.onItemSelected = listener
    }

    fun onStop() {
        mainHandler.removeCallbacks(runnable)
    }

    private fun changePageInViewPagerAutomatically() {
        mainHandler.removeCallbacks(runnable)
        mainHandler.postDelayed(runnable, MILLI_SECONDS_IN_PAGE)
    }

    fun onViewCreated() {
        val context = binding.root.context ?: return
        // Converts 27dp to pixels; for example, at a density of 3 this gives 81px.
        margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, marginToParent, context.resources.displayMetrics
        )

        val layoutManager =
            object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                // Sizes each child to the container width minus the margin. With a 1080px
                // container and an 81px margin, a page is 999px wide, and a single banner gets a
                // 40px left margin to centre it.
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
                    val containerWidth = binding.container?.width ?: return true
                    lp.width = containerWidth - margin.toInt()
                    lp.leftMargin = if (isOnlyOneBanner) (margin / 2).toInt() else 0
                    return true
                }

                override fun canScrollHorizontally(): Boolean {
                    return !isOnlyOneBanner
                }
            }


        binding.bannerRecyclerView.layoutManager = layoutManager

        mBannerAdapter = PromotionBannerAdapter()
        binding.bannerRecyclerView.adapter = mBannerAdapter
        // The same PagerSnapHelper that makes flings settle on one page also gives
        // centerToPosition its remaining snap distance.
        snapHelper.attachToRecyclerView(binding.bannerRecyclerView)
        binding.bannerRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any scroll state change cancels the pending advance; when idle, the first fully
                // visible position goes to centerToPosition, which restarts the timer.
                mainHandler.removeCallbacks(runnable)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                    centerToPosition(position)
                }
            }
        })
    }

    override fun bind(item: List<Banner>) {
        super.bind(item)
        resetData(item)
        // removeCallbacks inside this call keeps the timer armed only once, even when resetData
        // already armed it.
        changePageInViewPagerAutomatically()
    }

}
