/*
 * Runs the form for enrolling a bill under a promotion: the user picks a service, then a provider
 * filtered to that service, and types a bill name and a reference number. Both lists are built
 * from the Promotion passed to newInstance. Each edit or pick re-checks the fields and turns the
 * save button on or off. Saving runs full validation, shows a loader and asks BillViewModel to
 * create the bill. createBillObserver then hides the loader, writes the returned bill count into
 * stored promotion data and shows an alert whose button leaves the screen.
 */
package co.jalrevel.wallet.ui.detailPromotion.publicServices.create

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentEnrollBillBinding
import co.jalrevel.wallet.entities.BillRequest
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.bills.BillCountResponse
import co.jalrevel.wallet.extentions.setVisibilityParam
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.detailPromotion.publicServices.BillViewModel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UtilsStorage
import co.jalrevel.wallet.util.view.AlertJalrevel
import co.jalrevel.wallet.util.view.ItemAdapter
import co.jalrevel.wallet.util.view.WalletSpinnerFragment

class EnrollBillFragment : FragmentWallet() {

    private lateinit var billViewModel: BillViewModel
    /**
     * Read from the arguments that newInstance stores, so a fragment the system rebuilds has it
     * too. While it is null, both spinners get empty lists and nothing is stored on success.
     */
    private val promotion: Promotion? get() = arguments?.getSerializable(PROMOTION) as? Promotion

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that window throws
     * on the null assertion.
     */
    private var _binding: FragmentEnrollBillBinding? = null

    private val binding get() = _binding!!

    private lateinit var servicesProviderSpinner: WalletSpinnerFragment

    private lateinit var servicesSpinner: WalletSpinnerFragment

