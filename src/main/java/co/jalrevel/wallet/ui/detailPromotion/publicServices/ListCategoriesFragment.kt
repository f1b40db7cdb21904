/*
 * Shows a promotion's bill categories in a three-column grid, plus a card that either counts the
 * saved bills or invites the user to enroll one. The promotion arrives as Gson JSON in the
 * arguments, together with optional category, rn and pri values. onViewCreated decodes them, fills
 * the grid through updatePromotion and then draws the bills card. onResume reloads the promotion
 * from UserStorage by its token and redraws the card, so changes made in child screens appear on
 * return. The binding is valid only between onCreateView and onDestroyView.
 */
package co.jalrevel.wallet.ui.detailPromotion.publicServices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentCategoriesBinding
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.detailPromotion.publicServices.create.EnrollBillFragment
import co.jalrevel.wallet.ui.detailPromotion.publicServices.list.ListBillsFragment
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage

import com.google.gson.Gson

class ListCategoriesFragment : FragmentWallet() {
    private var _binding: FragmentCategoriesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every view access must stay
     * inside that window.
     */
    private val binding get() = _binding!!
    private var promotion: Promotion? = null

    private var rn: String? = null
    /**
     * When set, updatePromotion opens the matching category straight away and then clears this
     * value.
     */
    private var categoryId: String? = null
    private var pri: String? = null

    val TAG = "ListCategoriesFragment"

    private var categoryItems: MutableList<Promotion.Category> = mutableListOf()
    private var categoriesAdapter: ListCategoriesAdapter? = null
    private val numberOfColums = 3

    /**
     * Builds a new fragment whose only argument is the promotion serialized to JSON under
     * "PROMOTION".
     */
    fun newInstance(promotion: Promotion): ListCategoriesFragment {
        val fragment = ListCategoriesFragment()
        val args = Bundle()
        args.putString("PROMOTION", Gson().toJson(promotion))
        fragment.arguments = args
        return fragment
    }

    fun newInstance(promotion: Promotion, categoryId: String?, rn: String?, pri: String?): ListCategoriesFragment {
        // Falls back to the promotion-only form only when all three extras are null or empty, e.g.
        // (null, "", null). If any one has text, all three keys are written, even the null ones.
        if (categoryId.isNullOrEmpty() && rn.isNullOrEmpty() && pri.isNullOrEmpty()) {
            return newInstance(promotion)
        }
        val fragment = ListCategoriesFragment()
        val bundle = Bundle()
        bundle.putString("PROMOTION", Gson().toJson(promotion))
        bundle.putString(RN, rn)
        bundle.putString(CATEGORY_ID, categoryId)
        bundle.putString(PROVIDER_ID, pri)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCategoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.llPublicServicesCategories.visibility = View.VISIBLE

        // read promotion and optional category/provider data from arguments
        val bundle = arguments
        // updatePromotion, which runs next, requires that this yields a promotion whose
        // typeData.categories is non-null.
        promotion = Gson().fromJson(bundle?.getString("PROMOTION"), Promotion::class.java)
        rn = bundle?.getString(RN)
        categoryId = bundle?.getString(CATEGORY_ID)
        pri = bundle?.getString(PROVIDER_ID)

        // Runs before the card setup, so any direct category launch is started before the bills
        // card is drawn.
        updatePromotion()

        promotion?.let { setCardsToCreateBill(it) }
    }

