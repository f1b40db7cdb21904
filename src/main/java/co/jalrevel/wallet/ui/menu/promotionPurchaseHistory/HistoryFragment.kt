/*
 * Shows promotion purchases from UserStorage in a RecyclerView, with an empty-state layout and
 * pull-to-refresh, choosing the source list by a type string of DEBIT, CREDIT or anything else.
 * The type is set through setPromotionPurchaseType and kept across recreation by the
 * saved-instance bundle. Each onResume or finishRefresh reloads the list through
 * promotionPurchasesList, which also stores it in transactionItems; getTransactionItems filters
 * and trims that stored copy, so it reflects the last reload. A pull gesture is handed to the
 * MainHistoryFragment set from outside.
 */
package co.jalrevel.wallet.ui.menu.promotionPurchaseHistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.promotionPurchaseHistoric
import co.jalrevel.wallet.util.system.UserStorage

class HistoryFragment : FragmentWallet() {

    private var mainHistoryFragment: MainHistoryFragment? = null

    private var transactionItems: List<PromotionPurchase>? = null

    private var mTransactionsAdapter: TransactionsAdapter? = null

    private var promotionPurchaseType: String? = null

    var activeImageResId = 0

    var inactiveImageResId = 0

    var maxItems: Int? = null

    var filterParam: String? = null


    /**
     * Reading this has a side effect: each read replaces transactionItems with a fresh list from
     * storage. DEBIT and the fallback go through promotionPurchaseHistoric, CREDIT does not. Any
     * other value, including null, loads getTransactions.
     */
    private val promotionPurchasesList: List<PromotionPurchase>?
        get() {
            transactionItems =  ArrayList<PromotionPurchase>()
            if (promotionPurchaseType == "DEBIT") {
                transactionItems = UserStorage.getDebitTransactions().promotionPurchaseHistoric()
            } else if (promotionPurchaseType == "CREDIT") {
                transactionItems = UserStorage.getCreditTransactions()
            } else {
                transactionItems =  UserStorage.getTransactions().promotionPurchaseHistoric()
            }
            return transactionItems
        }

    override fun onCreate(savedBundleInstance: Bundle?) {
        super.onCreate(savedBundleInstance)
        // The type is restored only on recreation; on a first creation the bundle is null and the
        // value comes from setPromotionPurchaseType.
        savedBundleInstance?.let {
            promotionPurchaseType = it.getString(PROMOTION_PURCHASE_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onActivityCreated()
    }

    private fun onActivityCreated() {
        //PullToRefresh
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
            .setOnRefreshListener {
                // Pulling does nothing when no MainHistoryFragment has been set.
                mainHistoryFragment?:return@setOnRefreshListener
                mainHistoryFragment?.refreshTransactions()
            }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
            .setColorSchemeResources(
            R.color.blue_default_color,
            R.color.green_default_color,
            android.R.color.holo_orange_light,
            R.color.red_default_color
        )
    }

    override fun onResume() {
        super.onResume()
        showPromotionPurchases()
        // The home-up button is added only when no item limit is set.
        if(maxItems == null) {
            baseActivity?.addHomeUpButton()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the key that onCreate reads back.
        outState.putString(PROMOTION_PURCHASE_TYPE, promotionPurchaseType)
    }

    fun showPromotionPurchases() {
        // A page the pager has not built yet has no view: its own onResume shows the list.
        view ?: return
        val promotionPurchases = promotionPurchasesList
        if (promotionPurchases != null && promotionPurchases.isNotEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rv_history)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.tv_history_empty)?.visibility = View.INVISIBLE
            // The RecyclerView gets its adapter only when the layout contains swipeContainer.
            if(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer) != null) {
                val recyclerView =
                    requireView().findViewById<View>(R.id.rv_history) as RecyclerView
                setupRecyclerView(recyclerView)
            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_history)?.visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.tv_history_empty)?.visibility = View.VISIBLE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)?.isRefreshing = false
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The adapter receives the filtered and limited copy, not the raw transactionItems.
        mTransactionsAdapter = TransactionsAdapter(getTransactionItems())
        recyclerView.adapter = mTransactionsAdapter
        mTransactionsAdapter?.notifyDataSetChanged()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
    }

    // Applies the payment method filter and then the item limit
    private fun getTransactionItems(): List<PromotionPurchase>? {
        var transactionsAux = if (filterParam != null) {
            transactionItems?.filter {
                pp -> isFilterParamValid(pp)
            }
        } else {
            transactionItems
        }
        // Example: with maxItems 5 and 8 items left after filtering, subList(0, 5) keeps the first
        // five; with 3 items the list is returned unchanged.
        if (maxItems != null && transactionsAux != null && transactionsAux.size > maxItems!!) {
            transactionsAux = transactionsAux.subList(0, maxItems!!)
        }
        return transactionsAux
    }

    /**
     * An item passes if its account payment method or its destination payment method equals
     * filterParam. Any item whose promotion slug is user-cashin passes whatever the filter.
     */
    private fun isFilterParamValid(pp: PromotionPurchase): Boolean {
        if(pp.paymentAccount?.paymentMethod == filterParam) {
            return true
        }
        // Elvis binds tighter than ==, so a missing destination compares null with filterParam.
        // That never matches here, because the filter only runs when filterParam is non-null.
        if (pp.promotionPurchaseData?.destinationPaymentMethod ?: null == filterParam) {
            return true
        }
        if (pp.promotion?.slug == "user-cashin") {
            return true
        }
        return false
    }

    fun setPromotionPurchaseType(promotionPurchaseType: String) {
        this.promotionPurchaseType = promotionPurchaseType
    }

    fun setMainHistoryFragment(mainHistoryFragment: MainHistoryFragment) {
        this.mainHistoryFragment = mainHistoryFragment
    }

    fun finishRefresh() {
        // Without a view there is nothing to redraw. Otherwise the list is reloaded and the
        // spinner is cleared, even on the non-empty path when swipeContainer is missing.
        view ?: return
        showPromotionPurchases()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)?.let {
            if (it.isRefreshing) {
                it.isRefreshing = false
            }
        }
    }

    /**
     * Counts from the last loaded transactionItems without reloading, applying the same filter and
     * limit; returns 0 when nothing has been loaded yet.
     */
    fun sizePurchasesList() =
        if (getTransactionItems() == null) {
            0
        } else {
            getTransactionItems()!!.size
        }

    companion object {
        val TAG = "HistoryFragment"
        private const val PROMOTION_PURCHASE_TYPE = "PROMOTION_PURCHASE_TYPE"
    }
}
