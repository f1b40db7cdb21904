/*
 * Runs the wallet's home screen and routes the user from it to other screens. The home list stacks
 * a welcome header, balance rows, a rounded-corner spacer, a banner row and a product grid in one
 * ConcatAdapter on a four-column grid. Launch intents, new intents, push notifications and deep
 * links are routed to fragments, tabs or other activities through extras that the companion start
 * helpers set. An OTP bottom sheet is shown, collapsed or hidden depending on whether UserStorage
 * holds an OTP code, and the tab bar is shown or hidden along with it. Network results reach
 * LiveData observers that dismiss the loader and then branch on ResourceStatus; tempPayload and
 * identifierOrigin carry deep link data from the request to the promotion-info result.
 */
package co.jalrevel.wallet.common.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Authentication.Biometrics.BiometricAuthentication
import co.jalrevel.wallet.common.Authentication.isAppRunningOnForeground
import co.jalrevel.wallet.common.BaseActivity
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.common.PaymentMethodAlert
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.Accounts
import co.jalrevel.wallet.entities.AlertDataMessage
import co.jalrevel.wallet.entities.MiniappPaymentInfoRequest
import co.jalrevel.wallet.entities.MiniappPaymentInfoResponse
import co.jalrevel.wallet.entities.Payload
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.QRResponse
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.entities.accountHomeBalance
import co.jalrevel.wallet.entities.getBannerItems
import co.jalrevel.wallet.extentions.Corners
import co.jalrevel.wallet.models.MiniappViewModel
import co.jalrevel.wallet.models.ProfileViewModel
import co.jalrevel.wallet.ui.authenticate.pin.PinActivity
import co.jalrevel.wallet.ui.bcs.AccountBCSAdvantagesFragment
import co.jalrevel.wallet.ui.bcs.BCSCoordinator
import co.jalrevel.wallet.ui.bcs.IAccountBCSAdvantagesFragment
import co.jalrevel.wallet.ui.bcs.ISuccessBCSCreatedFragment
import co.jalrevel.wallet.ui.bcs.SuccessBCSCreatedFragment
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailFragment
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.detailPromotion.PromotionViewModel
import co.jalrevel.wallet.ui.detailPromotion.staticQr.EMVCOQRData
import co.jalrevel.wallet.ui.detailPromotion.staticQr.StaticQrDetailsFragment
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragmentFactory
import co.jalrevel.wallet.ui.menu.accounts.AccountsViewModel
import co.jalrevel.wallet.ui.menu.accounts.AddNewPaymentMethodActivity
import co.jalrevel.wallet.ui.menu.accounts.IAccountsFragment
import co.jalrevel.wallet.ui.miniapp.MiniappPaymentCallback
import co.jalrevel.wallet.ui.miniapp.MiniappPaymentFragment
import co.jalrevel.wallet.ui.otp.ActiveOtpFragment
import co.jalrevel.wallet.ui.products.PyosAdapter
import co.jalrevel.wallet.ui.products.PyosBannerAdapter
import co.jalrevel.wallet.ui.products.PyosBannerItem
import co.jalrevel.wallet.ui.products.PyosItem
import co.jalrevel.wallet.ui.products.PyosRoundCornerAdapter
import co.jalrevel.wallet.ui.products.PyosRoundCornerItem
import co.jalrevel.wallet.ui.products.PyosRoundCornerModel
import co.jalrevel.wallet.ui.products.PyosSource
import co.jalrevel.wallet.ui.profile.IProfileDataFragment
import co.jalrevel.wallet.ui.profile.ProfileDataFragment
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.util.AccountUtils
import co.jalrevel.wallet.util.analytics.DeepLink
import co.jalrevel.wallet.util.analytics.FirebaseTracker
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.CrashLog
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.AlertJalrevel
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.RemoteMessage
import java.math.BigDecimal

/**
 * Besides the home screen, it is the callback target for the miniapp payment fragment and for
 * every BCS flow fragment, and it hands each BCS callback straight to bcsCoordinator.
 */
