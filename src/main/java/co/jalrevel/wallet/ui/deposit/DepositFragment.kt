/*
 * Collects a deposit amount, sends a purchase request for the promotion passed in as JSON
 * arguments, and routes the outcome. A click on the validate button checks the fields and builds a
 * PromotionPurchaseRequest from the inherited payment-method selection plus the parsed amount. It
 * then observes the view model's LiveData with depositObserver, which shows an error dialog, opens
 * a web page for pending payments or moves to the voucher screen, and turns error statuses into
 * dialogs or a restart. A storage flag decides whether the destination method is forced to
 * Coopcentral, and onDestroy clears it. onCreateView must run before any click, since it restores
 * promotion.
 */
package co.jalrevel.wallet.ui.deposit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.databinding.DepositFragmentBinding
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.extentions.getErrorDialog
import co.jalrevel.wallet.ui.detailPromotion.BasePromotionDetailFragment
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.ui.pyoslist.PyosListDetailActivity
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import com.google.gson.Gson
import com.rengwuxian.materialedittext.MaterialEditText
import java.util.Arrays

class DepositFragment : BasePromotionDetailFragment() {
    private var _binding: DepositFragmentBinding? = null

    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: DepositViewModel

    private lateinit var mAmount: MaterialEditText

    private lateinit var alert: AlertDialogJalrevel

