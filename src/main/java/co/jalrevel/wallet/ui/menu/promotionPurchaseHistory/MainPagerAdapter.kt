/*
 * Feeds a fixed list of history fragments to a view pager that resumes only the visible page, and
 * builds each tab's view from that fragment's title and its active or inactive icon.
 */
package co.jalrevel.wallet.ui.menu.promotionPurchaseHistory

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import co.jalrevel.wallet.R

/**
 * One page per history fragment, in list order. getTabView builds the custom tab (icon over
 * title, ids imgView and textView) that MainHistoryFragment recolours on selection; the first tab
 * starts selected.
 */
class MainPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<HistoryFragment>,
    private val context: Context?
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Returns the fragment held in the list; a position outside 0 until getCount() throws
     * IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): HistoryFragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = fragments[position].title

    fun getTabView(position: Int): View {
        val fragment = fragments[position]
        // Only position 0 gets the active icon and white text; every other tab starts with the
        // inactive icon and light grey text.
        val selected = position == 0
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ImageView(context).apply {
                // Every tab reuses these same two ids, so the icon and title are looked up within
                // each tab's own view.
                id = R.id.imgView
                setImageResource(if (selected) fragment.activeImageResId else fragment.inactiveImageResId)
            })
            addView(TextView(context).apply {
                id = R.id.textView
                text = fragment.title
                gravity = Gravity.CENTER
                setTextColor(if (selected) Color.WHITE else Color.LTGRAY)
            })
        }
    }
}
