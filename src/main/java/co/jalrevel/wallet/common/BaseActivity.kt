/*
 * Hosts the wallet's main screen. This base activity inflates the shared layout, wires the bottom
 * navigation tabs and the toolbar menu, and swaps section fragments into the app bar content
 * through showFragment. Each tab handler builds or reuses a cached fragment field and clears the
 * cached fields of other tabs so they are rebuilt on the next visit. User data and logout results
 * arrive as Resource values through two LiveData observers that dismiss the loader and branch on
 * status. Back presses and the toolbar up button both go through notifyBackTopFragmentStack, which
 * hands the event to the top back stack fragment or falls back to the home section.
 */
package co.jalrevel.wallet.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.main.MainActivityViewModel
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.AddressRepository
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.CoopcentralRepository
import co.jalrevel.wallet.databinding.ActivityMainBinding
import co.jalrevel.wallet.databinding.AppBarMainBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.Payload
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.extentions.manageBottomNavigationViewKeyboard
import co.jalrevel.wallet.extentions.requestPermission
import co.jalrevel.wallet.extentions.TypePermissions
import co.jalrevel.wallet.models.ViewModelFactory
import co.jalrevel.wallet.services.FirebaseMessagingService
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.ui.authenticate.profile.ProfileEditFormFragment
import co.jalrevel.wallet.ui.authenticate.profile.ProfileFormFragment
import co.jalrevel.wallet.ui.bcs.BCSCoordinatorFragmentsBuilder
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailFragment
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailViewModelFactory
import co.jalrevel.wallet.ui.coopcentral.card.CardCoordinatorViewModel
import co.jalrevel.wallet.ui.coopcentral.card.CardCoordinatorViewModelFactory
import co.jalrevel.wallet.ui.coopcentral.card.CardCoordinatorViewModelFragmentsBuilder
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.detailPromotion.emptyState.EmptyStateFragment
import co.jalrevel.wallet.ui.detailPromotion.p2p.TransferPeerToPeerFragment
import co.jalrevel.wallet.ui.detailPromotion.staticQr.StaticQrScannerFragment
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment
import co.jalrevel.wallet.ui.menu.fragments.AboutFragment
import co.jalrevel.wallet.ui.menu.fragments.MerchantViewFragment
import co.jalrevel.wallet.ui.menu.optionsPyosList.OptionsListFragment
import co.jalrevel.wallet.ui.menu.optionsPyosList.source.HistoricSource
import co.jalrevel.wallet.ui.menu.optionsPyosList.source.TransferSource
import co.jalrevel.wallet.ui.menu.promotionPurchaseHistory.MainHistoryFragment
import co.jalrevel.wallet.ui.menu.security.SecurityFragment
import co.jalrevel.wallet.ui.myaccount.MyAccountFragment
import co.jalrevel.wallet.ui.profile.PinViewModelFactory
import co.jalrevel.wallet.ui.promotionalBalance.MainPromotionalBalance
import co.jalrevel.wallet.ui.referrals.ReferralFragment
import co.jalrevel.wallet.ui.splash.SplashActivity
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.CrashLog
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import java.util.ArrayList
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity
import zendesk.support.requestlist.RequestListActivity

/**
 * Abstract base for the main activities: subclasses inherit the tab navigation, menu handling and
 * section launchers, and can override showMain, showMainSection, showBalances and onShowingRoot to
 * react to navigation. Several property initializers below pass this activity into lambdas and
 * factories while it is still being constructed.
 */
