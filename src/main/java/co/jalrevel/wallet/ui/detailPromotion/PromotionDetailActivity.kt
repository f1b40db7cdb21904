/*
 * Shows the detail screen for one promotion. It first works out which Promotion to show from saved
 * state, intent extras, UserStorage or a PromotionInfo, fills the shared header, and then either
 * adds a child fragment or hands off to another activity based on promotionType. Several nullable
 * fragment fields hold the current child. The show helpers that call cleanInstances null the other
 * fields, and every non-null field receives forwarded activity results. Presenter callbacks and
 * two LiveData observers drive the transfer and deep-link flows. The companion object's start
 * helpers decide, before this activity is launched, whether to open a miniapp, a map, the main
 * screen or this screen.
 */
package co.jalrevel.wallet.ui.detailPromotion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivityPromotionDetailBinding
import co.jalrevel.wallet.databinding.ContentHeaderBinding
import co.jalrevel.wallet.databinding.ContentPromotionDetailBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.MiniappPaymentInfoRequest
import co.jalrevel.wallet.entities.MiniappPaymentInfoResponse
import co.jalrevel.wallet.entities.Payload
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.entities.WalletStatusResponse
import co.jalrevel.wallet.entities.addAccountAlertRequired
import co.jalrevel.wallet.entities.isTDepositAlreadyCreated
import co.jalrevel.wallet.extentions.TypePermissions
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.manageBottomNavigationViewKeyboard
import co.jalrevel.wallet.extentions.requestPermission
import co.jalrevel.wallet.extentions.setStatusBlackNavigation
import co.jalrevel.wallet.models.MiniappViewModel
import co.jalrevel.wallet.ui.completePayment.CompletePaymentFragment
import co.jalrevel.wallet.ui.deposit.DepositFragment
import co.jalrevel.wallet.ui.detailPromotion.CashInUser.CashInUserFragment
import co.jalrevel.wallet.ui.detailPromotion.cashin.CashInFragment
import co.jalrevel.wallet.ui.detailPromotion.cashout.CashoutFragment
import co.jalrevel.wallet.ui.detailPromotion.emptyState.EmptyStateFragment
import co.jalrevel.wallet.ui.detailPromotion.enterprise.CashInEnterpriseFragment
import co.jalrevel.wallet.ui.detailPromotion.miniapps.MiniappActivity
import co.jalrevel.wallet.ui.detailPromotion.otpGas.OtpFragment
import co.jalrevel.wallet.ui.detailPromotion.phoneRecharge.RechargeFragment
import co.jalrevel.wallet.ui.detailPromotion.publicServices.ListCategoriesFragment
import co.jalrevel.wallet.ui.detailPromotion.qrReader.QRReaderFragment
import co.jalrevel.wallet.ui.detailPromotion.staticQr.StaticQrDetailsFragment
import co.jalrevel.wallet.ui.detailPromotion.staticQr.StaticQrScannerFragment
import co.jalrevel.wallet.ui.instructions.InstructionsFragment
import co.jalrevel.wallet.ui.menu.accounts.AddNewPaymentMethodActivity
import co.jalrevel.wallet.ui.menu.optionsPyosList.source.TransferSource
import co.jalrevel.wallet.ui.merchantmap.PoisActivity
import co.jalrevel.wallet.ui.miniapp.MiniappPaymentCallback
import co.jalrevel.wallet.ui.miniapp.MiniappPaymentFragment
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.ui.pyoslist.PyosListFragment
import co.jalrevel.wallet.util.AccountUtils
import co.jalrevel.wallet.util.analytics.DeepLink
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.CrashLog
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso

/**
 * Acts as the PromotionView for PromotionDetailPresenter and as the MiniappPaymentCallback passed
 * to MiniappPaymentFragment.show. The show helpers below depend on the bindings assigned at the
 * top of onCreate.
 */
class PromotionDetailActivity : WalletAppCompatActivity(), PromotionView, MiniappPaymentCallback {

    lateinit var binding: ActivityPromotionDetailBinding
    /**
     * Header of the included content layout. It holds the promotion icon, the description and the
     * detailPromotionHeader container that selectPromotion shows or hides.
     */
    lateinit var includeContentBinding: ContentHeaderBinding
    /**
     * The included content layout; its contentMain view is the container passed to showFragment
     * and showWebFragment.
     */
    lateinit var includeBinding: ContentPromotionDetailBinding

    lateinit var promotionViewModel: PromotionViewModel

    /**
     * Set to true by selectPromotion and saved in onSaveInstanceState, so a recreated activity
     * skips selectPromotion in onCreate instead of choosing the child again.
     */
    private var activeFragment: Boolean = false
    private lateinit var mPresenter: PromotionDetailPresenter
    /**
     * Resolved in onCreate. It is required by onClickMapButton and is read by onCreateOptionsMenu
     * and by the "GNR" deep-link branch.
     */
    var promotion: Promotion? = null

    private var idPromotion: String? = null
    /**
     * Product token from the intent. It stays null only when neither extras nor saved state were
     * read, because both reads default to an empty string.
     */
    private var idProduct: String? = null
    private var identifierOrigin: String? = null

    /**
     * Read only from the intent extras and not written to the saved state, so it is null after the
     * activity is recreated.
     */
    private var payloadData: Payload.Data? = null
    /**
     * Slot shared by most show helpers. Helpers that create the fragment only when this is null
     * keep whatever fragment is already here, so their new arguments take effect only once the
     * slot has been cleared.
     */
    private var promotionDetailFragment: BasePromotionDetailFragment? = null
    private var userCashInFragment: CashInUserFragment? = null
    private var mListCategoriesFragment: ListCategoriesFragment? = null
    private var mCompletePaymentFragment: CompletePaymentFragment? = null
    private var cashInFragment: CashInEnterpriseFragment? = null
    private var staticQrScannerFragment: StaticQrScannerFragment? = null

    /**
     * Payload captured by the "pagos_qr" deep link. promotionInfoObserver later takes the initial
     * amount from it.
     */
    private var tempPayload: Payload? = null

