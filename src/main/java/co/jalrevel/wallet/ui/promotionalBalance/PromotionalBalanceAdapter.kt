/*
 * Gives a ViewPager2 the prebuilt pages, one per list entry, casting each entry to Fragment when
 * the pager asks for it.
 */
package co.jalrevel.wallet.ui.promotionalBalance

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PromotionalBalanceAdapter(
  fm: FragmentActivity,
  val fragments: List<PromotionalBalanceInterface>
) : FragmentStateAdapter(fm) {

  override fun getItemCount() = fragments.size

  override fun createFragment(position: Int) = fragments[position] as Fragment
}