@Suppress("LeakingThis")
abstract class BaseActivity : WalletAppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Root binding of the main layout; assigned in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bindingBaseActivity: ActivityMainBinding
    /**
     * App bar part of the layout; every showFragment call in this class receives it as the place
     * that hosts the fragment.
     */
    lateinit var bindingAppBarMain: AppBarMainBinding

    /**
     * Cached section fragments. A null field means the section is built fresh on its next show;
     * the tab handlers null some of them so that switching tabs discards old instances.
     */
    var referralFragment: ReferralFragment? = null
    private var myAccountFragment: MyAccountFragment? = null
    private var mMerchantViewFragment: MerchantViewFragment? = null
    @JvmField
    var staticQrScannerFragment: StaticQrScannerFragment? = null
    private var emptyStateFragment: EmptyStateFragment? = null
    private var mAccountsFragment: AccountsFragment? = null
    private var mAboutFragment: AboutFragment? = null
    private var mOptionsListFragment: OptionsListFragment? = null
    private var mOptionsListTransfer: OptionsListFragment? = null
    private var mMainHistoryFragment: MainHistoryFragment? = null
    private var securityFragment: SecurityFragment? = null
    @JvmField
    var peerToPeerFragment: TransferPeerToPeerFragment? = null
    /**
     * Stays null when onCreate found no device app secret, which is why every use below goes
     * through a safe call.
     */
    @JvmField
    var mainActivityViewModel: MainActivityViewModel? = null

    /**
     * Set from the binding in onCreate; refreshTabs dereferences it with !!, so it must run after
     * onCreate.
     */
    var bottomNavigationView: BottomNavigationView? = null

    /**
     * The order matters: the binding must exist before the navigation view and app bar are read,
     * and setListener needs bottomNavigationView. initDependencies may finish the activity and
     * start authentication, which is why it runs after the views are in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingBaseActivity = ActivityMainBinding.inflate(layoutInflater)
        setContentView(bindingBaseActivity.root)
        bottomNavigationView = bindingBaseActivity.bottomNavigation
        bindingAppBarMain = bindingBaseActivity.appBarMain
        // Gives the included content container the R.id.content_default id, so lookups by that id
        // find this view.
        bindingAppBarMain.contentDefault.id = R.id.content_default
        setUpActionBar()
        setListener()
        initDependencies()
        this.manageBottomNavigationViewKeyboard(bottomNavigationView)
        // Forces light mode for the whole app process, whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_NO
        )

    }

    /**
     * Re-registers this activity for push notification callbacks and re-evaluates tab visibility
     * on every return to the foreground, since the stored promotions may have changed while away.
     */
    override fun onResume() {
        super.onResume()
        FirebaseMessagingService.bindNotificationListener(this)
        refreshTabs(UserStorage.getPromotions())
    }

    /**
     * Shows the P2P tab only when TransferSource reports that the given promotions allow listing
     * P2P; otherwise the tab is hidden. The other tabs are untouched.
     */
    fun refreshTabs(promotions: List<Promotion>){
        var tabP2P = TransferSource().canListP2P(promotions)
        Log.d("canListTabP2p ", tabP2P.toString())
        bottomNavigationView!!.menu.findItem(R.id.tab_p2p).setVisible(tabP2P)
    }

    /**
     * An empty device app secret means the device is not registered, so the activity hands off to
     * authentication and returns before any view model exists. Otherwise the loader shows only
     * while the home tutorial is still unseen; observerUserData dismisses it on the next emission.
     */
    private fun initDependencies() {
        val appSecret = UserStorage.getDeviceAppSecret()
        if (appSecret.isEmpty()) {
            startAuthenticate()
            return
        }

        if (UserStorage.getShowedTutorialHome() == false) {
            showLoaderWallet(R.string.loading)
        }

        val factory: ViewModelFactory = Injection.mainViewModelFactory()
        mainActivityViewModel =
            ViewModelProvider(this, factory).get(MainActivityViewModel::class.java)
        mainActivityViewModel?.userData?.observe(this, observerUserData)

        // The profile is refreshed only the first time the stored flag is unset. Once the flag is
        // true, later creations skip the refresh and only observe whatever userData already holds.
        if (!UserStorage.getIsCalledProfileShow()) {
            mainActivityViewModel?.refreshUserData()
            UserStorage.setIsCalledProfileShow(true)
        }
    }

    /**
     * Returns the text before the first space, e.g. "hello big world" gives "hello". Text without
     * a space comes back unchanged, and text starting with a space gives "".
     */
    fun getFirstWord(text: String): String {
        if (text.contains(" ")) {
            return text.substring(0, text.indexOf(' '))
        }
        return text
    }

    /**
     * Reads the one-shot DISPLAY_OTP_SHEET flag from the given intent, or from the activity intent
     * when null. It writes false back into that intent, so a second call on the same intent
     * returns false. An intent without extras gives false.
     */
    fun shouldShowOtpBottomSheet(intent: Intent?): Boolean {
        val extraIntent = intent ?: this.intent ?: return false
        val extras = extraIntent.extras ?: return false
        val shouldShow = extras.getBoolean("DISPLAY_OTP_SHEET", false)
        extraIntent.putExtra("DISPLAY_OTP_SHEET", false)
        return shouldShow
    }

    /**
     * If supportFragmentManager has back stack entries, this method pops all of them and returns
     * to the main section.
     * Otherwise it only logs an exception when the title isn't the app name.
     */
    open fun showMainSection() {

        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack(
                supportFragmentManager.getBackStackEntryAt(0).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            supportFragmentManager.popBackStack(
                supportFragmentManager.getBackStackEntryAt(0).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )

            // After popping, the title and the selected tab are reset to the home state and the
            // promotions are reloaded behind the loader.
            title = getString(R.string.app_name)
            mainActivityViewModel?.refreshPromotions()
            focusOnHome()
            showLoaderWallet(R.string.loading)
            return
        }

        // Reached only with an empty back stack. A toolbar title other than the app name is
        // recorded as a non-fatal exception that carries the current title.
        if (supportActionBar?.title != getString(R.string.app_name)) {
            CrashLog.logException(
                NullPointerException(
                    getString(
                        R.string.null_exception_backstack_entry,
                        supportActionBar?.title
                    )
                )
            )
        }
    }

    /**
     * Turns on the up/home affordance of the support action bar and hides its logo; nothing
     * happens when the activity has no support action bar.
     */
    private fun setUpActionBar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayUseLogoEnabled(false)
            setHomeButtonEnabled(true)
        }
    }

    /**
     * Drops the cached P2P and QR scanner fragments so they are recreated with fresh data on their
     * next show, then returns to the main section.
     */
    open fun showMain() {
        peerToPeerFragment = null
        staticQrScannerFragment = null
        showMainSection()
    }

    /**
     * Shows the accounts section.
     * @param limitCreatablesTo contains payment method names that the user can add
     */
    @JvmOverloads
    fun showAccounts(
        limitCreatablesTo: ArrayList<String>? = null,
        showInternalDE: Boolean = false,
        showDebitCard: Boolean = false,
    ) {
        // Forwards to showAccountsFragment with no account to preselect.
        showAccountsFragment(limitCreatablesTo,null,showInternalDE,showDebitCard)
    }

    /**
     * Opens the support help center as a separate activity on top of this one.
     */
    fun showHelp() {
        HelpCenterActivity.builder().show(this)
    }

    fun showMyTickets() {
        RequestListActivity.builder().show(this)
    }

    /**
     * Opens a new support request with a fixed subject and tags, so requests from this screen can
     * be grouped by those values.
     */
    fun showFeedback() {
        RequestActivity.builder()
            .withRequestSubject("App Ticket")
            .withTags("Android", "2.2.4", "Production", "")
            .show(this)
    }

    /**
     * Builds a new edit form on every call, so the isVisible check is false for it. Any exception
     * while creating or showing it is logged and the screen stays as it was.
     */
    fun showProfileEditFragment() {
        try {
            mProfileEditFormFragment = ProfileEditFormFragment.newInstance()
            val string = getString(R.string.edit_profile)
            mProfileEditFormFragment?.title = string
            if (!mProfileEditFormFragment!!.isVisible) {
                showFragment(
                    mProfileEditFormFragment!!,
                    ProfileEditFormFragment.TAG,
                    true,
                    true,
                    bindingAppBarMain
                )
            }
        } catch (e: Exception) {
            CrashLog.logException(e)
        }
    }

    /**
     * Reuses one merchant fragment for the activity's lifetime; it is only shown when it is not
     * already on screen, which avoids adding it twice.
     */
    fun showMerchantViewFragment() {
        if (mMerchantViewFragment == null) {
            mMerchantViewFragment = MerchantViewFragment()
        }
        mMerchantViewFragment?.title = getString(R.string.nav_merchant_share)
        if (!mMerchantViewFragment!!.isVisible) {
            showFragment(
                mMerchantViewFragment!!,
                "MerchantViewFragment",
                true,
                true,
                bindingAppBarMain
            )
        }
    }

    /**
     * Returning true from a branch marks that tab as selected. Each branch clears the cached
     * fragments of other sections so they are rebuilt later, but leaves the one it is showing: the
     * P2P branch keeps peerToPeerFragment, the account branch keeps myAccountFragment. Unknown
     * item ids return false and leave the selection unchanged.
     */
    private fun setListener() {
        bottomNavigationView?.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.tab_home -> {
                    myAccountFragment = null
                    peerToPeerFragment = null
                    securityFragment = null
                    navigateToHome()
                    true
                }
                R.id.tab_qr -> {
                    showQRFragment()
                    myAccountFragment = null
                    peerToPeerFragment = null
                    securityFragment = null
                    true
                }
                R.id.tab_p2p -> {
                    showP2P()
                    myAccountFragment = null
                    securityFragment = null
                    true
                }
                R.id.tab_history -> {
                    showHistory()
                    myAccountFragment = null
                    peerToPeerFragment = null
                    securityFragment = null
                    true
                }
                R.id.tab_my_account -> {
                    peerToPeerFragment = null
                    securityFragment = null
                    showAccountsFragment()
                    true
                }
                else -> false
            }
        }
    }

    /** Resets fragmentManager.backStackEntries to their default state. */
    private fun navigateToHome() {
        // Clears the up arrow, pops to the home section, then discards the cached accounts, P2P
        // and security fragments so their next visit starts fresh.
        removeHomeUpButton()
        showMainSection()
        mAccountsFragment = null
        peerToPeerFragment = null
        securityFragment = null
    }

    fun showHistory() {
        showMainHistoryFragment()
    }

    fun showSecuritySection() {
        showSecurityFragment()
    }

    /**
     * Reuses one about fragment and shows it only when it is not already visible; the up arrow is
     * added either way.
     */
    fun showAbout() {
        if (mAboutFragment == null) {
            mAboutFragment = AboutFragment()
        }
        mAboutFragment?.title = getString(R.string.nav_about)
        if (!mAboutFragment!!.isVisible) {
            showFragment(mAboutFragment!!, "AboutFragment", true, true, bindingAppBarMain)
        }
        addHomeUpButton()
    }

    /**
     * Builds a fresh profile form on each call and adds the up arrow after showing it.
     */
    fun showProfile() {
        mProfileFormFragment = ProfileFormFragment.newInstance()
        val string = getString(R.string.nav_profile)
        mProfileFormFragment?.title = string
        if (!mProfileFormFragment!!.isVisible) {
            showFragment(
                mProfileFormFragment!!,
                ProfileFormFragment.TAG,
                true,
                true,
                bindingAppBarMain
            )
        }
        addHomeUpButton()
    }


    /**
     * The confirming action sits on the negative button, styled as outlined in the default blue;
     * the positive button is labelled cancel and only closes the dialog. Tapping outside also
     * dismisses it.
     */
    fun logout() {
        AlertDialogJalrevel.Builder(this).apply {
            setTitle(R.string.title_logout_dialog)
            setMessage(R.string.content_logout_dialog)
            setCancelable(true)
            setPositiveButton(R.string.cancel) { _, _ ->
            }
            setNegativeButtonStyleParams {
                it.enabledColor = R.color.blue_default_color
                it.modeDefault = ButtonStyle.Mode.Outlined
            }
            setNegativeButton(R.string.agree) { _, _ ->
                completeLogout()
            }
        }.create()?.show()
    }

    /**
     * The loader stays up until observerLogout receives a result. Without a view model nothing is
     * observed, so the loader is not dismissed here.
     */
    private fun completeLogout() {
        showLoaderWallet(R.string.loading)
        mainActivityViewModel?.logoutProfile()?.observe(this, observerLogout)
    }

    /**
     * The profile and help items follow the isShowingProfileMenuAction and isShowingHelpMenuAction
     * flags each time the menu is created.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        menu.findItem(R.id.profile).isVisible = isShowingProfileMenuAction
        menu.findItem(R.id.help).isVisible = isShowingHelpMenuAction
        return true
    }

    /**
     * Looks up the fragment whose tag equals the name of the top back stack entry and lets the
     * caller's lambda decide whether it consumed the event. Afterwards, an empty stack reports
     * true to onShowingRoot, and a tab root on top reports false. When the stack is empty or the
     * top entry has no matching FragmentWallet, the activity goes home and reports the event as
     * consumed.
     */
    fun notifyBackTopFragmentStack(managed: (FragmentWallet) -> Boolean): Boolean {

        if (supportFragmentManager.backStackEntryCount > 0) {

            val tag = supportFragmentManager.getBackStackEntryAt(
                supportFragmentManager.backStackEntryCount - 1
            )
                .name
            val fragment = supportFragmentManager.findFragmentByTag(tag) as? FragmentWallet

            fragment?.let {
                val consumed = managed(it)
                if (supportFragmentManager.backStackEntryCount < 1) {
                    onShowingRoot(true)
                } else if (isTabRoot()) {
                    onShowingRoot(false)
                }
                return consumed
            }

            navigateToHome()
            return true
        }
        navigateToHome()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // The toolbar up arrow goes through the same back stack path as the system back
            // button, delivering the menu item to the top fragment.
            android.R.id.home -> notifyBackTopFragmentStack { it.onOptionsItemSelected(item) }
            R.id.action_help -> {
                showHelp()
                true
            }
            R.id.action_tickets -> {
                showMyTickets()
                true
            }
            R.id.action_feedback -> {
                showFeedback()
                true
            }
            R.id.profile -> {
                // The profile item opens the account screen without an action.
                showMyAccount(null)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Treats an empty back stack as the root. Otherwise the top entry's name decides:
     * "AccountsFragment" gives true, while "SecurityFragment" or a null name (mapped to "") gives
     * false.
     */
    fun isTabRoot(): Boolean {

        val count = supportFragmentManager.backStackEntryCount
        if (count < 1) {
            return true
        }

        val name = supportFragmentManager.getBackStackEntryAt(
            supportFragmentManager.backStackEntryCount - 1
        )
            .name ?: ""
        return when (name) {
            "OptionsListFragment", "MainHistoryFragment", "StaticQrFragment",
            "AccountsFragment" -> true

            else -> false
        }
    }

    /**
     * Never calls the platform back handling: all back presses go through the top fragment or
     * navigateToHome, so the activity is not closed from here.
     */
    override fun onBackPressed() {
        notifyBackTopFragmentStack { it.onBackPressed() }
    }

    /** Shows the my account fragment unless it is already visible. */
    fun showMyAccount(action: String?) {
        // The action is only used when the fragment is first created; while the cached instance
        // lives, later calls ignore their action argument.
        if (myAccountFragment == null) {
            myAccountFragment = MyAccountFragment.newInstance(action)
        }
        if (myAccountFragment?.isVisible == true) {
            return
        }
        myAccountFragment?.title = getString(R.string.my_account)
        showFragment(myAccountFragment!!, "MyAccountFragment", true, false, bindingAppBarMain)
    }

    /** Shows the transfer fragment if the P2P promotion is available. */
    fun showPeerToPeerFragment(defaultPaymentMethod: String? = null) {
        // Shows the transfer fragment only when a P2P promotion is stored. The fragment is created
        // once and reused until a tab handler clears it. On creation, any PAYLOAD_DATA from a
        // shared link prefills it: amount "50" with productId "abc" becomes amount "50" and
        // destination "abc". The extra is removed so the next creation does not reuse it, and
        // missing data gives empty strings.
        val promotion = UserStorage.getPromotionByType("P2P")
        promotion?.run {
            if (peerToPeerFragment == null) {

                val payloadDataFromShareLinkP2P: Payload.Data? =
                    if (intent.extras?.isEmpty == false && intent.extras?.getSerializable(PromotionDetailActivity.PAYLOAD_DATA) != null) {
                        (intent.extras?.getSerializable(PromotionDetailActivity.PAYLOAD_DATA) as Payload.Data)
                            .also {
                                intent.removeExtra(PromotionDetailActivity.PAYLOAD_DATA)
                            }
                    } else null

                val amount = payloadDataFromShareLinkP2P?.amount ?: ""
                val userPublicId = payloadDataFromShareLinkP2P?.productId ?: ""

                peerToPeerFragment = TransferPeerToPeerFragment.newInstance(
                    promotion = this,
                    amount = amount,
                    destinationNumber = userPublicId,
                    defaultPaymentMethod = defaultPaymentMethod
                )
            }
            if (peerToPeerFragment?.isVisible == true) {
                // Returns from showPeerToPeerFragment itself, so a visible transfer fragment is
                // neither re-added nor retitled.
                return
            }
            peerToPeerFragment?.title = getString(R.string.transfer)
            showFragment(peerToPeerFragment!!, "TransferPeerToPeerFragment", true, true , bindingAppBarMain)
        }
        // With no P2P promotion, the run block is skipped and the user gets a long toast instead.
        if (promotion == null) {
            LogJalreVel.e(TAG, "Este servicio no está disponible en este momento")
            Toast.makeText(this, getString(R.string.no_found_promotion), Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Marks that the Coopcentral flow was not started from the options list, then does nothing
     * when the stored promotions do not allow P2P. Otherwise it shows the transfer screen and
     * checks the P2P tab without firing the tab listener.
     */
    fun showP2P() {

        UserStorage.setUserStartFlowCoopcentralFromPyosList(false)

        val canListP2P = TransferSource().canListP2P(UserStorage.getPromotions())
        if (!canListP2P){
            return
        }

        showPeerToPeerFragment()

        focusOnTransfer()

        // setDisplayOptions replaces all action bar display flags, so only the title stays and the
        // up/home affordance set in setUpActionBar is removed.
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE)
    }

    /**
     * Hides the keyboard, then asks for camera permission; the QR scanner is opened from
     * permissionsResultCallback when the request finishes.
     */
    fun showQRFragment() {
        Tools.hideKeyboard(this)
        this.requestPermission(TypePermissions.CAMERA, permissionsResultCallback)
    }

    /**
     * Shares a fixed text through the system chooser; the toast covers devices where no activity
     * can handle the chooser intent.
     */
    fun showShareOptions() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_to_share))
        try {
            startActivity(
                Intent.createChooser(
                    intent,
                    resources.getText(R.string.nav_share)
                )
            )
        } catch (e: ActivityNotFoundException) {
            ShowMessageJalrevel.toast(this, getString(R.string.no_app_to_handle_intent))
        }
    }

    /**
     * Repositories and factories built once per activity instance and handed to the card and
     * detail factories below, so they all work on the same objects.
     */
    val addressRepository = AddressRepository()

    val coopcentralRepository = CoopcentralRepository()

    /**
     * The same pin factory, with its five initially empty LiveData holders, is shared by the card
     * coordinator builder, the BCS builder and the card view model factory, so values set in one
     * flow are visible to the others.
     */
    val pinViewModelFactory = PinViewModelFactory(
        MutableLiveData(),
        MutableLiveData(),
        MutableLiveData(),
        MutableLiveData(),
        MutableLiveData()
    )

    val cardCoordinatorViewModelFragmentsFactory =
        CardCoordinatorViewModelFragmentsBuilder(pinViewModelFactory = pinViewModelFactory)

    val bcsCoordinatorFragmentsBuilder = BCSCoordinatorFragmentsBuilder(pinViewModelFactory)

    /**
     * Built on first access. Its last argument is a lambda that returns this activity, so the
     * factory can reach the host when it needs it.
     */
    val cardCoordinatorViewModelFactory: CardCoordinatorViewModelFactory by lazy {
        CardCoordinatorViewModelFactory(
            addressRepository,
            coopcentralRepository,
            cardCoordinatorViewModelFragmentsFactory,
            pinViewModelFactory
        ) { this@BaseActivity }
    }

    /**
     * Scoped to this activity and created on first access with the factory above, so it survives
     * configuration changes together with the activity's view model store.
     */
    val cardCoordinatorViewModel: CardCoordinatorViewModel by viewModels { cardCoordinatorViewModelFactory }

    /**
     * Built lazily on first access, with an empty account holder and an output callback; only the
     * DebitCard output is acted on and every other output is ignored.
     */
    val coopcentralDetailViewModelFactory: CoopcentralDetailViewModelFactory by lazy {
        val account = MutableLiveData<Account>()
        val output = MutableLiveData<(CoopcentralDetailFragment.Output) -> Unit>()
        // Starts the debit card flow when the detail screen requests it.
        output.value = { result ->
            if (result is CoopcentralDetailFragment.Output.DebitCard) {
                // Starts the card coordinator with the account carried by the DebitCard result,
                // wrapped in a new LiveData.
                cardCoordinatorViewModel.start(MutableLiveData(result.account))
            }
        }
        CoopcentralDetailViewModelFactory(account, output)
    }

    /**
     * Always builds a new accounts fragment that shares the lazy detail factory, and passes the
     * options through its arguments. A null limitCreatablesTo or account token is stored as null.
     * A freshly built fragment is never visible yet, so its title is set on every call.
     */
    @JvmOverloads
    fun showAccountsFragment(
        limitCreatablesTo: ArrayList<String>? = null,
        selectAccountOnAppear: Account? = null,
        showInternalDE: Boolean = false,
        showDebitCard: Boolean = false
    ) {

        mAccountsFragment = AccountsFragment(coopcentralDetailViewModelFactory)

        val data = Bundle()
        data.putStringArrayList(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
        data.putString(AccountsFragment.SELECT_ACCOUNT_ON_APPEAR_TOKEN, selectAccountOnAppear?.token)
        data.putBoolean("OPEN_INTERNAL_DE", showInternalDE)
        data.putBoolean("OPEN_DEBIT_CARD", showDebitCard)

        mAccountsFragment?.arguments = data
        if (!mAccountsFragment!!.isVisible) {
            mAccountsFragment!!.title = getString(R.string.nav_accounts)
        }
        showFragment(
            mAccountsFragment!!,
            AccountsFragment.TAG,
            true,
            false,
            bindingAppBarMain,
        )
    }

    /**
     * The mobileListBonificationsEnabled flag picks the screen. When it is on, one options list is
     * built and cached, and selecting an entry pushes that entry's fragment only when both its
     * fragment and tag are present. When it is off, a fresh history fragment is built on every
     * call under the options list tag.
     */
    fun showMainHistoryFragment() {
        if (SystemStorage.getFeatureFlagByName("mobileListBonificationsEnabled")) {
            if (mOptionsListFragment == null) {
                val dataSourceHistory = HistoricSource().getList(this)
                val tittleBanner = getString(R.string.historic_option_banner_title)
                val subTittle = getString(R.string.history)
                mOptionsListFragment = OptionsListFragment.newInstance(
                    dataSourceHistory,
                    tittleBanner,
                    subTittle,
                    R.drawable.background_historic_options
                )
                mOptionsListFragment?.onItemSelected = { item ->
                    val dataSource = item as HistoricSource.HistoryDataSource
                    val fragment = dataSource.fragment
                    val tag = dataSource.tag
                    if (fragment != null && tag != null) {
                        showFragment(
                            fragment = fragment,
                            fragmentTag = tag,
                            toStack = true,
                            animated = false,
                            bindingAppBarMain
                        )
                    }
                }
            }
            if (mOptionsListFragment?.isVisible == false) {
                showFragment(
                    fragment = mOptionsListFragment!!,
                    fragmentTag = OptionsListFragment.TAG,
                    toStack = true,
                    animated = false,
                    binding = bindingAppBarMain
                )
            }
        } else {
            mMainHistoryFragment = MainHistoryFragment.newInstance(getString(R.string.nav_history))
            if (mMainHistoryFragment?.isVisible == false) {
                showFragment(
                    mMainHistoryFragment!!,
                    OptionsListFragment.TAG,
                    true,
                    false,
                    bindingAppBarMain
                )
            }
        }
    }

    /**
     * Hook run after user data loads successfully; it does nothing here, and subclasses override
     * it to refresh balance views.
     */
    open fun showBalances() {
    }

    /**
     * Builds a new security fragment on each call and stores it so activity results can be
     * forwarded to it.
     */
    private fun showSecurityFragment() {
        securityFragment = SecurityFragment.newInstance(getString(R.string.nav_security))
        if (securityFragment?.isVisible == false) {
            showFragment(securityFragment!!, "SecurityFragment", true, true, bindingAppBarMain)
        }
    }

    /**
     * Forwards each activity result to the security, accounts and P2P fragments that are still
     * cached. An IllegalStateException from the accounts or P2P fragment is caught and ignored, so
     * the remaining forwards still run.
     */
    override fun onActivityResultCompat(reqCode: Int, resultCode: Int, dataIntent: Intent?) {
        super.onActivityResultCompat(reqCode, resultCode, dataIntent)
        securityFragment?.onActivityResultCompat(reqCode, resultCode, dataIntent)

        if (mAccountsFragment != null) {
            try {
                mAccountsFragment?.onActivityResultCompat(reqCode, resultCode, dataIntent)
            } catch (e: IllegalStateException) {
            }
        }

        if (peerToPeerFragment != null) {
            try {
                peerToPeerFragment?.onActivityResultCompat(reqCode, resultCode, dataIntent)
            } catch (e: IllegalStateException) {
            }
        }
    }

    /**
     * Clears the user settings, then marks the home tutorial and onboarding as done, so the splash
     * screen started next does not show them again. The activity finishes before the splash screen
     * is launched.
     */
    fun logoutUserSuccess() {
        LogJalreVel.d(TAG, "apiDeleteProfile ok!")
        clearUserSettings()
        UserStorage.setShowedTutorialHome(true)
        SystemStorage.setHasCompletedTheOnboarding(true)
        finish()
        SplashActivity.start(this)
    }

    fun showValidateError() {
        Toast.makeText(this, "error cargando los datos del usuario", Toast.LENGTH_LONG).show()
    }

    /**
     * Server errors send the user to the retry screen.
     */
    override fun showRestartAppActivity() {
        startRetryViewActivity()
    }

    override fun showError(genericResponse: GenericResponse?) {
        ShowMessageJalrevel.toastError(this, genericResponse?.status)
    }

    override fun showResponseError(error: Throwable?) {
        processErrorResponse(error)
    }

    /**
     * Opens authentication and finishes this activity, so back does not return to the main screen.
     */
    fun startAuthenticate() {
        AuthenticateActivity.start(this)
        finish()
    }

    /**
     * Drawer item selections are reported as handled without doing anything.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return true
    }

    /**
     * Called from notifyBackTopFragmentStack with true when the back stack became empty and false
     * when a tab root is on top; empty by default.
     */
    open fun onShowingRoot(isRoot: Boolean) {}

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the result
     * API requires. Each result builds a new scanner for the "pagos_qr" promotion, so isVisible is
     * false and the scanner is shown. When that promotion is missing, a long toast is shown and no
     * fragment is created.
     */
    private val permissionsResultCallback =
        registerForActivityResult<String, Boolean>(ActivityResultContracts.RequestPermission()) { result: Boolean ->
            val staticQrPayment = UserStorage.getPromotionById("pagos_qr")
            if (staticQrPayment == null) {
                LogJalreVel.e(TAG, "Este servicio no está disponible en este momento")
                Toast.makeText(this, getString(R.string.no_found_promotion), Toast.LENGTH_LONG)
                    .show()
                return@registerForActivityResult
            }

            staticQrScannerFragment = StaticQrScannerFragment.newInstance(
                promotion = staticQrPayment,
                identifierOrigin = "",
                idProduct = null
            )

            if (staticQrScannerFragment?.isVisible == false) {
                showFragment(
                    staticQrScannerFragment!!,
                    "StaticQrScannerFragment",
                    true,
                    false,
                    bindingAppBarMain
                )
            }
        }

    /**
     * Every emission dismisses the loader first, whatever its status. Success goes to
     * getUserDataSuccess, and each error status goes to its matching display method; other
     * statuses are ignored.
     */
    private val observerUserData = Observer<Resource<UserData>> { resource ->
        dismissLoaderWallet()
        when (resource.resourceStatus) {
            ResourceStatus.SUCCESS -> getUserDataSuccess(resource)
            ResourceStatus.APPLICATION_ERROR -> showError(resource.status)
            ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
            ResourceStatus.NETWORK_ERROR -> showResponseError(resource.error)
            else -> Unit
        }
    }

    /**
     * Same branching as observerUserData, but success completes the logout instead of processing
     * user data.
     */
    private val observerLogout = Observer<Resource<String>> { resource ->
        dismissLoaderWallet()
        when (resource.resourceStatus) {
            ResourceStatus.SUCCESS -> logoutUserSuccess()
            ResourceStatus.APPLICATION_ERROR -> showError(resource.status)
            ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
            ResourceStatus.NETWORK_ERROR -> showResponseError(resource.error)
            else -> Unit
        }
    }

    /**
     * Response code 0 refreshes balances and, while no Coopcentral account has been recorded, sets
     * the stored flag when any account's paymentMethod is "Coopcentral". Once set, later loads
     * skip the scan. Code 1 shows the error, wipes the user settings and restarts authentication.
     * A null status or any other code does nothing.
     */
    fun getUserDataSuccess(userDataResource: Resource<UserData>) {
        userDataResource.status?.let { genericResponse ->
            if (genericResponse.responseCode == 0) {
                showBalances()

                if (!UserStorage.getCoopcentralAccountFound()) {
                    userDataResource.data?.let {
                        for (account in it.accounts) {
                            if (account.paymentMethod == "Coopcentral") {
                                UserStorage.setCoopcentralAccountFound(true)
                            }
                        }
                    }
                }

                return
            }

            if (genericResponse.responseCode == 1) {
                ShowMessageJalrevel.toastError(this, userDataResource.status)
                LogJalreVel.e(TAG, userDataResource.status?.responseMessage)

                clearUserSettings()
                startAuthenticate()
            }

        }
    }

    /**
     * The focusOn functions only mark a tab as checked; they do not invoke the item selected
     * listener, so no fragment is shown.
     */
    fun focusOnMyAccount() {
        bottomNavigationView?.menu?.findItem(R.id.tab_my_account)?.isChecked = true
    }

    fun focusOnHome(){
        bottomNavigationView?.menu?.findItem(R.id.tab_home)?.isChecked = true
    }

    /**
     * Unlike focusOnHome, setting selectedItemId makes the bottom navigation call the listener,
     * which runs the tab_home branch and navigates home.
     */
    fun selectOnHome(){
        focusOnHome()
        bottomNavigationView?.selectedItemId = R.id.tab_home
    }

    fun focusOnTransfer() {
        bottomNavigationView?.menu?.findItem(R.id.tab_p2p)?.isChecked = true
    }

    fun focusOnHistory() {
        bottomNavigationView?.menu?.findItem(R.id.tab_history)?.isChecked = true
    }

    /**
     * Builds a new referral fragment on each call, titles it with the my account string, then
     * shows it with the up arrow added.
     */
    fun showReferralFragment() {
        referralFragment = ReferralFragment()
        if (referralFragment?.isVisible == false) {
            referralFragment?.title = getString(R.string.my_account)
        }
        showFragment(referralFragment!!, "ReferralFragment", true, true, bindingAppBarMain)
        addHomeUpButton()
    }

    /**
     * Creates a new promotional balance screen for the given source on every call and pushes it
     * onto the back stack.
     */
    fun showBonificationList(source: String) {
        showFragment(MainPromotionalBalance.newInstance(source), "MainPromotionalBalance", true, true, this.bindingAppBarMain)
    }
}
