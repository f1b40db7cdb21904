/*
 * Shows the saved bills of a promotion as a sectioned list and lets the user edit, delete, enroll
 * or pay a bill. Each onResume attaches the adapter, gets the fragment-scoped BillViewModel,
 * registers observers and requests the bills. getBillsObserver splits the result into "available"
 * and "not available" sections with headers. A delete goes through a confirmation dialog to
 * BillViewModel.deleteBill; deleteBillObserver then stores the new bill count on the promotion and
 * reloads the list. An empty list pops the fragment off the back stack.
 */
package co.jalrevel.wallet.ui.detailPromotion.publicServices.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentListBillsBinding
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.bills.BillCountResponse
import co.jalrevel.wallet.entities.bills.BillHeader
import co.jalrevel.wallet.entities.bills.BillModel
import co.jalrevel.wallet.entities.bills.BillResponse
import co.jalrevel.wallet.entities.bills.BillSection
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.detailPromotion.publicServices.BillViewModel
import co.jalrevel.wallet.ui.detailPromotion.publicServices.startBillPayments
import co.jalrevel.wallet.ui.detailPromotion.publicServices.create.EnrollBillFragment
import co.jalrevel.wallet.ui.detailPromotion.publicServices.update.UpdateBillFragment
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UtilsStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.HeaderItemDecoration
import co.jalrevel.wallet.util.view.ShowMessageJalrevel

class ListBillsFragment : FragmentWallet() {

  private var _binding: FragmentListBillsBinding? = null
  private var adapter: BillAdapter = BillAdapter()
  private lateinit var billViewModel: BillViewModel