    private fun setCategoryItems(categoryItems: MutableList<Promotion.Category>) {
        this.categoryItems = categoryItems
        // An empty list hides the whole categories section and builds no adapter.
        if (categoryItems.isNotEmpty()) {
            binding.llPublicServicesCategories.visibility = View.VISIBLE

            // RecyclerView
            val recyclerView = binding.rvPublicServicesCategories
            setupRecyclerView(recyclerView)
        } else {
            binding.llPublicServicesCategories.visibility = View.GONE
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        setLayoutManager(recyclerView)
        // The adapter gets this same list and the column count. The cast requires the host
        // activity to be a PromotionDetailActivity.
        categoriesAdapter = ListCategoriesAdapter(
            super.getActivity() as PromotionDetailActivity,
            this.categoryItems,
            numberOfColums
        )
        recyclerView.adapter = categoriesAdapter
    }

    fun setLayoutManager(recyclerView: RecyclerView) {
        // Lays the items out in rows of three from top to bottom; 7 categories make 3 rows, and
        // the last row holds one item.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, numberOfColums, GridLayoutManager.VERTICAL, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs again whenever the fragment comes back to the front, so the bills count stays
        // current after enrolling or removing bills.
        checkIfPromotionChanged()
        activity?.title  = this.promotion?.name
    }

    private fun checkIfPromotionChanged() {
        // If the lookup yields null, the card keeps its previous state and the title is set from a
        // null promotion.
        promotion = UserStorage.getPromotionById(promotion?.token)

        promotion?.let{
            setCardsToCreateBill(it)
        }
   }


    private fun updatePromotion() {
        setCategoryItems(promotion?.typeData?.categories!!)
        // open the requested category directly, only once
        categoryId?.let { id ->
            promotion?.typeData?.categories?.find { it.id == id }?.let { category ->
                startBillPayments(super.getActivity() as PromotionDetailActivity, promotion!!, category, rn, pri)
                // Clearing both the field and the argument stops a recreated view from reopening
                // the category. If no category matches the id, both stay set and the lookup
                // repeats on the next view creation.
                categoryId = null
                arguments?.remove(CATEGORY_ID)
            }
        }
    }

    private fun setCardsToCreateBill(promotion: Promotion) {
        val existMobileBillsRegistration = SystemStorage.getFeatureFlagByName(
            "mobileBillsRegistrationEnabled"
        )
        // A positive count shows the filled card with that number, e.g. 2 displays "2". Zero or
        // less falls through to the empty-card logic below.
        if (promotion!!.typeData.billsCount > 0) {
            binding.fullBillsContainer.visibility = View.VISIBLE
            binding.emptyBillsContainer.visibility = View.GONE
            binding.fullSubscribeBillsQuantity.text = promotion.typeData.billsCount.toString()
            binding.constNumberBillsSave.setOnClickListener {
                showListBills(promotion)
            }
            // With registration disabled the add button is hidden, so the card is stretched to the
            // full width in its place.
            if (!existMobileBillsRegistration) {
                // Hide add bill button at bills card
                binding.addBillBtn.visibility = View.GONE
                val layoutParams = binding.fullBillsCard.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.fullBillsCard.layoutParams = layoutParams
            } else {
                // With registration enabled the card wraps its content to leave room beside it for
                // the add button.
                val layoutParams = binding.fullBillsCard.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.fullBillsCard.layoutParams = layoutParams
                binding.addBillBtn.setOnClickListener {
                    showEnrollBill(promotion)
                }
            }
        } else {
            // With no bills, the empty card appears only when registration is enabled; otherwise
            // both containers stay hidden.
            if (existMobileBillsRegistration) {
                binding.emptyBillsCard.setOnClickListener {
                    showEnrollBill(promotion)
                }
                binding.emptyBillsContainer.visibility = View.VISIBLE
                binding.fullBillsContainer.visibility = View.GONE
            } else {
                binding.emptyBillsContainer.visibility = View.GONE
                binding.fullBillsContainer.visibility = View.GONE
            }
        }
    }

    private fun showListBills(promotion: Promotion) {
        showFragment(ListBillsFragment.newInstance(promotion), ListBillsFragment::class.java.simpleName, true, true)
    }

    private fun showEnrollBill(promotion: Promotion) {
        showFragment(EnrollBillFragment.newInstance(promotion), EnrollBillFragment::class.java.simpleName, true, true)
    }

    companion object{
        const val CATEGORY_ID = "CATEGORY_ID"
        const val RN = "RN"
        const val PROVIDER_ID = "PROVIDER_ID"
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept in memory.
        _binding = null
    }

    /**
     * The activity is cast without a check, so it must be a PromotionDetailActivity here as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as PromotionDetailActivity).restoreHeader()
    }
}
