/*
 * Shows a bottom sheet where the user pays for a miniapp purchase. onCreate rebuilds a Promotion
 * and the payment info from JSON in saved state or arguments. onCreateView adds a
 * PaymentMethodFragment child for choosing an account, and onResume fills in the logo, header
 * colour and amount. The Pay button checks the child's input and sends a PromotionPurchaseRequest
 * through PromotionViewModel.miniappPayment. The observer registered in onViewCreated then hides
 * the loader and routes the result by status: it loads a URL in the host activity, shows an error,
 * opens PromotionPurchaseActivity or hands the purchase to the callback.
 */
package co.jalrevel.wallet.ui.miniapp

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.BaseActivity
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.MiniappPaymentBottomSheetBinding
import co.jalrevel.wallet.entities.MiniappPaymentInfoResponse
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.PromotionData
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.ui.detailPromotion.PromotionViewModel
import co.jalrevel.wallet.ui.detailPromotion.miniapps.MiniappActivity
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.util.ActivityResultCompat
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.PaymentMethodFragment
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.squareup.picasso.Picasso

/**
 * Implements ActivityResultCompat so that activity results can be passed on to the hosted payment
 * method fragment.
 */
class MiniappPaymentFragment : BottomSheetDialogFragment(),
    ActivityResultCompat {

    /**
     * Called only after a successful purchase whose status is neither "pending" with a response
     * URL nor "failed", and whose purchaseDetailsUrl is non-empty. Only show() sets it;
     * newInstance leaves it null.
     */
    var miniappPaymentCallback: MiniappPaymentCallback? = null

    /**
     * Set in onCreate from JSON; getColor and getIconPath accept it as null, and onResume shows
     * the error dialog when it is null or has no cost.
     */
    var miniappPaymentInfoResponse: MiniappPaymentInfoResponse? = null

    private var _binding: MiniappPaymentBottomSheetBinding? = null

    /**
     * Throws if used between onDestroyView and the next onCreateView, because _binding is null
     * then.
     */
    private val binding: MiniappPaymentBottomSheetBinding get() = _binding!!

    /**
     * Set only in onCreate. onResume passes it to the payment method fragment, and its token goes
     * into the purchase call.
     */
    lateinit var promotion: Promotion

    /**
     * A new instance is created on every onCreateView and added to payment_method_container.
     */
    lateinit var paymentMethodFragment: PaymentMethodFragment

    private lateinit var promotionViewModel: PromotionViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet view can be looked up once the dialog shows. skipCollapsed with STATE_EXPANDED
        // opens the sheet at full height, so it never stops at the peek height.
        dialog.setOnShowListener { di: DialogInterface? ->
            val d = di as BottomSheetDialog?
            val bottomSheetInternal =
                d!!.findViewById<View>(
                    com.google.android.material
                        .R.id.design_bottom_sheet,
                )
            if (bottomSheetInternal != null) {
                val behavior = BottomSheetBehavior.from(bottomSheetInternal)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            // Goes through the overridden setCancelable below, so the sheet also becomes
            // non-hideable and cannot be swiped away.
            isCancelable = false
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked before arguments, so a recreated fragment restores from its saved
        // bundle even when arguments are present.
        when {
            savedInstanceState != null -> {
                promotion = Gson().fromJson(
                    savedInstanceState.getString(PROMOTION, ""),
                    Promotion::class.java,
                )
                miniappPaymentInfoResponse = Gson().fromJson(
                    savedInstanceState.getString(PAYMENT_INFO, ""),
                    MiniappPaymentInfoResponse::class.java,
                )
            }
            arguments != null -> {
                promotion = Gson().fromJson(
                    arguments!!.getString(PROMOTION),
                    Promotion::class.java,
                )
                miniappPaymentInfoResponse = Gson().fromJson(
                    arguments!!.getString(PAYMENT_INFO),
                    MiniappPaymentInfoResponse::class.java,
                )
            }
            else -> activity?.let {
                // With neither source of data there is nothing to pay for, so the host activity is
                // closed.
                activity!!.finish()
            }
        }
    }

    /**
     * Returns null when the dialog is not a BottomSheetDialog or has no window yet. This lets
     * callers such as setCancelable run before the dialog exists.
     */
    private fun dialogBehavior(): BottomSheetBehavior<View>? = (dialog as? BottomSheetDialog)?.window?.run {
        BottomSheetBehavior.from(decorView.findViewById<View>(R.id.design_bottom_sheet))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = MiniappPaymentBottomSheetBinding.inflate(inflater, container, false)
        paymentMethodFragment = PaymentMethodFragment()
        paymentMethodFragment.showDropDownWalletSpinnerFromMiniApp = true
        // Whenever the child fragment fires this listener, the sheet is pushed back to fully
        // expanded.
        paymentMethodFragment.paymentMethodFragmentListener = {
            dialogBehavior()?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // The commit is asynchronous, so the child's views do not exist yet when this method
        // returns.
        childFragmentManager.beginTransaction()
            .add(
                R.id.payment_method_container,
                paymentMethodFragment,
                paymentMethodFragment.javaClass.simpleName,
            )
            .commit()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment. The fragment itself, not the view lifecycle,
        // is the observer's owner.
        promotionViewModel = ViewModelProvider(this).get(PromotionViewModel::class.java)
        promotionViewModel.promotionPurchase.observe(this, miniappPaymentObserver)
        binding.btnPay.setOnClickListener { onClickPayButton() }
        binding.actionBar.setNavigationOnClickListener { dismiss() }
    }

    /**
     * Runs on every resume, so the payment methods, logo, colour, dropdown check and amount are
     * refreshed each time.
     */
    override fun onResume() {
        super.onResume()
        paymentMethodFragment.setPaymentMethods(promotion)
        binding.btnPay.setOnClickListener { onClickPayButton() }
        Picasso.get()
            .load(getIconPath(miniappPaymentInfoResponse)).error(R.drawable.ticket_icon)
            .placeholder(R.drawable.ticket_icon).fit().into(
                binding.miniappLogo,
            )
        binding.paymentHeader.setBackgroundColor(getColor(miniappPaymentInfoResponse))
        // Open the payment method dropdown when there is no account or only a PSE account
        UserStorage.getAccounts().let { accounts ->
            if (accounts.size > 1 || accounts.size != 0 && accounts[0]?.paymentMethod != "PSE") {
                return@let
            }
            // Every step is a safe call, so no click happens if the spinner or its binding is not
            // in place yet. The click fires after 1000 ms.
            paymentMethodFragment.paymentMethodSpinnerFragment?.binding?.selectedItemViewContainer?.postDelayed(
                {
                    paymentMethodFragment.paymentMethodSpinnerFragment?.binding?.selectedItemViewContainer?.performClick()
                },
                1000,
            )
        }
        // The logo, colour and dropdown above are still applied. Only the amount and description
        // are left unset when the info or cost is missing.
        if (miniappPaymentInfoResponse == null ||
            miniappPaymentInfoResponse!!.cost.isNullOrEmpty()
        ) {
            return showError()
        }
        // The cost is formatted as currency by Tools.getFormatedCurrency.
        binding.amount.text = Tools.getFormatedCurrency(miniappPaymentInfoResponse!!.cost)
        binding.paymentRequestDescription.text = miniappPaymentInfoResponse!!.purchaseDescription
    }

    /**
     * Runs for every dismissal: after a result, from the error dialog's accept button and from the
     * toolbar navigation. Inside MiniappActivity it reloads initialURL when that is non-null.
     */
    override fun onDismiss(dialog: DialogInterface) {
        when (activity) {
            is MiniappActivity -> {
                (activity as MiniappActivity?)?.let {
                    if (it.initialURL != null) {
                        it.loadMiniappUrl(it.initialURL)
                    }
                }
            }
        }
        super.onDismiss(dialog)
    }

    /**
     * The builder is created even without a context, but the dialog is only built and shown while
     * a context is attached. Accept dismisses the whole sheet.
     */
    fun showError() {
        val builder = AlertDialogJalrevel.Builder(context)
        builder.setPositiveButton(R.string.accept) { _: DialogInterface?, _: Int ->
            this.dismiss()
        }
        context?.let {
            builder.setView(FrameLayout(it))
            builder.setTitle(getString(R.string.error_alert))
            builder.setMessage(R.string.payment_error)
            builder.create()?.show()
        }
    }

    /**
     * In MiniappActivity the sheet is dismissed and the activity redirects using the failed
     * resource. The error toast is shown in every case while a context is attached.
     */
    fun pyosPurchaseApplicationError(promotionPurchase: Resource<PromotionPurchase>) {
        when (activity) {
            is MiniappActivity -> {
                dismiss()
                (activity as MiniappActivity).redirectToUrlOnError(promotionPurchase)
            }
        }
        context?.let {
            ShowMessageJalrevel.toastError(
                it,
                promotionPurchase.status,
            )
        }
    }

    // region Click handlers
    private fun onClickPayButton() {
        // Checks run in this order and stop at the first failure: the child's own validation, then
        // the token and amount fields, then that an account is selected.
        if (!paymentMethodFragment.validate()) {
            return
        }
        if (!paymentMethodFragment.validateTokenAndAmountFields()) {
            return
        }
        if (paymentMethodFragment.getSelectedAccount() == null) {
            context?.let {
                ShowMessageJalrevel.showError(
                    "error",
                    getString(R.string.account_invalid),
                    it,
                )
            }
            return
        }
        (activity as WalletAppCompatActivity?)!!.showLoaderWallet(R.string.loading)

        // The request combines the selected account, the payment request token from the miniapp
        // info and the child's paymentData.
        val promotionPurchaseRequest = PromotionPurchaseRequest(paymentMethodFragment.getSelectedAccount())
        promotionPurchaseRequest.promotionData = getPromotionDataForMiniappPayment()
        promotionPurchaseRequest.paymentAccountData = paymentMethodFragment.paymentData
        promotionViewModel.miniappPayment(
            promotion.token,
            promotionPurchaseRequest,
        )
    }

    // endregion

    private val miniappPaymentObserver: Observer<Resource<PromotionPurchase>> =
        Observer { promotionPurchase: Resource<PromotionPurchase> ->
            (activity as WalletAppCompatActivity?)!!.dismissLoaderWallet()
            // SUCCESS always dismisses the sheet before acting on the purchase data. With no data,
            // nothing further happens.
            when (promotionPurchase.resourceStatus) {
                ResourceStatus.SUCCESS ->
                    {
                        dismiss()
                        promotionPurchase.data?.let {
                            // When the host is not a MiniappActivity, the ClassCastException
                            // branch treats it as a MainActivity and opens the response URL in a
                            // web fragment.
                            if (it.status == "pending" && it.promotionPurchaseData.responseUrl != null) {
                                try {
                                    (activity as MiniappActivity).loadMiniappUrl(it.promotionPurchaseData.responseUrl)
                                } catch (e: ClassCastException) {
                                    (activity as MainActivity).showWebFragment(
                                        it.promotionPurchaseData.responseUrl,
                                        false,
                                        (activity as? BaseActivity)?.bindingAppBarMain,
                                    )
                                }
                            } else if (it.status == "failed") {
                                // A failed purchase with a server message shows it in an alert.
                                // Without a message, PromotionPurchaseActivity takes over.
                                if (!it.purchaseResultMessage.isNullOrEmpty()) {
                                    context?.let { ctx ->
                                        AlertDialogJalrevel.Builder(ctx)
                                            .setTitle(R.string.error_alert)
                                            .setMessage(it.purchaseResultMessage)
                                            .setPositiveButton(R.string.accept)
                                            .create()?.show()
                                    }
                                } else {
                                    PromotionPurchaseActivity.startToHome(
                                        activity,
                                        it,
                                    )
                                }
                            } else {
                                // Reached by any other status, including "pending" without a
                                // responseUrl. With no details URL it goes to
                                // PromotionPurchaseActivity; otherwise the callback handles it.
                                val url =
                                    it.promotionPurchaseData.purchaseDetailsUrl
                                if (url.isNullOrEmpty()) {
                                    PromotionPurchaseActivity.startToHome(
                                        activity,
                                        it,
                                    )
                                } else {
                                    miniappPaymentCallback?.successfulResponse(it)
                                }
                            }
                        }
                    }
                // Application errors are handled by pyosPurchaseApplicationError. Server errors
                // ask the activity to restart the app, and network errors show the error. Any
                // other status does nothing beyond hiding the loader.
                ResourceStatus.APPLICATION_ERROR -> pyosPurchaseApplicationError(promotionPurchase)
                ResourceStatus.SERVER_ERROR -> (activity as WalletAppCompatActivity?)!!.showRestartAppActivity()
                ResourceStatus.NETWORK_ERROR -> (activity as WalletAppCompatActivity?)!!.showResponseError(
                    promotionPurchase.error,
                )
                else -> {}
            }
        }

    /**
     * Carries only the payment request token. When the miniapp info is null, a default
     * PromotionData is returned.
     */
    fun getPromotionDataForMiniappPayment(): PromotionData {
        val promotionData = PromotionData()
        if (miniappPaymentInfoResponse != null) {
            promotionData.paymentRequestToken = miniappPaymentInfoResponse!!.token
        }
        return promotionData
    }

    override fun onActivityResultCompat(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Passes the result on to the child so it receives results for flows it started.
        super.onActivityResultCompat(requestCode, resultCode, data)
        paymentMethodFragment.onActivityResultCompat(requestCode, resultCode, data)
    }

    /**
     * Ties hideability to cancelability. The show listener calls this with false, which also stops
     * the sheet from being swiped away.
     */
    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        val dialogBehavior = dialogBehavior()
        if (dialogBehavior != null) {
            dialogBehavior.isHideable = cancelable
        }
    }

    /**
     * The colour is chosen in order: style.backgroundColor, then pyos.style.color, then
     * blue_dark_color. For example, a style backgroundColor of "#FF0000" wins even when pyos also
     * has a colour. Color.parseColor throws IllegalArgumentException for strings it cannot parse.
     */
    fun getColor(miniappPaymentInfoResponse: MiniappPaymentInfoResponse?): Int {
        miniappPaymentInfoResponse?.style?.backgroundColor?.let {
            return Color.parseColor(it)
        }
        miniappPaymentInfoResponse?.pyos?.style?.color?.let {
            return Color.parseColor(it)
        }
        return resources.getColor(R.color.blue_dark_color)
    }

    /**
     * Uses the same order as getColor: style.iconUrl first, then pyos.imageUrl. When neither is
     * set it returns an empty string, and Picasso then shows ticket_icon through its error and
     * placeholder settings.
     */
    fun getIconPath(miniappPaymentInfoResponse: MiniappPaymentInfoResponse?): String {
        miniappPaymentInfoResponse?.style?.iconUrl?.let {
            return it
        }
        miniappPaymentInfoResponse?.pyos?.imageUrl?.let {
            return it
        }
        miniappPaymentInfoResponse?.pyos?.imageUrl?.let {
            return it
        }
        return ""
    }

    companion object {
        /**
         * The tag used by show(). PROMOTION and PAYMENT_INFO are the bundle keys that onCreate
         * reads back.
         */
        val TAG = "MiniappPaymentFragment"
        val PROMOTION = "PROMOTION"
        val PAYMENT_INFO = "PAYMENT_INFO"

        /**
         * Builds the same arguments as show() but sets no callback and does not show the sheet.
         */
        fun newInstance(
            promotion: Promotion,
            miniappPaymentInfoResponse: MiniappPaymentInfoResponse?,
        ): MiniappPaymentFragment {
            val fragment = MiniappPaymentFragment()
            val bundle = Bundle()
            bundle.putString(PROMOTION, Gson().toJson(promotion))
            bundle.putString(PAYMENT_INFO, Gson().toJson(miniappPaymentInfoResponse))
            fragment.arguments = bundle
            return fragment
        }
        /**
         * Accepts a null promotion, which Gson serializes as JSON null. The sheet is shown under
         * TAG with the given callback attached.
         */
        fun show(
            promotion: Promotion?,
            miniappPaymentInfoResponse: MiniappPaymentInfoResponse?,
            supportFragmentManager: FragmentManager,
            miniappPaymentCallback: MiniappPaymentCallback?,
        ): MiniappPaymentFragment {
            val fragment = MiniappPaymentFragment()
            val bundle = Bundle()
            bundle.putString(PROMOTION, Gson().toJson(promotion))
            bundle.putString(PAYMENT_INFO, Gson().toJson(miniappPaymentInfoResponse))
            fragment.arguments = bundle
            fragment.miniappPaymentCallback = miniappPaymentCallback
            fragment.show(supportFragmentManager, TAG)
            return fragment
        }
    }

    /**
     * Initialized when the fragment is constructed, which is before onCreate runs.
     */
    override val activityResultLauncher = getActivityResultLauncher(this)
}