    /**
     * Handles each emission of the payment LiveData; the loader is dismissed first, so it is
     * hidden whatever the status.
     */
    private val depositObserver = Observer<Resource<PromotionPurchase>> {
        dismissLoader()
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                // A failed result shows the server's message only when the account's method is
                // Jalrevel or CreditCard; a failed result with any other method falls through to
                // the else branch and ends on the voucher screen.
                it.data?.let { response ->
                    if (response.status == "failed" && response.paymentAccount != null &&
                            (response.paymentAccount!!.paymentMethod == "Jalrevel" ||
                                    response.paymentAccount!!.paymentMethod == "CreditCard")
                    ) {
                        AlertDialogJalrevel.Builder(requireContext())
                                .setTitle(R.string.error_alert)
                                .setMessage(response.purchaseResultMessage)
                                .setPositiveButton(R.string.accept)
                                .create()?.show()
                    } else {
                        // A pending result with a response URL continues the payment in a web
                        // fragment shown by the host; the cast requires the host to be a
                        // PromotionDetailActivity.
                        if (response.status == "pending" && response.promotionPurchaseData.responseUrl != null) {
                            val activity = activity as PromotionDetailActivity
                            activity.showWebFragment(response.promotionPurchaseData.responseUrl,
                                false, baseActivity?.bindingAppBarMain)
                            hideTabbarComponents()
                        } else {
                            // The response object is changed in place, so the voucher screen
                            // receives "reverted" rather than "refund_required".
                            if (response.status == "refund_required") {
                                response.status = "reverted"
                            }
                            showVoucherDetail(it)
                        }
                    }
                }
            }
            ResourceStatus.APPLICATION_ERROR -> showAlertError(it)
            ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
            ResourceStatus.NETWORK_ERROR -> showResponseError(it.error!!)
            else -> {}
        }
    }

    /**
     * Hides the header, bottom navigation and tab bar shadow for whichever of the two host
     * activity types is present; any other host is left unchanged.
     */
    private fun hideTabbarComponents() {
        if (activity is PromotionDetailActivity) {
            (activity as PromotionDetailActivity?)!!.includeContentBinding.detailPromotionHeader.visibility = View.GONE
            (activity as PromotionDetailActivity?)!!.binding.bottomNavigation.visibility = View.GONE
            (activity as PromotionDetailActivity?)!!.binding.tabbarShadow.visibility = View.GONE
        } else if (activity is PyosListDetailActivity) {
            (activity as PyosListDetailActivity?)!!.bindingHeader.detailPromotionHeader.visibility = View.GONE
            (activity as PyosListDetailActivity?)!!.binding.bottomNavigation.visibility = View.GONE
            (activity as PyosListDetailActivity?)!!.binding.tabbarShadow.visibility = View.GONE
        }
    }

    override fun onCreate(savedBundleInstance: Bundle?) {
        super.onCreate(savedBundleInstance)
        // The injected factory supplies the DepositRepository constructor argument, which the
        // default factory cannot provide.
        val factory: ViewModelProvider.Factory = Injection.depositViewModelFactory()
        viewModel = ViewModelProvider(this, factory)[DepositViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?  {
        _binding = DepositFragmentBinding.inflate(inflater, container, false)
        // Reads the JSON written by newInstance under the same "PROMOTION" key.
        this.promotion = Gson().fromJson(arguments?.getString("PROMOTION"), Promotion::class.java)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (activity is PyosListDetailActivity) {
            (activity as PyosListDetailActivity).focusOnTransfer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onActivityCreated()
        mAmount = binding.etDepositAmount
        mAmount.addTextChangedListener(Tools.onTextChangedListener(mAmount))
        binding.btDepositValidate.setOnClickListener {
            // Clicks while detached do nothing, and invalid fields return before the loader, so no
            // request is sent; each valid click starts a new request and attaches the observer to
            // the LiveData it returns.
            if (activity != null) {
                if (!isValidFields) return@setOnClickListener
                showLoader(R.string.loading)
                viewModel.promotionPayment(promotion.token,
                    depositRequest).observe(viewLifecycleOwner, depositObserver)
            }
        }
        // The currency validator registered here is what mAmount.validate() checks in
        // isValidFields.
        setupFieldValidator()
        setHasOptionsMenu(true)
    }

    private fun onActivityCreated() {
        // ViewModelProvider returns the instance that onCreate already stored under the same class
        // key, so this default-factory lookup does not build a new one.
        viewModel = ViewModelProvider(this).get(DepositViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment from holding the destroyed view hierarchy;
        // binding must not be read after this.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the Coopcentral start flag so that a later deposit does not inherit the forced
        // destination.
        UserStorage.setUserStartFlowCoopcentralFromPyosList(false)
    }

    private fun setupFieldValidator() {
        mAmount.addValidator(Tools.getCurrencyValidator(getString(R.string.recharge_amount_invalid)))
    }

    /**
     * Both checks are evaluated before they are combined, so mAmount.validate() still runs when
     * the inherited check has already failed; the result is true only if neither is false.
     */
    override fun isValidFields(): Boolean {
        val validations = arrayOf(
                super.isValidFields, mAmount.validate()
        )
        return !Arrays.asList(*validations).contains(false)
    }

    /**
     * Rebuilt on every read from the current account selection, payment data and amount text.
     */
    private val depositRequest: PromotionPurchaseRequest
        private get() {
        val request = PromotionPurchaseRequest(paymentMethodFragment.getSelectedAccount())
        request.paymentAccountData = paymentMethodFragment.paymentData

        // The amount field holds formatted currency text, which Tools.getCurrencyNumber converts
        // into the numeric amount.
        request.promotionData.amount =
                Tools.getCurrencyNumber(mAmount.text.toString())
        // The destination is set only when the flag is on; otherwise the request keeps its default
        // destination.
        if (UserStorage.getUserStartFlowCoopcentralFromPyosList()) {
            request.promotionData.destinationPaymentMethod = "Coopcentral"
        }

        return request
    }

    /**
     * Opens the purchase result screen with the response data and finishes the host activity, so
     * pressing back does not return to the deposit form.
     */
    private fun showVoucherDetail(body: Resource<PromotionPurchase>) {
        val activity = activity
            PromotionPurchaseActivity.start(activity, body.data!!, null)
            requireActivity().finish()
    }

    private fun showAlertError(response: Resource<PromotionPurchase>) {
        // Uses the application context from baseActivity when the fragment has no context.
        val alertContext = context ?: baseActivity?.applicationContext!!
        // alert is assigned before the button callback can run, so the lambda dismisses this same
        // dialog.
        alert = response.getErrorDialog(alertContext, R.string.error_alert, R.string.alert_accept) {
                _, _ -> alert.dismiss()
        }
        alert.show()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up navigation pops the activity's fragment back stack and reports whether anything
            // was popped.
            return requireActivity().supportFragmentManager.popBackStackImmediate()
        }
        return false
    }

    /**
     * Pops the back stack immediately, then returns the base class's result.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().supportFragmentManager.popBackStackImmediate()
        return super.onBackPressed()
    }

    companion object {
        /**
         * Serialises the promotion to JSON for onCreateView to read back; a null promotion name
         * throws here.
         */
        fun newInstance(promotion: Promotion): DepositFragment {
            val fragment = DepositFragment()
            val bundle = Bundle()
            bundle.putString("PROMOTION", Gson().toJson(promotion))
            val title = promotion.name!!
            fragment.title = title
            fragment.arguments = bundle
            return fragment
        }
    }
}
