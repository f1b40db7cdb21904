/*
 * Shows purchase history as swipeable tabs: all, debit and credit pages when unfiltered, or only
 * the all page when a filter or item limit is set. onCreateView hides the app bar in filtered
 * mode. onViewCreated builds the view model, pager adapter and tab listener, may start a reload,
 * then binds the tabs to the pager. refreshTransactions shows a loader and observes the view model
 * result. On success the tabs are rebound, every page finishes its refresh, and the first page's
 * list size is pushed to listSizeObserver. newInstance must set the fields before the fragment is
 * attached, because the view callbacks read them.
 */
package co.jalrevel.wallet.ui.menu.promotionPurchaseHistory

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.entities.TransactionsResponse
import co.jalrevel.wallet.models.TransactionsViewModel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

class MainHistoryFragment : FragmentWallet() {

    lateinit var transactionsViewModel: TransactionsViewModel
    /**
     * Optional LiveData from the caller that receives the all page's list size after tab setup and
     * after each successful load; when null nobody is notified.
     */
    var listSizeObserver: MutableLiveData<Int>? = null
    /**
     * Together with maxItems this decides withFilterParams, and it is copied into every page built
     * by getHistoryFragments.
     */
    var filterParam: String? = null
    var maxItems: Int? = null

    private lateinit var mMainPagerAdapter: MainPagerAdapter