    /**
     * Registered by the "PR" deep-link branch. The loader is dismissed first for every status, and
     * the remaining statuses are ignored.
     */
    private val miniappPaymentInfoObserver = Observer { miniappPaymentInfoResponse: Resource<MiniappPaymentInfoResponse> ->
        dismissLoaderWallet()
        when (miniappPaymentInfoResponse.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                getMiniAppPaymentInfoSuccess(miniappPaymentInfoResponse.data)
            }
            ResourceStatus.NETWORK_ERROR -> {
                showResponseError(miniappPaymentInfoResponse.error!!)
            }
            ResourceStatus.SERVER_ERROR -> {
                showRestartAppActivity()
            }
            ResourceStatus.APPLICATION_ERROR -> {
                miniappPaymentInfoApplicationError(miniappPaymentInfoResponse)
            }
            else -> {
            }
        }
    }

    /**
     * A null response is ignored. Otherwise the payment sheet opens with the response's pyos list,
     * and this activity receives the payment callbacks.
     */
    private fun getMiniAppPaymentInfoSuccess(miniappPaymentInfoResponse: MiniappPaymentInfoResponse?) {
        miniappPaymentInfoResponse ?: return
        MiniappPaymentFragment.show(miniappPaymentInfoResponse.pyos, miniappPaymentInfoResponse, supportFragmentManager, this)
    }

    /**
     * Acts only when the error response carries a non-empty purchaseDetailsUrl. It opens that URL
     * when some installed activity can handle it, and it shows the status as an error toast in
     * both cases.
     */
    private fun miniappPaymentInfoApplicationError(miniappPaymentInfoResponse: Resource<MiniappPaymentInfoResponse>) {
        miniappPaymentInfoResponse.data?.purchaseDetailsUrl?.let {
            if (it.isNotEmpty()) {
                val uri = Uri.parse(miniappPaymentInfoResponse.data?.purchaseDetailsUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
                ShowMessageJalrevel.toastError(this, miniappPaymentInfoResponse.status)
            }
        }
    }

    /**
     * Opens the purchase details URL in an external viewer. If no installed activity resolves the
     * intent, nothing is shown.
     */
    override fun successfulResponse(pyosPurchase: PromotionPurchase) {
        val uri = Uri.parse(pyosPurchase.promotionPurchaseData.purchaseDetailsUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bindings must be assigned before anything below touches the header or contentMain,
        // including setPromotionData and every show helper.
        binding = ActivityPromotionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        includeBinding = binding.include
        includeContentBinding = includeBinding.contentHeader

        setStatusBlackNavigation()
        binding.goToMapBtn.setOnClickListener { onClickMapButton() }

        if (supportActionBar != null) (supportActionBar)!!.setDisplayHomeAsUpEnabled(true)

        // The promotionInfo observer is attached here, before any deep link can trigger
        // promotionViewModel.getTransfer.
        mPresenter = PromotionDetailPresenter(this, WalletApplication.api)
        promotionViewModel = ViewModelProvider(this).get(PromotionViewModel::class.java)
        promotionViewModel.promotionInfo.observe(this, promotionInfoObserver)

        // The slug is compared ignoring case, so "Delete_Account" also calls hideTab. A missing
        // slug compares as not equal.
        if (intent?.getStringExtra(SLUG).equals("delete_account", true)) hideTab()

        // Restore path. Only the promotion, its id, the product and activeFragment are recovered;
        // payloadData and identifierOrigin stay null.
        if (savedInstanceState != null) {
            val promotionObject = savedInstanceState.getSerializable(PROMOTION_OBJECT)
            if (promotionObject != null) promotion = promotionObject as Promotion
            idPromotion = savedInstanceState.getString(PROMOTION, "")
            idProduct = savedInstanceState.getString(PRODUCT, "")
            activeFragment = savedInstanceState.getBoolean("activeFragment", false)
        } else {
            // With neither extras nor saved state there is nothing to resolve, so the screen logs
            // the problem, shows a snackbar and closes.
            if (intent.extras == null) {
                val exception = RuntimeException(
                    "intent and savedInstanceState are null in PromotionDetailActivity creation. Define the necessary flags and parameters."
                )
                exception.printStackTrace()
                CrashLog.logException(exception)
                ShowMessageJalrevel.snack(this, getString(R.string.no_found_promotion))
                finish()
                return
            } else {
                intent.extras?.let {
                    val promotionObject = it.getSerializable(PROMOTION_OBJECT)
                    if (promotionObject != null) promotion = promotionObject as Promotion
                    idPromotion = it.getString(PROMOTION, "")
                    idProduct = it.getString(PRODUCT, "")
                    // The cast is to a nullable type, so a missing PAYLOAD_DATA extra leaves
                    // payloadData null instead of throwing.
                    payloadData = it.getSerializable(PAYLOAD_DATA) as Payload.Data?
                    identifierOrigin = it.getString(IDENTIFIER_ORIGIN, "")
                }
            }
        }

        manageBottomNavigationViewKeyboard(binding.bottomNavigation)
        // The home tab restarts MainActivity directly. The other tabs show a loader and open
        // MainActivity on a named tab. Returning true marks the item as selected.
        binding.bottomNavigation.setOnItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.tab_home -> {
                    MainActivity.startMainActivity(this)
                    true
                }
                R.id.tab_history -> {
                    showLoaderWallet(R.string.loader_loading)
                    MainActivity.startMainActivityToTab(this, "OPEN_HISTORY")
                    true
                }
                R.id.tab_p2p -> {
                    showLoaderWallet(R.string.loader_loading)
                    MainActivity.startMainActivityToTab(this, "OPEN_TAB_TRANSFER")
                    true
                }
                R.id.tab_qr -> {
                    showLoaderWallet(R.string.loader_loading)
                    MainActivity.startMainActivityToTab(this, "OPEN_PAY")
                    true
                }
                R.id.tab_my_account -> {
                    showLoaderWallet(R.string.loader_loading)
                    MainActivity.startMainActivityToTab(this, "OPEN_MY_ACCOUNT")
                    true
                }
                else -> false
            }
        }

        // Resolution order: an id found in UserStorage wins. Because of the else-if, a non-empty
        // id that is not found skips the promotion object entirely. For example, id "42" missing
        // from storage with a PROMOTION_OBJECT extra falls through to the PROMOTION_INFO check
        // below.
        if (!idPromotion.isNullOrEmpty()) {
            UserStorage.getPromotionById(idPromotion)?.let {
                promotion = it
                setPromotionData(it)
                if (!activeFragment) selectPromotion(it)
                return
            }
        } else if (promotion != null) {
            setPromotionData(promotion!!)
            if (!activeFragment) selectPromotion(promotion!!)
            return
        }

        // The PROMOTION_INFO path, used by startFromNewDeepLink, always calls selectPromotion
        // without checking activeFragment.
        if (intent.extras?.getSerializable(PROMOTION_INFO) != null) {
            val promotionInfo = intent.extras?.getSerializable(PROMOTION_INFO) as PromotionInfo
            promotion = promotionInfo.receiverPromotion
            setPromotionData(promotion!!)
            selectPromotion(promotion!!)
            return
        }
        // Reached only when none of the three sources produced a promotion.
        val exception = RuntimeException(
            "promotion couldn't be found in PromotionDetailActivity creation. Look what was wrong."
        )
        exception.printStackTrace()
        CrashLog.logException(exception)
        ShowMessageJalrevel.snack(this, getString(R.string.no_found_promotion))
        finish()
    }

    /**
     * PromotionView callback. It opens the static QR details for the current promotion with the
     * deep-link amount and tags the origin "dl".
     */
    override fun loadTransfer(promotionInfo: PromotionInfo) {
        showStaticQrDetailsFragment(promotion, promotionInfo, payloadData?.amount, "dl")
    }

    /**
     * Falls back to the generic server-error message when no status is given. It closes the screen
     * in both cases.
     */
    override fun transferError(status: WalletStatusResponse?) {
        if (status != null) ShowMessageJalrevel.toastError(this, status) else
            ShowMessageJalrevel.toast(this, R.string.msg_error_500)
        finish()
    }

    /**
     * Fills the title, icon and description. It closes the screen through showNoPaymentMethod when
     * the user cannot pay for this promotion.
     */
    private fun setPromotionData(promotion: Promotion) {
        title = promotion.name

        promotion.style?.let {
            // Picasso rejects some image paths with IllegalArgumentException. The catch loads the
            // bundled promotions icon instead, so the header still shows an image.
            try {
                Picasso.get()
                    .load(promotion.style.mainImage)
                    .error(R.drawable.ic_promotions)
                    .placeholder(R.drawable.ic_promotions)
                    .into(includeContentBinding.icPromotion)
            } catch (e: IllegalArgumentException) {
                Picasso.get()
                    .load(R.drawable.ic_promotions)
                    .error(R.drawable.ic_promotions)
                    .placeholder(R.drawable.ic_promotions)
                    .into(includeContentBinding.icPromotion)
            }
        }
        // An empty details string leaves the layout's own description text in place.
        if (promotion.details.isNotEmpty()) {
            includeContentBinding.descriptionPromotion.text = promotion.details
        }
        // A null or empty list of payment methods closes the screen, except for the INSTRUCTIONS
        // and PYOS_LIST types.
        if (promotion.promotionPaymentMethods == null || promotion.promotionPaymentMethods.isEmpty()) {
            if (promotion.promotionType != "INSTRUCTIONS" &&
                promotion.promotionType != "PYOS_LIST"
            ) {
                showNoPaymentMethod()
            }
        }
        val account = UserStorage.getAccounts()
        // Skipped when the check above already called showNoPaymentMethod.
        if (!isFinishing && account.addAccountAlertRequired(promotion)) showNoPaymentMethod()
    }

    private fun showNoPaymentMethod() {
        // The toast uses the application context, which does not depend on this activity that is
        // finished on the next line.
        ShowMessageJalrevel.toast(applicationContext, R.string.no_payment_methods2)
        finish()
    }

    /**
     * Dispatches on promotionType to a child fragment or another screen. The header stays visible
     * unless a branch sets visibility to GONE, and it is applied after the when block, even for
     * branches that finish.
     */
    private fun selectPromotion(promotion: Promotion) {
        activeFragment = true
        getColorCompat(R.color.blue_default_color)
        var visibility = View.VISIBLE

        when (promotion.promotionType) {
            "MINIAPP" -> {
                // Miniapps have their own activity, so this screen hands over and closes.
                MiniappActivity.startFromPromotionObject(this, promotion)
                finish()
            }
            "CASHIN" -> {
                showCashinFragment(promotion)
                visibility = View.GONE
            }
            "OTP" -> {
                getColorCompat(R.color.blue_default_color)
                showOtpFragment(promotion)
            }
            "INSTRUCTIONS" -> {
                getColorCompat(R.color.blue_default_color)
                showInstructionsFragment(promotion)
                visibility = View.GONE
            }
            "ENTERPRISE_CASHIN" -> {
                showCashinEnterpriseFragment()
                visibility = View.GONE
            }
            "QR_READER" -> {
                // idProduct is read with a default of "", so it is non-null whenever it came from
                // the extras or the saved state.
                showQRReaderFragment(promotion, idProduct!!)
                visibility = View.GONE
            }
            "DEPOSIT" -> {
                getColorCompat(R.color.blue_default_color)
                showDepositFragment(promotion)
                visibility = View.GONE
            }
            "TRANSFER" -> {
                // With an alias in the deep-link payload, the presenter looks up the receiver.
                // Without one, the camera scanner flow starts.
                payloadData?.alias?.let {
                    mPresenter.getUserInfo(it)
                } ?: run {
                    selectStaticQrReaderPromotion(promotion)
                }
                visibility = View.GONE
            }

            "CASHOUT" -> {
                // When service providers exist, the first provider's fee description replaces the
                // header text.
                promotion.typeData?.serviceProviders?.let {
                    if (it.isNotEmpty()) {
                        getColorCompat(R.color.green_default_color)
                        includeContentBinding.descriptionPromotion.text = it[0].cashoutFeeDescription
                    }
                }
                showCashoutFragment(promotion, payloadData?.amount)
            }
            "GAS" -> {
                getColorCompat(R.color.blue_default_color)
                showOtpFragment(promotion)
            }
            "MOBILE_PHONE_TOPUP" -> {
                getColorCompat(R.color.blue_default_color)
                showRechargeFragment(promotion)
            }
            "USER_CASHIN" -> showCashInUserFragment(promotion)
            "BILL_PAYMENTS" -> showPublicServicesCategoriesFragment(promotion)
            "P2P" -> {
                getColorCompat(R.color.blue_default_color)
                showTransferP2PFragment(promotion)
                visibility = View.GONE
            }
            "PYOS_LIST" -> {
                getColorCompat(R.color.blue_default_color)
                showPyosListFragment(promotion)
                visibility = View.GONE
            }
            else -> {
                ShowMessageJalrevel.toast(
                    this,
                    getString(R.string.msg_promotion_not_supported)
                )
                finish()
            }
        }
        includeContentBinding.detailPromotionHeader.visibility = visibility
    }

    /**
     * Adds the map menu only when the promotion's typeData sets showMapButtonInPyoS. A null
     * promotion or null typeData leaves the menu unchanged.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        var addBtnMap = false
        promotion?.let {
            if (it.typeData != null && it.typeData.showMapButtonInPyoS) addBtnMap = true
        }
        if (addBtnMap) menuInflater.inflate(R.menu.map_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * For the "pagos_qr" slug without a product token, the user is sent to the main pay tab
     * instead of the scanner; this screen is not finished. Other cases hide the keyboard and ask
     * for camera permission.
     */
    private fun selectStaticQrReaderPromotion(promotion: Promotion) {
        if (promotion.slug == "pagos_qr") {
            if (idProduct.isNullOrEmpty()) {
                MainActivity.startMainActivityToTab(this, "OPEN_PAY")
                return
            }
        }
        Tools.hideKeyboard(this)
        requestPermission(this, TypePermissions.CAMERA, permissionsResultCallback)
    }

    /**
     * Registered in a property initializer, which runs during construction. This meets the
     * Activity Result API rule that launchers be registered before the activity is started. The
     * callback builds the scanner fragment with the current promotion, product and origin.
     */
    private val permissionsResultCallback: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            staticQrScannerFragment = StaticQrScannerFragment.newInstance(promotion, idProduct, identifierOrigin)
            showFragment(staticQrScannerFragment!!, "StaticQrScannerFragment", false, true, includeBinding.contentMain)
        }

    private fun showCashInUserFragment(promotion: Promotion) {
        // The fragment is created once and reused on later calls. cleanInstances is not called
        // here.
        if (userCashInFragment == null) userCashInFragment = CashInUserFragment.newInstance(promotion)
        showFragment(userCashInFragment!!, "CashInUserFragment", false, true, includeBinding.contentMain)
    }

    private fun showCashinFragment(promotion: Promotion) {
        // The shared slot is reused if already filled. The fragment is added only when it is not
        // currently visible.
        if (promotionDetailFragment == null) promotionDetailFragment = CashInFragment.newInstance(promotion)
        if (!promotionDetailFragment!!.isVisible)
            addFragment(promotionDetailFragment!!, promotionDetailFragment!!.javaClass.simpleName, false)
    }

    private fun showCashinEnterpriseFragment() {
        // Kept in its own field, separate from the shared slot, and reused on later calls.
        if (cashInFragment == null) cashInFragment = CashInEnterpriseFragment.newInstance()
        showFragment(cashInFragment!!, "CashInEnterpriseFragment", false, true, includeBinding.contentMain)
    }

    private fun showCashoutFragment(promotion: Promotion, amount: String? = null) {
        // The amount is used only when this call creates the fragment; an existing slot keeps its
        // original arguments.
        if (promotionDetailFragment == null) promotionDetailFragment = CashoutFragment.newInstance(promotion, amount)
        if (!promotionDetailFragment!!.isVisible)
            addFragment(promotionDetailFragment!!, promotionDetailFragment!!.javaClass.simpleName, false)
    }

    override fun showLoader(loading: Int) {
        showLoaderWallet(loading)
    }

    override fun dismissLoader() {
        dismissLoaderWallet()
    }

    override fun showRestartAppActivity() {
        startRetryViewActivity()
    }

    /**
     * A null response is ignored. Otherwise the server's response message is shown.
     */
    override fun showError(genericResponse: GenericResponse?) {
        genericResponse ?: return
        ShowMessageJalrevel.showError("error", genericResponse.status.responseMessage, this)
    }

    override fun showResponseError(t: Throwable?) {
        apiFailure(t)
    }

    /**
     * Receives the result of promotionViewModel.getTransfer started by the "pagos_qr" deep link.
     * On success the receiver's promotion replaces the argument, and the amount comes from
     * tempPayload or is empty.
     */
    val promotionInfoObserver = Observer { resource: Resource<PromotionInfo> ->
        dismissLoaderWallet()
        when (resource.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                val promotionInfo = resource.data!!
                val receiverPromotion = promotionInfo.receiverPromotion
                showStaticQrDetailsFragment(receiverPromotion, promotionInfo, tempPayload?.data?.amount ?: "", "dl")
            }
            ResourceStatus.APPLICATION_ERROR -> showError(resource.status)
            ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
            ResourceStatus.NETWORK_ERROR -> showResponseError(resource.error!!)
            else -> {
            }
        }
    }

    /**
     * Up navigation first asks tellFragments. If that consumes the event, the default handling is
     * skipped.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> if (tellFragments()) return true
            R.id.map_menu ->
                try {
                    onClickMapButton()
                } catch (e: ClassCastException) {
                    onClickMapButton()
                }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * After the default back handling, the intent extras can reopen MainActivity. It opens on the
     * account tab when the screen was started from that tab, or plainly when LAST_ACTIVITY equals
     * MainActivity.TAG. Both checks run, so both can fire.
     */
    override fun onBackPressed() {
        if (tellFragments()) return
        super.onBackPressed()
        mCompletePaymentFragment?.let {
            if (mCompletePaymentFragment!!.isVisible) getmStaticQrFragment().binding.root.visibility = View.VISIBLE
        }
        // getIntExtra returns 0 when no tab was passed, so only an explicit tab_my_account id
        // matches.
        if (intent.getIntExtra(LAST_TAB_RESOURCE_ID, 0) == R.id.tab_my_account)
            MainActivity.startMainActivityToTab(this, "OPEN_MY_ACCOUNT")
        if (intent.getStringExtra(LAST_ACTIVITY) == MainActivity.TAG)
            MainActivity.startMainActivity(this)
    }

    /**
     * Returns true when back was consumed. With exactly one back-stack entry the activity finishes
     * instead of popping that entry. Otherwise the last fragment in the manager decides, if it is
     * a FragmentWallet. In any other case the event is not consumed.
     */
    private fun tellFragments(): Boolean {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
            return true
        }
        if (supportFragmentManager.fragments.size > 0 &&
            supportFragmentManager.fragments.last() is FragmentWallet
        ) return (supportFragmentManager.fragments.last() as FragmentWallet).onBackPressed()
        return false
    }

    /**
     * Reuses the shared slot if filled. cleanInstances then nulls the other fields according to
     * the fragment's type before the add.
     */
    fun showQRReaderFragment(promotion: Promotion, idProduct: String) {
        if (promotionDetailFragment == null)
            promotionDetailFragment = QRReaderFragment.newInstance(promotion, idProduct, payloadData)

        cleanInstances(promotionDetailFragment!!)
        if (!promotionDetailFragment!!.isVisible) {
            addFragment(promotionDetailFragment!!, promotionDetailFragment!!.javaClass.simpleName, false)
        }
    }

    /**
     * Lazily creates a scanner with no arguments and clears the other fragment fields according to
     * its type.
     */
    private fun getmStaticQrFragment(): StaticQrScannerFragment {
        if (staticQrScannerFragment == null) staticQrScannerFragment = StaticQrScannerFragment()
        cleanInstances(staticQrScannerFragment!!)
        return staticQrScannerFragment!!
    }

    /**
     * newInstance is called on a throwaway instance. The header is shown again only when the list
     * is newly added.
     */
    fun showPublicServicesCategoriesFragment(promotion: Promotion) {
        if (mListCategoriesFragment == null)
            mListCategoriesFragment = ListCategoriesFragment().newInstance(promotion, payloadData?.ci, payloadData?.rn, payloadData?.pri)

        cleanInstances(mListCategoriesFragment!!)
        if (!mListCategoriesFragment!!.isVisible) {
            addFragment(mListCategoriesFragment!!, mListCategoriesFragment!!.javaClass.simpleName, false)
            showContentHeader()
        }
    }

    fun showRechargeFragment(promotion: Promotion) {
        if (promotionDetailFragment == null)
            promotionDetailFragment = RechargeFragment.newInstance(promotion)

        cleanInstances(promotionDetailFragment!!)
        if (!promotionDetailFragment!!.isVisible) {
            addFragment(promotionDetailFragment!!, "RechargeFragment", false)
        }
    }

    fun showOtpFragment(promotion: Promotion) {
        if (promotionDetailFragment == null) promotionDetailFragment = OtpFragment.newInstance(promotion, payloadData?.amount)

        cleanInstances(promotionDetailFragment!!)
        if (!promotionDetailFragment!!.isVisible) {
            addFragment(promotionDetailFragment!!, promotionDetailFragment!!.javaClass.simpleName, false)
        }
    }

    /**
     * Always creates a new fragment, unlike the slot helpers, and adds it under
     * CompletePaymentFragment.TAG.
     */
    fun showCompletePaymenthFragment(
        promotionPurchaseRequest: PromotionPurchaseRequest,
        promotion: Promotion,
        account: Account
    ) {
        mCompletePaymentFragment = CompletePaymentFragment.newInstance(promotionPurchaseRequest, promotion, account)

        cleanInstances(mCompletePaymentFragment!!)
        if (!mCompletePaymentFragment!!.isVisible) {
            addFragment(mCompletePaymentFragment!!, CompletePaymentFragment.TAG, true)
        }
    }

    /**
     * Creates the details fragment only when the slot is empty. For example, a second
     * PromotionInfo delivered while the slot still holds the first details fragment leaves that
     * fragment and its receiver in place.
     */
    fun showStaticQrDetailsFragment(promotion: Promotion?, user: PromotionInfo, initialAmount: String?, identifierOrigin: String) {
        if (promotionDetailFragment == null)
            promotionDetailFragment = StaticQrDetailsFragment.newInstance(promotion, user, payloadData, initialAmount, identifierOrigin)

        cleanInstances(promotionDetailFragment!!)
        if (!promotionDetailFragment!!.isVisible) {
            showFragment(promotionDetailFragment!!, promotionDetailFragment!!.javaClass.simpleName, true, true, includeBinding.contentMain)
        }
    }

    /**
     * P2P is shown inside MainActivity. The payload is forwarded there and this screen closes.
     */
    fun showTransferP2PFragment(promotion: Promotion) {
        startActivity(Intent(this, MainActivity::class.java).putExtra("OPEN_P2P", "OPEN_P2P").putExtra(PAYLOAD_DATA, payloadData))
        finish()
    }

    /**
     * Branches on the payment method the list requires, so typeData must be non-null. When the
     * user has the required account, PyosListFragment is added with the last flag true; otherwise
     * EmptyStateFragment is added with a variant key. Unlike the other helpers, a new fragment is
     * created on every call.
     */
    fun showPyosListFragment(promotion: Promotion) {
        when (promotion.typeData!!.requiredPaymentMethod) {
            "FIC-AccionesYValores" -> {
                // Either the stored flag or the matching user role is enough to show the list.
                if (UserStorage.getUserHasFIC() ||
                    UserStorage.getUserData().roles.contains("usuario-fic")
                ) {
                    promotionDetailFragment = PyosListFragment.newInstance(promotion)
                    cleanInstances(promotionDetailFragment!!)
                    if (!promotionDetailFragment!!.isVisible)
                        addFragment(promotionDetailFragment!!, "PyosListFragment", true)
                } else {
                    promotionDetailFragment = EmptyStateFragment.newInstance("FIC_AYV", promotion)
                    cleanInstances(promotionDetailFragment!!)
                    if (!promotionDetailFragment!!.isVisible)
                        addFragment(promotionDetailFragment!!, "EmptyStateFragment", false)
                }
            }
            "Coopcentral" -> {
                // With the deposit already created, a UserStorage start-flow flag is set before
                // the list is shown. Without it, TransferSource decides between the dedicated
                // empty state and the generic one.
                if (UserStorage.getAccounts().isTDepositAlreadyCreated()) {
                    UserStorage.setUserStartFlowCoopcentralFromPyosList(true)
                    promotionDetailFragment = PyosListFragment.newInstance(promotion)
                    cleanInstances(promotionDetailFragment!!)
                    if (!promotionDetailFragment!!.isVisible)
                        addFragment(promotionDetailFragment!!, "PyosListFragment", true)
                } else {
                    if (TransferSource().canCreateTDeposit()) {
                        promotionDetailFragment = EmptyStateFragment.newInstance("COOPECENTRAL", promotion)
                        cleanInstances(promotionDetailFragment!!)
                        if (!promotionDetailFragment!!.isVisible)
                            addFragment(promotionDetailFragment!!, "EmptyStateFragment", false)
                    } else {
                        promotionDetailFragment = EmptyStateFragment.newInstance("GENERIC", promotion)
                        cleanInstances(promotionDetailFragment!!)
                        if (!promotionDetailFragment!!.isVisible)
                            addFragment(promotionDetailFragment!!, "EmptyStateFragment", false)
                    }
                }
            }
            "Jalrevel" -> {
                if (UserStorage.getAccount("Jalrevel") != null) {
                    promotionDetailFragment = PyosListFragment.newInstance(promotion)
                    cleanInstances(promotionDetailFragment!!)
                    if (!promotionDetailFragment!!.isVisible)
                        addFragment(promotionDetailFragment!!, "PyosListFragment", true)
                } else {
                    promotionDetailFragment = EmptyStateFragment.newInstance("GENERIC", promotion)
                    cleanInstances(promotionDetailFragment!!)
                    if (!promotionDetailFragment!!.isVisible)
                        addFragment(promotionDetailFragment!!, "EmptyStateFragment", false)
                }
            }
            "CreditCard" -> {
                if (UserStorage.getAccount("CreditCard") != null) {
                    promotionDetailFragment = PyosListFragment.newInstance(promotion)
                    cleanInstances(promotionDetailFragment!!)
                    if (!promotionDetailFragment!!.isVisible)
                        addFragment(promotionDetailFragment!!, "PyosListFragment", true)
                } else {
                    promotionDetailFragment = EmptyStateFragment.newInstance("GENERIC", promotion)
                    cleanInstances(promotionDetailFragment!!)
                    if (!promotionDetailFragment!!.isVisible)
                        addFragment(promotionDetailFragment!!, "EmptyStateFragment", false)
                }
            }
            // No requirement means the list is shown without any account check.
            null -> {
                promotionDetailFragment = PyosListFragment.newInstance(promotion)
                cleanInstances(promotionDetailFragment!!)
                if (!promotionDetailFragment!!.isVisible)
                    addFragment(promotionDetailFragment!!, "PyosListFragment", true)
            }
            else -> {
                promotionDetailFragment = EmptyStateFragment.newInstance("GENERIC", promotion)
                cleanInstances(promotionDetailFragment!!)
                if (!promotionDetailFragment!!.isVisible)
                    addFragment(promotionDetailFragment!!, "EmptyStateFragment", false)
            }
        }
    }

    /**
     * Reuses the shared slot if filled, and adds the fragment only when it is not visible.
     */
    fun showInstructionsFragment(promotion: Promotion) {
        if (promotionDetailFragment == null)
            promotionDetailFragment = InstructionsFragment.newInstance(promotion)

        cleanInstances(promotionDetailFragment!!)
        if (!promotionDetailFragment!!.isVisible) {
            addFragment(promotionDetailFragment!!, "InstructionsFragment", true)
        }
    }

    fun showDepositFragment(promotion: Promotion) {
        if (promotionDetailFragment == null)
            promotionDetailFragment = DepositFragment.newInstance(promotion)

        cleanInstances(promotionDetailFragment!!)
        if (!promotionDetailFragment!!.isVisible) {
            addFragment(promotionDetailFragment!!, "DepositFragment", true)
        }
    }

    /**
     * Keeps the fragment fields consistent with the fragment being shown. The first matching type
     * check nulls the other three fields and leaves the field of the matched type alone. For
     * example, passing a StaticQrScannerFragment clears promotionDetailFragment,
     * mListCategoriesFragment and mCompletePaymentFragment. A fragment matching none of the checks
     * changes nothing.
     */
    private fun cleanInstances(fragment: FragmentWallet) {
        when (fragment) {
            is BasePromotionDetailFragment -> {
                mListCategoriesFragment = null
                mCompletePaymentFragment = null
                staticQrScannerFragment = null
            }
            is ListCategoriesFragment -> {
                promotionDetailFragment = null
                mCompletePaymentFragment = null
                staticQrScannerFragment = null
            }
            is CompletePaymentFragment -> {
                promotionDetailFragment = null
                mListCategoriesFragment = null
                staticQrScannerFragment = null
            }
            is StaticQrScannerFragment -> {
                promotionDetailFragment = null
                mListCategoriesFragment = null
                mCompletePaymentFragment = null
            }
        }
    }

    /**
     * Requires a resolved promotion, because the map is opened from it.
     */
    fun onClickMapButton() {
        PoisActivity.startMerchantsMapActivityFromPromotion(this, promotion!!, false)
    }

    /**
     * Removes the current detail fragment, then shows the success dialog. Accept only closes the
     * screen; Detail closes it and opens the purchase screen for the given purchase.
     */
    fun showCongratsDialog(promotionPurchase: PromotionPurchase?) {
        removeFragment(promotionDetailFragment)
        val builder = AlertDialogJalrevel.Builder(this)
        val view = this.layoutInflater.inflate(R.layout.dialog_successful_transfer, null)
        builder.setView(view)
            .setNegativeButtonStyleParams(ShowMessageJalrevel.negativeButtonStyleParams())
            .setNegativeButton(R.string.alert_accept) { _, _ -> finish() }
            .setPositiveButton(R.string.detail) { _, _ ->
                finish()
                PromotionPurchaseActivity.start(this, promotionPurchase, null)
            }
        builder.create()?.show()
    }

    /**
     * payloadData and identifierOrigin are not saved, so they are null after the activity is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(PROMOTION_OBJECT, promotion)
        outState.putString(PROMOTION, idPromotion)
        outState.putString(PRODUCT, idProduct)
        outState.putBoolean("activeFragment", activeFragment)
    }

    // Aqui se reciben los resultados de los intents implicitos (camara, galeria)
    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultCompat(requestCode, resultCode, data)
        // Each fragment field that is non-null receives the result. Fields cleared by
        // cleanInstances are skipped.
        promotionDetailFragment?.onActivityResultCompat(requestCode, resultCode, data)
        mListCategoriesFragment?.onActivityResultCompat(requestCode, resultCode, data)
        mCompletePaymentFragment?.onActivityResultCompat(requestCode, resultCode, data)
        staticQrScannerFragment?.onActivityResultCompat(requestCode, resultCode, data)
    }

    // Aqui se resuelve la operacion que proviene de un push o un deeplink
    fun startDeeplinkOperation(operation: String, identifierOrigin: String) {
        // Dispatches on the deep-link operation code. Payload values are read from DeepLink's
        // shared state, and DeepLink.clean() runs after every branch, including unknown codes.
        when (operation) {
            "PR" -> {
                // The request carries the payment token from the payload. Each call attaches
                // miniappPaymentInfoObserver to the returned LiveData.
                val request = MiniappPaymentInfoRequest()
                request.paymentRequestToken = DeepLink.getPayload()?.data?.paymentRequestToken

                val miniAppViewModel = ViewModelProvider(this).get(MiniappViewModel::class.java)
                miniAppViewModel.getMiniappPaymentInfo(request)
                    .observe(this, miniappPaymentInfoObserver)
            }
            "WV" -> {
                showWebFragment(DeepLink.getPayload()?.data?.url, false, includeBinding.contentMain)
            }
            "PROPUR" -> {
                // Opens the purchase only for a non-empty token when the slot holds a
                // StaticQrDetailsFragment that is not visible. The OTP code is cleared in every
                // case.
                DeepLink.getPayload()?.data?.token?.let {
                    if (it.isNotEmpty() && promotionDetailFragment is StaticQrDetailsFragment && !promotionDetailFragment!!.isVisible)
                        PromotionPurchaseActivity.startFromPush(this, it, null)
                }
                UserStorage.setOtpCode(null)
            }
            "PM" -> {
                showRelatedPaymentMethodView()
            }
            "GNR" -> {
                val slug = DeepLink.getPayload()?.data?.slug
                val productId = DeepLink.getPayload()?.data?.productId
                // Acts only on a non-empty slug. If the current promotion is an OTP type and an
                // OTP code is already pending, the user goes home; otherwise the QR start path
                // runs. The screen closes in both cases.
                if (!slug.isNullOrEmpty()) {
                    if (promotion?.promotionType?.let { otpProms.contains(it) } == true && UserStorage.getOtpCode() != null)
                        MainActivity.startMainActivity(this) // si ya hay un codigo de operacion en curso, redirigir al home
                    else startFromQR(this, slug, productId, DeepLink.getPayload()?.data, identifierOrigin)
                    finish()
                }
            }
            "pagos_qr" -> {
                // The observer takes the amount from tempPayload rather than from DeepLink, which
                // is cleaned at the end of this method. identifierOrigin is stored for later
                // screens.
                showLoaderWallet(R.string.loading)
                promotionViewModel.getTransfer(DeepLink.getProductId())
                tempPayload = DeepLink.getPayload()
                this.identifierOrigin = identifierOrigin
            }
        }
        DeepLink.clean()
    }

    /**
     * Routes by the payload's paymentMethodView. For each add variant, an existing account sends
     * the user to the accounts screen with an already-created toast. A valid id opens the add
     * screen with a flow key. Otherwise the accounts screen opens with a not-available toast.
     * Unknown or null values open the accounts screen.
     */
    private fun showRelatedPaymentMethodView() {
        val paymentMethodView = DeepLink.getPayload()?.data?.paymentMethodView
        when (paymentMethodView) {
            "PM_LIST" -> MainActivity.startMainActivityToAccounts(this)
            "PM_ADD_DE" -> {
                if (UserStorage.getAccount("Coopcentral") != null) {
                    MainActivity.startMainActivityToAccounts(this)
                    ShowMessageJalrevel.toast(this, R.string.de_already_created)
                } else {
                    if (AccountUtils.userHasValidIdForCoopcentral())
                        AddNewPaymentMethodActivity.start(this, "GO_TO_ADD_DE")
                    else {
                        MainActivity.startMainActivityToAccounts(this)
                        ShowMessageJalrevel.toast(this, R.string.de_not_available)
                    }
                }
            }
            "PM_ADD_FIC_AYV" -> {
                if (UserStorage.getAccount("FIC-AccionesYValores") != null) {
                    MainActivity.startMainActivityToAccounts(this)
                    ShowMessageJalrevel.toast(this, R.string.ayv_fic_already_created)
                } else {
                    if (AccountUtils.userHasValidIdForAccount())
                        AddNewPaymentMethodActivity.start(this, "GO_TO_ADD_FIC_AYV")
                    else {
                        MainActivity.startMainActivityToAccounts(this)
                        ShowMessageJalrevel.toast(this, R.string.ayv_fic_not_available)
                    }
                }
            }
            else -> MainActivity.startMainActivityToAccounts(this)
        }
    }

    // Aqui se manejan las notificaciones push
    override fun handleNotification(remoteMessage: RemoteMessage) {
        // Parses the notification's deeplink_url into DeepLink's shared state before the operation
        // is checked.
        DeepLink.analizeDataString(remoteMessage.data["deeplink_url"])

        // A purchase notification opens the purchase screen and closes this one. DeepLink is
        // cleaned and the base handler still runs afterwards.
        if (DeepLink.operation == "PROPUR") {
            PromotionPurchaseActivity.startToHome(this, DeepLink.getPayload()?.data?.token)
            finish()
        }

        DeepLink.clean()
        super.handleNotification(remoteMessage)
    }

    fun focusOnTransfer() {
        // Marks the transfer tab as checked directly on the menu item.
        binding.bottomNavigation.menu.findItem(R.id.tab_p2p).isChecked = true
    }

    fun restoreHeader() {
        includeContentBinding.icPromotion.visibility = View.VISIBLE
    }

    fun hideDetailPromotionHeader() {
        includeContentBinding.detailPromotionHeader.visibility = View.GONE
    }

    fun showContentHeader() {
        includeContentBinding.detailPromotionHeader.visibility = View.VISIBLE
    }

    /**
     * The extra keys below are shared by the start helpers, onCreate, onSaveInstanceState and
     * onBackPressed.
     */
    companion object {
        private const val LAST_ACTIVITY = "LAST_ACTIVITY"
        const val LAST_TAB_RESOURCE_ID = "LAST_TAB"

        var PROMOTION_OBJECT = "promotion_object"
        var PROMOTION = "promotion"
        var PRODUCT = "product"
        var PAYLOAD_DATA = "payloadData"
        var PROMOTION_INFO = "promotion_info"
        var IDENTIFIER_ORIGIN = "IDENTIFIER_ORIGIN"
        var SLUG = "slug"

        /**
         * Promotion types for which a pending OTP code changes routing, in start and in the "GNR"
         * deep link.
         */
        private val otpProms = HashSet(
            listOf(
                "GAS",
                "CASHOUT",
                "OTP"
            )
        )

        /**
         * Puts a PromotionInfo but no PROMOTION id, so onCreate sees an empty id and a null
         * promotion object and takes the PROMOTION_INFO path.
         */
        fun startFromNewDeepLink(
            act: Activity,
            promotionInfo: PromotionInfo,
            payloadData: Payload.Data?,
            identifierOrigin: String?
        ) {
            val intent = Intent(act, PromotionDetailActivity::class.java)
            intent.putExtra(PAYLOAD_DATA, payloadData)
            intent.putExtra(PROMOTION_INFO, promotionInfo)
            intent.putExtra(IDENTIFIER_ORIGIN, identifierOrigin)
            intent.putExtra(LAST_ACTIVITY, act.javaClass.simpleName)
            act.startActivity(intent)
        }

        /**
         * Checks run in order: promotion not found shows a snackbar, MINIAPP opens the miniapp
         * screen, an OTP type with a pending code expands MainActivity's bottom sheet, P2P reopens
         * MainActivity, and showMap goes to the map. Only the remaining cases open this screen
         * with the slug.
         */
        fun start(
            act: MainActivity,
            idPromotion: String,
            productToken: String?,
            payloadData: Payload.Data?,
            identifierOrigin: String?,
            lastTabResourceId: Int?,
            slug: String? = null
        ) {
            val promotion = UserStorage.getPromotionById(idPromotion)
            if (promotion == null) {
                ShowMessageJalrevel.snack(act, act.getString(R.string.no_found_promotion))
                return
            }

            if (promotion.promotionType == "MINIAPP") {
                MiniappActivity.start(act, idPromotion)
                return
            }
            if (otpProms.contains(promotion.promotionType) && UserStorage.getOtpCode() != null) {
                act.expandBottomSheet()
                return
            }
            if (promotion.promotionType == "P2P") {
                act.startActivity(Intent(act, MainActivity::class.java).putExtra("OPEN_P2P", "OPEN_P2P").putExtra(PAYLOAD_DATA, payloadData))
                return
            }
            // Map promotions open this screen only when the payload has an amount, and then
            // without the slug. For example, payload amount "5000" opens the detail screen. With a
            // payload but no amount, the map opens at its poiId; with no payload, the map opens
            // without a point.
            if (promotion.showMap) {
                payloadData?.let {
                    if (it.amount != null)
                        startPromotionDetailActivity(act, idPromotion, productToken, payloadData, identifierOrigin, lastTabResourceId)
                    else PoisActivity.startMerchantsMapActivity(act, promotion, it.poiId)
                } ?: PoisActivity.startMerchantsMapActivity(act, promotion, null)
                return
            }
            startPromotionDetailActivity(act, idPromotion, productToken, payloadData, identifierOrigin, lastTabResourceId, slug)
        }

        /**
         * Same lookup as start but without the OTP and P2P checks. Map promotions always open the
         * map, and no last tab is passed.
         */
        fun startFromQR(
            act: Activity,
            idPromotion: String,
            productToken: String?,
            payloadData: Payload.Data?,
            identifierOrigin: String?
        ) {
            if (UserStorage.getPromotionById(idPromotion) == null) {
                ShowMessageJalrevel.snack(act, act.getString(R.string.no_found_promotion))
                return
            }

            val promotion = UserStorage.getPromotionById(idPromotion)!!
            if (promotion.promotionType == "MINIAPP") {
                MiniappActivity.start(act, idPromotion)
                return
            }
            if (promotion.showMap) {
                payloadData?.let {
                    PoisActivity.startMerchantsMapActivity(act, promotion, it.poiId) } ?: PoisActivity.startMerchantsMapActivity(act, promotion, null)
                return
            }
            startPromotionDetailActivity(act, idPromotion, productToken, payloadData, identifierOrigin, null)
        }

        /**
         * Writes the extras that onCreate and onBackPressed read. LAST_ACTIVITY is the caller's
         * simple class name, which onBackPressed compares against MainActivity.TAG.
         */
        fun startPromotionDetailActivity(
            act: Activity,
            idPromotion: String,
            productToken: String?,
            payloadData: Payload.Data?,
            identifierOrigin: String?,
            lastTabResourceId: Int?,
            slug: String? = null
        ) {
            val intent = Intent(act, PromotionDetailActivity::class.java)
            intent.putExtra(PROMOTION, idPromotion)
            intent.putExtra(PRODUCT, productToken)
            intent.putExtra(PAYLOAD_DATA, payloadData)
            intent.putExtra(IDENTIFIER_ORIGIN, identifierOrigin)
            intent.putExtra(SLUG, slug)
            intent.putExtra(LAST_ACTIVITY, act.javaClass.simpleName)
            intent.putExtra(LAST_TAB_RESOURCE_ID, lastTabResourceId)
            act.startActivity(intent)
        }

        /**
         * Passes the whole Promotion, so onCreate takes the PROMOTION_OBJECT path.
         * FLAG_ACTIVITY_NEW_TASK is needed because Android requires it when an activity is started
         * from a non-Activity Context.
         */
        fun startFromCompletePromotion(context: Context, promotion: Promotion) {
            if (promotion.showMap == true) {
                PoisActivity.startMerchantsMapActivityFromCompletePromotion(context, promotion)
                return
            }
            val intent = Intent(context, PromotionDetailActivity::class.java)
            intent.putExtra(PROMOTION_OBJECT, promotion)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