class MainActivity : BaseActivity(), MiniappPaymentCallback,
    IAccountBCSAdvantagesFragment, IProfileDataFragment, IAccountsFragment, ISuccessBCSCreatedFragment {
    /**
     * Starts empty; confiWelcomeName fills it with one greeting item, and taps on the header do
     * nothing.
     */
    val headerAdapter = HeaderAdapter { }
    /**
     * Tapping a balance row opens the accounts fragment focused on that row's account, with no
     * payment-method name filter.
     */
    val listAccountsHomeAdapter = ListAccountsHomeAdapter { item ->
        when (item) {
            is ListAccountsHomeItem.Balance -> {
                showAccountsFragment(null, item.value.account)
            }
        }
    }
    /**
     * Holds the single spacer item that configCornersView submits; taps do nothing.
     */
    val pyosRoundCornerAdapter = PyosRoundCornerAdapter { }
    /**
     * Supplies this activity to the source; its pyosSourceResponse LiveData is observed twice (by
     * configBanners and by configPyos), and onResume forwards to its onResume.
     */
    val pyosSource = PyosSource {
        this@MainActivity
    }
    /**
     * Banner taps go through onSelectedPyos, so they pass the same payment-method check as grid
     * taps.
     */
    val pyosBannerAdapter = PyosBannerAdapter { item -> onSelectedPyos(item.pyos) }
    /**
     * Regular and quick-access product cells open the same flow; any other item type in the grid
     * is ignored.
     */
    val pyosAdapter = PyosAdapter { item ->
        when (item) {
            is PyosItem.Pyos -> {
                onSelectedPyos(item.value.pyos)
            }
            is PyosItem.PyosQuickAccess -> {
                onSelectedPyos(item.value.pyos)
            }
            else -> {}
        }
    }

    /**
     * Kept after MiniappPaymentFragment.show so onActivityResultCompat can forward activity
     * results to it.
     */
    private var miniappPaymentFragment: MiniappPaymentFragment? = null
    /**
     * Replaced each time a static QR details screen is built; onActivityResultCompat,
     * isPyosFromTabVisible and showCongratsDialog all act on the latest instance.
     */
    private var staticQrDetailsFragment: StaticQrDetailsFragment? = null
    /**
     * Looked up by id in onCreate; the bottom sheet methods dereference it with !!, so the layout
     * must contain that fragment.
     */
    var activeOtpFragment: ActiveOtpFragment? = null
    /**
     * Created in onCreate before any setState call; every state method dereferences it with !!.
     */
    private var activeOtpView: BottomSheetBehavior<*>? = null
    /**
     * Set by the "pagos_qr" deep link and read when promotion info arrives; while it is null, a
     * successful promotion-info result opens nothing.
     */
    private var tempPayload: Payload? = null
    private var biometricAuthentication: BiometricAuthentication? = null
    var accountsViewModel: AccountsViewModel? = null
    private var promotionViewModel: PromotionViewModel? = null
    private var profileViewModel: ProfileViewModel? = null
    /**
     * Origin tag from the deep link that started the QR payment, handed on to
     * StaticQrDetailsFragment.
     */
    private var identifierOrigin: String? = null
    /**
     * Holds the HTML_INSTRUCTIONS extra of the latest new intent that asked for the OTP sheet.
     */
    private var infoHtml: String? = null
    var activeBottomSheet: LinearLayout? = null
    var listHomeRecyclerView: RecyclerView? = null
    var alert: AlertJalrevel? = null
    /**
     * Taken from the SHOW_QR_VIEW extra of a new intent and defaults to true when the extra is
     * absent.
     */
    private var showQrOnBottomSheet = true
    /**
     * Set when the activity was launched with a non-empty OPEN_WEBFRAGMENT extra; onResume then
     * hides the tabs and action bar, and back restarts this activity.
     */
    private var fromPSE = false

    /**
     * Builds fragments from the view model factories supplied by BaseActivity; onCreate installs
     * it on the fragment manager.
     */
    private val factory = MainActivityFactory(
        cardCoordinatorViewModelFragmentsFactory,
        bcsCoordinatorFragmentsBuilder,
        coopcentralDetailViewModelFactory
    )

    /**
     * The coordinator gets the activity through a lambda, so it reads the current instance each
     * time it needs one.
     */
    private val bcsCoordinator = BCSCoordinator(bcsCoordinatorFragmentsBuilder) { this }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so fragments restored from saved state are also created by
        // this factory rather than the default one.
        supportFragmentManager.fragmentFactory = factory
        super.onCreate(savedInstanceState)
        FirebaseTracker.trackStartAppOnMain()
        // Both views must be taken from the binding before confiListHome, which attaches the
        // adapters to listHomeRecyclerView.
        this.activeBottomSheet = bindingAppBarMain.activeBottomSheet
        listHomeRecyclerView = bindingAppBarMain.listHomeRecyclerview
        title = getString(R.string.app_name_short)
        supportActionBar!!.show()
        confiListHome()
        // Looked up before any sheet callback can fire, because the callback calls into this
        // fragment.
        activeOtpFragment = supportFragmentManager
            .findFragmentById(R.id.otp_active_fragment) as ActiveOtpFragment?
        this.activeOtpView = BottomSheetBehavior.from(activeBottomSheet!!)
        // SAVE_HIDEABLE keeps the isHideable flag across state restore, since setState toggles it.
        activeOtpView?.saveFlags = BottomSheetBehavior.SAVE_HIDEABLE
        // Every state change is sent to changeStateBottomSheetBehavior; the slide offset is
        // ignored.
        activeOtpView?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                changeStateBottomSheetBehavior(bottomSheet, newState)
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) { }
        })
        this.accountsViewModel = ViewModelProvider(this).get(AccountsViewModel::class.java)
        // Until the flag in UserStorage is set, each account response is scanned for the named
        // payment method below, and the flag is set once one is found; later responses skip the
        // scan. Balances are redrawn for every emission, including null data.
        accountsViewModel!!.accountResponse.observe(this) {
            if (!UserStorage.getCoopcentralAccountFound() && it != null && it.data != null) {
                val data: Accounts = it.data!!
                for (account in data.paymentAccounts) {
                    if (account.paymentMethod == "Coopcentral") {
                        UserStorage.setCoopcentralAccountFound(true)
                    }
                }
            }
            showBalances()
        }

        this.promotionViewModel = ViewModelProvider(this).get(PromotionViewModel::class.java)
        // Registered here so that results of promotionViewModel.getTransfer, started by the
        // "pagos_qr" deep link, reach promotionInfoObserver.
        promotionViewModel!!.promotionInfo.observe(this, promotionInfoObserver)

        // This local factory shadows the fragment factory field of the same name.
        val factory = Injection.profileViewModelFactory()
        this.profileViewModel = ViewModelProvider(this, factory)[ProfileViewModel::class.java]

        // Runs after the home list, the sheet and the view models are set up, so any fragment it
        // opens sits on top of a built home screen.
        managementIntentNavigation()
        removeHomeUpButton()

        // The referral welcome alert needs both the feature flag and the stored welcome flag; the
        // welcome flag is cleared before the alert is shown, so it appears only once.
        if (SystemStorage.getFeatureFlagByName("mobileReferralsEnable") && UserStorage.getRedeemCodeWelcome()) {
            UserStorage.setRedeemCodeWelcome(false)
            this.alert =
                AlertJalrevel.create(
                    this,
                    getString(R.string.code_hello, UserStorage.getUserData().firstName),
                    getString(R.string.code_hello_desc),
                    getString(R.string.redeem), getString(R.string.no_thanks),
                    null, R.drawable.icon_happy_face
                )

            // Declining only dismisses; the welcome flag is already cleared, so the alert does not
            // come back.
            alert!!.negativeButtonOnClickListener {
                alert!!.dismiss()
            }
            // The alert stays open while the code is sent, because redeemCodeObserver writes
            // rejection messages into this alert's input field.
            alert!!.positiveButtonOnClickListener {
                alert!!.clearFocus()
                executeRedeemCode(alert!!.getTextInput().text.toString())
            }
            alert!!.visibilityInputLayout = true
            alert!!.show()
        }

        if (UserStorage.getIsCalledProfileShow()) {
            UserStorage.getIsFirstMainActivity()
        }

        // Marks the first launch of this activity as done once onCreate has finished.
        UserStorage.setIsFirstMainActivity(false)
    }

    /**
     * PaymentMethodAlert decides between its two callbacks: the first opens the accounts fragment
     * with the payment-method names it reports, the second opens the promotion detail.
     * lastTabResourceId is passed to the detail, for example R.id.tab_my_account from
     * showdeleteAcountFragment.
     */
    fun onSelectedPyos(promotion: Promotion, lastTabResourceId: Int? = null) {
        PaymentMethodAlert(
            { _, names -> showAccountsFragment(names, null) },
            {
                PromotionDetailActivity.start(
                    this, promotion.token, "", null, null,
                    lastTabResourceId, promotion.slug
                )
            }
        ).evaluate(this, promotion)
    }

    /**
     * Acts only for the deep link QR flow, where tempPayload is set; the fragment gets the
     * promotion's receiver, the promotion info, and the payload's data and amount. A success
     * result with null data throws at data!!.
     */
    private fun successfulPromotionInfoResponse(data: PromotionInfo?) {
        if (tempPayload != null) {
            staticQrDetailsFragment = StaticQrDetailsFragment.newInstance(data!!.receiverPromotion,
                data, tempPayload!!.data,
                tempPayload!!.data.amount, identifierOrigin
            )
            // The fragment is shown through BaseActivity.showFragment with both boolean options
            // set to true, the same call used for the other static QR screens.
            showFragment(
                staticQrDetailsFragment!!, "StaticQrDetailsFragment",
                true,
                true,
                bindingAppBarMain
            )
        }
    }

    /**
     * Submits a one-item header list with the greeting built from the first word of the stored
     * first name; with no user data or no first name, nothing is submitted and the header stays
     * empty.
     */
    fun confiWelcomeName() {
        val userData = UserStorage.getUserData()
        if (userData != null && userData.firstName != null) {
            val welcomeText = resources.getString(R.string.welcome_hello, getFirstWord(UserStorage.getUserData().firstName))
            headerAdapter.submitList(
                listOf(
                    HeaderItem.Header(
                    value = HeaderViewModel("name", welcomeText)
                )))
        }
    }


    fun configCornersView() {
        // Both radii are 20f and go unchanged into the single spacer item.
        val corner = Corners(20f,20f)
        pyosRoundCornerAdapter.submitList(listOf(PyosRoundCornerItem.PyosRoundCorner(
            "round_corner_view",
            PyosRoundCornerModel("round_corner_view_model", corner)
        )))
    }


    /**
     * Each emission rebuilds the banner row from the source's list plus the stored promotions
     * whose showInApp is not true, null included. For example, two source banners and one such
     * promotion give one row item holding three banners.
     */
    private fun configBanners() {
        pyosSource.pyosSourceResponse.observe(this){
            val promotions = UserStorage.getPromotions().filter{
                it.showInApp != true
            }

            val bannerItems = it.allList.getBannerItems() + promotions.getBannerItems()

            // An empty result submits null, which removes the banner row instead of showing an
            // empty one.
            if(bannerItems.isEmpty()){
                pyosBannerAdapter.submitList(null)
            }else {
                pyosBannerAdapter.submitList(
                    listOf(
                        PyosBannerItem.PyosBanner(
                            "banner",
                            bannerItems
                        )
                    )
                )
            }

        }
    }

    /**
     * Each emission of the product source is handed whole to pyosAdapter, which builds its own
     * cells from it.
     */
    fun configPyos() {
        pyosSource.pyosSourceResponse.observe(this){
            pyosAdapter.submitPyosSourceResponse(it)
        }
    }

    /**
     * The fill calls run before the adapter is attached; the order passed to ConcatAdapter fixes
     * the on-screen order: header, balances, spacer, banners, products.
     */
    fun confiListHome() {
        confiWelcomeName()
        configCornersView()
        configBanners()
        configPyos()
        val concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().apply {
                // With view type isolation off, the child adapters share one view type space, so
                // equal view type ids from different adapters reuse the same view holders.
                setIsolateViewTypes(false)
            }.build(),
            headerAdapter,
            listAccountsHomeAdapter,
            pyosRoundCornerAdapter,
            pyosBannerAdapter,
            pyosAdapter
        )

        // Four columns lets product cells sit four to a row while every other item spans the full
        // width.
        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Pyos cells share a row of four columns; the other home items take the whole row
            override fun getSpanSize(position: Int): Int {
                // The position is walked through the adapters in order, subtracting each one's
                // count. With counts header 1, balances 2, spacer 1, banner 1, products 8:
                // position 6 leaves offset 1 inside the products and gets span 1, while position 3
                // leaves offset 0 inside the spacer and gets span 4.
                var offset = position
                for (adapter in concatAdapter.adapters) {
                    if (offset < adapter.itemCount) {
                        return if (adapter is PyosAdapter) 1 else 4
                    }
                    offset -= adapter.itemCount
                }
                // Positions past the total item count fall back to full width.
                return 4
            }
        }
        listHomeRecyclerView?.layoutManager = layoutManager
        listHomeRecyclerView?.adapter = concatAdapter
    }


    /**
     * The sheet is hidden first when no OTP is stored, so a stale sheet does not stay on screen.
     */
    override fun onResume() {
        super.onResume()
        if (UserStorage.getOtpCode() == null) {
            collapseBottomSheet(null)
        }

        // The START_ACTIVE_OTP_VIEW extra is removed before expanding, so it acts once; the early
        // return skips the collapse, balance and tab steps below, which would undo the expansion.
        if (intent != null && intent.extras != null && intent.extras!!
                .getBoolean(START_ACTIVE_OTP_VIEW, false)) {
            intent.removeExtra(START_ACTIVE_OTP_VIEW)
            expandBottomSheet()
            return
        }

        // With a stored OTP, the fragment content is refreshed; the second argument is true when
        // the instructions HTML is null or empty.
        val otpCode = UserStorage.getOtpCode()
        if (otpCode != null) {
            activeOtpFragment!!.showOTPContent(
                otpCode,
                otpCode.instructionsHtml == null || otpCode.instructionsHtml.isEmpty(),
                otpCode.instructionsHtml
            )
            activeOtpFragment!!.showUpArrown()
            setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
        // Reapplies the final state from the stored OTP (collapsed when present, hidden when
        // absent) and shows the tab bar.
        collapseBottomSheet(UserStorage.getOtpCode())
        showBalances()
        removeHomeUpButton()
        // Runs after the steps above have shown the tab bar, so a web flow opened from the launch
        // intent keeps the tabs and action bar hidden.
        if (fromPSE) {
            hideTab()
            supportActionBar!!.hide()
        }
        pyosSource.onResume()
    }

    /**
     * The balance refresh answers through the accountResponse observer from onCreate, which calls
     * showBalances.
     */
    override fun onStart() {
        super.onStart()
        checkIfExistOtpActive()
        accountsViewModel!!.refreshAccountBalances()
    }

    /**
     * User data is refreshed only while an OTP is stored and the app is in the foreground.
     */
    private fun checkIfExistOtpActive() {
        if (UserStorage.getOtpCode() != null && isAppRunningOnForeground()) {
            mainActivityViewModel!!.refreshUserData()
        }
    }

    /**
     * Pops back to and including the first back stack entry, which clears every fragment on the
     * stack, then restores the home title, promotions, tabs and toolbar. The tutorial runs only
     * when neither the temporary nor the stored tutorial flag is set.
     */
    override fun showMainSection() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack(
                supportFragmentManager
                .getBackStackEntryAt(0).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE)
            title = getString(R.string.app_name_short)
            mainActivityViewModel!!.refreshPromotions()
            focusOnHome()
            showTab()
            toolsBarItemsVisibility(true)

            if(!UserStorage.getTutorialHomeTemp()) {
                if (!UserStorage.getShowedTutorialHome()) showTutorial()
            }

        } else {
            // With an empty back stack, a title other than app_name is recorded as a
            // NullPointerException through CrashLog; the exception is logged, not thrown.
            if (supportActionBar!!.title != getString(R.string.app_name)) {
                CrashLog.logException(
                    NullPointerException(
                        getString(R.string.null_exception_backstack_entry, supportActionBar!!.title)
                    )
                )
            }
        }
    }

    /**
     * The short title is restored only at the root, while the up button, toolbar items and tabs
     * are reset on every call.
     */
    override fun onShowingRoot(isRoot: Boolean) {
        super.onShowingRoot(isRoot)
        if (isRoot) {
            title = getString(R.string.app_name_short)
        }
        removeHomeUpButton()
        toolsBarItemsVisibility(true)
        showTab()
    }

    /**
     * onNewIntent does not replace getIntent, so expandOtpBottomSheet marks the stored intent, not
     * the new one, and onResume reads that mark.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (shouldShowOtpBottomSheet(intent)) {
            showQrOnBottomSheet = intent.getBooleanExtra(SHOW_QR_VIEW, true)
            infoHtml = intent.getStringExtra(HTML_INSTRUCTIONS)
            expandOtpBottomSheet()
        }
    }

    /**
     * The extra makes the onResume that follows expand the sheet again and return early, instead
     * of collapsing it.
     */
    fun expandOtpBottomSheet() {
        intent.putExtra(START_ACTIVE_OTP_VIEW, true)
        expandBottomSheet()
        hideTab()
    }

    /**
     * Only a collapsed sheet is hidden on expiry; an expanded sheet is left as it is.
     */
    fun onOtpExpired() {
        if (activeOtpView!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
            activeOtpFragment!!.showUpArrown()
            setState(BottomSheetBehavior.STATE_HIDDEN)
            showTab()
        }
    }

    /**
     * Dragging and expanded point the arrow down, hidden points it up, and collapsed goes through
     * onBottomSheetCollapsed; dragging hides the tabs, collapsing shows them.
     */
    fun changeStateBottomSheetBehavior(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> {
                activeOtpFragment!!.showDownArrown()
                hideTab()
            }
            BottomSheetBehavior.STATE_EXPANDED -> activeOtpFragment!!.showDownArrown()
            BottomSheetBehavior.STATE_COLLAPSED -> {
                onBottomSheetCollapsed()
                showTab()
            }
            BottomSheetBehavior.STATE_HIDDEN -> activeOtpFragment!!.showUpArrown()
        }
    }

    /**
     * A collapse with no stored OTP goes on to hide the sheet, so a collapsed sheet always has an
     * OTP behind it.
     */
    fun onBottomSheetCollapsed() {
        if (UserStorage.getOtpCode() == null) {
            setState(BottomSheetBehavior.STATE_HIDDEN)
        } else {
            activeOtpFragment!!.showUpArrown()
        }
    }

    /**
     * With no stored OTP there is nothing to show, so the sheet is hidden instead of expanded.
     */
    fun expandBottomSheet() {
        val otpCode = UserStorage.getOtpCode()
        if (otpCode != null) {
            setState(BottomSheetBehavior.STATE_EXPANDED)
            activeOtpFragment!!.showOTPContent(
                otpCode,
                otpCode.instructionsHtml == null || otpCode.instructionsHtml.isEmpty(),
                otpCode.instructionsHtml
            )
            hideTab()
        } else {
            setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    /**
     * The behavior accepts STATE_HIDDEN only when it is hideable, so hiding turns hideable on
     * first.
     */
    fun setState(state: Int) {
        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            activeOtpView!!.isHideable = true
            activeOtpView!!.state = state
        } else {
            // Every state other than hidden ends with the sheet non-hideable, so it cannot be
            // swiped away until setState(STATE_HIDDEN) is called again.
            activeOtpView!!.state = state
            // Re-apply the state on the next loop and lock the sheet as non-hideable
            Handler(Looper.getMainLooper()).post {
                activeOtpView!!.state = state
                activeOtpView!!.isHideable = false
            }
        }
    }

    /**
     * The tab bar is shown first in both cases; a stored OTP keeps a collapsed sheet, otherwise
     * the sheet is hidden.
     */
    fun collapseBottomSheet(currentOtp: QRResponse.Data?) {
        showTab()
        if (currentOtp != null) {
            setState(BottomSheetBehavior.STATE_COLLAPSED)
        } else {
            setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    fun closeActiveOtpView() {
        setState(BottomSheetBehavior.STATE_HIDDEN)
        showTab()
    }

    /**
     * Tapping the sheet toggles between expanded and collapsed; from expanded without an OTP it
     * hides. Dragging, settling and hidden states ignore the tap.
     */
    fun onClickBottomSheetBehavior() {
        if (activeOtpView!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            if (UserStorage.getOtpCode() != null) {
                setState(BottomSheetBehavior.STATE_COLLAPSED)
                showTab()
            } else {
                setState(BottomSheetBehavior.STATE_HIDDEN)
                showTab()
            }
        } else if (activeOtpView!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
            setState(BottomSheetBehavior.STATE_EXPANDED)
            hideTab()
        }
    }

    /**
     * When request code 201 returns RESULT_OK, the returned data becomes the activity's intent, so
     * later reads of intent extras, such as START_ACTIVE_OTP_VIEW in onResume, see that data.
     */
    public override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultCompat(requestCode, resultCode, data)
        if (requestCode == 201 && resultCode == RESULT_OK) {
            intent = data
        }
        // Results are offered to both held fragments; an IllegalStateException from either is
        // swallowed, so the other fragment still receives the result.
        if (miniappPaymentFragment != null) {
            try {
                miniappPaymentFragment!!.onActivityResultCompat(
                    requestCode, resultCode,
                    data
                )
            } catch (illegalStateException: IllegalStateException) {
            }
        }
        if (staticQrDetailsFragment != null) {
            try {
                staticQrDetailsFragment!!.onActivityResultCompat(requestCode, resultCode, data)
            } catch (illegalStateException: IllegalStateException) {
            }
        }
    }

    /**
     * Each extra is tested on its own rather than in an else-if chain, so several may act in the
     * order written. Apart from the OPEN_WEBFRAGMENT url, only whether a value is non-empty
     * matters.
     */
    private fun managementIntentNavigation() {
        // The OPEN_WEBFRAGMENT value is the url to load; it also sets fromPSE, which changes
        // onResume and back handling.
        if (intent.getStringExtra(OPEN_WEBFRAGMENT) != null && intent.getStringExtra(OPEN_WEBFRAGMENT)!!.isNotEmpty()) {
            fromPSE = true
            showWebFragment(
                intent.getStringExtra(OPEN_WEBFRAGMENT), false,
                bindingAppBarMain
            )
        }
        if (intent.getStringExtra(OPEN_PYOS_LIST_FIC) != null && intent.getStringExtra(
                OPEN_PYOS_LIST_FIC
            )!!.isNotEmpty()
        ) {
            // The product list opens only if a promotion with that id is stored; otherwise this
            // extra does nothing.
            val promotion = UserStorage.getPromotionById("fic_pyos_list")
            if (promotion != null) {
                PromotionDetailActivity.start(this, promotion.token, null, null, null, null)
            }
        }
        // The debit card key is a literal that matches the one written by
        // startMainActivityToVirtualDebitCard.
        val openAccounts = intent.getStringExtra(OPEN_ACCOUNTS)
        val openDebitCard = intent.getStringExtra("OPEN_DEBIT_CARD")

        if (openAccounts?.isNotEmpty() == true ||
            openDebitCard?.isNotEmpty() == true
        ) {
            val alsoIntoDe = intent.getStringExtra(OPEN_INTERNAL_DE)?.isNotEmpty() == true
            val alsoIntoVirtualAccount = openDebitCard?.isNotEmpty() == true
            // Limits on which payment methods can be created come from the LIMIT_CREATABLES_TO
            // extra.
            val limitCreatablesTo = AccountsFragment.getLimits(intent)

            val coopcentralAccount = UserStorage.getAccount("Coopcentral")
            // A debit card request with the named account stored goes straight to that account's
            // detail fragment; any other case opens the accounts list with the DE and
            // virtual-account flags.
            when {
                alsoIntoVirtualAccount && coopcentralAccount != null -> {
                    val fragmentsFactory = lazy { AccountsFragmentFactory(coopcentralDetailViewModelFactory) }
                    // The stored account is put into the shared factory's account value before the
                    // detail fragment is built.
                    coopcentralDetailViewModelFactory.account.value = coopcentralAccount
                    fragmentsFactory.value.getFragmentInstance(CoopcentralDetailFragment::class.java.name, true)
                    showFragment(
                        fragmentsFactory.value.getFragmentInstance(CoopcentralDetailFragment::class.java.name, true)!!,
                        "AccountsFragment.CoopcentralDetailFragment.show", true, true, bindingAppBarMain
                    )
                }
                else -> showAccounts(
                    limitCreatablesTo,
                    alsoIntoDe,
                    alsoIntoVirtualAccount
                )
            }
        }


        // Here and below, presence of an extra selects a screen or a bottom navigation tab; later
        // tab selections override earlier ones if several extras are set.
        if (intent.getStringExtra(OPEN_QR_EMVCO) != null && intent.getStringExtra(
                OPEN_QR_EMVCO
            )!!.isNotEmpty()) { showQRFragment() }

        if (intent.getStringExtra(OPEN_HISTORY) != null && intent.getStringExtra(
                OPEN_HISTORY
            )!!.isNotEmpty()
        ) {
            bottomNavigationView!!.selectedItemId = R.id.tab_history
        }
        if (intent.getStringExtra(OPEN_MY_ACCOUNT) != null && intent.getStringExtra(
                OPEN_MY_ACCOUNT
            )!!.isNotEmpty()
        ) {
            bottomNavigationView!!.selectedItemId = R.id.tab_my_account
        }

        // P2P moves the navigation focus to transfer before opening the peer-to-peer fragment.
        if (intent.getStringExtra(OPEN_P2P) != null && intent.getStringExtra(OPEN_P2P)!!
                .isNotEmpty()
        ) {
            focusOnTransfer()
            showPeerToPeerFragment()
        }
        if (intent.getStringExtra(OPEN_TAB_TRANSFER) != null && intent.getStringExtra(
                OPEN_TAB_TRANSFER
            )!!.isNotEmpty()
        ) {
            bottomNavigationView!!.selectedItemId = R.id.tab_p2p
        }
        if (intent.getStringExtra(OPEN_PAY) != null && intent.getStringExtra(OPEN_PAY)!!
                .isNotEmpty()
        ) {
            bottomNavigationView!!.selectedItemId = R.id.tab_qr
        }
    }

    /**
     * Each call starts a new request and LiveData; redeemCodeObserver dismisses the loader shown
     * here.
     */
    private fun executeRedeemCode(referenceCode: String){
        showLoaderWallet(R.string.loading)
        profileViewModel!!.sendRedeemCode(referenceCode).observe(this, redeemCodeObserver)
    }

    /**
     * The notification's deeplink_url fills DeepLink's shared state. PROPUR is handled here with
     * origin "dl", and any other operation goes to BaseActivity.
     */
    override fun handleNotification(remoteMessage: RemoteMessage) {
        val deepLinkUri = remoteMessage.data["deeplink_url"]
        DeepLink.analizeDataString(deepLinkUri)
        if(DeepLink.operation != "PROPUR") {
            super.handleNotification(remoteMessage)
        }else{
            startDeeplinkOperation(DeepLink.operation, "dl")
        }
    }

    /**
     * Reads DeepLink's shared state, so it must run before DeepLink.clean; every path, including a
     * null or unmatched operation, ends with that clean.
     */
    fun startDeeplinkOperation(operation: String?, identifierOrigin: String?) {
        if (operation != null) {
            when (operation) {
                "pagos_qr" -> {
                    // The result arrives in promotionInfoObserver, which opens the static QR
                    // details from tempPayload and identifierOrigin.
                    showLoaderWallet(R.string.loading)
                    this.identifierOrigin = identifierOrigin
                    promotionViewModel!!.getTransfer(DeepLink.getProductId())
                    tempPayload = DeepLink.getPayload()
                }
                "GNR" -> {
                    // Dereferences the payload with !!, so the "GNR" branch requires DeepLink to
                    // hold one; a blank slug does nothing.
                    val slug = DeepLink.getPayload()!!.data.slug
                    val productId = DeepLink.getPayload()!!.data.productId

                    if (slug?.isNotEmpty() == true) {
                        PromotionDetailActivity.start(
                            this,
                            slug,
                            productId,
                            DeepLink.getPayload()!!.data,
                            identifierOrigin, null
                        )
                        // A visible QR scanner is removed so the detail screen is not left with
                        // the scanner behind it.
                        if (staticQrScannerFragment != null && staticQrScannerFragment!!.isVisible){
                            removeFragment(staticQrScannerFragment!!)
                        }
                    }
                }
                "MY_ACCOUNT" -> showMyAccount(DeepLink.getPayload()!!.data?.act)
                "WV" -> showWebFragment(
                        DeepLink.getPayload()?.data?.url,
                        false, bindingAppBarMain
                    )
                "PR" -> {
                    // The payment request token goes to the miniapp view model, and the result
                    // opens the miniapp payment through miniappPaymentInfoObserver.
                    val miniappPaymentInfoRequest = MiniappPaymentInfoRequest()
                    miniappPaymentInfoRequest.paymentRequestToken = DeepLink.getPayload()?.data?.paymentRequestToken
                    ViewModelProvider(this).get(MiniappViewModel::class.java)
                            .getMiniappPaymentInfo(miniappPaymentInfoRequest)
                            .observe(this, miniappPaymentInfoObserver)
                }
                "PM" -> showRelatedPaymentMethodView()
                ""-> {
                    // The empty operation needs both a product id and a slug; a slug with no
                    // stored promotion shows the not-found snackbar.
                    if (!DeepLink.getProductId().isNullOrEmpty() && !DeepLink.getSlug().isNullOrEmpty()) {
                        if (UserStorage.getPromotionById(DeepLink.getSlug()) != null){
                            PromotionDetailActivity.start(this@MainActivity, DeepLink.getSlug(),
                                    DeepLink.getProductId(),null, identifierOrigin,
                                null)
                        }else{
                            ShowMessageJalrevel.snack(this@MainActivity,
                                resources.getString(R.string.no_found_promotion)
                            )
                        }
                    }
                }
                "PROPUR" ->{
                    // The purchase screen opens only with a non-empty token, no static QR or P2P
                    // screen visible and no voucher visible. The stored OTP is cleared in every
                    // case.
                    if (!DeepLink.getPayload()?.data?.token.isNullOrEmpty() && isPyosFromTabVisible() &&
                        !UserStorage.getVisibleVoucher()
                    ) { PromotionPurchaseActivity.startToHome(this, DeepLink.getPayload()?.data?.token) }
                    UserStorage.setOtpCode(null)
                }
            }
        }
        DeepLink.clean()
    }

    /**
     * Maps the payload's paymentMethodView to a screen; a null or unknown value opens the accounts
     * list.
     */
    private fun showRelatedPaymentMethodView() {
        val paymentMethodToShow: String? = DeepLink.getPayload()!!.data.paymentMethodView
        if (paymentMethodToShow != null) {
            when (paymentMethodToShow) {
                "COOP_DEBIT_CARD" -> {
                    // With the account stored, the activity is restarted on the debit card, since
                    // the start helper finishes this instance.
                    val coopAccount = UserStorage.getAccount("Coopcentral")
                    if (coopAccount != null)
                        startMainActivityToVirtualDebitCard(this, null)
                    else
                        showAccountsFragment()
                }
                "COOP_DE" -> startMainActivityToInternalDE(this, null)
                "PM_LIST" -> showAccountsFragment()
                "PM_ADD_DE" -> {
                    val coopAccount = UserStorage.getAccount("Coopcentral")
                    // An existing account shows the list with an already-created toast, a user
                    // whose id qualifies goes to the add screen, and anyone else sees the list
                    // with a not-available toast.
                    when {
                        coopAccount != null -> {
                            showAccountsFragment()
                            ShowMessageJalrevel.toast(this, R.string.de_already_created)
                        }
                        AccountUtils.userHasValidIdForCoopcentral() -> AddNewPaymentMethodActivity.start(this, "GO_TO_ADD_DE")
                        else -> {
                            showAccountsFragment()
                            ShowMessageJalrevel.toast(this, R.string.de_not_available)
                        }
                    }
                }
                "PM_ADD_FIC_AYV" -> {
                    val ficayvAccount = UserStorage.getAccount("FIC-AccionesYValores")
                    // Same three-way rule as the DE case, with its own eligibility check and
                    // messages.
                    when {
                        ficayvAccount != null -> {
                            showAccountsFragment()
                            ShowMessageJalrevel.toast(this, R.string.ayv_fic_already_created)
                        }
                        AccountUtils.userHasValidIdForAccount() -> AddNewPaymentMethodActivity.start(this, "GO_TO_ADD_FIC_AYV")
                        else -> {
                            showAccountsFragment()
                            ShowMessageJalrevel.toast(this, R.string.ayv_fic_not_available)
                        }
                    }
                }
                else -> showAccountsFragment()
            }
        } else {
            showAccountsFragment()
        }
    }

    /**
     * Dismisses the loader from executeRedeemCode, then branches on the result status.
     */
    private val redeemCodeObserver = Observer<Resource<AlertDataMessage>>{
        dismissLoaderWallet()

        when(it.resourceStatus){

            ResourceStatus.SUCCESS->{
                // A successful redeem opens the success dialog with the returned texts.
                showSuccessAlert(it.data)
            }
            ResourceStatus.SERVER_ERROR->{
                showRestartAppActivity()
            }
            ResourceStatus.APPLICATION_ERROR->{
                showError(it.status)
            }
            ResourceStatus.NETWORK_ERROR->{
                showResponseError(it.error)
            }

            // Rejected or wrong input writes the server message into the open welcome alert's
            // field, so the user can correct it and retry.
            ResourceStatus.REJECTED_ATTEMPTS, ResourceStatus.WRONG_SENDED_DATA -> {
                alert!!.configureTextError(it.status?.responseMessage, 0)
            }


             else -> { }
        }
    }

    /**
     * Shows a snackbar when the FRANCHISE_AND_NUMBER extra is present: the failure message if its
     * value is null or empty, otherwise the added-card message with that value.
     */
    private fun checkUserIsNewAndArrivingFromSignup() {
        if (intent.hasExtra(FRANCHISE_AND_NUMBER)) {
            val cardLastDigits = intent.getStringExtra(FRANCHISE_AND_NUMBER)
            if (cardLastDigits == null || cardLastDigits.isEmpty()) {
                ShowMessageJalrevel.snack(
                    this@MainActivity,
                    this@MainActivity.getString(R.string.msg_cc_added_failure)
                )
            } else {
                ShowMessageJalrevel.snack(
                    this@MainActivity, this@MainActivity
                        .getString(R.string.msg_cc_added, cardLastDigits)
                )
            }
        }
    }

    /**
     * Application errors go to miniappPaymentInfoApplicationError, and success opens the payment
     * fragment.
     */
    private val miniappPaymentInfoObserver = Observer { miniappPaymentInfoResponse: Resource<MiniappPaymentInfoResponse> ->
        dismissLoaderWallet()
            when (miniappPaymentInfoResponse.resourceStatus) {
                ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
                ResourceStatus.APPLICATION_ERROR -> miniappPaymentInfoApplicationError(
                    miniappPaymentInfoResponse
                )
                ResourceStatus.NETWORK_ERROR -> showResponseError(miniappPaymentInfoResponse.error)
                ResourceStatus.REJECTED_ATTEMPTS ->  ShowMessageJalrevel.toastError(this,
                        miniappPaymentInfoResponse.status)
                ResourceStatus.SUCCESS -> {
                    getMiniAppPaymentInfoSuccess(miniappPaymentInfoResponse.data)
                }
                else -> {}
            }
        }

    /**
     * A success with null data is ignored; otherwise the shown fragment is kept for forwarding
     * activity results.
     */
    private fun getMiniAppPaymentInfoSuccess(miniappPaymentInfoResponse: MiniappPaymentInfoResponse?) {

        if (miniappPaymentInfoResponse == null ) return

        val pyos = miniappPaymentInfoResponse.pyos

        this.miniappPaymentFragment = MiniappPaymentFragment.show(
            pyos,
            miniappPaymentInfoResponse,
            supportFragmentManager, this
        )
    }

    private fun showSuccessAlert(alertData: AlertDataMessage?){
        // A successful redeem turns on the referral UI flag before the dialog appears.
        SystemStorage.setFeatureFlagByName("mobileReferralsUIEnabled", true)
        val alertBuilder = AlertDialogJalrevel.Builder(this)
        alertBuilder.apply {
            setTitle(alertData?.title)
            setMessage(alertData?.message)
            // The share text is formatted with the referral bonus amount and the user's reference
            // code, then passed to shareCode.
            setPositiveButton(alertData?.yesLabel) {
                val messageData = applicationContext.getString(R.string.txt_deeplink_metadata_app_description,
                    alertData?.referredBonificationAmount, alertData?.userReferenceCode)
                shareCode(message = messageData)
            }
            setNegativeButtonStyleParams { }
            setNegativeButton(alertData?.noLabel)
            setIcon(ContextCompat.getDrawable(this@MainActivity, R.drawable.popup_icon_congrats))
        }
        alertBuilder.create()?.show()
    }

    /**
     * The link is built asynchronously; the callback dismisses the loader and builds a plain text
     * share. Without an error the generated url is appended, and on error a fixed address is
     * appended instead.
     */
    private fun shareCode(message: String) {
        showLoaderWallet(R.string.txt_loader_deeplink_generation)
        profileViewModel!!.getReferralDeepLink(applicationContext,
            applicationContext.getString(R.string.txt_deeplink_metadata_tittle),
            applicationContext.getString(R.string.txt_deeplink_metadata_subtittle),
            applicationContext.getString(R.string.txt_deeplink_prefix)){ url, error ->
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
            }
            dismissLoaderWallet()
            if (error == null){ intent.putExtra(Intent.EXTRA_TEXT, "$message$url") }
            else{ intent.putExtra(Intent.EXTRA_TEXT, "${message}https://share.example") }
            startActivity(Intent.createChooser(intent, resources.getText(R.string.nav_share)))
        }
    }

    /**
     * Shares the loader dismissal and error handling of the other observers; only success goes on
     * to successfulPromotionInfoResponse.
     */
    private val promotionInfoObserver = Observer { promotionInfoResponse: Resource<PromotionInfo> ->
        dismissLoaderWallet()
        when (promotionInfoResponse.resourceStatus) {
            ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
            ResourceStatus.APPLICATION_ERROR -> showError(promotionInfoResponse.status)
            ResourceStatus.NETWORK_ERROR -> showResponseError(
                promotionInfoResponse
                    .error
            )
            ResourceStatus.SUCCESS -> {
                successfulPromotionInfoResponse(promotionInfoResponse.data)
            }
            else -> {}
        }
    }


    /**
     * Returns false when the static QR details or the P2P fragment is visible, true otherwise;
     * PROPUR deep links use it.
     */
    private fun isPyosFromTabVisible(): Boolean {
        val flag: Boolean
        flag = if (staticQrDetailsFragment != null && staticQrDetailsFragment!!.isVisible) false else {
            if (peerToPeerFragment != null && peerToPeerFragment!!.isVisible) false else true
        }
        return flag
    }

    /**
     * Adds the home balance rows after the base class has drawn its own balances.
     */
    override fun showBalances() {
        super.showBalances()
        showAccount()
    }

    /**
     * The two default balance keys are added once each, guarded by one-time flags, and saved
     * through the same mutable list.
     */
    private fun showAccount() {
        val homeBalances = UserStorage.getHomeBalances()
        val showInitialJalreVelBalance: Boolean = UserStorage.getShowInitialJalreVelBalance()
        if (!showInitialJalreVelBalance) {
            UserStorage.setShowInitialJalreVelBalance(true)

            if (!UserStorage.getHomeBalances().contains("Jalrevel")) {
                homeBalances.add("Jalrevel")
                UserStorage.setHomeBalances(homeBalances)
            }
        }

        val showInitialBonificationBalance: Boolean = UserStorage.getShowInitialBonificationBalance()
        if (!showInitialBonificationBalance) {
            UserStorage.setShowInitialBonificationBalance(true)

            if (!UserStorage.getHomeBalances().contains("BonificationsDetails")) {
                homeBalances.add("BonificationsDetails")
                UserStorage.setHomeBalances(homeBalances)
            }
        }
        // Only accounts whose keys appear in homeBalances are taken from the view model.
        var listAccountItems: ArrayList<Account> = accountsViewModel!!.getAccounts(homeBalances)
        val bonificationsDetails = accountsViewModel!!.getBonificationDetail()
        // totalBalance is parsed with BigDecimal, which throws on null or malformed text.
        val resultBonification = BigDecimal(bonificationsDetails.totalBalance).compareTo(BigDecimal.ZERO)
        // A positive total with the key enabled adds a synthetic promotional balance first; for
        // example "1500.00" compares as 1 and gives a row with balance 1500.0. A zero total runs
        // accountHomeBalance on the list instead, and a negative total leaves it unchanged.
        if (resultBonification > 0 && homeBalances.contains("BonificationsDetails")) {
            val jalrevelPromotionarBalance = Account()
            jalrevelPromotionarBalance.name = getString(R.string.jalrevel_promotional_balance)
            jalrevelPromotionarBalance.balance = bonificationsDetails.totalBalance!!.toDouble()
            listAccountItems.add(0, jalrevelPromotionarBalance)
        } else if (resultBonification == 0 && homeBalances.contains("BonificationsDetails")) {
            listAccountItems = listAccountItems.accountHomeBalance()
        }

        val visibleAccounts = listAccountItems
        // Every account becomes one Balance row, in list order.
        listAccountsHomeAdapter.submitList(
            visibleAccounts.map { account ->
                ListAccountsHomeItem.Balance(
                    BalanceViewModel(account)
                )
            })
    }

    /**
     * Intent extra keys read by managementIntentNavigation, onResume and onNewIntent; most start
     * helpers put the key itself as the value, because only a non-empty value is checked.
     */
    companion object {

        const val TAG = "MainActivity"
        const val HTML_INSTRUCTIONS = "HTML_INSTRUCTIONS"
        const val SHOW_QR_VIEW = "SHOW_QR_VIEW"
        const val DISPLAY_OTP_SHEET = "DISPLAY_OTP_SHEET"

        const val OPEN_WEBFRAGMENT = "OPEN_WEBFRAGMENT"
        const val OPEN_ACCOUNTS = "OPEN_ACCOUNTS"
        const val OPEN_INTERNAL_DE = "OPEN_INTERNAL_DE"
        const val OPEN_PYOS_LIST_FIC = "OPEN_PYOS_LIST_FIC"
        const val OPEN_QR_EMVCO = "OPEN_QR_EMVCO"
        var START_ACTIVE_OTP_VIEW = "START_ACTIVE_OTP_VIEW"
        const val OPEN_HISTORY = "OPEN_HISTORY"
        const val OPEN_MY_ACCOUNT = "OPEN_MY_ACCOUNT"
        const val OPEN_P2P = "OPEN_P2P"
        const val OPEN_PAY = "OPEN_PAY"
        const val FRANCHISE_AND_NUMBER = "FRANCHISE_AND_NUMBER"
        const val OPEN_TAB_TRANSFER = "OPEN_TAB_TRANSFER"

        /**
         * CLEAR_TASK with NEW_TASK clears the task and makes this activity its new root; the
         * caller is finished too.
         */
        @JvmStatic
        fun startMainActivity(activity: Activity?) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.startActivity(intent)
            activity?.finish()
        }

        /**
         * Users whose security settings require a PIN go to PIN validation with the stored attempt
         * counts; everyone else opens the home screen directly.
         */
        fun startMainActivityWithPin(activity: Activity?, data: UserData?) {
            // Se determina si tiene o no pin
            val hasPin = data?.securitySettings?.getValue("requirePin") ?: false
            if (hasPin) {
                PinActivity.startValidatePin(
                    activity,
                    UserStorage.getAllowedPinAttempts(),
                    UserStorage.getPinCheckFailedAttempts()
                )
            } else {
                startMainActivity(activity)
            }

        }

        /**
         * Builds the intent without starting it or adding flags, so the caller decides how to
         * launch it.
         */
        fun buildIntent(activity: Activity?): Intent {
            return Intent(activity, MainActivity::class.java)
        }

        /**
         * JvmOverloads gives Java callers a version without the limits argument.
         */
        @JvmOverloads
        fun startMainActivityToAccounts(
            activity: Activity,
            limitCreatablesTo: ArrayList<String>? = null
        ) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(OPEN_ACCOUNTS, OPEN_ACCOUNTS)
            intent.putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
            activity.startActivity(intent)
            activity.finish()
        }

        @JvmOverloads
        fun startMainActivityToQrEmvco(
            activity: Activity,
            limitCreatablesTo: ArrayList<String>? = null
        ) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(OPEN_QR_EMVCO, OPEN_QR_EMVCO)
            intent.putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
            activity.startActivity(intent)
            activity.finish()
        }


        /**
         * OPEN_ACCOUNTS is needed as well, because OPEN_INTERNAL_DE is read only inside the
         * accounts branch of managementIntentNavigation.
         */
        @JvmOverloads
        fun startMainActivityToInternalDE(
            activity: Activity,
            limitCreatablesTo: ArrayList<String>? = null
        ) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(OPEN_ACCOUNTS, OPEN_ACCOUNTS)
            intent.putExtra(OPEN_INTERNAL_DE, OPEN_INTERNAL_DE)
            intent.putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
            activity.startActivity(intent)
            activity.finish()
        }

        /**
         * Starts [MainActivity] showing the Coopcentral debit card account.
         */
        fun startMainActivityToVirtualDebitCard(
            activity: Activity,
            limitCreatablesTo: ArrayList<String>? = null
        ) {
            // Uses the literal key that managementIntentNavigation reads for the debit card.
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("OPEN_DEBIT_CARD", "OPEN_DEBIT_CARD")
            intent.putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
            activity.startActivity(intent)
            activity.finish()
        }

        /**
         * Unlike the Activity version, this one cannot finish its caller.
         */
        @JvmOverloads
        fun startMainActivityToAccounts(
            context: Context,
            limitCreatablesTo: ArrayList<String>? = null
        ) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(OPEN_ACCOUNTS, OPEN_ACCOUNTS)
            intent.putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
            context.startActivity(intent)
        }

        /**
         * The tab name is both key and value, so it must be one of the OPEN_* keys for
         * managementIntentNavigation to act on it.
         */
        fun startMainActivityToTab(activity: Activity?, tab: String?) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(tab, tab)
            activity?.startActivity(intent)
            activity?.finish()
        }

        fun startMainActivityToPyosList(activity: Activity?) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(OPEN_PYOS_LIST_FIC, OPEN_PYOS_LIST_FIC)
            activity?.startActivity(intent)
            activity?.finish()
        }

        @JvmStatic
        fun startMainActivityToTransferTab(activity: Activity?) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(OPEN_TAB_TRANSFER, OPEN_TAB_TRANSFER)
            activity?.startActivity(intent)
            activity?.finish()
        }

        @JvmStatic
        fun startMainActivityToWebFragment(activity: Activity?, url: String?) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(OPEN_WEBFRAGMENT, url)
            activity?.startActivity(intent)
            activity?.finish()
        }
    }
    /**
     * Opens the url in an external app only when some app resolves the view intent; otherwise
     * nothing happens.
     */
    fun openWebPage(url: String?) {
        val webpage: Uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        if (intent.resolveActivity(this.packageManager) != null){
            startActivity(intent)
        }
    }
    /**
     * An application error opens the purchase details url with an error toast when the url is
     * non-empty; otherwise it shows nothing.
     */
    private fun miniappPaymentInfoApplicationError(it: Resource<MiniappPaymentInfoResponse>) {
        if (it.data != null && it.data!!.purchaseDetailsUrl != null && it.data!!.purchaseDetailsUrl!!.isNotEmpty()) {
            openWebPage(it.data?.purchaseDetailsUrl)
            ShowMessageJalrevel.toastError(this, it.status)
        }
    }
    /**
     * Does nothing without a stored deep link uri. A payload runs the operation with origin "dl";
     * otherwise a non-empty slug opens the promotion detail.
     */
    fun thereIsDeeplink(){
        if(DeepLink.deepLinkUri == null) return

        if (DeepLink.getPayload() != null){
            startDeeplinkOperation(operation = DeepLink.operation,
                "dl")
        }else if (DeepLink.getSlug()!!.isNotEmpty()){
            PromotionDetailActivity.start(this, DeepLink.getSlug(),
                    DeepLink.getProductId(),null, "dl", null)
        }

        DeepLink.clean()
    }


    /**
     * A non-empty purchase details url opens in the browser; a missing or empty one opens the
     * purchase screen.
     */
    override fun successfulResponse(pyosPurchase: PromotionPurchase) {
        if (pyosPurchase.promotionPurchaseData != null && pyosPurchase.
                promotionPurchaseData.purchaseDetailsUrl != null) {
            if (!pyosPurchase.promotionPurchaseData.purchaseDetailsUrl!!.isEmpty()) {
                openWebPage(pyosPurchase.promotionPurchaseData.purchaseDetailsUrl)
            } else {
                PromotionPurchaseActivity.start(this, pyosPurchase, null)
            }
        } else {
            PromotionPurchaseActivity.start(this, pyosPurchase, null)
        }
    }

    /**
     * Opens the stored delete-account promotion through the product flow, returning to the
     * my-account tab; if no such promotion is stored, nothing happens.
     */
    fun showdeleteAcountFragment(){
        val deleteAccount = UserStorage.getPromotionById("delete_account")
        if (deleteAccount!= null) {
            onSelectedPyos(deleteAccount, R.id.tab_my_account)
        }
    }

    /**
     * Both buttons remove the static QR details and return home with the full app title; the
     * detail button also opens the purchase screen for pp.
     */
    fun showCongratsDialog(pp: PromotionPurchase?) {
        val builder = AlertDialogJalrevel.Builder(this@MainActivity)
        val inflater = this@MainActivity.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_successful_transfer, null)
        builder.setView(dialogView)
            .setNegativeButtonStyleParams { }
            .setNegativeButton(R.string.alert_accept) {_, _ ->
            removeFragment(staticQrDetailsFragment)
            focusOnHome()
            title = getString(R.string.app_name)
        }.setPositiveButton(R.string.detail) { _, _ ->
            removeFragment(staticQrDetailsFragment)
            focusOnHome()
            title = getString(R.string.app_name)
            PromotionPurchaseActivity.start(this@MainActivity, pp, null)
        }
        val congratsDialog = builder.create()
        congratsDialog?.show()
    }

    fun showStaticQrDetailsFragment(
        promotion: Promotion?,
        user: PromotionInfo?,
        initialAmount: String?,
        identifierOrigin: String?
    ) {
        // The new instance replaces the held reference, so later activity results go to this
        // fragment.
        staticQrDetailsFragment = StaticQrDetailsFragment.newInstance(promotion, user,
            null, initialAmount, identifierOrigin
        )
        if(!staticQrDetailsFragment!!.isVisible){
            showFragment(
                staticQrDetailsFragment!!, "StaticQrDetailsFragment",
                true, true, bindingAppBarMain
            )
        }
    }

    fun showStaticQrDetailsFragment(promotion: Promotion?, emvcoData: EMVCOQRData?) {
        // The EMVCO variant builds the fragment from the scanned QR data instead of user info and
        // amount.
        staticQrDetailsFragment = StaticQrDetailsFragment.newInstance(promotion, emvcoData)
        if(!staticQrDetailsFragment!!.isVisible){
            showFragment(
                staticQrDetailsFragment!!, "StaticQrDetailsFragment",
                true, true, bindingAppBarMain
            )
        }
    }

    /**
     * A web flow started from an intent restarts the home screen with a cleared task instead of
     * going back.
     */
    override fun onBackPressed() {
        if (fromPSE) {
            startMainActivity(this)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Each lambda is read when the tutorial needs it; the product count falls back to 0 while the
     * source has no data or no list.
     */
    fun showTutorial(){
        TutorialLauncher(
            {
                val data = pyosSource.pyosSourceResponse.value
                if(data != null && data.pyosList != null){
                    data.pyosList!!.size
                }
                else { 0 }
            },
            { listHomeRecyclerView },
            { baseContext },
            { supportFragmentManager },
            { this }
        ).showTutorial()
    }

    /**
     * All BCS callbacks go to the coordinator, which chooses the next fragment.
     */
    override fun onOpenBCS(fragment: AccountsFragment) {
        bcsCoordinator.start()
    }

    override fun onNext(fragment: AccountBCSAdvantagesFragment) {
        bcsCoordinator.onNext(fragment)
    }

    override fun onNext(fragment: ProfileDataFragment) {
        bcsCoordinator.onNext(fragment)
    }

    override fun previousBirthDate(fragment: ProfileDataFragment): String? = bcsCoordinator.previousBirthDate(fragment)

    override fun onNext(fragment: SuccessBCSCreatedFragment) {
        bcsCoordinator.onNext(fragment)
    }
}
