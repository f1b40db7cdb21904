/*
 * Runs a phone top-up purchase screen. The promotion arrives as JSON in the arguments and fills an
 * operator spinner and the validators for the phone and amount fields. On a debounced click, every
 * field is checked, a PromotionPurchaseRequest is built from the fields and the payment method
 * fragment, and the request goes to PhoneRechargeViewModel. rechargeObserver then routes the
 * result to a web page, a voucher screen or an error. Picking a contact goes through a permission
 * request, the contact picker and onActivityResultCompat, which writes the chosen number into the
 * phone field.
 */
package co.jalrevel.wallet.ui.detailPromotion.phoneRecharge

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.GET_PHONE_CONTACT_LIST
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.databinding.FragmentRechargeBinding
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.extentions.TypePermissions
import co.jalrevel.wallet.extentions.capitalizeCompat
import co.jalrevel.wallet.extentions.digits
import co.jalrevel.wallet.extentions.requestPermission
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.textOrNull
import co.jalrevel.wallet.models.PhoneRechargeViewModel
import co.jalrevel.wallet.ui.detailPromotion.BasePromotionDetailFragment
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.startActivityForResultCompat
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ItemAdapter
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import co.jalrevel.wallet.util.view.JalrevelEditOpenContacs
import co.jalrevel.wallet.util.view.WalletSpinnerFragment
import com.google.gson.Gson
import com.rengwuxian.materialedittext.MaterialEditText
import com.rengwuxian.materialedittext.validation.METValidator

class RechargeFragment : BasePromotionDetailFragment() {

    private var _binding: FragmentRechargeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private lateinit var mDestination: JalrevelEditOpenContacs
    private lateinit var mAmount: MaterialEditText

    private lateinit var phoneRechargeViewModel: PhoneRechargeViewModel
    private lateinit var topupWalletSpinner: WalletSpinnerFragment

    /**
     * Assumes the host is a PromotionDetailActivity, since the cast throws otherwise. It hides the
     * header, bottom navigation and shadow so the web fragment fills the screen.
     */
    private fun hideTabbarComponents() {
        (activity as PromotionDetailActivity).includeContentBinding.detailPromotionHeader.visibility = View.GONE
        (activity as PromotionDetailActivity).binding.bottomNavigation.visibility = View.GONE
        (activity as PromotionDetailActivity).binding.tabbarShadow.visibility = View.GONE
    }

