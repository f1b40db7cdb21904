/*
 * Supplies the two walkthrough pages to the activity's ViewPager2. The init block builds one
 * template fragment per page only to hold its arguments, and createFragment copies those arguments
 * into a new fragment each time a page is needed.
 */
package co.jalrevel.wallet.ui.walkthrough

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.jalrevel.wallet.R

class WalkthroughPagerAdapter(fm: FragmentActivity, val context: Context): FragmentStateAdapter(fm) {

    /**
     * Templates indexed by page position. Their size is the page count.
     */
    private val walkthroughFragments = ArrayList<Fragment>()

    init {
        val title1 = context.getString(R.string.walkthrough_title_1)
        val description1 = context.getString(R.string.walkthrough_description_1)
        val walkthrough1 = WalkthroughFragment.newInstance(R.drawable.ic_walkthrough_1, title1, description1)

        val title2 = context.getString(R.string.walkthrough_title_2)
        val description2 = context.getString(R.string.walkthrough_description_2)
        val walkthrough2 = WalkthroughFragment.newInstance(R.drawable.ic_walkthrough_2, title2, description2)

        walkthroughFragments.add(walkthrough1)
        walkthroughFragments.add(walkthrough2)
    }

    /**
     * Two, matching NUMBER_OF_PAGES in the activity.
     */
    override fun getItemCount(): Int = walkthroughFragments.size

    /**
     * Builds a new instance for each request, with the arguments of the page built in init.
     */
    override fun createFragment(position: Int): Fragment =
        WalkthroughFragment().apply { arguments = Bundle(walkthroughFragments[position].arguments) }
}
