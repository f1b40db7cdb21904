/*
 * Drives a peer-to-peer transfer form. The origin account comes from a child
 * PaymentMethodFragment, and a WalletSpinnerFragment offers destination payment methods filtered
 * by that origin. The phone number can be typed, passed in the arguments or picked from the device
 * contacts. On submit, the fields are validated and a PromotionPurchaseRequest goes to
 * PromotionViewModel.transfer; promotionResponseObserver then routes the result to an alert, a web
 * redirect, the purchase screen or a new-user prompt, and that prompt's confirmation goes through
 * GenerateRequestViewModel and generatePostObserver. The firstTime flag and the
 * destinationAccounts list are written by the origin-change listener and read later by validation
 * and request building, and onCreateView must run before onViewCreated because
 * setupFieldValidators uses the spinner found there.
 */
package co.jalrevel.wallet.ui.detailPromotion.p2p

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.ADD_CREDIT_CARD_CODE
import co.jalrevel.wallet.common.GET_PHONE_CONTACT_LIST
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.FragmentTransferPeerToPeerBinding
import co.jalrevel.wallet.entities.AlertDataMessage
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.PromotionData
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.extentions.TypePermissions
import co.jalrevel.wallet.extentions.requestPermission
import co.jalrevel.wallet.models.GenerateRequestViewModel
import co.jalrevel.wallet.ui.detailPromotion.BasePromotionDetailFragment
import co.jalrevel.wallet.ui.detailPromotion.PromotionViewModel
import co.jalrevel.wallet.ui.detailPromotion.publicServices.LABEL_ITEM
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.startActivityForResultCompat
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.ItemAdapter
import co.jalrevel.wallet.util.view.PaymentMethodFragment
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import co.jalrevel.wallet.util.view.WalletSpinnerFragment
import com.google.gson.Gson

/**
 * Transfer screen that reuses the promotion detail base for the loader, error display, the
 * promotion property and the paymentMethodFragment property.
 */
class TransferPeerToPeerFragment : BasePromotionDetailFragment() {

    //region ViewBinding
    private var _binding: FragmentTransferPeerToPeerBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!
    //endregion

    //region Memvars
    private var defaultPaymentMethod: String? = null
    private lateinit var generateRequestViewModel: GenerateRequestViewModel
    private lateinit var promotionViewModel: PromotionViewModel
    private lateinit var destinationPaymentMethodSpinner: WalletSpinnerFragment
    /**
     * Assigned only inside getFilterDestinationPaymentMethod, so it holds the destinations of the
     * most recent filtering; getPromotionDataForTransfer falls back to its first entry.
     */
    private lateinit var destinationAccounts: ArrayList<Promotion.AllowedP2pPaymentMethod>
    /**
     * True while the spinner offers a choice and the user has not picked one yet; it is cleared by
     * an item click or when only one destination exists, and it drives the destination error
     * label.
     */
    private var firstTime: Boolean = true
    //endregion