    /**
     * It is attached with viewLifecycleOwner, so it stops receiving results once the view is
     * destroyed. The loader is dismissed first, whatever status arrives.
     */
    private val rechargeObserver = Observer<Resource<PromotionPurchase>> { response ->
        dismissLoader()
        when (response.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                val promotionPurchases = response.data
                promotionPurchases?.let {
                     // A purchase that is still pending and has a response URL continues in an
                     // in-app web page. Any other successful body, including a failed status, goes
                     // to rechargePhoneSuccess.
                     if (promotionPurchases.status == "pending" && promotionPurchases.promotionPurchaseData.responseUrl != null){
                        val promotionActivity = activity as PromotionDetailActivity
                        promotionActivity.showWebFragment(promotionPurchases.promotionPurchaseData.responseUrl, false, baseActivity?.bindingAppBarMain)
                        hideTabbarComponents()
                    }
                     else{
                         rechargePhoneSuccess(response)
                     }
                 }
                // Makes the branch yield a non-null value, so the trailing run block fires only
                // when the network-error branch returns null.
                Unit
            }
            ResourceStatus.APPLICATION_ERROR -> {
                showAlertError(response)
            }
            ResourceStatus.SERVER_ERROR -> {
                showRestartAppActivity()
            }
            ResourceStatus.NETWORK_ERROR -> {
                response.error?.let(this::showResponseError)
            }
            else -> {
                showRestartAppActivity()
            }
        } ?: run {
            // A network error without a throwable leaves nothing to show
            activity?.let {
                ShowMessageJalrevel.snack(it, getString(R.string.error_getting_response))
                it.finish()
            }
        }
    }

    private fun hasFocus(hasFocus: Boolean) {
        // Acts only when the field loses focus, so the validation error appears as the user leaves
        // it.
        if (hasFocus) return

        if (!mDestination.validate() ){
            return
        }
    }

    private fun configureContactPhoneDependedFlag() {
        // Wires the contact button to the permission flow before deciding whether the button stays
        // visible.
        binding.etRechargePhone.parameterOpenContactList = ::getPermissionsContact
        // Only with the feature flag on and the slug "phonetp" does the contact button stay shown
        // without an extra validator here. Any other combination adds the ten-digit validator and
        // hides the button.
        if(SystemStorage.getFeatureFlagByName("mobileListContactEnable") && promotion.slug == "phonetp"){
            return
        }else {
            // addValidator appends to the field's validator list, so this one stacks with the
            // validator added later in onViewCreated.
            mDestination.addValidator(Tools.getPhoneNumValidationRegexp(getString(R.string.phone_ten_digits)) as METValidator)
            mDestination.hiddenButtonContactList = true
        }
    }

    private fun setupFieldValidator(){
        mAmount.addValidator(Tools.getCurrencyValidator(getString(R.string.recharge_amount_invalid)))
        mDestination.addValidator(Tools.getPhoneNumRegexp(getString(R.string.phone_ten_digits_validation)) as METValidator)
    }

    override fun onCreate(savedBundleInstance: Bundle?) {
        super.onCreate(savedBundleInstance)
        // The factory-built ViewModel is scoped to this fragment, so it outlives configuration
        // changes of the view.
        phoneRechargeViewModel = ViewModelProvider(this, Injection.phoneRechargeViewModelFactory())[PhoneRechargeViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRechargeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must host a WalletSpinnerFragment under this id as a child fragment, or the
        // cast throws.
        topupWalletSpinner = childFragmentManager.findFragmentById(R.id.topup_operators_spinner) as WalletSpinnerFragment
        mAmount = binding.etRechargeAmount
        mDestination = binding.etRechargePhone
        configureContactPhoneDependedFlag()
        // Reads back the JSON that newInstance stored under "PROMOTION".
        promotion = Gson().fromJson(arguments?.getString("PROMOTION"), Promotion::class.java)
        topupWalletSpinner.setHintTitleSpinner(R.string.directv_operator)
        // The spinner and validators are set up only when the promotion carries service providers.
        // Otherwise the user is told and the fragment is removed.
        promotion.typeData?.serviceProviders?.let { providers ->
            topupWalletSpinner.setItems(
                providers.map {
                    ItemAdapter(
                        it.id,
                        R.layout.materialbetterspinner_item,
                        it
                    )
                }.toCollection(ArrayList()), R.layout.materialbetterspinner_item,true
            )
            promotion.typeData.topupTargetLabel?.textOrNull()?.let { label ->
                mDestination.hint = label
            }

            val phoneNumber = promotion.typeData.promDataValidators?.phoneNumber
            // A validator regex from the server is used only if it is non-empty, has an error
            // message and passes Tools.ValidateRegex. If any check fails, the built-in validators
            // are used instead. Both paths add the currency validator to the amount field.
            if (phoneNumber != null && !phoneNumber.android.isNullOrEmpty() && phoneNumber.errorMessage != null && Tools.ValidateRegex(phoneNumber.android)) {
                mDestination.addValidator(
                    Tools.getPhoneNumValidationWithRegex(
                        phoneNumber.errorMessage?.capitalizeCompat(), phoneNumber.android
                    ) as METValidator
                )
                mAmount.addValidator(Tools.getCurrencyValidator(getString(R.string.recharge_amount_invalid)))
            } else {
                setupFieldValidator()
            }
        } ?: run {
            context?.let { ShowMessageJalrevel.toast(it, "No pudimos obtener la lista de operadores. Por favor, intente de nuevo.") }
            walletAppCompatActivity?.removeFragment(this)
        }

        // The listener is built from mAmount itself, so it is bound to this field.
        mAmount.addTextChangedListener(Tools.onTextChangedListener(mAmount))
        binding.etRechargePhone.setOnFocusChangeListener { _, hasFocus -> hasFocus(hasFocus) }
        binding.btRechargeValidate.setOnClickListenerDebounce {
            if (!isValidFields()) {
                return@setOnClickListenerDebounce
            }
            showLoader(R.string.loading)
            // Each valid click starts a new promotionPayment call and a new observation.
            // rechargeObserver dismisses the loader shown just before.
            phoneRechargeViewModel.promotionPayment(promotionToken, getRechargePhoneReq()).observe(viewLifecycleOwner, rechargeObserver)
        }
    }

    override fun isValidFields() : Boolean {
        // A list is used instead of && so that every check runs and each field shows its own
        // error, even after the first failure.
        val validations = listOf(
            super.isValidFields(),
            mDestination.validate(),
            mAmount.validate(),
            paymentMethodFragment.validateBank(),
            paymentMethodFragment.validateTokenAndAmountFields(mAmount),
        )
        return validations.all { it }
    }

    private fun getRechargePhoneReq(): PromotionPurchaseRequest {
        val promotionPurchaseRequest = PromotionPurchaseRequest(
            paymentMethodFragment.getSelectedAccount()
        ).apply {
            // The token is written into this same paymentAccountData object inside the
            // promotionData block below.
            paymentAccountData = paymentMethodFragment.paymentData
        }

        return promotionPurchaseRequest.apply {
            promotionData.apply {
                // Tools.getCurrencyNumber turns the formatted amount text into the number the
                // request sends.
                amount = Tools.getCurrencyNumber(mAmount.text.toString())
                phoneNumber = mDestination.text.toString()
                // Stays null when no operator has been saved in the spinner.
                mobileOperatorId = topupWalletSpinner.getSavedSelectItem()?.id
                promotionPurchaseRequest.paymentAccountData.token = paymentMethodFragment.token
            }
        }
    }

    private fun rechargePhoneSuccess(body: Resource<PromotionPurchase>) {
        body.data?.let { responseData ->
            val selectedAccount = paymentMethodFragment.getSelectedAccount()
            // An alert is shown only for a "failed" purchase made with a non-"CreditCard" account
            // that has no creditCardTransaction. For example, a failed purchase paid by credit
            // card still goes to the voucher screen.
            if (responseData.status == "failed" && (selectedAccount?.paymentMethod != "CreditCard" && responseData.creditCardTransaction == null)) {
                if (context != null) {
                    AlertDialogJalrevel.Builder(requireContext())
                        .setTitle(R.string.error_alert)
                        .setMessage(responseData.purchaseResultMessage)
                        .setPositiveButton(R.string.accept)
                        .create()?.let {
                            it.show()
                            // Returning here skips the fallback below. If the context is gone or
                            // the builder yields null, the snack-and-finish fallback runs instead.
                            return
                        }
                }
            } else {
                showVoucherDetail(responseData)
                return
            }
        }
        // Reached when the body has no data or the failure alert could not be shown.
        activity?.let {
            ShowMessageJalrevel.snack(it, getString(R.string.error_getting_response))
            it.finish()
        }
    }

    private fun showVoucherDetail(transactionId: PromotionPurchase) {
        // A "MOBILE_PHONE_TOPUP" promotion with slug "phonetp" opens the purchase screen through
        // startToHome. Every other case uses start. Both paths then finish this activity.
        if (transactionId.promotion?.promotionType == "MOBILE_PHONE_TOPUP" && transactionId.promotion.slug == "phonetp") {
            PromotionPurchaseActivity.startToHome(activity, transactionId)
        } else{
            PromotionPurchaseActivity.start(activity, transactionId,null)
        }
        activity?.finish()
    }

    /**
     * Read on each use, so it reflects the promotion parsed in onViewCreated.
     */
    private val promotionToken: String get() = promotion.token

    override fun showRestartAppActivity() = super.showRestartAppActivity()

    override fun showError(genericResponse: GenericResponse?) = super.showError(genericResponse)

    override fun showResponseError(t: Throwable?) = super.showResponseError(t)

    private fun showAlertError(response:  Resource<PromotionPurchase>){
        // The message is the responseMessage from the resource's status. requireContext throws if
        // the fragment is detached.
        AlertDialogJalrevel.Builder(requireContext())
            .setTitle(getString(R.string.error_alert))
            .setMessage(response.status?.responseMessage)
            .setPositiveButton(getString(R.string.alert_accept))
            .create()?.show()
    }

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the fragment is created. A denied permission does nothing.
     */
    private val permissionsResultCallback = registerForActivityResult(
        ActivityResultContracts.RequestPermission()) { isGranted ->
        if(isGranted){
            val contactPickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            startActivityForResultCompat(contactPickerIntent, GET_PHONE_CONTACT_LIST)
        }
    }

    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick or any non-OK result is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return

        when(requestCode) {
            GET_PHONE_CONTACT_LIST -> {

                val contactHolder = data?.data ?: return
                val context = context ?: return
                val contentResolver = context.contentResolver ?: return
                // The picked URI points to a single contact, so only its first row is read.
                val cursor = contentResolver.query(contactHolder, null, null, null, null) ?: return

                val contactsSize = cursor.count

                if (contactsSize <= 0) {
                    cursor.close()
                    return
                }

                if(!cursor.moveToNext()){
                    cursor.close()
                    return
                }

                // The contact's _ID is later bound as the CONTACT_ID selection argument when
                // querying its phone rows.
                val contactIndex = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))

                // Stops when the contact row says it has no phone number.
                if (Integer.parseInt(cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) <= 0) {
                    cursor.close()
                    return
                }

                val phones = context
                    .contentResolver
                    ?.query(CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(contactIndex),
                        null) ?: run {
                    cursor.close()
                    return
                }

                val arrayPhoneContact = arrayListOf<String>()
                // Collects every phone number stored for the contact, in cursor order.
                while (phones.moveToNext()) {

                    arrayPhoneContact.add(
                        phones.getString(
                            phones.getColumnIndex(CommonDataKinds.Phone.NUMBER)
                        )
                    )
                }
                // With several numbers, the user chooses one in a dialog. With one or none, the
                // first number or an empty string goes straight into the field.
                if (arrayPhoneContact.size > 1) {
                    val contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    showAlertDialog(contactName, arrayPhoneContact.toTypedArray())
                } else {
                    val phoneContact = arrayPhoneContact.firstOrNull() ?: ""
                    // The plus sign is carried over separately and placed in front of whatever
                    // digits() returns.
                    val firstChar = if (phoneContact.contains("+")) "+" else ""
                    val numberCodeWithPlus = firstChar + phoneContact.digits()
                    mDestination.setText(numberCodeWithPlus)
                }
                // Moves the caret to the end of the new text.
                mDestination.text?.length?.let { n ->
                    mDestination.setSelection(n)
                }
                // The contact cursor is closed only here, because the display name is read from it
                // after the phone query.
                phones.close()
                cursor.close()
            }
            else -> super.onActivityResultCompat(requestCode, resultCode, data)
        }
    }

    /**
     * The items are the raw numbers. The chosen one is rewritten the same way as the single-number
     * path: "+" first if present, then digits(). The negative button only dismisses the dialog.
     */
    private fun showAlertDialog(contactName: String, phoneList: Array<String>) {
        activity?.let { activity ->
            AlertDialog.Builder(ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light))
                .setTitle(contactName)
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .setItems(phoneList) { _, n ->
                    val selected = phoneList[n]
                    val firstChar = if (selected.contains("+")) "+" else ""
                    val numberCodeWithPlus = firstChar + selected.digits()
                    mDestination.setText(numberCodeWithPlus)
                    mDestination.text?.length?.let { charCount ->
                        mDestination.setSelection(charCount)
                    }
                }.create().show()
        }
    }

    private fun getPermissionsContact(){
        activity?.let {
            // On a grant, permissionsResultCallback opens the contact picker.
            requestPermission(it, TypePermissions.CONTACTS, permissionsResultCallback)
        }
    }

    companion object {
        /**
         * Stores the promotion as JSON under "PROMOTION" for onViewCreated to parse with Gson.
         */
        fun newInstance(promotion: Promotion) =
            RechargeFragment().apply {
                arguments = Bundle().apply {
                    putString("PROMOTION", Gson().toJson(promotion))
                }
            }
    }
}