    /**
     * Builds three new pages on each call, each with a back-reference, its icons, the filter and
     * limit, and a purchase type: an empty string for all, then DEBIT and CREDIT. Index 0 must
     * stay the all page, because setupViewPager slices it and the size reporting reads it.
     */
    private fun getHistoryFragments(): List<HistoryFragment> {

        val allHistoryFragment = HistoryFragment()
        allHistoryFragment.setMainHistoryFragment(this)
        allHistoryFragment.title = getString(R.string.purchase_status_all)
        allHistoryFragment.inactiveImageResId = R.drawable.all
        allHistoryFragment.activeImageResId = R.drawable.all_on_press
        allHistoryFragment.filterParam = filterParam
        allHistoryFragment.maxItems = maxItems
        allHistoryFragment.setPromotionPurchaseType("")

        val debitHistoryFragment = HistoryFragment()
        debitHistoryFragment.setMainHistoryFragment(this)
        debitHistoryFragment.title = getString(R.string.purchase_direction_debit)
        debitHistoryFragment.inactiveImageResId = R.drawable.icon_debit_idle
        debitHistoryFragment.activeImageResId = R.drawable.icon_debit_active
        debitHistoryFragment.filterParam = filterParam
        debitHistoryFragment.maxItems = maxItems
        debitHistoryFragment.setPromotionPurchaseType("DEBIT")

        val creditHistoryFragment = HistoryFragment()
        creditHistoryFragment.setMainHistoryFragment(this)
        creditHistoryFragment.title = getString(R.string.purchase_direction_credit)
        creditHistoryFragment.inactiveImageResId = R.drawable.icon_credit_idle
        creditHistoryFragment.activeImageResId = R.drawable.icon_credit_active
        creditHistoryFragment.filterParam = filterParam
        creditHistoryFragment.maxItems = maxItems
        creditHistoryFragment.setPromotionPurchaseType("CREDIT")

        val fragmentList: ArrayList<HistoryFragment> = ArrayList()
        fragmentList.add(allHistoryFragment)
        fragmentList.add(debitHistoryFragment)
        fragmentList.add(creditHistoryFragment)
        return fragmentList
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_main_history, container, false)
        val appBarLayout =  view.findViewById<AppBarLayout>(R.id.htab_history_appbar)
        // In filtered mode the tab app bar is hidden, since the pager then holds a single page.
        if (withFilterParams) {
            appBarLayout.visibility = View.GONE
        } else {
            appBarLayout.visibility = View.VISIBLE
        }
        // The title field is set through newInstance.
        activity?.title = title
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = Injection.transactionViewModelFactory()
        // The view model is scoped to this fragment, so it survives configuration changes while
        // the fragment lives.
        transactionsViewModel = ViewModelProvider(this, factory)[TransactionsViewModel::class.java]
        val viewPager = requireView().findViewById<ViewPager>(
            R.id.history_view_pager
        )
        setupViewPager(viewPager)
        // Filtered views skip the reload when the stored transactions are already up to date
        if (!withFilterParams || withFilterParams && !UserStorage.isTransactionsUpdated) {
            refreshTransactions()
        }
        // Binds the tabs straight away so cached data shows while a reload is still running; the
        // success branch binds them again.
        getTransactionHistorySuccess()
    }

    override fun onResume() {
        super.onResume()
        // The up button depends on a named feature flag read from SystemStorage.
        if (SystemStorage.getFeatureFlagByName("mobileListBonificationsEnabled"))
            walletAppCompatActivity?.addHomeUpButton()
        if (!withFilterParams) baseActivity?.focusOnHistory()
        // An empty title hides the activity's tab bar; any other title shows it.
        if (title.isEmpty()) {
            walletAppCompatActivity?.hideTab()
        } else {
            walletAppCompatActivity?.showTab()
        }
        walletAppCompatActivity?.toolsBarItemsVisibility(true)
    }

    /**
     * Computed on each read, so it follows later changes to filterParam or maxItems. For example,
     * newInstance("x", maxItems = 5) makes it true.
     */
    val withFilterParams: Boolean
        get() = filterParam != null || maxItems != null

    private fun setupViewPager(viewPager: ViewPager) {
        // subList(0, 1) keeps only the all page. For example, with a filter set the adapter gets
        // one page instead of three.
        mMainPagerAdapter = if (withFilterParams) {
            MainPagerAdapter(
                childFragmentManager,
                getHistoryFragments().subList(0, 1),
                context
            )
        } else {
            MainPagerAdapter(
                childFragmentManager,
                getHistoryFragments(),
                context
            )
        }
        viewPager.adapter = mMainPagerAdapter
        val tabLayout = requireView().findViewById<TabLayout>(R.id.history_tabs)
        // Each select, unselect or reselect swaps icon and text colour, and also asks the affected
        // page to show its purchases.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabIcons(tab, true)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabIcons(tab, false)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {
                updateTabIcons(tab, true)
            }
        })

    }

    /**
     * The tab position is used directly as the adapter index. Tabs without a custom view still
     * trigger showPromotionPurchases but keep their look.
     */
    fun updateTabIcons(tab: TabLayout.Tab, isSelected: Boolean) {
        val historyFragment = mMainPagerAdapter.getItem(tab.position)
        historyFragment.showPromotionPurchases()
        val view = tab.customView
        if (view != null) {
            val tabIcon = view.findViewById<ImageView>(
                R.id.imgView
            )
            val title = view.findViewById<TextView>(
                R.id.textView
            )
            if (isSelected) {
                tabIcon.setImageResource(historyFragment.activeImageResId)
                title.setTextColor(Color.WHITE)
            } else {
                tabIcon.setImageResource(historyFragment.inactiveImageResId)
                title.setTextColor(Color.LTGRAY)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Home pops the activity back stack, and the result of the pop is returned as the
            // handled flag.
            android.R.id.home -> requireActivity().supportFragmentManager.popBackStackImmediate()
            else -> false
        }
    }

    override fun onBackPressed(): Boolean {
        // Only a filtered instance consumes the back press; unfiltered returns false so the
        // activity handles it.
        return if (withFilterParams) {
            requireActivity().supportFragmentManager.popBackStackImmediate()
        } else false
    }

    private fun getTransactionHistorySuccess() {
        // setupWithViewPager recreates the tabs from the adapter's pages, which drops custom views
        // set earlier. That is why the loop below reassigns one per tab on every call.
        requireView().findViewById<TabLayout>(
            R.id.history_tabs
        ).setupWithViewPager(
            requireView().findViewById<ViewPager>(
                R.id.history_view_pager
            )
        )
        for (i in 0 until requireView().findViewById<TabLayout>(
            R.id.history_tabs
        ).tabCount) {
            val tab = requireView().findViewById<TabLayout>(
                R.id.history_tabs
            ).getTabAt(i)
            val tabView: View = mMainPagerAdapter.getTabView(i)
            tab?.customView = tabView
        }

        // The reported size always comes from the all page, even when other tabs exist.
        val allHistoryFragment = mMainPagerAdapter.getItem(0)
        listSizeObserver?.value = allHistoryFragment.sizePurchasesList()

    }

    private val observerTransactions = Observer<Resource<TransactionsResponse>> { transactionsResource ->
        dismissLoader()
            when (transactionsResource.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    getTransactionHistorySuccess()
                    // Every page is told its refresh finished, not only the visible one.
                    for (i in 0 until mMainPagerAdapter.count) {
                        mMainPagerAdapter.getItem(i).finishRefresh()
                    }
                    val allHistoryFragment = mMainPagerAdapter.getItem(0)
                    listSizeObserver?.value = allHistoryFragment.sizePurchasesList()
                }

                // The application error branch expects status to be present, and the network error
                // branch expects error to be present.
                ResourceStatus.APPLICATION_ERROR -> showError(transactionsResource.status!!)
                ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
                ResourceStatus.NETWORK_ERROR -> showResponseError(
                    transactionsResource.error!!
                )

                else -> showRestartAppActivity()
            }
    }

    fun refreshTransactions() {
        showLoader(R.string.loading)
        // Each call observes the LiveData returned for that refresh, with the fragment itself as
        // lifecycle owner.
        transactionsViewModel.refreshTransactions().observe(this, observerTransactions)
    }

    companion object {

        val TAG = "MainHistoryFragment"

        /**
         * Only title is required. Leaving filterParam and maxItems null gives the unfiltered
         * three-tab screen.
         */
        fun newInstance(
            title: String,
            filterParam: String? = null,
            maxItems: Int? = null,
            listSizeObserver: MutableLiveData<Int>? = null
        
        ): MainHistoryFragment {
            return MainHistoryFragment().apply {
                this.title = title
                this.filterParam = filterParam
                this.maxItems = maxItems
                this.listSizeObserver = listSizeObserver
            }
        }
    }
}