    //region Overridden methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTransferPeerToPeerBinding.inflate(inflater, container, false)
        arguments?.let {
            defaultPaymentMethod = it.getString(DEFAULT_PAYMENT_METHOD)
        }
        // Both ViewModels are scoped to this fragment instance, so their LiveData and the two
        // observers below share this fragment's lifetime.
        promotionViewModel = ViewModelProvider(this).get(PromotionViewModel::class.java)
        generateRequestViewModel = ViewModelProvider(this).get(GenerateRequestViewModel::class.java)
        promotionViewModel.promotionPurchase.observe(viewLifecycleOwner, promotionResponseObserver)
        generateRequestViewModel.alertData.observe(viewLifecycleOwner, generatePostObserver)
        // Rebuilds the promotion from the JSON written by newInstance; arguments must be present.
        // This has to happen before the payment listener fires, because the listener filters
        // promotion.typeData.
        promotion = Gson().fromJson(arguments!!.getString(PROMOTION), Promotion::class.java)
        // The cast assumes the layout hosts a WalletSpinnerFragment under this id in the child
        // fragment manager.
        destinationPaymentMethodSpinner =
            childFragmentManager.findFragmentById(R.id.destination_payment_method_fragment) as WalletSpinnerFragment
        destinationPaymentMethodSpinner.setHintTitleSpinner(R.string.transferTo)
        paymentMethodFragment =
            childFragmentManager.findFragmentById(R.id.payment_method_fragment) as PaymentMethodFragment
        // Set before the listener is attached, so the payment fragment can preselect this method.
        paymentMethodFragment.paramPaymentMethod = defaultPaymentMethod
        paymentMethodFragment.paymentMethodSpinnerFragment?.setHintTitleSpinner(R.string.transferFrom)
        // Runs when the payment fragment reports an origin change. With allowed pairs A→X, A→Y and
        // B→Z: choosing B gives one match, so the spinner gets [Z] with the true flag, firstTime
        // becomes false and the container is hidden. Choosing A gives two matches, so the
        // container stays visible, firstTime becomes true and the placeholder resets.
        paymentMethodFragment.paymentMethodFragmentListener = {
            destinationPaymentMethodSpinner.let { sp ->
                val selectedPaymentAccount =
                    paymentMethodFragment?.getSelectedAccount()?.paymentMethod
                // A null account becomes the text "null" through toString, so no origin matches
                // and the count is 0; zero therefore takes the visible branch, just like two or
                // more.
                val sizeSp =
                    getDestinationPaymentAccountSize(selectedPaymentAccount.toString()) == 1
                if (sizeSp) {
                    sp.setItems(
                        getFilterDestinationPaymentMethod(selectedPaymentAccount.toString()),
                        R.layout.peer_to_peer_item,
                        true
                    )
                    firstTime = false
                    binding.destinationContainer.visibility = View.GONE
                } else {
                    sp.setItems(
                        getFilterDestinationPaymentMethod(selectedPaymentAccount.toString()),
                        R.layout.peer_to_peer_item,
                        false
                    )
                    firstTime = true
                    binding.destinationContainer.visibility = View.VISIBLE
                }
                // Only the visible branch leaves firstTime true here, so the placeholder is shown
                // and the saved choice is cleared to null, making the user choose again after each
                // origin change.
                if (firstTime) {
                    val label = getString(R.string.select_the_destination_placeholder)
                    val item = ItemAdapter(LABEL_ITEM, R.layout.label_item, label)
                    sp.updateUIForSelectedItem(item)
                    sp.saveSelectedItem(null)
                }
            }
        }
        // firstTime is cleared before validation, so the error label is hidden as soon as any
        // destination is picked.
        destinationPaymentMethodSpinner.setOnItemClickListener { item ->
            firstTime = false
            validateDestinationPaymentMethodSelected()
            destinationPaymentMethodSpinner.updateUIForSelectedItem(item)
            destinationPaymentMethodSpinner.saveSelectedItem(item)
        }
        //Initialize DefaultSpinner
        val label = getString(R.string.select_the_destination_placeholder)
        val item = ItemAdapter(LABEL_ITEM, R.layout.label_item, label)
        destinationPaymentMethodSpinner.updateUIForSelectedItem(item)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept by the fragment.
        _binding = null
    }

    override fun onCreate(savedBundleInstance: Bundle?) {
        super.onCreate(savedBundleInstance)
        // Needed for onOptionsItemSelected to receive the toolbar home item.
        setHasOptionsMenu(true)
    }

    override fun onBackPressed(): Boolean {
        // The comparison ignores case. For that method, the back stack is popped up to and
        // including the entry named by this fragment's tag; otherwise the up button is removed and
        // the P2P screen is shown. Returning true consumes the event.
        if (defaultPaymentMethod.equals("Coopcentral", true)) {
            requireActivity().supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            walletAppCompatActivity?.removeHomeUpButton()
            baseActivity?.showP2P()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes through the same path as system back, but false is still returned, so the item
        // stays unconsumed.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        baseActivity?.focusOnTransfer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The assignment makes the lambda return Unit, so the elvis fallback to the promotion name
        // runs only when the fragment has no activity.
        activity?.let {
            it.title = title
        } ?: baseActivity?.setTitle(promotion.name)
        binding.btnP2pNext.setOnClickListener { startpeerToPeerTransfer() }
        binding.amountToTransfer.addTextChangedListener(Tools.onTextChangedListener(binding.amountToTransfer))
        // The field's contact icon starts the permission request, and the contact picker opens
        // from its callback.
        binding.meEditTextDestinationNumber.parameterOpenContactList = { getPermissionsContact() }
        setupFieldValidators()
        (activity as? MainActivity)?.closeActiveOtpView()
        // Prefills run after the validators are attached, from values passed through newInstance.
        initializeAmount(arguments)
        initializePhoneNumber(arguments)
    }

    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result is dropped entirely, including the call to super.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Card results are forwarded to the payment fragment and then still continue on to super
        // below.
        if (requestCode == ADD_CREDIT_CARD_CODE && paymentMethodFragment != null) {
            paymentMethodFragment.onActivityResultCompat(requestCode, resultCode, data)
        }

        // Reads the picked contact's _ID and HAS_PHONE_NUMBER, then queries the phone table for
        // that CONTACT_ID; every early return closes whichever cursors are open at that point.
        if (requestCode == GET_PHONE_CONTACT_LIST) {
            //obtain data from system contact
            val contactData: Uri = data?.data ?: return
            val contentResolverContact = context?.contentResolver ?: return
            val cursor = contentResolverContact.query(contactData, null, null, null, null) ?: return
            if (cursor.count <= 0) {
                cursor.close()
                return
            }
            // Properties the contact
            if (!cursor.moveToNext()) {
                cursor.close()
                return
            }
            val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
            val hasPhoneNumber =
                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))

            // A count of zero means the contact has no numbers, so the field is left as it is.
            if (Integer.parseInt(hasPhoneNumber) <= 0) {
                cursor.close()
                return
            }
            val phoneCursor = context?.contentResolver?.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                arrayOf(id),
                null
            ) ?: run {
                cursor.close()
                return
            }

            // Read the contact numbers and added to an array that will to the user select from the alert dialog
            val arrayPhones = arrayListOf<String>()
            // Collects every number of the contact so the user can choose among them.
            while (phoneCursor.moveToNext()) {
                val phoneNumber =
                    phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                arrayPhones.add(phoneNumber)
            }

            // Two or more numbers open a chooser titled with the display name; exactly one is
            // written straight into the field; none writes an empty string through getOrElse.
            if (arrayPhones.size > 1) {
                //The contact name looked up in a name variable that I will use to populate the alert dialog
                val contactName =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                showAlertDialog(contactName, arrayPhones.toTypedArray())
            } else {
                binding.meEditTextDestinationNumber.setText(arrayPhones.getOrElse(0) { "" })
            }
            // Moves the caret to the end of the filled number.
            binding.meEditTextDestinationNumber.text?.length?.let {
                binding.meEditTextDestinationNumber.setSelection(it)
            }
            //Close cursors
            phoneCursor.close()
            cursor.close()
            return
        }

        // For this request code, the contact picker is launched again with GET_PHONE_CONTACT_LIST,
        // so its result comes back through the branch above.
        if (requestCode == 79) {
            //obtain data from system contact
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            startActivityForResultCompat(this@TransferPeerToPeerFragment, intent, GET_PHONE_CONTACT_LIST)
        }
        // Reached by every OK result except the contact-list one, which returns earlier.
        super.onActivityResultCompat(requestCode, resultCode, data)
    }

    //endregion

    //region Obsevers
    private val promotionResponseObserver = Observer<Resource<PromotionPurchase>> {
        // Runs first so the loader shown by sendTransferPeerToPeer is cleared on every outcome.
        dismissLoader()
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                it.data?.let { purchaseData ->
                    if (purchaseData.status == "failed" && purchaseData.paymentAccount?.paymentMethod == "FIC-AccionesYValores") {
                        // A failed purchase for this payment method shows the server's message and
                        // stops; every other status, including failed for other methods, continues
                        // below.
                        AlertDialogJalrevel.Builder(requireContext())
                            .apply {
                                setTitle(R.string.error_alert)
                                setMessage(purchaseData.purchaseResultMessage)
                                setPositiveButton(R.string.accept)
                            }.create()?.show()
                        return@Observer
                    }
                    // Redirect to third partys
                    if (purchaseData.status == "pending" && purchaseData.promotionPurchaseData.responseUrl != null) {
                        (activity as MainActivity).showWebFragment(
                            purchaseData.promotionPurchaseData.responseUrl,
                            false,
                            baseActivity?.bindingAppBarMain
                        )
                        // A pending purchase with a response URL opens it in the web fragment and
                        // hides the tab bar; anything else is treated as success.
                        hideComponents()
                    } else {
                        successfulResponse(purchaseData)
                    }
                }
            }

            // The server reports that the recipient is not a user yet; without alert data, only
            // the generic server error can be shown.
            ResourceStatus.SEND_MESSAGE_NEW_USER -> {
                it.alertDataMessage?.let { alertData ->
                    showAlertMessageNewUser(alertData)
                } ?: run {
                    context?.let { ctx -> ShowMessageJalrevel.showAlertServerError(ctx) }
                }
            }

            // Application errors carry a status and network errors carry an error; a missing value
            // shows nothing.
            ResourceStatus.APPLICATION_ERROR -> {
                it.status?.let { status ->
                    showError(status)
                }
            }

            ResourceStatus.NETWORK_ERROR -> {
                it.error?.let { error ->
                    showResponseError(error)
                }
            }

            else -> {
                // Any other status falls back to the generic server error alert.
                context?.let { ctx -> ShowMessageJalrevel.showAlertServerError(ctx) }
            }
        }
    }
    //endregion

    private val generatePostObserver = Observer<Resource<Void>> {
        // Handles the result of confirmSendMessageTransferP2P, which is started from the new-user
        // dialog.
        dismissLoader()
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                // Success tells the user the message was sent, and the dialog then returns to the
                // transfer tab.
                showAlertToInformationWhenSendMessageNewUserP2P()
            }

            ResourceStatus.APPLICATION_ERROR -> {
                it.status?.let { status ->
                    showError(status)
                }
            }

            ResourceStatus.NETWORK_ERROR -> {
                it.error?.let { error ->
                    showResponseError(error)
                }
            }

            else -> {
                context?.let { ctx -> ShowMessageJalrevel.showAlertServerError(ctx) }
            }
        }
    }
    //region Transaction methods
    private fun successfulResponse(data: PromotionPurchase) {
        (activity as? MainActivity)?.let {
            // Returns the host to its main view before opening the purchase result screen; nothing
            // happens if the host is not a MainActivity.
            it.showMain()
            PromotionPurchaseActivity.start(it, data, null)
        }
    }

    //endregion


    private val permissionsResultCallback =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            when (isGranted) {
                // Registered as a property initializer, so it exists before the fragment starts,
                // as registerForActivityResult requires. A granted permission opens the system
                // contact picker, whose result arrives in onActivityResultCompat.
                true -> {
                    val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                    startActivityForResultCompat(this@TransferPeerToPeerFragment, intent, GET_PHONE_CONTACT_LIST)
                }

                // A denied permission is ignored and the field keeps its current text.
                false -> {
                }
            }
        }

    private fun hideComponents() {
        (activity as MainActivity).hideTab()
    }

    /**
     * Skipped when the fragment is detached; the extension receives the launcher above to report
     * the outcome.
     */
    private fun getPermissionsContact() {
        activity?.let {
            requestPermission(
                it,
                TypePermissions.CONTACTS,
                permissionsResultCallback
            )
        }
    }
    //endregion

    //region Initialize textfields
    private fun initializeAmount(arguments: Bundle? = null) {
        // A missing or empty AMOUNT leaves the field blank; otherwise Tools.getAmountInDeepLink
        // converts the value before it is shown.
        arguments?.getString(AMOUNT)?.let {
            if (it.isEmpty()) return
            val text = Tools.getAmountInDeepLink(it)
            binding.amountToTransfer.setText(text)
        }
    }

    private fun initializePhoneNumber(arguments: Bundle? = null) {
        // A missing or empty number leaves the field blank; otherwise it is used as given.
        arguments?.getString(DESTINATION_NUMBER)?.let {
            if (it.isEmpty()) return
            binding.meEditTextDestinationNumber.setText(it)
        }
    }
    //endregion

    //region Validator Payment Method methods
    private fun getFilterDestinationPaymentMethod(selectedPaymentAccount: String = ""): ArrayList<ItemAdapter> {
        // Resets destinationAccounts to the full list and narrows it by origin when an account is
        // given. With pairs A→X, A→Y and B→Z, "A" yields two items and "" yields all three. Each
        // item keys on the destination name and carries the whole method object, which
        // getSelectedDestinationPaymentMethod casts back.
        val destinationPaymentMethodLabels = arrayListOf<ItemAdapter>()
        destinationAccounts = promotion.typeData.allowedP2pPaymentMethodTypes
        if (selectedPaymentAccount.isNotEmpty()) {
            destinationAccounts =
                promotion.typeData.allowedP2pPaymentMethodTypes.filter {
                    // Keep the methods whose origin matches the selected payment method
                    it.originPaymentMethod == selectedPaymentAccount
                } as ArrayList<Promotion.AllowedP2pPaymentMethod>
        }
        for (paymentMethod in destinationAccounts) {
            destinationPaymentMethodLabels.add(
                ItemAdapter(
                    paymentMethod.destinationPaymentMethod,
                    R.layout.peer_to_peer_item,
                    paymentMethod
                )
            )
        }
        return destinationPaymentMethodLabels
    }

    /**
     * Counts the same origin matches without touching destinationAccounts, so the listener can
     * decide visibility before it builds the items.
     */
    private fun getDestinationPaymentAccountSize(selectedPaymentAccount: String): Int {
        return promotion.typeData.allowedP2pPaymentMethodTypes.filter {
            // Keep the methods whose origin matches the selected payment method
            it.originPaymentMethod == selectedPaymentAccount
        }.size
    }


    private fun startpeerToPeerTransfer() {
        // Updates the destination error label before the field checks, so the label reflects the
        // state even when other fields fail.
        validateDestinationPaymentMethodSelected()
        if (!isValidFields()) return
        sendTransferPeerToPeer()
    }

    /**
     * Null when nothing is saved, for example after the listener clears the choice, or when the
     * saved value is another type.
     */
    private fun getSelectedDestinationPaymentMethod(): Promotion.AllowedP2pPaymentMethod? =
        destinationPaymentMethodSpinner.getSavedSelectItem()?.value as? Promotion.AllowedP2pPaymentMethod

    /**
     * Copies the form into PromotionData; getCurrencyNumber parses the formatted amount text.
     */
    private fun getPromotionDataForTransfer(): PromotionData = PromotionData().apply {
        destinationPhoneNumber =
            binding.meEditTextDestinationNumber.text.toString()
        amount = Tools.getCurrencyNumber(binding.amountToTransfer.text.toString())
        description = binding.description.text.toString()
        // A visible spinner sends the saved choice, which may be null. Otherwise the first entry
        // of destinationAccounts is sent, which is the single match when the listener hid the
        // container; an empty list leaves the field unset.
        if (destinationPaymentMethodSpinner.view?.visibility == View.VISIBLE) {
            val selectedDestinationPaymentMethod = getSelectedDestinationPaymentMethod()
            destinationPaymentMethod = selectedDestinationPaymentMethod?.destinationPaymentMethod
        } else {
            if (destinationAccounts.size > 0) {
                destinationPaymentMethod = destinationAccounts[0].destinationPaymentMethod
            }
        }
    }

    /**
     * The origin account comes from the payment fragment, along with its extra payment data.
     */
    private fun getTransferRequest(): PromotionPurchaseRequest = PromotionPurchaseRequest(
        paymentMethodFragment.getSelectedAccount()
    ).apply {
        promotionData = getPromotionDataForTransfer()
        paymentAccountData = paymentMethodFragment.paymentData
    }

    private fun sendTransferPeerToPeer() {
        // The loader stays up until promotionResponseObserver receives a result.
        showLoader(R.string.loading)
        val token = promotion.token
        promotionViewModel.transfer(token, getTransferRequest())
    }

    //region Validators
    override fun setupFieldValidators() {
        // The description gets two validators, not-empty and a maximum length; the spinner
        // receives its own message for a missing choice.
        binding.meEditTextDestinationNumber.addValidator(
            Tools.getNotEmptyValidator(
                getString(R.string.auth_phone_invalid)
            )
        )
        binding.amountToTransfer.addValidator(
            Tools.getCurrencyValidator(
                getString(R.string.recharge_amount_invalid)
            )
        )
        binding.description.addValidator(
            Tools.getNotEmptyValidator(
                getString(
                    R.string.validate_field_pay_method
                )
            )
        )
        binding.description.addValidator(
            Tools.getEditTextValidationMaxCharactersRegexp(
                getString(R.string.max_characters_error_msg)
            )
        )
        destinationPaymentMethodSpinner.setupFieldValidators(R.string.peer_to_peer_payments_choose_option)
    }

    override fun isValidFields(): Boolean {
        // The list is built eagerly, so every validator runs and shows its error even after an
        // earlier one fails; the result is true only when all entries are true.
        return listOf(
            super.isValidFields(),
            binding.meEditTextDestinationNumber.validate(),
            binding.amountToTransfer.validate(),
            isNeedValidateDestinationPaymentMethod(),
            binding.description.validate(),
            paymentMethodFragment.validateTokenAndAmountFields(binding.amountToTransfer)
        ).none { !it }
    }

    /**
     * A hidden spinner counts as valid, because its single destination is taken from
     * destinationAccounts.
     */
    private fun isNeedValidateDestinationPaymentMethod(): Boolean =
        if (destinationPaymentMethodSpinner.view?.visibility == View.VISIBLE) {
            destinationPaymentMethodSpinner.validate()
        } else {
            true
        }

    private fun validateDestinationPaymentMethodSelected() {
        // The label appears only while no destination has been picked and the spinner view is
        // visible; INVISIBLE keeps its layout space.
        if (firstTime && destinationPaymentMethodSpinner.view?.visibility == View.VISIBLE) {
            binding.destinationMethodErrorMsg.visibility = View.VISIBLE
        } else {
            binding.destinationMethodErrorMsg.visibility = View.INVISIBLE
        }
    }

    /**
     * The yes button shows the loader and posts to the confirm URL, whose result reaches
     * generatePostObserver; the no button returns to the transfer tab.
     */
    private fun showAlertMessageNewUser(alertDataMessage: AlertDataMessage) {
        context?.let {
            val alertDialog = AlertDialogJalrevel.Builder(it).apply {
                setTitle(alertDataMessage.title)
                setMessage(alertDataMessage.message)
                setPositiveButton(alertDataMessage.yesLabel) {
                    showLoader(R.string.loading)
                    generateRequestViewModel.confirmSendMessageTransferP2P(alertDataMessage.confirmUrl)
                }
                // The negative button is styled as outlined in the default blue before it is
                // added.
                setNegativeButtonStyleParams {
                    it.enabledColor = R.color.blue_default_color
                    it.modeDefault = ButtonStyle.Mode.Outlined
                }
                setNegativeButton(alertDataMessage.noLabel) {
                    navigateToTabP2P()
                }
                setIcon(R.drawable.icoin_faceups)
            }.create()
            alertDialog?.show()
        }
    }

    private fun showAlertToInformationWhenSendMessageNewUserP2P() {
        context?.let {
            val alertDialog = AlertDialogJalrevel.Builder(it).apply {
                setTitle("Sending message")
                setMessage(getString(R.string.text_description_to_send_message))
                setPositiveButton(getString(R.string.ok)) {
                    navigateToTabP2P()
                }
                setIcon(R.drawable.ic_paper_air_plane)
            }.create()
            alertDialog?.show()
        }
    }

    /**
     * Restarts MainActivity on the transfer tab instead of popping this fragment.
     */
    private fun navigateToTabP2P() {
        activity?.let {
            MainActivity.startMainActivityToTab(
                it,
                "OPEN_TAB_TRANSFER"
            )
        }
    }

    /**
     * Lists the contact's numbers; a choice fills the field and moves the caret to the end, and
     * cancel leaves the field unchanged.
     */
    private fun showAlertDialog(contactName: String, contactOptions: Array<String>) {
        activity?.let {
            AlertDialog.Builder(
                ContextThemeWrapper(
                    it, android.R.style.Theme_DeviceDefault_Light
                )
            ).apply {
                setTitle(contactName)
                setNegativeButton(R.string.cancel) { _, _ ->

                }
                setItems(contactOptions) { _, which ->
                    binding.meEditTextDestinationNumber.setText(contactOptions[which])
                    binding.meEditTextDestinationNumber.text?.length?.let {
                        binding.meEditTextDestinationNumber.setSelection(it)
                    }
                }
            }.create().show()
        }
    }

    /**
     * The argument keys are shared by newInstance and the readers in onCreateView and the
     * initialize methods.
     */
    companion object {
        val TAG: String = TransferPeerToPeerFragment::class.java.simpleName
        const val PROMOTION = "PROMOTION"
        const val AMOUNT = "AMOUNT"
        const val DESTINATION_NUMBER = "DESTINATION_NUMBER"
        const val DEFAULT_PAYMENT_METHOD = "DEFAULT_PAYMENT_METHOD"

        /**
         * The promotion is stored as Gson JSON and read back in onCreateView; null optional values
         * are stored as null and later skipped.
         */
        fun newInstance(
            promotion: Promotion,
            amount: String? = null,
            destinationNumber: String? = null,
            defaultPaymentMethod: String? = null
        ) = TransferPeerToPeerFragment().apply {
            arguments = Bundle().apply {
                putString(PROMOTION, Gson().toJson(promotion))
                putString(AMOUNT, amount)
                putString(DESTINATION_NUMBER, destinationNumber)
                putString(DEFAULT_PAYMENT_METHOD, defaultPaymentMethod)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.collapseBottomSheet(UserStorage.getOtpCode())
    }
}
