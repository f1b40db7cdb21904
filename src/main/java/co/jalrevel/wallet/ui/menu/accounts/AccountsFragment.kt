/*
 * Shows the user's payment accounts as a sectioned list and sends taps on them to the delete,
 * validate, add and detail flows. Account data arrives from UserStorage when the view is created
 * and on resume, and from AccountsViewModel.accountResponse after each balance refresh.
 * updateAccounts turns it into PaymentAccount rows, getNewPaymentAccountList may put a
 * virtual-debit-card row first, and requestLayoutInAvailableAccounts groups the rows under two
 * headers for ListAccountsAdapter. One-shot values in arguments are copied into fields and then
 * reset, so each fires once. accountSelected is written on every item tap and read later by the
 * popup menu and the delete flow.
 */
package co.jalrevel.wallet.ui.menu.accounts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.ADD_CREDIT_CARD_CODE
import co.jalrevel.wallet.common.Authentication.Biometrics.BiometricAuthentication
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.IS_UPDATE_ACCOUNT_LIST
import co.jalrevel.wallet.databinding.FragmentAccountsBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.Accounts
import co.jalrevel.wallet.entities.PaymentAccount
import co.jalrevel.wallet.entities.TypeAccount
import co.jalrevel.wallet.extentions.filterVisibleAccountsByFlag
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.listHasFIC
import co.jalrevel.wallet.ui.authenticate.userIntention.AccountAdvantagesActivity
import co.jalrevel.wallet.ui.authenticate.userIntention.AccountCoopcentralAdvantagesActivity
import co.jalrevel.wallet.ui.ccValidation.CcValidationActivity
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailFragment
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailViewModel
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailViewModelFactory
import co.jalrevel.wallet.ui.coopcentral.authenticate.AuthenticateFingerprintFragment
import co.jalrevel.wallet.ui.coopcentral.authenticate.AuthenticatePinFragment
import co.jalrevel.wallet.ui.menu.optionsPyosList.source.TransferSource
import co.jalrevel.wallet.util.AccountUtils
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.HeaderItemDecoration
import co.jalrevel.wallet.util.view.ListAccountsAdapter
import co.jalrevel.wallet.util.view.OnItemClickListener
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import java.util.NoSuchElementException

/**
 * The constructor takes an argument, so Android can only recreate this fragment through a
 * FragmentFactory. The same view-model factory is shared with child fragments through factory.
 */