  /**
   * Must be assigned before onResume, because showEnrollBill, showPayBill and
   * updatePromotionWhenDeleteIsSuccess read it; newInstance is the only place in this class that
   * assigns it.
   */
  internal lateinit var promotion: Promotion

  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that window throws
   * because _binding is null.
   */
  private val binding get() = _binding!!

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The header hidden on the next line is shown again by backStackToBillCategories when leaving.
    _binding = FragmentListBillsBinding.inflate(inflater, container, false)
    (activity as? PromotionDetailActivity)?.hideDetailPromotionHeader()
    return binding.root
  }

  /**
   * Runs on every return to this fragment, for example after UpdateBillFragment or
   * EnrollBillFragment is closed, so callbacks are rewired and the bills are fetched again each
   * time.
   */
  override fun onResume() {
    super.onResume()
    activity?.title = resources.getString(R.string.full_subscribe_bills_title)
    setAdapters()
    setVarsLateInit()
    navigationUpdateBill()
    listenerDeleteBill()
    navigationCreateBill()
    navigationToPayBill()
    configureFragment()
  }

  private fun configureFragment() {
    // When this feature flag is off, the user can still see and manage existing bills but cannot
    // add another one.
    if (!SystemStorage.getFeatureFlagByName("mobileBillsRegistrationEnabled")) {
      binding.btnSaveAnotherBill.visibility = View.GONE
    }
  }

  private fun setAdapters() {
    binding.recyclerBillList.apply {
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(context)
    }
    binding.recyclerBillList.adapter = this@ListBillsFragment.adapter
    // setAdapters runs on every resume, so this check keeps a second decoration from being stacked
    // on the same list; the lambda tells the decoration which positions are section headers.
    if (binding.recyclerBillList.itemDecorationCount == 0) {
      binding.recyclerBillList.addItemDecoration(
        HeaderItemDecoration(binding.recyclerBillList) { itemPosition ->
          (binding.recyclerBillList.adapter as BillAdapter).bills[itemPosition].isHeader
        }
      )
    }
  }

  /**
   * The count comes from the server's delete response. The promotion is persisted even when
   * typeData is null and the count could not be written.
   */
  private fun updatePromotionWhenDeleteIsSuccess(billsCount: Int) {
    promotion.typeData?.let {typeData ->
      typeData.billsCount = billsCount
    }
    UtilsStorage.updatePromotion(promotion)
  }

  private fun setVarsLateInit() {
    // Passing the same observer objects with the same owner on later resumes does not make
    // LiveData add duplicates.
    billViewModel = ViewModelProvider(this).get(BillViewModel::class.java)
    billViewModel.listBill.observe(this, getBillsObserver)
    billViewModel.deleteBill.observe(this, deleteBillObserver)
    updateBillObserver()
  }

  private fun updateBillObserver() {
    // The list is cleared before the fetch so stale rows are not shown behind the loader;
    // getBillsObserver dismisses the loader.
    showLoader(R.string.loading)
    adapter.bills = emptyList()
    billViewModel.getBillsSaved()
  }

  override fun onCreate(savedBundleInstance: Bundle?) {
    super.onCreate(savedBundleInstance)
    setHasOptionsMenu(true)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  private fun updateListBills(bills: List<BillModel>) {
    // This also covers deleting the last bill: the reload returns no bills and the user is sent
    // back to the categories.
    if(bills.isEmpty()) {
        backStackToBillCategories()
        return
    }
    // Each filter keeps the server's order within its own group.
    val billsAvailable = bills.filter { bill -> bill.isPaymentAvailable }
    val billsNoAvailable = bills.filter { bill -> !bill.isPaymentAvailable }
    requestLayoutInAvailableBills(billsAvailable, billsNoAvailable)
  }

  private fun requestLayoutInAvailableBills(
    billsAvailable: List<BillModel>,
    billsNoAvailable: List<BillModel>
  ) {
    // For 2 available bills and 1 unavailable bill this builds [available header, A1, A2, not-yet
    // header, N1], 5 items; a group with no bills gets no header.
    val synchronizedBills: MutableList<BillSection> = arrayListOf()
    if (billsAvailable.isNotEmpty()) {
      val billHeader = BillHeader(
        getString(R.string.available_to_pay),
        true
      )
      synchronizedBills.add(billHeader)
      synchronizedBills.addAll(billsAvailable)
    }

    if (billsNoAvailable.isNotEmpty()) {
      val billHeader = BillHeader(
        getString(R.string.not_available_yet),
        false
      )
      synchronizedBills.add(billHeader)
      synchronizedBills.addAll(billsNoAvailable)
    }

    adapter.bills = synchronizedBills
  }

  /**
   * The loader is dismissed for every status. A SUCCESS with null data leaves the list as it is.
   * WRONG_SENDED_DATA shows the server's message, and any other status shows a generic server
   * error only while a context is attached.
   */
  private val getBillsObserver = Observer<Resource<BillResponse>> {
    dismissLoader()
    when (it.resourceStatus) {
      ResourceStatus.SUCCESS -> it.data?.let { billsResponse ->
        updateListBills(billsResponse.bills)
      }
      ResourceStatus.WRONG_SENDED_DATA -> it.status?.let { message ->
        showError(message)
      }

      else -> { context?.let { context -> ShowMessageJalrevel.showAlertServerError(context) } }

    }
  }

  private val deleteBillObserver = Observer<Resource<BillCountResponse>> {
    dismissLoader()
    when (it.resourceStatus) {
      ResourceStatus.SUCCESS -> {
        it.data?.let { billCount ->
          updatePromotionWhenDeleteIsSuccess(billCount.billsCount)
        }
        // The reload always follows a successful delete, even when the response carried no count.
        updateBillObserver()
      }
      ResourceStatus.WRONG_SENDED_DATA -> it.status?.let { message ->
        showError(message)
      }
      else -> { context?.let { context -> ShowMessageJalrevel.showAlertServerError(context) } }
    }
  }

  private fun navigationUpdateBill() {
    adapter.onItemUpdateSelected = {
      showEditBill(it)
    }
  }

  private fun navigationToPayBill() {
    // Taps on bills whose payment is not available are ignored.
    adapter.onItemSelected = { bill ->
      activity?.let {activity ->
        if(bill.isPaymentAvailable) {
          showPayBill(bill, activity)
        }
      }
    }
  }

  private fun navigationCreateBill() {
    binding.btnSaveAnotherBill.setOnClickListener {
      showEnrollBill(promotion)
    }
  }

  private fun showEditBill(bill: BillModel) {
    val fragment: FragmentWallet = UpdateBillFragment.newInstance(bill)
    showFragment(fragment,"UpdateBillFragment",true,true)
  }

  private fun showEnrollBill(promotion: Promotion) {
    val fragment: FragmentWallet = EnrollBillFragment.newInstance(promotion)
    showFragment(fragment,"EnrollBillFragment",true,true)
  }

  private fun showPayBill(bill: BillModel, context: Context) {
    // Finds the provider whose id matches the bill. It then uses the first category listing that
    // provider, so a provider listed in two categories always pays under the earlier one. If
    // either lookup fails, the tap does nothing.
    val operator = promotion.typeData?.serviceProviders?.firstOrNull { serviceProvider ->
      serviceProvider.id == bill.serviceProvider
    }

    operator?.let { operatorToPay ->
      promotion.typeData?.categories?.let { billCategories ->
        val billCategory = billCategories.firstOrNull { billCategory ->
          billCategory.serviceProviders.contains(operatorToPay.id)
        }
        billCategory?.let { billCategoryToPay ->
          startBillPayments(
            context,
            promotion,
            billCategoryToPay,
            bill.referenceNumber,
            operatorToPay.id
          )
        }
      }
    }
  }

  private fun listenerDeleteBill() {
    adapter.onItemDeleteSelected = {billModel ->
      showAlertDeleteBill(billModel)
    }
  }

  private fun showAlertDeleteBill(billModel: BillModel) {
    context?.let { context ->
      val build = AlertDialogJalrevel.Builder(context).apply {
        setTitle(context.getString(R.string.delete_bill_alert_title))
        setNegativeButtonStyleParams {params->
          params.enabledColor = R.color.blue_default_color
          params.modeDefault = ButtonStyle.Mode.Outlined
        }
        setNegativeButton(context.getString(R.string.cancel))
        // The loader shown here is dismissed by deleteBillObserver when the delete result arrives.
        setPositiveButton(context.getString(R.string.accept)) {
          showLoader(R.string.loading)
          billViewModel.deleteBill(billModel.billToken)
        }
        setIcon(R.drawable.icoin_faceups)
      }
      build.create()?.show()
    }
  }

  /**
   * Returns true so the host treats the back press as handled after popping this fragment.
   */
  override fun onBackPressed(): Boolean {
    backStackToBillCategories()
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The up arrow is delivered here only because onCreate calls setHasOptionsMenu(true).
    if(item.itemId == android.R.id.home) {
      backStackToBillCategories()
      return true
    }
    return false
  }

  private fun backStackToBillCategories() {
    (activity as? PromotionDetailActivity)?.showContentHeader()
    fragmentManager?.popBackStack()
  }

  companion object {
    fun newInstance(
      promotion: Promotion
    ): ListBillsFragment {
      // Use this factory rather than the constructor, since it is what assigns the lateinit
      // promotion.
      val fragment = ListBillsFragment()
      fragment.promotion = promotion
      return fragment
    }
  }
}
