/*
 * Shows a user's promotional balance as one swipeable page per bonus category, with a tab per
 * page. onCreate gets the view model and reads the SOURCE argument, and onViewCreated shows a
 * loader and observes the bonification list. On success, successBonusResponse builds the pages,
 * hands them to the pager adapter and labels the tabs. The up button and the back key both go
 * through backNavigation, which picks its target screen from the stored source.
 */
package co.jalrevel.wallet.ui.promotionalBalance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.databinding.FragmentMainPromotionalBinding
import co.jalrevel.wallet.entities.Bonification
import co.jalrevel.wallet.entities.Bonifications
import co.jalrevel.wallet.extentions.capitalizeCompat
import co.jalrevel.wallet.models.BonificationListViewModel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import com.google.android.material.tabs.TabLayoutMediator

class MainPromotionalBalance : FragmentWallet() {

  companion object {
    const val SOURCE = "SOURCE"
    const val SOURCE_HISTORIAL = "SOURCE_HISTORIAL"
    const val SOURCE_REFERRAL = "SOURCE_REFERRAL"

    fun newInstance(source: String): MainPromotionalBalance {
      val mainPromotionalBalance = MainPromotionalBalance()
      val args = Bundle()
      args.putString(SOURCE, source)
      mainPromotionalBalance.arguments = args
      return mainPromotionalBalance
    }
  }

  private lateinit var bonificationViewModel: BonificationListViewModel
  private lateinit var promotionalAdapter: PromotionalBalanceAdapter
  private var binding: FragmentMainPromotionalBinding? = null
  private lateinit var promotionalList: List<PromotionalBalanceInterface>
  lateinit var source: String

  override fun onCreate(savedBundleInstance: Bundle?) {
    super.onCreate(savedBundleInstance)

    val bonificationListViewModelFactory =
      Injection.bonificationListViewModelFactory()
    bonificationViewModel = ViewModelProvider(
      this,
      bonificationListViewModelFactory
    ).get(
      BonificationListViewModel::class.java
    )

    setHasOptionsMenu(true)
    activity?.title = getString(R.string.promotional_balance)

    // A missing argument becomes an empty string, which matches neither constant, so
    // backNavigation takes its else branch.
    source = arguments?.getString(SOURCE).orEmpty()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentMainPromotionalBinding.inflate(inflater, container, false)
    // The binding is non-null only between here and onDestroyView, which is the window the
    // observer and successBonusResponse rely on.
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding stops the fragment from holding the destroyed view hierarchy.
    binding = null
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      backNavigation()
    }
    // Returns false even after handling the up button, so the item is not reported as consumed.
    return false
  }

  override fun onResume() {
    super.onResume()

    walletAppCompatActivity?.addHomeUpButton()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    showLoader(R.string.loading)

    // Observation is tied to the view's lifecycle, so a recreated view registers again and
    // receives the latest value.
    bonificationViewModel.getBonificationList().observe(
      viewLifecycleOwner, bonificationObserver
    )
  }

  /**
   * The loader is dismissed for every status, but only SUCCESS and NETWORK_ERROR act; a success
   * with null data leaves the pager empty.
   */
  private val bonificationObserver = Observer<Resource<Bonifications>> { response ->
    dismissLoader()

    when (response.resourceStatus) {
      ResourceStatus.SUCCESS -> response.data?.bonifications?.let { successBonusResponse(it) }
      ResourceStatus.NETWORK_ERROR -> response.error?.let { showResponseError(it) }
      else -> return@Observer
    }
  }

  private fun successBonusResponse(bonuses: List<Bonification>) {
    promotionalList = mutableListOf()

    // Position of the first category that has any bonus activity
    var index: Int? = null

    // Pages keep the order of the bonuses, so page i is bonus i; for categories [all zeros,
    // used=2, available=1], pages are [empty, balance, balance] and index is 1.
    for ((position, bonus) in bonuses.withIndex()) {
      if (bonus.used == 0 && bonus.available == 0 && bonus.expired == 0) {
        promotionalList += EmptyStatePromotionalFragment
          .newInstance(bonus.category, R.drawable.sad_billy)
      } else {
        if (index == null) {
          index = position
        }
        promotionalList += PromotionalBalanceFragment.newInstance(bonus)
      }
    }

    promotionalAdapter = PromotionalBalanceAdapter(baseActivity!!, promotionalList)
    binding!!.promotionalViewPager.adapter = promotionalAdapter
    // With no active category the pager stays on its first page.
    if (index != null)
      binding!!.promotionalViewPager.currentItem = index
    // The empty configuration callback leaves the tabs unlabeled, so the mediator only creates one
    // tab per page; it must follow setting the adapter.
    TabLayoutMediator(
      binding!!.promotionalTabLayout,
      binding!!.promotionalViewPager
    ) { _, _ -> }.attach()

    bonuses.forEach {
      // Tab positions mirror the bonus order because the pages were built in that same order.
      val tabLayout = binding!!.promotionalTabLayout.getTabAt(bonuses.indexOf(it))
      tabLayout?.text = it.category.capitalizeCompat()
    }
  }

  override fun onBackPressed(): Boolean {
    backNavigation()
    return true
  }

  /**
   * History restores the main history screen, referral opens the referral screen, and any other
   * source removes this fragment and restores the tabs.
   */
  private fun backNavigation() {
    when (source) {
      SOURCE_HISTORIAL -> baseActivity?.let {
        it.removeHomeUpButton()
        it.showMainHistoryFragment()
        it.showTab()
      }
      SOURCE_REFERRAL -> baseActivity?.showReferralFragment()
      else -> baseActivity?.let {
        it.removeFragment(this)
        it.removeHomeUpButton()
        it.showTab()
      }
    }
  }
}