    /**
     * Registered against viewLifecycleOwner, so results only arrive while the view exists and
     * binding is usable.
     */
    private val createBillObserver = Observer<Resource<BillCountResponse>> { resource ->
        dismissLoader()
        when (resource.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                resource.data?.let {
                    // A success with no data still shows the success alert but leaves the stored
                    // bill count unchanged.
                    updatePromotionWhenCreateIsSuccess(it.billsCount)
                }
                context?.let {
                    val title = it.getString(R.string.bill_save_success_title)
                    val description =
                        it.getString(R.string.bill_save_success_description)
                    createAlert(title, description).show()
                }
            }
            ResourceStatus.WRONG_SENDED_DATA -> {
                resource.status?.let { showError(it) }
            }
            else -> {
                context?.let {
                    val title = it.getString(R.string.alert_attention)
                    val description = it.getString(R.string.alert_server_error)
                    // A null image leaves the alert without the success picture. The handler set
                    // here is registered after the one createAlert sets, and only dismisses.
                    createAlert(title, description, null).apply {
                        middleButtonOnClickListener { dismiss() }
                    }.show()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentEnrollBillBinding.inflate(inflater, container, false)
        // Must run before the two configure calls, which use the lateinit spinners it assigns. The
        // spinners are child fragments, so they can only be found once the layout is inflated.
        setVarsLateInit()
        configureServiceSpinner()
        configureListenerServiceProviderSpinner()
        (this.activity as? PromotionDetailActivity)?.hideDetailPromotionHeader()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        activity?.title = resources.getString(R.string.text_save_bill)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.editTextBillName.addValidator(Tools.getNotEmptyValidator(getString(R.string.validate_field_pay_method)))
        binding.editTextReferenceNumber.addValidator(Tools.getNotEmptyValidator(getString(R.string.validate_field_pay_method)))
        configureListenerEditText()
        // Sets the button's starting state, disabled while the fields are empty.
        configEnableButtonSave()
        // The provider spinner stays hidden until a service is picked;
        // setItemDefaultServiceProvider shows it.
        binding.constraintSpinnerServiceProvider.setVisibilityParam(false)
        binding.btnSaveBill.setOnClickListener { saveBill() }
    }

    private fun configureListenerEditText() {
        binding.editTextBillName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                configEnableButtonSave()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        binding.editTextReferenceNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                configEnableButtonSave()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onCreate(savedBundleInstance: Bundle?) {
        super.onCreate(savedBundleInstance)
        setHasOptionsMenu(true)
    }

    private fun setVarsLateInit() {
        servicesSpinner =
            childFragmentManager.findFragmentById(R.id.bill_service_spinner_fragment) as WalletSpinnerFragment
        servicesProviderSpinner =
            childFragmentManager.findFragmentById(R.id.bill_service_provider_spinner_fragment) as WalletSpinnerFragment
        billViewModel = ViewModelProvider(this).get(BillViewModel::class.java)
        billViewModel.billCreate.observe(viewLifecycleOwner, createBillObserver)
    }

    private fun configureServiceSpinner() {
        servicesSpinner.setItems(
            getItemsSpinnerService(),
            R.layout.materialbetterspinner_item,
            false
        )

        //set default item first time fragment is created
        val defaultLabel = getString(R.string.enroll_bill_spinner_select_service)
        // The placeholder uses LABEL_ITEM as its id.
        val itemDefault = ItemAdapter(LABEL_ITEM, R.layout.label_item, defaultLabel)
        servicesSpinner.updateUIForSelectedItem(itemDefault)

        servicesSpinner.setOnItemClickListener { itemAdapter ->
            val servicesProvider = getItemsSpinnerServiceProvider(itemAdapter)
            servicesProviderSpinner.setItems(
                servicesProvider,
                R.layout.materialbetterspinner_item,
                false
            )
            servicesSpinner.updateUIForSelectedItem(itemAdapter)
            // Clicking a service rebuilds the provider list, shows the placeholder and clears the
            // saved provider. Changing the service therefore disables saving until a provider is
            // picked again.
            servicesSpinner.saveSelectedItem(itemAdapter)
            setItemDefaultServiceProvider()
            configEnableButtonSave()
        }
    }

    private fun configureListenerServiceProviderSpinner() {
        servicesProviderSpinner.setOnItemClickListener { itemAdapter ->
            servicesProviderSpinner.updateUIForSelectedItem(itemAdapter)
            servicesProviderSpinner.saveSelectedItem(itemAdapter)
            configEnableButtonSave()
        }
    }

    private fun setItemDefaultServiceProvider() {
        binding.constraintSpinnerServiceProvider.setVisibilityParam(true)
        val defaultLabelServiceProvider = getString(R.string.enroll_bill_spinner_select_service_provider)
        val itemDefault =
            ItemAdapter(LABEL_ITEM, R.layout.label_item, defaultLabelServiceProvider)
        servicesProviderSpinner.updateUIForSelectedItem(itemDefault)
        // Clearing the saved provider makes validaFieldsNoEmpty return false.
        servicesProviderSpinner.saveSelectedItem(null)
    }

    private fun getItemsSpinnerService(): ArrayList<ItemAdapter> {
        promotion?.let {
            val list = ArrayList<ItemAdapter>()
            // Categories whose style has no title are skipped. Each item's id is the category id,
            // which getFilterProvider later uses to find the category; map is used only for its
            // side effect of filling list.
            it.typeData?.categories?.let { categories ->
                categories.map { category ->
                    category.style.title?.let { serviceName ->
                        val operator = Promotion.Operator().apply {
                            id = category.id
                            iconUrl = category.style.iconUrl
                            name = serviceName
                        }
                        list.add(
                            ItemAdapter(
                                category.id,
                                R.layout.materialbetterspinner_item,
                                operator
                            )
                        )
                    }
                }
            }
            return list
        } ?: return arrayListOf()
    }

    private fun updatePromotionWhenCreateIsSuccess(billsCount: Int) {
        promotion?.let { promotion ->
            promotion.typeData?.let { typeData ->
                typeData.billsCount = billsCount
            }
            // Writes the changed Promotion to UtilsStorage; the copy held in the arguments is not
            // what other screens read.
            UtilsStorage.updatePromotion(promotion)
        }
    }

    private fun getItemsSpinnerServiceProvider(itemSpinner: ItemAdapter): ArrayList<ItemAdapter> {
        val servicesProviderFilter = getFilterProvider(itemSpinner)
        return ArrayList(
            servicesProviderFilter.map {
             ItemAdapter(it.id, R.layout.materialbetterspinner_item, it)
            }
        )
    }

    private fun getFilterProvider(itemSpinner: ItemAdapter): ArrayList<Promotion.Operator> {
        promotion?.let {
            val categories = it.typeData.categories
            // Matches the picked item's id against the category ids set in getItemsSpinnerService.
            val category = categories.firstOrNull { category -> category.id == itemSpinner.id }
            // A found category with a null or empty provider list gets every provider in typeData.
            if (category != null && category.serviceProviders.isNullOrEmpty()) {
                return it.typeData.serviceProviders
            }
            val filterProvider = ArrayList<Promotion.Operator>()
            val serviceProviders = it.typeData.serviceProviders
            for (provider in serviceProviders) {
                // When no category matched, continue skips every provider, so the result is empty.
                // Example: a category listing ids 3 and 7, with providers 1, 3 and 7, yields
                // providers 3 and 7 in typeData order.
                val providerList = category?.serviceProviders ?: continue
                if (providerList.contains(provider.id)) {
                    filterProvider.add(provider)
                }
            }
            return filterProvider
        } ?: return arrayListOf()
    }

    private fun validateFields(): Boolean {
        // listOf evaluates all four arguments, so every validate call runs rather than stopping at
        // the first false.
        val listValidate = listOf(
            servicesProviderSpinner.validate(),
            servicesSpinner.validate(),
            binding.editTextBillName.validate(),
            binding.editTextReferenceNumber.validate()
        )
        return !listValidate.contains(false)
    }

    /**
     * A cheap check used only to enable the button; the service spinner is not read because
     * picking a service clears the provider selection. Example: a provider with a non-null id,
     * name "Water" and reference "   " gives false, since blank text fails.
     */
    private fun validaFieldsNoEmpty(): Boolean {
        val validateSelectService = servicesProviderSpinner.getSavedSelectItem()?.let {
            it.id != null
        } ?: return false

        val validateNameBil =
            binding.editTextBillName.text?.isNotBlank() ?: false

        val validateReferenceNumber =
            binding.editTextReferenceNumber.text?.isNotBlank() ?: false

        return validateSelectService && validateNameBil && validateReferenceNumber
    }

    /**
     * Nothing happens while detached, because context is null then.
     */
    private fun configEnableButtonSave() {
        context?.let {
            if (validaFieldsNoEmpty()) {
                binding.btnSaveBill.background =
                    ContextCompat.getDrawable(it, R.drawable.blue_button_no_shadow)
                binding.btnSaveBill.isEnabled = true
            } else {
                binding.btnSaveBill.background =
                    ContextCompat.getDrawable(it, R.drawable.grey_button_no_shadow)
                binding.btnSaveBill.isEnabled = false
            }
        }

    }

    /**
     * The button's enabled state is only a gate; this reruns the full validation before sending.
     */
    private fun saveBill() {
        if (!validateFields()) {
            return
        }
        servicesProviderSpinner.getSavedSelectItem()?.let {
            // Any null here returns quietly, with no loader shown and no request sent.
            val serviceProviderId = it.id ?: return
            val nameBill = binding.editTextBillName.text?.toString() ?: return
            val referenceNumber = binding.editTextReferenceNumber.text?.toString() ?: return
            showLoader(R.string.loading)
            billViewModel.createBill(BillRequest(nameBill, serviceProviderId, referenceNumber))
        }
    }

    /**
     * Every alert built here, whatever its image, returns to the previous screen when its middle
     * button is pressed.
     */
    private fun createAlert(title: String, description: String, imageResource: Int? = R.drawable.ic_save_bill_success): AlertJalrevel {
        return AlertJalrevel.create(
            requireContext(),
            title,
            description,
            null,
            null,
            requireContext().getString(R.string.accept),
            imageResource
        ).apply {
            // Hides the input field, since these alerts only inform the user.
            visibilityInputLayout = false
            middleButtonOnClickListener {
                dismiss()
                backStackToBillCategories()
            }
        }
    }

    /**
     * Returning true reports the press as handled here, after popping back to the categories.
     */
    override fun onBackPressed(): Boolean {
        backStackToBillCategories()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                backStackToBillCategories()
                true
            }
            else -> false
        }
    }

    internal fun backStackToBillCategories() {
        (this.activity as? PromotionDetailActivity)?.showContentHeader()
        // Pops this fragment, returning to the screen it was pushed from.
        this.fragmentManager?.popBackStack()
    }

    companion object {
        fun newInstance(promotion: Promotion): EnrollBillFragment {
            return EnrollBillFragment().apply {
                // Storing the promotion in arguments, and not in a field, keeps it when the system
                // recreates the fragment.
                arguments = Bundle().apply { putSerializable(PROMOTION, promotion) }
            }
        }

        private const val PROMOTION = "PROMOTION"

        /**
         * Marks placeholder items so they can be told apart from real operator items, whose ids
         * are category or provider ids.
         */
        const val LABEL_ITEM = "LABEL_ITEM"
    }
}