class AccountsFragment(
    private val coopcentralDetailViewModelFactory: CoopcentralDetailViewModelFactory,
) :
    FragmentWallet(), PopupMenu.OnMenuItemClickListener {

    companion object {
        @JvmField
        val TAG : String = "AccountsFragment"
        /**
         * Key for a list of payment method names. canAdd treats a missing or empty list as no
         * limit.
         */
        val LIMIT_CREATABLES_TO = "limitCreatablesTo"
        /**
         * Key for the token of an account that is selected automatically once the list appears. It
         * is cleared after the simulated click.
         */
        val SELECT_ACCOUNT_ON_APPEAR_TOKEN = "selectAccountOnAppearToken"

        /**
         * Both getLimits overloads read the same key, one from an Intent and one from a Bundle.
         * Each returns null when the key is absent.
         */
        fun getLimits(intent: Intent): ArrayList<String>? {
            return intent.getStringArrayListExtra(LIMIT_CREATABLES_TO)
        }

        fun getLimits(bundle: Bundle): ArrayList<String>? {
            return bundle.getStringArrayList(LIMIT_CREATABLES_TO)
        }

        /**
         * Boolean argument keys. When either is true, the first successful account load opens the
         * detail screen; OPEN_DEBIT_CARD is also passed on as showDebitCard.
         */
        const val OPEN_INTERNAL_DE = "OPEN_INTERNAL_DE"
        const val OPEN_DEBIT_CARD = "OPEN_DEBIT_CARD"
    }

    /**
     * observerAccount sets this only when the response's bonus total is positive and clears it
     * when the total is zero or missing. It is left unchanged when the response has no
     * bonificationsDetails. A non-null value adds the bonus row in updateAccounts.
     */
    private var bonusBalance: String? = null
    private var _binding: FragmentAccountsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Delayed callbacks check _binding before
     * calling this getter.
     */
    private val binding get() = _binding!!
    private var accountsViewModel: AccountsViewModel? = null
    private var limitCreatablesTo: ArrayList<String>? = null
    /**
     * The item tapped last. onMenuItemClick and the guard in deleteAccount both read it.
     */
    private var accountSelected: Account? = null
    /**
     * Set in onAttach only when the host implements IAccountsFragment. While null, the Bcs action
     * does nothing.
     */
    var mListener: IAccountsFragment? = null
    private var openInternalDE: Boolean? = null
    private var openDebitCard: Boolean? = null
    private var selectAccountOnAppear: String? = null
    private var mAccountsAdapter : ListAccountsAdapter? = null
    /**
     * Created lazily and installed on childFragmentManager in onCreate.
     */
    val factory: AccountsFragmentFactory by lazy {
        AccountsFragmentFactory(coopcentralDetailViewModelFactory)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        _binding = FragmentAccountsBinding.inflate(inflater, container, false)
        val root = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate so that child fragments restored during super.onCreate
        // are built by this factory.
        childFragmentManager.fragmentFactory = factory
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button pops the activity's back stack. It returns whether anything was
            // popped.
            android.R.id.home -> requireActivity().supportFragmentManager.popBackStackImmediate()
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment. The observers use viewLifecycleOwner, so they
        // stop delivering once the view is destroyed.
        accountsViewModel = ViewModelProvider(this).get(AccountsViewModel::class.java)
        accountsViewModel?.accountResponse?.observe(viewLifecycleOwner, observerAccount)
        accountsViewModel?.deletedAccount?.observe(viewLifecycleOwner, deletedAccountObserver)

        UserStorage.getAccounts()?.let {
            updateAccounts(paymentAccounts = it)
        }
        // The loader is shown after updateAccounts because updateAccounts dismisses it. It then
        // stays up until observerAccount handles the refresh started in onStart.
        showLoader(R.string.loading)
        setAdapters()

        activity?.setTitle(title)
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // The flags are copied into fields for the pending response. OPEN_INTERNAL_DE is then
        // reset in arguments, so a later view creation reads false.
        openInternalDE = arguments?.getBoolean(OPEN_INTERNAL_DE)
        openDebitCard = arguments?.getBoolean(OPEN_DEBIT_CARD)
        arguments?.putBoolean(OPEN_INTERNAL_DE, false)
    }

    override fun onResume() {
        super.onResume()
        // The limits and the token are re-read on every resume, so argument changes made while
        // paused take effect.
        limitCreatablesTo = arguments?.getStringArrayList(LIMIT_CREATABLES_TO)
        selectAccountOnAppear = arguments?.getString(SELECT_ACCOUNT_ON_APPEAR_TOKEN)
        baseActivity?.focusOnMyAccount()

        walletAppCompatActivity?.apply {
            removeHomeUpButton()
            showTab()
            toolsBarItemsVisibility(true)
        }
        // Both flags are reset in arguments. The field copies keep the values until the next
        // response arrives.
        arguments?.putBoolean(OPEN_INTERNAL_DE, false)
        arguments?.putBoolean(OPEN_DEBIT_CARD, false)

        // IS_UPDATE_ACCOUNT_LIST is a one-shot global. When set, it is cleared and a network
        // refresh runs behind the loader. Otherwise the cached accounts are redrawn; an empty
        // cache still produces whichever action rows apply.
        if (IS_UPDATE_ACCOUNT_LIST) {
            IS_UPDATE_ACCOUNT_LIST = false
            showLoader()
            accountsViewModel?.refreshAccountBalances()
        } else {
            updateAccounts(paymentAccounts = UserStorage.getAccounts() ?: arrayListOf())
        }
    }

    override fun onStart() {
        super.onStart()
        // Every start requests fresh balances. A resume with IS_UPDATE_ACCOUNT_LIST set issues
        // another request.
        accountsViewModel?.refreshAccountBalances()
    }

    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results are handled. ADD_CREDIT_CARD_CODE carries the added card under
        // CREDIT_CARD_ADDED.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            ADD_CREDIT_CARD_CODE -> {
                val wallet = walletAppCompatActivity
                // When the host is not a walletAppCompatActivity, the result is ignored.
                if (wallet != null) {
                    val creditCard = data?.getSerializableExtra("CREDIT_CARD_ADDED")
                            as Account?

                    if (creditCard == null) {
                        ShowMessageJalrevel.snack(requireActivity(),
                                getString(R.string.msg_cc_added_failure))
                        return
                    }

                    val nameCC = creditCard.franchiseAndNumber
                    ShowMessageJalrevel.snack(requireActivity(),
                            getString(R.string.msg_cc_added, nameCC))

                    // After the snack, verified cards and cards without validationInfo stop here.
                    // Only the remaining cards open CcValidationActivity.
                    if (creditCard.status == "verified") {
                        return
                    }

                    creditCard.validationInfo ?: return

                    CcValidationActivity.start(wallet, creditCard)
                }
            }
        }
    }

    /**
     * Both menu actions use accountSelected from the last item tap. The method returns true only
     * for these two ids.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cc_action_delete -> {
                deleteAccount(accountSelected)
                return true
            }
            R.id.cc_action_validate -> {
                accountSelected?.let {
                    CcValidationActivity.start(walletAppCompatActivity,
                            it)
                }
                return true
            }
        }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // For hosts that do not implement the interface, mListener stays as it was.
        if (context is IAccountsFragment) {
            mListener = context
        }
    }

    /**
     * A virtual-debit-card item is stored in the factory's account value and then goes through
     * authentication first. Any other call shows CoopcentralDetailFragment directly. That second
     * path uses item, or the stored account when item is null, and returns without showing
     * anything when UserStorage holds no such account, even if item is non-null.
     */
    fun openCoopcentralAccount(item: Account?, showDebitCard:Boolean? = false) {
        if (item?.isVirtualDebitCardItem == true) {
            coopcentralDetailViewModelFactory.account.value = item
            factory.getFragmentInstance(CoopcentralDetailFragment::class.java.name, showDebitCard)
            // The view model is built by the shared factory, whose account value was set just
            // above. The authentication fragment therefore receives state for this item.
            val viewModel: CoopcentralDetailViewModel by viewModels { coopcentralDetailViewModelFactory }
            when {
                // Fingerprint is used only when all three hold: the device can run the biometric
                // flow, the private key exists, and a biometric registration succeeded earlier.
                // Otherwise PIN entry is shown.
                BiometricAuthentication(requireContext()).canInitBiometricFlow && BiometricAuthentication.privateKeyStatusExist && UserStorage.getBiometricAuthenticationSuccessRegistered() -> {
                    walletAppCompatActivity?.showFragment(AuthenticateFingerprintFragment.newInstance(viewModel), "AuthenticateFingerprintFragment", true, false, baseActivity?.bindingAppBarMain)
                }
                else -> {
                    walletAppCompatActivity?.showFragment(AuthenticatePinFragment.newInstance(viewModel), "AuthenticatePinFragment", true, false, baseActivity?.bindingAppBarMain)
                }
            }
        } else {
            val account =  UserStorage.getAccount("Coopcentral") ?: return
            // Without an item, the stored Coopcentral account is shown
            coopcentralDetailViewModelFactory.account.value = item ?: account

            // getFragmentInstance must return a fragment for this class name here. toStack puts
            // the detail screen on the back stack.
            walletAppCompatActivity?.showFragment(
                    factory.getFragmentInstance(CoopcentralDetailFragment::class.java.name, showDebitCard)!!,
                    "AccountsFragment.CoopcentralDetailFragment.show",
                    animated = true,
                    toStack = true,
                    binding = baseActivity?.bindingAppBarMain)
        }
    }

    /**
     * Returns at once when no item has been tapped, because the guard checks the field. The token
     * sent for deletion comes from the parameter. In the dialog, the positive button only cancels;
     * the outlined negative "accept" button performs the delete.
     */
    fun deleteAccount(accountSelected: Account?) {
        if (this.accountSelected == null) {
            return
        }
        LogJalreVel.d(TAG, "remove account: ${accountSelected?.token}")
        val dialog = AlertDialogJalrevel.Builder(context = activity)
                .setTitle(R.string.delete_account_title)
                .setMessage(getString(R.string.content_delete_account))
                .setCancelable(false)
                .setPositiveButton(R.string.cancel)
                .setNegativeButtonStyleParams {
                    it.enabledColor = R.color.blue_default_color
                    it.modeDefault = ButtonStyle.Mode.Outlined
                }
                .setNegativeButton(R.string.accept) { _, _ ->
                    showLoader(R.string.loading)
                    // Deletion is requested and then balances are refreshed.
                    // deletedAccountObserver shows the deletion snack, and observerAccount redraws
                    // the list and dismisses the loader.
                    accountsViewModel?.deleteAccount(accountSelected?.token)
                    accountsViewModel?.refreshAccountBalances()
                }
                .create() ?: return
        dialog.show()
    }

    /**
     * Deletes without asking first. Taps on the expired-card controls and the expired-card dialog
     * use this path.
     */
    fun deleteExpiredAccount(accountSelected: Account?) {
        showLoader(R.string.loading)
        accountsViewModel?.deleteAccount(accountSelected?.token)
        accountsViewModel?.refreshAccountBalances()
    }

    private fun setAdapters() {
        binding.rvAccounts.visibility = View.VISIBLE
        // A one-column grid. selectAccountOnAppear scrolls it through scrollToPositionWithOffset.
        binding.rvAccounts.layoutManager = GridLayoutManager(activity, 1)
        mAccountsAdapter = ListAccountsAdapter().apply {
            setOnItemClickListener(onItemClickListener)
        }
        binding.rvAccounts.adapter = mAccountsAdapter
        // The decoration asks isHeader for each position to decide which rows are headers.
        binding.rvAccounts.addItemDecoration(HeaderItemDecoration(binding.rvAccounts, isHeader()))
    }

    /**
     * After 200 ms, this finds the first adapter row whose PaymentAccount's account has the given
     * token. Header rows map to null and never match. Indexes count header rows, so the second
     * account under one header is at position 2. When nothing matches, the token stays in
     * arguments.
     */
    private fun selectAccountOnAppear(selectAccountOnAppear: String?) {
        binding.rvAccounts.postDelayed({
            // The view may be destroyed during the delay, so the binding is checked before use.
            if (_binding == null) return@postDelayed
            val token = selectAccountOnAppear ?: return@postDelayed
            val adapter = mAccountsAdapter ?: return@postDelayed
            val (accountPosition, _) = adapter.accounts
                .map { (it as? PaymentAccount)?.account }
                .withIndex()
                .find { it.value?.token == token } ?: return@postDelayed
            // scroll to the account
            val offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                50F,
                resources.displayMetrics).toInt()
            (binding.rvAccounts.layoutManager as? GridLayoutManager)
                ?.scrollToPositionWithOffset(accountPosition, offset)
            // wait until it gets drawn and then call onclick
            binding.rvAccounts.post {
                // This post runs after the scroll has been laid out. When the holder is still not
                // found, no click happens, but the token is still cleared so the selection is not
                // retried.
                if (_binding == null) return@post
                val viewHolder = binding.rvAccounts.findViewHolderForLayoutPosition(accountPosition)
                (viewHolder as? AccountCardViewHolder)?.itemView?.callOnClick()
                arguments?.putString(SELECT_ACCOUNT_ON_APPEAR_TOKEN, null)
            }
        }, 200)
    }

    /**
     * The adapter is read each time the lambda is called, so header checks always reflect the
     * current list. The lambda requires the adapter to be a ListAccountsAdapter.
     */
    private fun isHeader(): (Int) -> Boolean = { pos ->
        val adapter = binding.rvAccounts.adapter as ListAccountsAdapter
        val sections = adapter.accounts
        val item = sections[pos]
        item.isHeader
    }

    /**
     * Each non-empty group gets its own header. For example, two principal rows and one available
     * row give five rows: the "available" header, the two principal rows, the "add" header, then
     * the available row. An empty group adds no header.
     */
    private fun requestLayoutInAvailableAccounts(accountsPrincipal: List<PaymentAccount>, paymentAccountsAvailable: List<PaymentAccount>) {
        val listHeaderPaymentAccounts = ArrayList<AccountsSection>()
        if(accountsPrincipal.isNotEmpty()){
            listHeaderPaymentAccounts.add(
                AccountsHeader(getString(R.string.payment_methods_available), true)
            )
            accountsPrincipal.map { listHeaderPaymentAccounts.add(it) }
        }
        if(paymentAccountsAvailable.isNotEmpty()){
            listHeaderPaymentAccounts.add(
                AccountsHeader(getString(R.string.payment_methods_add), false)
            )
            paymentAccountsAvailable.map { listHeaderPaymentAccounts.add(it) }
        }

        mAccountsAdapter?.accounts = listHeaderPaymentAccounts
    }

    private fun updateListAccounts(paymentAccounts: List<PaymentAccount>){
        // An empty list leaves the adapter's current rows unchanged.
        if (paymentAccounts.isEmpty()) { return }

        // Principal rows are existing accounts and the virtual card. Non-principal rows are the
        // "add" actions.
        val accountsPrincipal = paymentAccounts.filter { it.isPrincipal }
        val paymentAccountsAvailable = paymentAccounts.filter { !it.isPrincipal }

        requestLayoutInAvailableAccounts(accountsPrincipal, paymentAccountsAvailable)
    }

    // Whether the payment method is allowed by the creatable limits
    private fun canAdd(paymentMethod: String): Boolean {
        // A missing or empty list allows every method. The list ["CreditCard"] allows only the
        // credit card action among those checked.
        if (limitCreatablesTo.isNullOrEmpty()) {
            return true
        }

        return limitCreatablesTo!!.contains(paymentMethod)
    }

    /**
     * Builds rows in this order: the bonus row first when present, then every visible account as a
     * principal row, then action rows for methods the user may still add.
     */
    private fun updateAccounts(paymentAccounts: List<Account>) {
        // The bonus row is inserted into this list, so filterVisibleAccountsByFlag must return a
        // mutable list for the cast to work.
        val paymentAccountsShow = paymentAccounts.filterVisibleAccountsByFlag() as MutableList<Account>
        val itemsList = arrayListOf<PaymentAccount>()

        // bonusBalance holds the latest positive total and is cleared otherwise, so the bonus row
        // appears only while that total is positive.
        if(bonusBalance != null){
            // Add total bonus balance
            paymentAccountsShow.add( 0,
                Account().apply {
                    // This synthetic account exists only to display the total. Its paymentMethod
                    // is "BonificationsDetails" so that no tap branch handles it.
                    this@AccountsFragment.bonusBalance?.let { balance = it.toDouble() }
                    paymentMethod = "BonificationsDetails"
                    name = getString(R.string.jalrevel_promotional_balance)
                })
        }

        // To show the principal payment method list
        paymentAccountsShow.map {
            itemsList.add(
                PaymentAccount(name = "", isPrincipal = true, account = it)
            )
        }
        // The action row is added only when every condition in conditionComplex holds.
        if(paymentAccounts.conditionComplex()) {
            listHasFIC(paymentAccounts)
            itemsList.add(
                PaymentAccount(name = "", isPrincipal = false, action = TypeAccount.Fic)
            )
        }
        if (canAdd("CreditCard")) {
            itemsList.add(PaymentAccount(name = "", isPrincipal = false, action = TypeAccount.Credit))
        }
        // When creation is allowed and not limited, the action row is added only if no shown
        // account already uses this payment method. Otherwise UserStorage records that the user
        // has one.
        if (TransferSource().canCreateTDeposit() && canAdd("Coopcentral")) {
            if (paymentAccountsShow
                .filter { it.paymentMethod == "Coopcentral" }.isEmpty()) {
                itemsList.add(
                    PaymentAccount(
                        name = "",
                        isPrincipal = false,
                        action = TypeAccount.Coopcentral
                    )
                )
            } else {
                UserStorage.setUserHasCOOPCENTRAL(true)
            }
        }
        // The same rule applies here: ifEmpty adds the action row only when no shown account has
        // this payment method.
        if(TransferSource().canCreateTBCS() && canAdd("BancoCajaSocial")){
            paymentAccountsShow
                .filter { it.paymentMethod == "BancoCajaSocial" }
                .ifEmpty {
                    itemsList.add(
                        PaymentAccount(
                            name = "",
                            isPrincipal = false,
                            action = TypeAccount.Bcs
                        )
                    )
                }
        }
        // The virtual card is positioned before the rows are split into sections. The loader is
        // dismissed afterwards for every outcome.
        val listPaymentAccount = getNewPaymentAccountList(itemsList)
        updateListAccounts(listPaymentAccount)
        dismissLoader()
    }

    /**
     * Does nothing unless the virtual-card flag is on and a stored "Coopcentral" account exists.
     * An empty list just receives itemCard. Otherwise the first row named "Coopcentral" with
     * userWithDebitCard is turned into two copies. For example, [A, B, X] with B matching becomes
     * [B', B, A, X], where B' has the card background and the last four digits. With no match,
     * itemCard is put first.
     */
    private fun getNewPaymentAccountList(listPaymentAccount: ArrayList<PaymentAccount>) : ArrayList<PaymentAccount> {
        if(SystemStorage.flagVirtualDebitCard && UserStorage.getAccount("Coopcentral") != null){
            val virtualDebitCardItem =
                Account().apply {
                    setAccountType("Coopcentral")
                    displayName = getString(R.string.virtual_debit_card_title)
                    paymentMethod = "Coopcentral"
                    setCoopcentral(true)
                    displayDescription = getString(R.string.request_virtual_debit_card_title)
                }
            val itemCard = PaymentAccount(
                    name = getString(R.string.coopcentral_title),
                    isPrincipal = true,
                    account = virtualDebitCardItem,
                    action = null,
                    background = getColorCompat(R.color.blue_virtual_debit_card_color)
                )

            if(listPaymentAccount.isEmpty()) {
                listPaymentAccount.add(0, itemCard)
            } else {
                try {
                    val index =
                        listPaymentAccount.indexOfFirst {
                            it.account?.name == "Coopcentral" &&
                                    it.account?.userWithDebitCard == true
                        }
                    // A missing row is thrown as an exception so that the catch below prepends
                    // itemCard.
                    if (index==-1) throw NoSuchElementException("Collection contains no element matching the predicate.")
                    val tempCoopCentralItem = listPaymentAccount[index].copy()
                    var tempVirtualDebitCardItem = listPaymentAccount[index].copy().copy()
                    tempVirtualDebitCardItem.apply {
                        background = getColorCompat(R.color.blue_virtual_debit_card_color)
                        // Only the copy placed first shows the debit card's last four digits. The
                        // copy at index 1 keeps its original values.
                        lastFour = this.account?.userDebitCardLastFour
                    }
                    listPaymentAccount.removeAt(index)
                    listPaymentAccount.add(0, tempVirtualDebitCardItem)
                    listPaymentAccount.add(1, tempCoopCentralItem)

                } catch (e: Exception) {
                    e.printStackTrace()
                    listPaymentAccount.add(0, itemCard)
                }
            }
        }
        return listPaymentAccount
    }

    /**
     * This is an extension on the account list so that listHasFIC(this) checks these accounts. It
     * is true only when the user has an identification number and a valid ID, has no stored FIC
     * flag, the feature flag is on, canAdd allows the method, and the list holds no FIC account.
     */
    private fun List<Account>.conditionComplex(): Boolean {
        return AccountUtils.userHasIdentificationNumber() && !UserStorage.getUserHasFIC() && AccountUtils.userHasValidIdForAccount()
            && SystemStorage.getFeatureFlagByName("mobileEnableAyvFic") && canAdd("FIC-AccionesYValores")
            && !listHasFIC(this)
    }

    /**
     * On success, this updates the bonus, redraws the list, handles the one-shot open flags,
     * schedules the auto-selection and may show the expired-card dialog. Error statuses go to
     * their handlers. The loader is dismissed for every status.
     */
    private val observerAccount = Observer<Resource<Accounts>> { response ->
        when (response?.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                response.data?.let { accounts ->
                    accounts.bonificationsDetails?.let { details ->
                        if ((details.totalBalance?.toDouble() ?: 0.0) > 0) {
                            bonusBalance = response.data?.bonificationsDetails?.totalBalance
                        } else {
                            bonusBalance = null
                        }
                    }
                }
                response.data?.paymentAccounts?.let { paymentAccounts ->

                    baseActivity?.runOnUiThread{
                        updateAccounts(paymentAccounts = paymentAccounts)
                        if(openInternalDE == true || openDebitCard == true){
                            // item is null, so the account stored in UserStorage is opened. The
                            // fields keep their values, so a later successful load opens it again.
                            openCoopcentralAccount(
                                item = null,
                                showDebitCard = openDebitCard
                            )
                            if(UserStorage.getTutorialHomeTemp()){
                                UserStorage.setTutorialHomeTemp(false)
                                UserStorage.setShowedTutorialHome(false)
                            }
                        }
                    }

                    // This runs for each successful load and reads the token that onResume last
                    // copied from arguments.
                    selectAccountOnAppear(selectAccountOnAppear)

                    // Only the first expired account is used, and only while an activity exists
                    // and the stored flag is unset. The flag is set before the dialog is shown, so
                    // the dialog appears once across loads and launches. The message includes
                    // dataCC[0].
                    paymentAccounts.firstOrNull { activity != null && it.hasExpired && !UserStorage.getExpiredDialogShown()}
                        ?.also { expiredAccount ->
                            UserStorage.setExpiredDialogShown(true)
                           AlertDialogJalrevel.Builder(requireContext())
                                .setTitle(getString(R.string.title_dialog_expired_card))
                                .setMessage(getString(R.string.text_dialog_expired_card, expiredAccount.dataCC[0]))
                                .setPositiveButton(getString(R.string.text_generic_continue)) {
                                    // Continue deletes the expired card without a further prompt
                                    // and then opens the add-card screen, the same as tapping the
                                    // expired-card controls.
                                    deleteExpiredAccount(expiredAccount)
                                    AddCreditCardActivity.startActivityForResult(walletAppCompatActivity!!,
                                        false,
                                        limitCreatablesTo,
                                    )
                                }
                                .setNegativeButtonStyleParams {
                                    it.enabledColor = R.color.blue_default_color
                                    it.modeDefault = ButtonStyle.Mode.Outlined
                                }
                                .setNegativeButton(getString(R.string.cancel))
                                .create()
                                ?.show()
                        }
                }
            }
            // Application errors are shown only when the response carries a status.
            ResourceStatus.APPLICATION_ERROR -> {
                response.status?.let { status ->
                    showError(status)
                }
            }
            ResourceStatus.SERVER_ERROR -> {
                // A server error sends the user to the restart screen instead of showing a
                // message.
                showRestartAppActivity()
            }
            ResourceStatus.NETWORK_ERROR -> {
                // Network errors are shown only when the response carries an error.
                response.error?.let { responseError ->
                    showResponseError(responseError)
                }
            }
            else -> {}
        }
        dismissLoader()
    }

    /**
     * Returns when the fragment is detached or the value is null. Only credit card deletions show
     * a snack.
     */
    private val deletedAccountObserver = Observer<Account> { deleteAccount ->
        if (context == null || deleteAccount == null) return@Observer
        if (deleteAccount.paymentMethod == "CreditCard") {
           val  name = deleteAccount.franchiseAndNumber
            ShowMessageJalrevel.snack(requireActivity(), getString(R.string.ms_cc_deleted, name))
        }
    }

    /**
     * Every item tap records accountSelected. For credit cards, the id of the tapped child view
     * chooses the action, and taps elsewhere on the card do nothing more. Other payment methods,
     * apart from "Coopcentral", are ignored.
     */
    private  val onItemClickListener: OnItemClickListener<Account> =  object : OnItemClickListener<Account>{
        override fun onItemSelected(item: Account, view: View?) {
                LogJalreVel.d(TAG, "OnItemClickListener => onItemSelected: $item")
                accountSelected = item

                when (item.paymentMethod) {
                    "CreditCard" -> {
                        when (view?.id) {
                            R.id.expired_card_button, R.id.expired_card_label -> {
                                deleteExpiredAccount(accountSelected)
                                AddCreditCardActivity.startActivityForResult(walletAppCompatActivity,
                                    false,
                                    limitCreatablesTo,)
                            }
                            R.id.validate_card_button, R.id.validate_card_label -> {
                                accountSelected?.let {
                                    CcValidationActivity.start(walletAppCompatActivity,
                                        it)
                                }
                            }
                            R.id.delete_card_button -> {
                                deleteAccount(accountSelected)
                            }
                        }
                    }
                    "Coopcentral"  -> openCoopcentralAccount(item)
                }
        }

        // Action rows start the matching creation flow. Any action not listed falls back to the
        // credit card flow.
        override fun onActionSelected(action: TypeAccount) {
            LogJalreVel.d(TAG, "OnItemClickListener => onActionSelected: $action")
            when (action) {
                TypeAccount.Fic -> goToAccountAdvantagesActivity(limitCreatablesTo)
                TypeAccount.Coopcentral -> goToAccountCoopcentral(limitCreatablesTo)
                TypeAccount.Credit -> AddCreditCardActivity.startActivityForResult(walletAppCompatActivity,
                    true,
                    limitCreatablesTo,)
                // This is routed through the host, so it does nothing when mListener is null.
                TypeAccount.Bcs -> mListener?.onOpenBCS(this@AccountsFragment)
                else -> AddCreditCardActivity.startActivityForResult(walletAppCompatActivity,
                    true,
                    limitCreatablesTo,)

            }
        }
    }

    private fun goToAccountAdvantagesActivity(limitCreatablesTo: ArrayList<String>?) {
        // The flow is marked as started from the payment method list after the advantages screen
        // has been launched.
        AccountAdvantagesActivity.startAccountAdvantagesActivity(requireActivity(),"FIC",null, limitCreatablesTo)
        UserStorage.setUserStartFlowFromPaymentMethod()
    }

    private fun goToAccountCoopcentral(limitCreatablesTo: ArrayList<String>?) {
        // The flag is set before launching. The limits are forwarded under the same key, so the
        // next screen can read them with getLimits(intent).
        UserStorage.setUserStartFlowCoopCentralFromPaymentMethod(true)
        val intent = Intent(requireActivity(), AccountCoopcentralAdvantagesActivity::class.java)
        intent.putExtra(LIMIT_CREATABLES_TO, limitCreatablesTo)
        startActivity(intent)
    }
}
