/*
 * Lets the user pick a company from a spinner and type a payment reference, then requests cash-in
 * data and opens the instructions screen with the result. On view creation it gets the
 * PromotionViewModel, observes the company list and the reference result on the view lifecycle,
 * and asks for the companies. The list observer fills the child spinner fragment. The continue
 * button validates the reference and then sends a request built from the spinner's saved
 * selection. Both observers dismiss the loader first and send failures to the inherited error
 * handlers.
 */
package co.jalrevel.wallet.ui.detailPromotion.enterprise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentEnterpriseCashinBinding
import co.jalrevel.wallet.entities.EnterprisePromotion
import co.jalrevel.wallet.entities.EnterpriseRequest
import co.jalrevel.wallet.entities.EnterpriseResponse
import co.jalrevel.wallet.ui.detailPromotion.PromotionViewModel
import co.jalrevel.wallet.ui.detailPromotion.publicServices.LABEL_ITEM
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.view.ItemAdapter
import co.jalrevel.wallet.util.view.WalletSpinnerFragment

class CashInEnterpriseFragment : FragmentWallet() {

    private var _binding: FragmentEnterpriseCashinBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    var companyList: WalletSpinnerFragment? = null
    lateinit var promotionViewModel: PromotionViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentEnterpriseCashinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers added in init receive values only once the view lifecycle is started, so
        // companyList is assigned below before showList can run.
        init()
        // The safe cast leaves companyList null if the child is missing or of another type, and
        // every later ?. call on it then does nothing.
        companyList = childFragmentManager.findFragmentById(R.id.company_list) as? WalletSpinnerFragment
        companyList?.onSelectPlaceViewHolder = { companyList?.showDropDown() }
        binding.continueButton.setOnClickListener { continueToInstructions() }
        // A pick both changes the shown label and stores the item whose id continueToInstructions
        // later sends.
        companyList?.setOnItemClickListener {
            companyList?.updateUIForSelectedItem(it)
            companyList?.saveSelectedItem(it)
        }

        // Tapping the field undoes the error text and error stroke set by validateText.
        binding.paymentReferenceText.setOnClickListener {
            binding.errorText.visibility = View.GONE
            binding.constrainInputLayoutEnterprise.background = resources.getDrawable(R.drawable.stroke_radius_input_focus)
        }
        binding.paymentReferenceText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Tools.hideKeyboard(activity)
            }
            // Returning false lets the editor's default handling of the action run after the
            // keyboard is hidden.
            false
        }
    }

    private fun init() {
        promotionViewModel = ViewModelProvider(this).get(PromotionViewModel::class.java)
        promotionViewModel.enterprisePromotions.observe(viewLifecycleOwner, listObserver)
        promotionViewModel.enterpriseReference.observe(viewLifecycleOwner, referenceObserver)
        promotionViewModel.getCompanies()
    }

    private fun validateText(): Boolean {
        // Any non-empty text passes. Empty text shows the error message and error stroke and
        // blocks the request.
        return if (binding.paymentReferenceText.text.isNotEmpty()) {
            true
        } else {
            binding.errorText.visibility = View.VISIBLE
            binding.constrainInputLayoutEnterprise.background = resources.getDrawable(R.drawable.stroke_radius_input_error)
            binding.errorText.text = getString(R.string.complete_payment_reference)
            false
        }
    }

    private fun goToInstructions(referencedata: EnterpriseResponse) {
        // Builds a new EnterpriseResponse from the received fields, which goes to the instructions
        // screen in Enterprise mode.
        val response = EnterpriseResponse(
            referencedata.instructionsHtml,
            referencedata.companyName,
            referencedata.cashinAgreement,
            referencedata.cashinReference,
            referencedata.displayHtml,
        )
        // When the fragment has no context, no navigation happens.
        context?.let {
            CashInInstructions.startCashInEnterpriseInstructions(
                it,
                CashinInstructionsMode.Enterprise(response),
            )
        }
    }

    private val listObserver = Observer { it: Resource<List<EnterprisePromotion>> ->
        dismissLoader()
        // Loader is already dismissed, so any other status, such as loading, is simply ignored.
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS -> showList(it)
            ResourceStatus.APPLICATION_ERROR -> it.status?.let { status -> showError(status) }
            ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
            ResourceStatus.NETWORK_ERROR -> it.error?.let { error -> showResponseError(error) }
            else -> {}
        }
    }

    private val referenceObserver = Observer { it: Resource<EnterpriseResponse> ->
        dismissLoader()
        when (it.resourceStatus) {
            // A success without data neither navigates nor reports anything.
            ResourceStatus.SUCCESS -> { it.data?.let {
                    referencedata ->
                goToInstructions(referencedata)
            } }
            ResourceStatus.APPLICATION_ERROR -> it.status?.let { status -> showError(status) }
            ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
            ResourceStatus.NETWORK_ERROR -> it.error?.let { error -> showResponseError(error) }
            else -> {}
        }
    }

    private fun showList(response: Resource<List<EnterprisePromotion>>) {
        val companies = arrayListOf<ItemAdapter>()
        response.data?.let {
            // Each company's slug becomes the item id and its name the label. toString turns a
            // null slug or name into the text "null".
            for (company in it) {
                companies.add(
                    ItemAdapter(
                        company.slug.toString(),
                        R.layout.label_item,
                        company.name.toString(),
                    ),
                )
            }
        }
        // Every time a list arrives, the spinner is reset to the choose-option placeholder.
        val itemCompany = ItemAdapter(LABEL_ITEM, R.layout.label_item, getString(R.string.choose_option))
        companyList?.updateUIForSelectedItem(itemCompany)
        // The last flag is true only for exactly one company, e.g. a list of 1 gives true and a
        // list of 3 gives false.
        companyList?.setItems(
            companies,
            R.layout.materialbetterspinner_item,
            companies.size == 1,
        )
    }

    private fun continueToInstructions() {
        if (validateText()) {
            // Company id is null if nothing has been picked yet.
            promotionViewModel.cashInEnterprise(
                EnterpriseRequest(
                    PYOS_SLUG,
                    companyList?.getSavedSelectItem()?.id,
                    binding.paymentReferenceText.text.toString(),
                ),
            )
        }
    }

    companion object {
        /**
         * Fixed slug sent as the first field of every cash-in request from this screen.
         */
        const val PYOS_SLUG = "enterprise-cashin"

        fun newInstance() = CashInEnterpriseFragment()
    }
}
