package co.jalrevel.wallet.ui.authenticate.userIntention

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.jalrevel.wallet.R

/**
 * Three fixed walkthrough pages, each built afresh whenever the pager asks for one.
 */
class WalktroughFICPagerAdapter(fm: FragmentActivity, val context: Context): FragmentStateAdapter(fm) {

    /**
     * These instances set the page count and each page's arguments; createFragment builds a new
     * instance with them on every request.
     */
    private val walkthroughFragments = mutableListOf<Fragment>()

    init {
        val fragment1 = WalkthroughFICFragment.newInstance(
            R.drawable.onboarding_fic_01,
            context.getString(R.string.walkthrough_fic_title_1),
            context.getString(R.string.walkthrough_fic_description_1)
        )

        val fragment2 = WalkthroughFICFragment.newInstance(
            R.drawable.onboarding_fic_02,
            context.getString(R.string.walkthrough_fic_title_2),
            context.getString(R.string.walkthrough_fic_description_2)
        )

        // The empty title makes this page hide its title view.
        val fragment3 = WalkthroughFICFragment.newInstance(
            R.drawable.onboarding_fic_03,"", context.getString(R.string.walkthrough_fic_description_3)
        )

        walkthroughFragments.add(fragment1)
        walkthroughFragments.add(fragment2)
        walkthroughFragments.add(fragment3)
    }

    override fun getItemCount(): Int {
        return walkthroughFragments.size
    }

    /**
     * position must be in 0..2; any other value throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment {
        return WalkthroughFICFragment().apply { arguments = Bundle(walkthroughFragments[position].arguments) }
    }
}
