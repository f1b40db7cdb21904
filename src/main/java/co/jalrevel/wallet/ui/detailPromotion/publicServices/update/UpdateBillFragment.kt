/*
 * Lets the user rename a bill by editing its name and saving it through BillViewModel, then
 * closing the screen once the update succeeds. onCreate reads the bill from the arguments before
 * onViewCreated fills the field and wires the save button. A save shows a loader, and the
 * billUpdate observer hides it and either pops the back stack or shows an error. Back, the home
 * button and a successful save all leave through finishFragment.
 */
package co.jalrevel.wallet.ui.detailPromotion.publicServices.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentUpdateBillBinding
import co.jalrevel.wallet.entities.bills.BillModel
import co.jalrevel.wallet.entities.bills.BillUpdateRequest
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.detailPromotion.publicServices.BillViewModel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.view.ShowMessageJalrevel

class UpdateBillFragment : FragmentWallet() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws when it is read outside that window.
     */
    private var _binding: FragmentUpdateBillBinding? = null

    private val binding
    get() = _binding!!

    /**
     * Set from the arguments that newInstance stores, so a fragment the system rebuilds has it too.
     * configureFragment reads it.
     */
    internal lateinit var bill: BillModel

    private lateinit var billViewModel: BillViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentUpdateBillBinding.inflate(inflater, container, false)
        (activity as? PromotionDetailActivity)?.hideDetailPromotionHeader()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from keeping the destroyed view tree alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureFragment()
    }

    private fun configureFragment(){
        setVarsLateInit()
        binding.editTextNameBill.setText(bill.name)
        binding.btnSaveBill.setOnClickListener {
            sendNewName()
        }
    }

    private fun setVarsLateInit(){
        billViewModel = ViewModelProvider(this).get(BillViewModel::class.java)
        // The observer is attached before the save button gets its listener, so no update result
        // can arrive without a handler.
        billViewModel.billUpdate.observe(this, saveBillObserver)
    }

    /**
     * Every status closes the loader shown by sendNewName. On SUCCESS the fragment is popped; the
     * response carries no data. WRONG_SENDED_DATA shows nothing if status is null.
     */
    private val saveBillObserver = Observer<Resource<Void>>{
        dismissLoader()
        when(it.resourceStatus){
            ResourceStatus.SUCCESS -> {
                finishFragment()
            }
            ResourceStatus.WRONG_SENDED_DATA -> it.status?.let { it1 -> showError(it1) }

            else ->  context?.let { it1 -> ShowMessageJalrevel.showAlertServerError(it1) }

        }
    }

    private fun sendNewName(){
        // When the field's validate reports false, nothing is sent and no loader is shown.
        if(!binding.editTextNameBill.validate())
            return

        val newName = binding.editTextNameBill.text?.toString() ?: return

        // Nothing to update when the name is unchanged
        if (newName == bill.name)
            return

       // The loader stays up until saveBillObserver dismisses it for whatever status comes back.
       showLoader(R.string.loading)

        billViewModel.updateBill(bill.billToken, BillUpdateRequest(newName))
    }


    override fun onCreate(savedBundleInstance: Bundle?) {
        super.onCreate(savedBundleInstance)
        // requireArguments throws when no arguments were set, so the fragment must be built
        // through newInstance.
        bill = requireArguments().getSerializable(BILL) as BillModel
        setHasOptionsMenu(true)
    }

    /**
     * Returns true after popping, marking the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        finishFragment()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finishFragment()
                return true
            }
        }
        // Returning false leaves other menu items to other handlers.
        return false
    }

    private fun finishFragment(){
        // If the fragment is detached, fragmentManager is null and nothing is popped.
        fragmentManager?.popBackStack()
    }

    companion object{
        private const val BILL = "BILL"

        fun newInstance(billModel: BillModel) = UpdateBillFragment().apply {
            arguments = Bundle().apply { putSerializable(BILL, billModel) }
        }
    }
}
