/*
 * Supplies a ViewPager2 with two pages, the card front and then the back. Each fragment is created
 * through the suppliers held by the factory, and the page count and order both come from dataList.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class CardDetailsSettingsPagerAdapter(
        fa: FragmentActivity,
        val factory: CardDetailsSettingsPagerAdapterFactory
) : FragmentStateAdapter(fa) {

    val dataList: List<Data> = listOf(
            Data.Front,
            Data.Back,
    )

    override fun getItemCount(): Int = dataList.size

    override fun createFragment(position: Int): Fragment {

        // Position 0 maps to Front and position 1 to Back, each giving a new fragment on every
        // call. The else branch returns an empty Fragment for any Data not listed.
        return when (dataList[position]) {
            is Data.Front -> factory.newCardDetailFrontFragment.invoke()
            is Data.Back -> factory.newCardDetailBackFragment.invoke()
            else -> Fragment()
        }
    }

    sealed class Data {
        object Front : Data()
        object Back : Data()
    }
}
