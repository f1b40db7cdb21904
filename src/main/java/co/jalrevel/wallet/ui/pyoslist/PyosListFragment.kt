/*
 * Shows a promotion's pyos entries as a three-column grid. newInstance stores the Promotion as
 * JSON under the "PROMOTION" argument. onCreateView parses it back into the inherited promotion
 * field, subscribes listObserver to the view model's promotions LiveData, shows a loader and
 * requests the list by the promotion token. The observer dismisses the loader and routes each
 * result by status to the grid, the empty view, an error message or a restart screen. Views are
 * reached through binding, which is valid only between onCreateView and onDestroyView.
 */
package co.jalrevel.wallet.ui.pyoslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.FragmentPyosListBinding
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.Promotions
import co.jalrevel.wallet.extentions.capitalizeCompat
import co.jalrevel.wallet.ui.detailPromotion.BasePromotionDetailFragment
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.detailPromotion.PromotionViewModel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import com.google.gson.Gson

class PyosListFragment : BasePromotionDetailFragment() {

    private var _binding: FragmentPyosListBinding? = null
    /**
     * Non-null accessor over _binding; it throws if used before onCreateView or after
     * onDestroyView clears it.
     */
    private val binding get() = _binding!!

    lateinit var promotionViewModel: PromotionViewModel
    lateinit var pyosListAdapter: PyosListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPyosListBinding.inflate(inflater, container, false)
        // With no arguments, no request is made and the empty view shows at once.
        if (arguments != null) {
            promotion = Gson().fromJson(arguments?.getString("PROMOTION"), Promotion::class.java)
            promotionViewModel = ViewModelProvider(this)[PromotionViewModel::class.java]
            // The observer is registered before the adapter exists. LiveData only delivers once
            // the view lifecycle is started, which is after onViewCreated has set pyosListAdapter.
            promotionViewModel.promotions.observe(viewLifecycleOwner, listObserver)
            activity?.title = promotion.name.capitalizeCompat()
            showLoader(R.string.loader_loading)
            promotionViewModel.getPyosList(promotion.token)
        }else{
            showEmptyList()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pyosListAdapter = PyosListAdapter(activity as PromotionDetailActivity)
        binding.pyosRecycler.layoutManager = GridLayoutManager(binding.pyosRecycler.context, 3, RecyclerView.VERTICAL, false)
        binding.pyosRecycler.adapter = pyosListAdapter
        binding.namePyosList.text = promotion.name.capitalizeCompat()
    }

    override fun onCreate(savedBundleInstance: Bundle?) {
        super.onCreate(savedBundleInstance)
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the heading follows the promotion's pyosListTitle. When that
        // title is null or empty, the layout's own text is kept.
        configurePyosList()
    }

    private fun configurePyosList(){
        if (!promotion.typeData?.pyosListTitle.isNullOrEmpty()){
            binding.pyosStaticText.text = promotion.typeData?.pyosListTitle
        }
    }

    /**
     * Each emission ends the loader shown in onCreateView. A status not listed here leaves the
     * views as they are.
     */
    private val listObserver = Observer<Resource<Promotions.Data>> {
        dismissLoader()
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                showList(it)
            }
            ResourceStatus.APPLICATION_ERROR -> {
                showEmptyList()
            }
            ResourceStatus.NETWORK_ERROR -> {
                showResponseError(it.error!!)
            }
            ResourceStatus.SERVER_ERROR -> {
                showRestartAppActivity()
            }
            else -> {
            }
        }
    }

    private fun showList(response: Resource<Promotions.Data>) {
        if (response.data != null) {
            // If data exists but its promotions list is null, nothing changes. Otherwise the list
            // is copied into a mutable list for the adapter and the whole grid is redrawn.
            response.data?.promotions?.let {
                pyosListAdapter.setPyos(it.toMutableList())
                pyosListAdapter.notifyDataSetChanged()
                binding.pyosRecycler.visibility = View.VISIBLE
                binding.pyosStaticText.visibility = View.VISIBLE
                binding.emptyList.visibility = View.GONE
            }
        } else {
            binding.pyosRecycler.visibility = View.GONE
            binding.pyosStaticText.visibility = View.GONE
            binding.emptyList.visibility = View.VISIBLE
        }
    }

    private fun showEmptyList() {
        binding.pyosRecycler.visibility = View.GONE
        binding.pyosStaticText.visibility = View.GONE
        binding.emptyList.visibility = View.VISIBLE
    }

    fun showError(){

    }

    companion object {
        /**
         * Pairs with onCreateView, so both must use the same "PROMOTION" key and Gson JSON form.
         */
        fun newInstance(promotion: Promotion) = PyosListFragment().apply {
            arguments = Bundle().apply {
                putString("PROMOTION", Gson().toJson(promotion))
            }
        }
    }

}
