/*
 * Lets the user pick an account to pay with inside a larger payment screen, then turns that choice
 * and the extra fields into a PaymentData. setPaymentMethods stores the Promotion and asks
 * AccountsViewModel to reload accounts. The observed answer reaches refreshAccountsWithResponse,
 * which rebuilds itemsItemAdapter, hands it to the child WalletSpinnerFragment and decides what is
 * shown first. Saved selections come back through onSavedSelectedValue, which shows or hides the
 * fee, installments, bonus balance, bank fields and token field, then calls
 * paymentMethodFragmentListener. Card verification and adding a card run in other activities, and
 * selectedAccountToken and accountTokenToVerify carry the wanted account across the reload that
 * follows.
 */
package co.jalrevel.wallet.util.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.ADD_CREDIT_CARD_CODE
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.databinding.PaymentMethodFragmentBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.Accounts
import co.jalrevel.wallet.entities.PaymentData
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.availableForSelectOrVerificationPaymentAccounts
import co.jalrevel.wallet.entities.getAvailablePaymentMethodsSettings
import co.jalrevel.wallet.entities.getCreatablesReadyPaymentAccountTypes
import co.jalrevel.wallet.entities.isFeeBy
import co.jalrevel.wallet.entities.readyForAppearSelectedPaymentAccounts
import co.jalrevel.wallet.entities.settingBy
import co.jalrevel.wallet.extentions.asArrayList
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.ui.ccValidation.CcValidationActivity
import co.jalrevel.wallet.ui.detailPromotion.p2p.TransferPeerToPeerFragment
import co.jalrevel.wallet.ui.detailPromotion.staticQr.StaticQrDetailsFragment
import co.jalrevel.wallet.ui.menu.accounts.AccountsViewModel
import co.jalrevel.wallet.ui.menu.accounts.AddCreditCardActivity
import co.jalrevel.wallet.ui.miniapp.MiniappPaymentFragment
import co.jalrevel.wallet.util.AccountUtils
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rengwuxian.materialedittext.MaterialEditText
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentMethodFragment : FragmentWallet() {

    /**
     * Set in onCreateView. The binding getter below unwraps it with !!, so reading binding before
     * the view exists throws.
     */
    private var _binding: PaymentMethodFragmentBinding? = null
    /**
     * One shared list is handed to the payment spinner by reference. refreshAccountsWithResponse
     * clears and refills it, addItemAdapter inserts at index 0, and findMatchingNumber searches
     * it.
     */
    private val itemsItemAdapter: ArrayList<ItemAdapter> = arrayListOf()
    /**
     * Assigned only in refreshAccountsWithResponse. Reading it before the first accounts answer
     * throws UninitializedPropertyAccessException.
     */
    lateinit var accounts: List<Account>
    /**
     * Falls back to an empty list, so readyForAppearSelectedPaymentAccounts below always has a
     * receiver.
     */
    private fun getAccountsStored() = UserStorage.getAccounts() ?: arrayListOf()

    val binding get() = _binding!!
    var accountsViewModel: AccountsViewModel? = null

    private var dynamicFieldPerson: WalletSpinnerFragment? = null
    private var dynamicFieldBank: WalletSpinnerFragment? = null

    private var feeDialog: BottomSheetDialog? = null

    private var promotion: Promotion? = null
    private var selectedAccount: Account? = null

    /**
     * Token of the account to reselect after the next accounts refresh. It is restored in
     * onCreate, set by addItemAdapter and set by a successful add-card result.
     */
    private var selectedAccountToken: String? = null

    /**
     * Routes each accounts answer by status. The !! on status and error assumes the ViewModel
     * fills those fields for the matching error kinds; other statuses, such as loading, are
     * ignored.
     */
    private val accountObserver = Observer<Resource<Accounts>> {
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS ->
                refreshAccountsWithResponse(it.data)
            ResourceStatus.APPLICATION_ERROR ->
                showError(it.status!!)
            ResourceStatus.SERVER_ERROR ->
                showRestartAppActivity()
            ResourceStatus.NETWORK_ERROR ->
                showResponseError(it.error!!)
            else -> {}
        }
    }

    /**
     * Child spinner holding the account list, looked up by id in onViewCreated. It stays null if
     * the layout holds no WalletSpinnerFragment there, and every call on it is then skipped.
     */
    var paymentMethodSpinnerFragment: WalletSpinnerFragment? = null
    /**
     * When set, refreshAccountsWithResponse preselects the item whose id equals this value instead
     * of using the first-method rule.
     */
    var paramPaymentMethod: String? = null

    /**
     * When true, an empty account list does not open the dropdown automatically.
     */
    var showDropDownWalletSpinnerFromMiniApp: Boolean = false

    public var paymentMethodFragmentListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only fills the token from saved state when nothing set it earlier, so an in-memory value
        // wins over the bundle written by onSaveInstanceState.
        if (selectedAccountToken == null && savedInstanceState != null) {
            selectedAccountToken =
                savedInstanceState.getString(PAYMENT_METHOD_TOKEN, null)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bonus-balance toggle starts hidden; refreshPromo shows it once a selected account
        // allows bonifications.
        binding.promoToggleContainer.setVisibleOrGone(false)

        paymentMethodSpinnerFragment =
            childFragmentManager.findFragmentById(R.id.payment_method_spinner_fragment) as? WalletSpinnerFragment

        paymentMethodSpinnerFragment?.setHintTitleSpinner(R.string.payment_method)
        // Taps on the closed spinner open the dropdown, except on the add-card row (see
        // onSelectPlaceViewHolder).
        paymentMethodSpinnerFragment?.onSelectPlaceViewHolder = this::onSelectPlaceViewHolder
        paymentMethodSpinnerFragment?.setOnItemClickListener(this::onItemFromListSelected)
        // Every saved selection, including ones made by code through saveSelectedItem, goes
        // through onSavedSelectedValue to refresh the dependent fields.
        paymentMethodSpinnerFragment?.setOnSavedSelectedValue(this::onSavedSelectedValue)

        dynamicFieldBank =
            childFragmentManager.findFragmentById(R.id.dynamic_field_bank) as? WalletSpinnerFragment
        dynamicFieldBank?.setHintTitleSpinner(R.string.pse_bank_field)
        // A tap on the closed bank field just opens its list.
        dynamicFieldBank?.onSelectPlaceViewHolder = {
            dynamicFieldBank?.showDropDown()
        }

        dynamicFieldPerson =
            childFragmentManager.findFragmentById(R.id.dynamic_field_person) as? WalletSpinnerFragment
        dynamicFieldPerson?.setHintTitleSpinner(R.string.pse_person_field)
        dynamicFieldPerson?.onSelectPlaceViewHolder = {
            dynamicFieldPerson?.showDropDown()
        }

        // Picking a person type saves it, clears the NIT text and hides the person error. The NIT
        // field shows for any value that does not read "natural" in any letter case, so it appears
        // for the legal-person choice.
        dynamicFieldPerson?.setOnItemClickListener {
            dynamicFieldPerson?.updateUIForSelectedItem(it)
            dynamicFieldPerson?.saveSelectedItem(it)
            binding.edtNit.setVisibleOrGone(
                it.value.toString().lowercase() != "NATURAL".lowercase()
            )
            binding.edtNit.setText("")
            binding.typePersonMsg.setVisibleOrGone(false)

        }

        // Saving a bank hides the bank error. validate still rejects the hint row, because its id
        // is "null".
        dynamicFieldBank?.setOnItemClickListener {
            dynamicFieldBank?.updateUIForSelectedItem(it)
            dynamicFieldBank?.saveSelectedItem(it)
            binding.bankErrorMsg.setVisibleOrGone(false)
        }

        binding.edtNit.addValidator(
            Tools.getValidEditText(
                getString(R.string.nine_digits_values)
            )
        )

        // Placeholder shown in the person field. It is only drawn with updateUIForSelectedItem and
        // never saved, so validate sees no saved person until the user picks one.
        val personItemAdapter = ItemAdapter(
            id = PERSON_TYPE_HINT,
            layoutId = R.layout.label_item,
            value = getString(R.string.pse_person_hint)
        )
        dynamicFieldPerson?.updateUIForSelectedItem(personItemAdapter)


        setupFieldValidators()

        setInstallments()

        // The ViewModel is scoped to this fragment. The observer is tied to the view lifecycle, so
        // answers stop arriving once the view is destroyed.
        accountsViewModel = ViewModelProvider(this).get(AccountsViewModel::class.java)
        accountsViewModel?.accountResponse?.observe(viewLifecycleOwner, accountObserver)


        binding.promosSwitch.isChecked = true; //set default state of Promotion Balance
        // The switch only shows or hides the balance row. paymentData reads isChecked directly,
        // and only while the switch is shown.
        binding.promosSwitch.setOnCheckedChangeListener { _, checked ->
            if (!checked) {
                binding.promoBalanceContainer.visibility = View.GONE
            } else {
                binding.promoBalanceContainer.visibility = View.VISIBLE
            }
        }

        binding.billPaymentFee.setOnClickListenerDebounce {
            showFeeBottomSheet()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding =
            PaymentMethodFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Builds a new bottom sheet on each tap and keeps it in feeDialog so the back button can
     * dismiss it. Nothing is shown when the fragment has no activity.
     */
    private fun showFeeBottomSheet() {
        val view =
            layoutInflater.inflate(R.layout.fragment_fee_bottom_sheet_dialog, null)

        val feeDetailsView =
            view.findViewById<TextView>(R.id.payment_method_fee_details)
        view.findViewById<TextView>(R.id.payment_method_fee_back_btn).setOnClickListener {
            feeDialog?.dismiss()
        }
        feeDetailsView.text = getFeeDetails()

        feeDialog = BottomSheetDialog(activity ?: return)
        feeDialog?.setContentView(view)
        feeDialog?.show()
    }

    /**
     * Starts from a fixed intro sentence and appends each fee-bearing payment method as its local
     * name, a space, the fee with the dot turned into a comma, and "%". With methods [A fee "2.5"
     * charged, B not charged], i=0 appends "A 2,5%, " and i=1 adds nothing; the trailing ", " is
     * then trimmed to give "...: A 2,5%.". With no promotion, no context or no charged method,
     * only the intro is returned.
     */
    private fun getFeeDetails(): String {
        val result =
            StringBuilder("Algunas transacciones están sujetas a un costo de servicio para cubrir parte de sus costos de procesamiento y operación. En esta sección, los medios de pago con costo son: ")
        val count = promotion?.paymentMethods?.size ?: return result.toString()
        val ctx = context ?: return result.toString()
        for (i in 0 until count) {
            if (
                promotion?.isFeeBy(promotion?.paymentMethods?.get(i)?.name) ==
                true
            ) {
                // The last index ends its entry with "%.", and the others end with "%, ".
                if (i == count - 1) {
                    result.append(
                        AccountUtils.getLocalName(
                            promotion?.paymentMethods?.get(i)?.name ?: "",
                            ctx
                        )
                    )
                        .append(" ").append(
                        (promotion?.paymentMethods?.get(i)?.fee ?: "").replace(
                            ".",
                            ","
                        )
                    )
                        .append("%.")
                } else {
                    result.append(
                        AccountUtils.getLocalName(
                            promotion?.paymentMethods?.get(i)?.name ?: "",
                            ctx
                        )
                    )
                        .append(" ").append(
                        (promotion?.paymentMethods?.get(i)?.fee ?: "").replace(
                            ".",
                            ","
                        )
                    )
                        .append("%, ")
                }
            }
        }
        // Handles the case where the last charged method is not the last in the list. Without this
        // step the text would end in a dangling comma.
        if (result.endsWith(", ")) {
            result.setLength(result.length - 2)
            result.append(".")
        }
        return result.toString()
    }

    /**
     * Rebuilds the account list from an accounts answer and picks what the spinner shows first. A
     * restored or pending-verification token then overrides that choice, and the bank and
     * person-type lists are filled when a "PSE" account is stored. The call order matters: items
     * must be set before selectItemByValue can find a matching row.
     */
    fun refreshAccountsWithResponse(response: Accounts?) {

        onItemFromListSelected(null)

        // Keeps only accounts the promotion lets the user select or verify. A null answer or a
        // null paymentAccounts gives an empty list.
        accounts =
            response?.paymentAccounts?.availableForSelectOrVerificationPaymentAccounts(promotion)
                ?: ArrayList()

        //If there are no accounts, open the dropdown
        if (accounts.isEmpty() && !showDropDownWalletSpinnerFromMiniApp) {
            paymentMethodSpinnerFragment?.showDropDown()
        }

        itemsItemAdapter.clear()

        for (account in accounts) {
            itemsItemAdapter.add(
                ItemAdapter(
                    id = account.name,
                    layoutId = R.layout.account_item_widget_payment_method,
                    value = account
                )
            )
            // Records in UserStorage that an account with this paymentMethod exists; the flag is
            // only ever set to true here.
            if (account.paymentMethod == "Coopcentral") {
                UserStorage.setCoopcentralAccountFound(true)
            }
        }

        val creatables: List<Promotion.PaymentMethodSettings>? =
            promotion?.getCreatablesReadyPaymentAccountTypes()


        // The add-card row is appended last, and only when the promotion lists "CreditCard" among
        // creatable account types. With no promotion the value is null, and the row is not added.
        val hasCreateCreditCardOption: Boolean? =
            creatables?.any { it.name == "CreditCard" }

        if (hasCreateCreditCardOption == true) {
            itemsItemAdapter.add(
                ItemAdapter(
                    id = "ADD_NEW_CREDIT_CARD",
                    layoutId = R.layout.add_payment_method_item,
                    value = "CreditCard"
                )
            )
        }

        val paymentMethodSettings =
            promotion?.getAvailablePaymentMethodsSettings()
                ?: ArrayList<Promotion.PaymentMethodSettings>()
        // Decides the first-display status from the whole answer, the promotion's available
        // settings, and whether an account may use bonuses. setupUIFirstSelectedAccount branches
        // on the resulting string.
        val firstPaymentMethodSelectorAnnotation =
            FirstPaymentMethodSelectorAnnotation(
                accountsResource = response,
                availablePaymentMethods = paymentMethodSettings,
                isPromotionalBalance = {
                    isAllowedToPayWithBonifications(
                        it
                    )
                }
            )
        val firstPaymentMethodStatus = firstPaymentMethodSelectorAnnotation.firstPaymentMethodStatus()

        // True only for status "SELECT_FIRST" when the answer's first raw payment account is also
        // among the accounts ready to appear selected. A null answer or an empty list gives false.
        val isFirstAccountAvailableForFirstSelection: Boolean =
            (firstPaymentMethodStatus == "SELECT_FIRST" && (response?.paymentAccounts?.firstOrNull()
                ?.let {
                    response.paymentAccounts?.readyForAppearSelectedPaymentAccounts(
                        promotion
                    )
                        ?.contains(it)
                }
                ?: false))
        var selectedIndex = 0

        // With paramPaymentMethod set, the matching row is preselected. If no row matches,
        // indexOfFirst gives -1, which is coerced to 0, so the first row is still selected.
        val shouldSelectFirst = if (paramPaymentMethod != null) {
            selectedIndex = itemsItemAdapter.indexOfFirst { it.id == paramPaymentMethod }
            selectedIndex = selectedIndex.coerceAtLeast(0)
            true
        } else {
            isFirstAccountAvailableForFirstSelection
        }

        paymentMethodSpinnerFragment?.setItems(
            itemList = itemsItemAdapter,
            resource = R.layout.account_item_widget_payment_method,
            selectFirst = shouldSelectFirst,
            positionSelected = selectedIndex
        )
        setupUIFirstSelectedAccount(
            firstPaymentMethodStatus,
            shouldSelectFirst,
            itemsItemAdapter
        )

        // Shows the bonus balance held by the ViewModel. It is formatted even when
        // getBonificationDetail returns null, and Tools decides what that prints.
        binding.promoBalance.text =
            Tools.getFormatedCurrency(accountsViewModel?.getBonificationDetail()?.totalBalance)

        // A pending verification token takes priority over the restored selection. Every path
        // through this branch leaves the selection block, and the PSE bank and person lists below
        // are still filled on that refresh.
        run {
            if (accountTokenToVerify != null) {
                accounts.forEach {
                    if (it.token == accountTokenToVerify) {

                        if (it.mustVerificate()) {
                            accountTokenToVerify = null
                            return@run
                        }

                        accountTokenToVerify = null
                        paymentMethodSpinnerFragment?.selectItemByValue(it)
                        paymentMethodSpinnerFragment?.saveSelectedItemByValue(it)

                        return@run
                    }
                }
                // Also leaves the block when no account matches the pending token; the token then
                // stays set for the next refresh.
                return@run

            } else if (selectedAccountToken != null) {
                accounts.forEach {
                    if (it.token == selectedAccountToken) {

                        // A restored account that still needs verification is not selected;
                        // startValidationFlow sets accountTokenToVerify, so the refresh after
                        // verification takes the first branch.
                        if (it.mustVerificate()) {
                            startValidationFlow(it)
                        } else {
                            paymentMethodSpinnerFragment?.selectItemByValue(it)
                            paymentMethodSpinnerFragment?.saveSelectedItemByValue(it)
                        }

                        return@run
                    }
                }
            }
        }
        /*Show PSE fields*/
        val pseAccount: Account? = UserStorage.getAccount("PSE")
        if (pseAccount != null) {
            val pseBanks = pseAccount.pseBanks ?: ArrayList()

            // A hint row goes first with code null. Its id becomes the string "null", which
            // validate and validateBank reject as "no bank chosen".
            pseBanks.add(
                0,
                Account.PseBank(
                    code = null,
                    name = getString(R.string.pse_bank_hint)
                )
            )
            val arrayList = ArrayList<ItemAdapter>()
            pseBanks.forEach {
                val itemAdapter = ItemAdapter(
                    id = it.code.toString(),
                    layoutId = R.layout.label_item,
                    value = it.name ?: ""
                )
                arrayList.add(itemAdapter)
            }

            // selectFirst makes the hint row the initial display.
            dynamicFieldBank?.setItems(
                itemList = arrayList,
                resource = R.layout.materialbetterspinner_item,
                selectFirst = true
            )

            /*Set Person Type into dropdwon*/
            val personArrayList = ArrayList<ItemAdapter>()
            // Both person rows share one id, so validate accepts either. paymentData tells them
            // apart by their displayed value.
            val natural = ItemAdapter(
                id = "CHOICE_PAYMENT_METHOD",
                layoutId = R.layout.label_item,
                value = getString(R.string.natural_person)
            )
            personArrayList.add(natural)

            val legal = ItemAdapter(
                id = "CHOICE_PAYMENT_METHOD",
                layoutId = R.layout.label_item,
                value = getString(R.string.legal_person)
            )
            personArrayList.add(legal)

            dynamicFieldPerson?.setItems(
                itemList = personArrayList,
                resource = R.layout.materialbetterspinner_item,
                selectFirst = false
            )
        }
    }

    /**
     * Puts a newly known account at the top of the current list and remembers its token. The items
     * are then reset with nothing preselected. A null account still re-sets the unchanged list.
     */
    fun addItemAdapter(account: Account?) {
        account?.let {
            // kept when the accounts answer comes later and refreshAccountsWithResponse rebuilds the list
            selectedAccountToken = account.token
            itemsItemAdapter.add(
                0,
                ItemAdapter(
                    id = account.name,
                    layoutId = R.layout.account_item_widget_payment_method,
                    value = account
                )
            )

        }

        if(account?.paymentMethod == "Coopcentral") {
            UserStorage.setCoopcentralAccountFound(true)
        }
        paymentMethodSpinnerFragment?.setItems(
            itemList = itemsItemAdapter,
            resource = R.layout.account_item_widget_payment_method,
            selectFirst = false,
            positionSelected = 0
        )
    }

    /**
     * The second parameter receives shouldSelectFirst from the caller. The status strings choose
     * the placeholder: "CHOICE_PAYMENT_METHOD" shows the invalid-account label, and
     * "ADD_NEW_CREDIT_CARD" shows the add-card row. Otherwise the first item is checked for an
     * expired credit card.
     */
    private fun setupUIFirstSelectedAccount(
        firstPaymentMethodStatus: String?,
        isFirstAccountAvailableForFirstSelection: Boolean,
        items: ArrayList<ItemAdapter>
    ) {
        //This only applies for first item selected
        if (firstPaymentMethodStatus == "CHOICE_PAYMENT_METHOD") {
            paymentMethodSpinnerFragment?.updateUIForSelectedItem(
                ItemAdapter(
                    id = "CHOICE_PAYMENT_METHOD",
                    layoutId = R.layout.label_item,
                    value = getString(R.string.account_invalid)
                )
            )
        } else if (firstPaymentMethodStatus == "ADD_NEW_CREDIT_CARD") {
            paymentMethodSpinnerFragment?.updateUIForSelectedItem(
                ItemAdapter(
                    id = "ADD_NEW_CREDIT_CARD",
                    layoutId = R.layout.add_payment_method_item,
                    value = "CreditCard"
                )
            )
        } else {
            val itemAdapter = items.firstOrNull()
            val account = itemAdapter?.value as? Account
            val paymentMethodName = account?.paymentMethod
            // An expired "CreditCard" first account triggers the renewal dialog, but only while
            // the fragment is attached to an activity.
            if (account != null && paymentMethodName != null && activity != null && account.hasExpired && paymentMethodName == "CreditCard") {
                // The dialog appears once per stored flag. Later refreshes only show the
                // invalid-account placeholder.
                if (UserStorage.getExpiredDialogShown()) {
                    paymentMethodSpinnerFragment?.updateUIForSelectedItem(
                        ItemAdapter(
                            id = "CHOICE_PAYMENT_METHOD",
                            layoutId = R.layout.label_item,
                            value = getString(R.string.account_invalid)
                        )
                    )
                    return
                }
                UserStorage.setExpiredDialogShown(true)
                // The message is formatted with the first entry of dataCC, so that list must not
                // be empty here.
                val alertDialogJalrevel = AlertDialogJalrevel.Builder(requireContext())
                    .setTitle(getString(R.string.title_dialog_expired_card))
                    .setMessage(
                        getString(
                            R.string.text_dialog_expired_card,
                            account.dataCC[0]
                        )
                    )
                    .setPositiveButton(getString(R.string.text_generic_continue)) {
                        // Continuing sends the delete request for the expired card, then opens the
                        // add-card screen; the new card returns through onActivityResultCompat.
                        deleteAccount(account.token)
                        AddCreditCardActivity.startActivityForResult(
                            walletAppCompatActivity,
                            false,
                            null
                        )
                    }
                    .setNegativeButtonStyleParams {
                        it.enabledColor = R.color.blue_default_color
                        it.modeDefault = ButtonStyle.Mode.Outlined
                    }
                    .setNegativeButton(getString(R.string.cancel))
                    {
                        paymentMethodSpinnerFragment?.updateUIForSelectedItem(
                            ItemAdapter(
                                id = "CHOICE_PAYMENT_METHOD",
                                layoutId = R.layout.label_item,
                                value = getString(R.string.account_invalid)
                            )
                        )
                    }
                    .create()
                alertDialogJalrevel?.show()
            } else if (!isFirstAccountAvailableForFirstSelection) {
                paymentMethodSpinnerFragment?.updateUIForSelectedItem(
                    ItemAdapter(
                        id = "CHOICE_PAYMENT_METHOD",
                        layoutId = R.layout.label_item,
                        value = getString(R.string.account_invalid)
                    )
                )
            }
        }
    }

    /**
     * Checks the account against the promotion's available settings. This is true only for the
     * MustVerificate status.
     */
    private fun Account.mustVerificate(): Boolean {
        return validStatusBy(
            promotion?.getAvailablePaymentMethodsSettings()
        ) is Account.ValidStatus.MustVerificate
    }

    /**
     * Registers the validators that validate later runs: spinner selection, a non-empty
     * installments value and a chosen bank.
     */
    fun setupFieldValidators() {
        paymentMethodSpinnerFragment?.setupFieldValidators(R.string.account_invalid)
        binding.spInstallmentsMethod.addValidator(Tools.getNotEmptyValidator(getString(R.string.installments)))
        dynamicFieldBank?.setupFieldValidators(R.string.empty_bank_error)

    }

    /**
     * Offers installments 1 through 36 as strings, since the upper bound of until is excluded.
     * When there is no activity, the adapter is never set.
     */
    private fun setInstallments() {
        val versionArray = ArrayList<String>()
        for (i in 1 until 37) {
            versionArray.add(i.toString())
        }

        val context = activity ?: return
        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, versionArray)
        binding.spInstallmentsMethod.setAdapter(adapter)
        adapter.notifyDataSetChanged()
    }

    fun setSelectedAccount(selectedAccount: Account?) {
        this.selectedAccount = selectedAccount
    }

    fun getSelectedAccount(): Account? {
        // Reads the spinner's saved item rather than the selectedAccount field. Any non-account
        // row, such as the add-card or invalid placeholder, yields null.
        return paymentMethodSpinnerFragment?.getSavedSelectItem()?.value as? Account
    }

    private fun getSelectedInstallments(): String? {
        return binding.spInstallmentsMethod.text.toString()
    }

    /**
     * Returns the typed token as a string, which is empty rather than null when nothing is typed.
     */
    val token: String? get() {
        return binding.edtToken.text.toString()
    }

    /**
     * Checks only while the token field is visible, and a hidden field passes. Length 0 and length
     * 1 to 5 each set their own error message, and 6 or more clears the error, which is the value
     * returned.
     */
    fun validateTokenAndAmountFields(mAmount: MaterialEditText? = null): Boolean {
        if (binding.edtToken.visibility == VISIBLE) {

            val tokenLength = binding.edtToken.text?.length ?: 0

            binding.edtToken.error = if (tokenLength == 0) {
                this.getString(R.string.six_digits_empty_values)
            } else if (tokenLength < 6) {
                this.getString(R.string.six_digits_values)
            } else {
                null
            }

            Tools.getCurrencyNumber(mAmount?.text.toString()).toDoubleOrNull()

            if (binding.edtToken.error == null) {
                return true
            }

            return false

        } else return true
    }


    /**
     * Collects one result per check and fails on any false. A null from a missing spinner fragment
     * is not false, so it passes. Bank, person type and NIT are checked only while the bank fields
     * container is visible.
     */
    fun validate(): Boolean {
        val validatedValuesList = arrayListOf(
            paymentMethodSpinnerFragment?.validate(),
            !binding.spInstallmentsMethod.isShown || binding.spInstallmentsMethod.validate()
        )

        if (binding.dynamicFieldsContainer.visibility == VISIBLE) {
            validatedValuesList.add(
                if (dynamicFieldBank?.getSavedSelectItem() != null && dynamicFieldBank?.getSavedSelectItem()?.id != "null") {
                    binding.bankErrorMsg.visibility = GONE
                    true
                } else {
                    binding.bankErrorMsg.visibility = VISIBLE
                    false
                }
            )

            validatedValuesList.add(
                if (dynamicFieldPerson?.getSavedSelectItem() != null && dynamicFieldPerson?.getSavedSelectItem()?.id != "null") {
                    binding.typePersonMsg.visibility = GONE
                    true
                } else {
                    binding.typePersonMsg.visibility = VISIBLE
                    false
                }
            )

            // The NIT is checked only for the legal-person choice. Its length must be 9 or 10
            // characters, so 8 fails and 10 passes; edtNit.validate also runs to show its own
            // message.
            if (dynamicFieldPerson?.getSavedSelectItem()?.value.toString()
                    .lowercase() == "JURÍDICA".lowercase()
            ) {
                binding.edtNit.validate()
                val intLength = binding.edtNit.text!!.length
                validatedValuesList.add(intLength in 9..10)
            }
        }

        val isValid = !validatedValuesList.contains(false)


        // The payment-method error follows whether any item is saved, separately from the combined
        // result returned below.
        if (paymentMethodSpinnerFragment?.getSavedSelectItem() != null) {
            binding.paymentMethodErrorMsg.visibility = GONE
        } else {
            binding.paymentMethodErrorMsg.visibility = VISIBLE
        }

        return isValid
    }

    /**
     * Same checks as validate minus the person-type check and the payment-method error message.
     * The NIT length rule still applies when the saved person value is the legal one.
     */
    fun validateBank(): Boolean {
        val validatedValuesList = (listOf(
                paymentMethodSpinnerFragment?.validate(),
                !binding.spInstallmentsMethod.isShown || binding.spInstallmentsMethod.validate()
            )).asArrayList()
        if (binding.dynamicFieldsContainer.visibility == VISIBLE) {
            validatedValuesList.add(
                if (dynamicFieldBank?.getSavedSelectItem() != null && dynamicFieldBank?.getSavedSelectItem()?.id != "null") {
                    binding.bankErrorMsg.visibility = GONE
                    true
                } else {
                    binding.bankErrorMsg.visibility = VISIBLE
                    false
                }
            )
            if (dynamicFieldPerson?.getSavedSelectItem()?.value.toString()
                    .lowercase() == "JURÍDICA".lowercase()
            ) {
                binding.edtNit.validate()
                val intLength = binding.edtNit.text!!.length
                validatedValuesList.add(intLength in 9..10)
            }
        }
        return !validatedValuesList.contains(false)
    }

    /**
     * Must run before accounts can be filtered. The promotion is stored first because the observer
     * path reads it when the reload answer arrives.
     */
    fun setPaymentMethods(promotion: Promotion?) {
        this.promotion = promotion
        accountsViewModel?.refreshAccountWithoutBalances()
    }

   /**
    * Builds a new PaymentData on each read, filling only the parts whose controls are on screen,
    * since isShown also needs visible parents. Fields for hidden controls keep PaymentData's
    * defaults.
    */
   val paymentData: PaymentData get() {

        val paymentData = PaymentData()

        if (binding.promosSwitch.isShown) {
            paymentData.useBonifications = binding.promosSwitch.isChecked
        }

        if (binding.spInstallmentsMethod.isShown) {
            // Parses the chosen installments text, one of "1" to "36", as an Int.
            paymentData.installments = getSelectedInstallments()!!.toInt()
        }

        if (binding.dynamicFieldsContainer.isShown) {
            if (dynamicFieldPerson?.getSavedSelectItem() != null) {
                // The legal-person value is sent as "LEGAL" with the NIT. Any other saved value is
                // sent uppercased with nit null, and no saved person at all is sent as "NATURAL".
                var tmpPersonType =
                    dynamicFieldPerson?.getSavedSelectItem()?.value.toString().uppercase()
                if (tmpPersonType == "JURÍDICA") {
                    tmpPersonType = "LEGAL"
                    paymentData.nit = binding.edtNit.text.toString()
                } else {
                    paymentData.nit = null
                }
                paymentData.personType = tmpPersonType
            } else {
                paymentData.personType = "NATURAL"
            }

            if (dynamicFieldBank?.getSavedSelectItem() != null) {
                // The bank code is the saved item's id, which is the bank code as text. The hint
                // row would give "null", and no saved bank gives an empty string.
                paymentData.bankCode = dynamicFieldBank?.getSavedSelectItem()?.id
            } else {
                paymentData.bankCode = ""
            }
        }

        return paymentData
    }

    /**
     * Looks in UserStorage, not in the latest answer, for the first stored account ready to appear
     * selected under the current promotion.
     */
    private fun getFirstAvailablePaymentAccount(): Account? {
        return getAccountsStored()
            .readyForAppearSelectedPaymentAccounts(promotion)
            .firstOrNull()
    }

    private fun refreshFee(account: Account?) {
        binding.billPaymentFee.setVisibleOrGone(promotion?.isFeeBy(account?.paymentMethod) == true)
    }


    /**
     * Installments are shown only for a credit-card account, and only while some stored account is
     * ready to appear selected.
     */
    private fun refreshInstallments(account: Account?) {

        val firstAvailablePaymentAccount: Account? = getFirstAvailablePaymentAccount()

        val shouldBeVisible: Boolean =
            account?.isCreditCardAccount == true && firstAvailablePaymentAccount != null

        binding.spInstallmentsMethod.setVisibleOrGone(shouldBeVisible)
    }

    /**
     * Requires both the promotion's allowsBonificationUse setting for this account's payment
     * method and at least one ready stored account. A missing promotion or setting gives false.
     */
    private fun isAllowedToPayWithBonifications(account: Account?): Boolean {
        val isAllowedToPayWithBonificationsSetting: Boolean =
            promotion?.paymentMethods?.settingBy(account?.paymentMethod)?.allowsBonificationUse
                ?: false
        return isAllowedToPayWithBonificationsSetting && getFirstAvailablePaymentAccount() != null
    }

    private fun refreshPromo(account: Account?) {
        val display = isAllowedToPayWithBonifications(account)

        binding.promoToggleContainer.setVisibleOrGone(display)
    }

    /**
     * The bank and person fields, and so their checks in validate, apply only to an account with
     * isPSE set while a ready stored account exists.
     */
    private fun refreshPSE(account: Account?) {
        val shouldBeVisible: Boolean =
            account?.isPSE == true && getFirstAvailablePaymentAccount() != null
        binding.dynamicFieldsContainer.setVisibleOrGone(shouldBeVisible)
    }

    /**
     * The token field and its description are shown only for one payment method, matched by the
     * literal on the next line.
     */
    private fun refreshToken(account: Account?) {
        val shouldBeVisible: Boolean = account?.paymentMethod == "Compensar"
        binding.edtToken.setVisibleOrGone(shouldBeVisible)
        binding.txtCompensarDescription.setVisibleOrGone(shouldBeVisible)
    }

    /**
     * Called for every saved selection. A non-account item gives null, which hides all the
     * dependent fields before the listener is told.
     */
    private fun onSavedSelectedValue(itemAdapter: ItemAdapter?) {
        val account = (itemAdapter?.value as? Account)
        refreshFee(account)
        refreshInstallments(account)
        refreshPromo(account)
        refreshPSE(account)
        refreshToken(account)
        paymentMethodFragmentListener?.invoke()
    }

    /**
     * The add-card row does not open the dropdown; taps on it are handled by
     * onItemFromListSelected.
     */
    private fun onSelectPlaceViewHolder(itemAdapter: ItemAdapter?) {
        if (itemAdapter?.id == "ADD_NEW_CREDIT_CARD") return
        paymentMethodSpinnerFragment?.showDropDown()
    }

    /**
     * Handles a row the user picked. The add-card row starts the add-card screen, and its second
     * argument is true when the parent is a transfer, static QR or mini-app payment fragment.
     * Account rows are saved only when valid, otherwise the invalid label is saved, and accounts
     * that must verify start verification without saving anything.
     */
    private fun onItemFromListSelected(itemAdapter: ItemAdapter?) {
        itemAdapter ?: return

        if (itemAdapter.id == "ADD_NEW_CREDIT_CARD") {
            AddCreditCardActivity.startActivityForResult(
                walletAppCompatActivity,
                (parentFragment is TransferPeerToPeerFragment
                        || parentFragment is StaticQrDetailsFragment
                        || parentFragment is MiniappPaymentFragment),
                null
            )
            return
        }

        // This check uses the item id, which for account rows is the account name, while
        // refreshToken uses paymentMethod.
        val shouldBeVisible: Boolean = itemAdapter.id == "Compensar"
        binding.edtToken.setVisibleOrGone(shouldBeVisible)
        binding.txtCompensarDescription.setVisibleOrGone(shouldBeVisible)

        val account = ((itemAdapter.value) as? Account)

        binding.paymentMethodErrorMsg.visibility = GONE
        // Accounts with this payment method are saved without the validity check below.
        if (account?.paymentMethod == "Coopcentral") {
            makeSpinnerFragmentSelection(itemAdapter)
            return
        }

        when (
            account?.validStatusBy(
                promotion?.getAvailablePaymentMethodsSettings()
            )
        ) {
            is Account.ValidStatus.Valid -> {
                makeSpinnerFragmentSelection(itemAdapter)
            }
            is Account.ValidStatus.NotSettings, is Account.ValidStatus.HasExpired, is Account.ValidStatus.CanNotVerificate -> {

                makeSpinnerFragmentSelection(
                    ItemAdapter(
                        id = "CHOICE_PAYMENT_METHOD",
                        layoutId = R.layout.label_item,
                        value = getString(R.string.account_invalid)
                    )
                )
            }
            is Account.ValidStatus.MustVerificate -> {
                account?.let { startValidationFlow(it) }
            }

            else -> {}
        }
    }

    private fun makeSpinnerFragmentSelection(itemAdapter: ItemAdapter) {
        paymentMethodSpinnerFragment?.updateUIForSelectedItem(itemAdapter)
        paymentMethodSpinnerFragment?.saveSelectedItem(itemAdapter)
    }

    /**
     * Opens verification for the account and remembers its token. The next accounts refresh
     * reselects it if it no longer needs verification.
     */
    private fun startValidationFlow(account: Account) {
        walletAppCompatActivity?.let {
            CcValidationActivity.start(
                it,
                account
            )
        }

        accountTokenToVerify = account.token
    }

    private var accountTokenToVerify: String? = null

    /**
     * Saves only the token of the saved account; onCreate reads it back into selectedAccountToken.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val selectedAccount = getSelectedAccount()
        if (selectedAccount != null) {
            outState.putString(PAYMENT_METHOD_TOKEN, selectedAccount.token)
        }
    }

    /**
     * A cancelled result only reloads balances. Any result other than OK or cancelled is ignored.
     */
    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_CANCELED) {
            accountsViewModel?.refreshAccountBalances()
            return
        }

        if (resultCode != Activity.RESULT_OK) return


        //Handle credit card add response
        if (requestCode == ADD_CREDIT_CARD_CODE) {
            // The added card comes back as a Serializable extra. Without it, a snackbar is shown
            // and nothing is reloaded.
            val account = data?.getSerializableExtra("CREDIT_CARD_ADDED") as? Account

            if (account == null) {
                walletAppCompatActivity?.let {
                    ShowMessageJalrevel.snack(
                        it,
                        getString(R.string.msg_cc_added_failure)
                    )
                }
                return
            }

            account.franchiseAndNumber

            // With the token stored, the refresh triggered below reselects the new card through
            // the selectedAccountToken branch.
            selectedAccountToken = account.token
        }

        val authority = data?.data?.authority
        // Results carrying a contacts content URI are not payment results and leave the list
        // untouched.
        if (authority == ContactsContract.Contacts.CONTENT_URI.authority) return

        accountsViewModel?.refreshAccountBalances()

        binding.paymentMethodErrorMsg.visibility = GONE
    }

    /**
     * Sends the delete request asynchronously; neither callback reads the answer, so this method
     * changes nothing on screen.
     */
    private fun deleteAccount(accountToken: String) {
        WalletApplication.api.deleteAccount(accountToken)
            .enqueue(object : Callback<Resource<Accounts>> {
                override fun onResponse(
                    call: Call<Resource<Accounts>>,
                    response: Response<Resource<Accounts>>
                ) {}

                override fun onFailure(call: Call<Resource<Accounts>>, t: Throwable) {}
            })
    }

    fun getSelectedItem(): ItemAdapter? {
        return paymentMethodSpinnerFragment?.getSavedSelectItem()
    }
    fun selectedItemByPosition(position: Int){
        paymentMethodSpinnerFragment?.selectItemByPosition(position)
    }
    /**
     * Selects by matching account number rather than token. When no row matches, indexOfFirst
     * gives -1 and nothing is selected.
     */
    fun selectedItemByPosition(account: Account) {
        findMatchingNumber(account)
            .takeIf { it != -1 }
            ?.let { paymentMethodSpinnerFragment?.selectItemByPosition(it) }
    }

    /**
     * Returns the index of the first account row with the same number, or -1; non-account rows
     * such as the add-card row never match.
     */
    private fun findMatchingNumber(targetAccount: Account): Int =
            this@PaymentMethodFragment.itemsItemAdapter.indexOfFirst {
                val account = it.value as? Account

                account != null && account.number == targetAccount.number
            }

    companion object {
        /**
         * Bundle key used by onSaveInstanceState and onCreate for the selected account's token.
         */
        private const val PAYMENT_METHOD_TOKEN = "PAYMENT_METHOD_TOKEN"
        private const val PERSON_TYPE_HINT = "PERSON_TYPE_HINT"
    }
}
