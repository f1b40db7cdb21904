/*
 * Runs the cashout step of a promotion on top of the OTP screen: the user enters an amount and can
 * turn on a wire transfer to a phone number, which can be typed or picked from the contacts. A tap
 * on the create-code button runs onCreateOtpClick, which validates the fields and may check
 * location permission before it asks the view model for a quote with refreshCashout. The observer
 * set up in onViewCreated receives the quote and shows an alert with amount, fee and total;
 * accepting it builds a PromotionData and calls otpPresenter.generateCode. Contact picking goes
 * through the permission launcher, a pick intent and onActivityResultCompat. The
 * "mobileListContactEnable" flag decides both whether the prefix field is shown and whether its
 * text is put in front of the destination number.
 */
package co.jalrevel.wallet.ui.detailPromotion.cashout

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.util.DisplayMetrics
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.GET_PHONE_CONTACT_LIST
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.CashoutResponse
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.PromotionData
import co.jalrevel.wallet.extentions.TypePermissions
import co.jalrevel.wallet.extentions.checkIfPermissionExist
import co.jalrevel.wallet.extentions.digits
import co.jalrevel.wallet.extentions.requestPermission
import co.jalrevel.wallet.extentions.showAlertToSetting
import co.jalrevel.wallet.models.CashoutDetailViewModel
import co.jalrevel.wallet.ui.detailPromotion.otpGas.OtpFragment
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.startActivityForResultCompat
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertJalrevel

import com.google.gson.Gson

class CashoutFragment : OtpFragment(), View.OnClickListener, View.OnTouchListener {

    private lateinit var cashoutDetailViewModel: CashoutDetailViewModel

    companion object {
        /**
         * Limits are kept as strings because they go both to the currency formatter and to the
         * range validator for the amount field.
         */
        val MIN_AMOUNT = "5000"
        val MAX_AMOUNT = "500000"

        val AMOUNT = "AMOUNT"
        val DEFAULT_PAYMENT_METHOD = "DEFAULT_PAYMENT_METHOD"
        /**
         * The promotion is stored as JSON under "PROMOTION"; amount and defaultPaymentMethod may
         * be null and are then stored as null values.
         */
        fun newInstance(promotion: Promotion, amount: String? = null, defaultPaymentMethod: String? = null): CashoutFragment {
            val fragment = CashoutFragment()
            val data = Bundle()
            data.putString("PROMOTION", Gson().toJson(promotion))
            data.putString(AMOUNT, amount)
            data.putString(DEFAULT_PAYMENT_METHOD, defaultPaymentMethod)
            fragment.arguments = data
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets up the destination number's contact button and validator before the rest of the
        // view is configured.
        configureContactPhoneDependedFlag()

        cashoutDetailViewModel = ViewModelProvider(this).get(CashoutDetailViewModel::class.java)
        // The loader is dismissed on every emission, errors included; a null resource or status
        // falls into the empty else branch.
        cashoutDetailViewModel.init(WalletApplication.api).observe(viewLifecycleOwner) {
            dismissLoader()
            when (it?.resourceStatus) {
                ResourceStatus.SUCCESS -> it.data?.let { data ->
                    activity?.runOnUiThread { showCashOutDetail(data) }
                }
                // The application-error branch assumes status is set, and the network-error branch
                // assumes error is set; either being null throws.
                ResourceStatus.APPLICATION_ERROR -> showError(it.status!!)
                ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
                ResourceStatus.NETWORK_ERROR -> showResponseError(it.error!!)
                else -> {}
            }
        }

        bindingOtp.cashoutAmountTitle.text = getString(R.string.value_withdraw)
        bindingOtp.btOtpgasCreatecode.text = getString(R.string.otp_map_btn_next)

        var serviceProviders = promotion?.typeData?.serviceProviders
        // Only the first service provider decides whether the wire-transfer option appears.
        if (!serviceProviders.isNullOrEmpty() && serviceProviders[0].allowsWireTransfer)
            bindingOtp.wireTransferContainer.visibility = View.VISIBLE

        bindingOtp.wireTransferSwitch.setOnClickListener(this)
        // The switch starts unchecked before the change listener is attached. A tap reaches
        // pinSwitchChange through both onClick and this listener, each time with the same checked
        // state, so the result is the same.
        bindingOtp.wireTransferSwitch.isChecked = false
        bindingOtp.wireTransferSwitch.setOnCheckedChangeListener { _, isChecked ->
            pinSwitchChange(isChecked)
        }

        val amount = arguments?.getString(AMOUNT)
        if (!amount.isNullOrEmpty()) {
            // Clicks the manual-amount button first so the amount passed in is entered in manual
            // mode, then converts it with getAmountInDeepLink.
            bindingOtp.btOtpgasamountManual.performClick()
            val amount = Tools.getAmountInDeepLink(amount)
            bindingOtp.etFillupValue.setText(amount)
        }
    }

    override fun setupFieldValidators() {
        super.setupFieldValidators()
        // The error text shows both limits formatted as currency, matching the range the validator
        // enforces.
        val messageError = getString(R.string.fail_value_cost, Tools.getFormatedCurrency(MIN_AMOUNT), Tools.getFormatedCurrency(MAX_AMOUNT))
        bindingOtp.etFillupValue.addValidator(Tools.getCurrencyValidatorRange(messageError, MIN_AMOUNT, MAX_AMOUNT))
    }

    private fun configureContactPhoneDependedFlag() {
        // The contact button on the destination field starts the contacts permission request
        // rather than opening the picker directly.
        bindingOtp.wireTransferDestNumber.parameterOpenContactList = ::getPermissionsContact
        bindingOtp.wireTransferDestNumber.addValidator(
                Tools.getPhoneNumRegexp(getString(R.string.phone_ten_digits_validation))
        )

        val flagOnMobileListContacts = SystemStorage.getFeatureFlagByName("mobileListContactEnable")
        // With the flag on, the prefix field is hidden and the contact button stays; with it off,
        // the contact button is hidden and the prefix stays visible.
        if (flagOnMobileListContacts) {
            bindingOtp.wireTransferPhonePrefix.visibility = View.GONE
        } else {
            bindingOtp.wireTransferDestNumber.hiddenButtonContactList = true
        }
    }

    private fun getPermissionsContact() {
        activity?.let { requestPermission(it, TypePermissions.CONTACTS, permissionsResultCallback) }
    }

    override fun onCreateOtpClick() {
        if (!isValidFields()) {
            // This error is set whenever the destination field is empty, even when the
            // wire-transfer switch is off.
            if (bindingOtp.wireTransferDestNumber.text.toString().trim().isEmpty())
                bindingOtp.wireTransferDestNumber.error = getString(R.string.complete_payment_reference)
            return
        }

        val featureFlags = SystemStorage.getFeatureFlagByName("mobileOtpAskGpsPermission")

        // With the flag on, the quote is requested only if location permission exists and
        // getAskUserLocation is true; otherwise the user is sent to the settings alert and no
        // request is made.
        if (featureFlags) {
            activity?.let {
                if (it.checkIfPermissionExist(TypePermissions.LOCATION) && UserStorage.getAskUserLocation()) {
                    showLoader(R.string.loading)
                    // With no selected account token, the method returns before refreshCashout is
                    // called.
                    val paymentToken = paymentMethodFragment.getSelectedAccount()?.token ?: return
                    val price = bindingOtp.etFillupValue.text.toString()
                    // Falls back to an empty provider id when the promotion lists no providers.
                    val providerId = promotion.typeData?.serviceProviders?.firstOrNull()?.id ?: ""
                    cashoutDetailViewModel.refreshCashout(price, providerId, paymentToken)
                } else {
                    val title = getString(R.string.location_alert_title)
                    val message = getString(R.string.location_alert_message)
                    it.showAlertToSetting(title, message)
                }
            }
        } else {
            showLoader(R.string.loading)
            val paymentToken = paymentMethodFragment.getSelectedAccount()?.token ?: return
            val price = bindingOtp.etFillupValue.text.toString()
            val providerId = promotion.typeData?.serviceProviders?.firstOrNull()?.id ?: ""
            cashoutDetailViewModel.refreshCashout(price, providerId, paymentToken)
        }
    }

    private fun showCashOutDetail(resource: CashoutResponse) {
        val amount = Tools.getFormatedCurrency(resource.amount)
        val fee = Tools.getFormatedCurrency(resource.fee)
        val total = Tools.getFormatedCurrency(resource.total)
        // A null server message becomes an empty string for the alert.
        val message = resource.message ?: ""
        createCashOutAlert(amount, fee, total, message, resource).show()
    }

    private fun createCashOutAlert(amount: String, fee: String, total: String, messagefee: String, resource: CashoutResponse): AlertJalrevel {
        val alert = AlertJalrevel.createCashOutFeeAlert(
                context = activity as Context,
                title = getString(R.string.confirm_withdrawal),
                messagePositiveButton = getString(R.string.accept),
                messageNegativeButton = getString(R.string.cancel),
                customLayoutCode = R.layout.jalrevel_alert_cash_out_fee,
                amount = amount,
                fee = fee,
                total = total,
                messageFee = messagefee
        )
        // The fee alert only confirms; its input layout is hidden.
        alert.visibilityInputLayout = false
        alert.negativeButtonOnClickListener {
            alert.dismiss()
        }

        // On accept, the code is generated with the amount returned by the server rather than the
        // typed text, and with a PromotionData built from the current switch state.
        alert.positiveButtonOnClickListener {
            alert.dismiss()

            val promotionData = createPromotionData(resource)
            otpPresenter.generateCode(
                    resource.amount,
                    paymentMethodFragment.getSelectedAccount()?.token,
                    paymentMethodFragment.paymentData,
                    promotion.token, promotionData, promotion.typeData.instructionsHtml)
        }

        return alert
    }

    /**
     * Provider id comes from the first provider and the total from the quote. When the switch is
     * on, the number is the prefix text followed by the typed number if the contact-list flag is
     * off, or the typed number alone if the flag is on.
     */
    fun createPromotionData(resource: CashoutResponse): PromotionData {
        val promotionData = PromotionData()
        promotionData.cashoutProviderId = promotion.typeData?.serviceProviders?.firstOrNull()?.id
        promotionData.totalAmount = resource.total
        if (bindingOtp.wireTransferSwitch.isChecked) {
            promotionData.isAWireTransfer = true
            promotionData.wireTransferDestNumber =
                    (if (!SystemStorage.getFeatureFlagByName("mobileListContactEnable")) bindingOtp.wireTransferPhonePrefix.text.toString() else "") +
                            bindingOtp.wireTransferDestNumber.text
        } else {
            promotionData.isAWireTransfer = false
        }

        return promotionData
    }

    private fun isWireTransferValid(): Boolean {
        // With the switch off, the destination number is not validated at all.
        if (!bindingOtp.wireTransferSwitch.isChecked)
            return true

        return bindingOtp.wireTransferDestNumber.validate()
    }

    override fun isValidFields(): Boolean {
        // Every validator is run before the list is checked, so each invalid field shows its error
        // at once; joining them with && would stop at the first failure.
        val isValids = listOf(
                bindingOtp.etFillupValue.validate(),
                isWireTransferValid(),
                super.isValidFields()
        )
        return !isValids.contains(false)
    }

    private fun pinSwitchChange(isChecked: Boolean) {
        // The button margin is reset to 130 whichever way the switch goes.
        marginAdjust(130)
        if (isChecked) {
            bindingOtp.wireTransferDestNumberContainer.visibility = View.VISIBLE
        } else {
            bindingOtp.wireTransferDestNumberContainer.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        pinSwitchChange(bindingOtp.wireTransferSwitch.isChecked)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Consumes only move events and lets every other action through.
        return event.actionMasked == MotionEvent.ACTION_MOVE
    }

    /**
     * Screens at most 854 pixels tall always get a bottom margin of 120. Taller screens use
     * marginBottom when it is positive, or 100 otherwise; for example, a 1920-pixel screen called
     * with 130 gets a bottom margin of 130.
     */
    override fun marginAdjust(marginBottom: Int) {
        val params = bindingOtp.btOtpgasCreatecode.layoutParams as RelativeLayout.LayoutParams
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        if (displayMetrics.heightPixels <= 854) {
            params.setMargins(4, 24, 4, 120)
        } else {
            if (marginBottom > 0)
                params.setMargins(4, 24, 4, marginBottom)
            else
                params.setMargins(4, 24, 4, 100)
        }
        bindingOtp.btOtpgasCreatecode.layoutParams = params
    }

    /**
     * Lists the contact's numbers; the chosen one is written as "+" plus its digits if it contains
     * any plus sign, or as its digits alone, and the cursor moves to the end.
     */
    private fun showAlertDialog(contactName: String, numbers: Array<String>) {
        activity?.let { activity ->
            AlertDialog.Builder(ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light))
                .setTitle(contactName)
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .setItems(numbers) { _, position ->
                    val number = numbers[position]
                    bindingOtp.wireTransferDestNumber.setText(
                        if (number.contains("+")) "+${number.digits()}" else number.digits()
                    )
                    bindingOtp.wireTransferDestNumber.text?.let {
                        bindingOtp.wireTransferDestNumber.setSelection(it.length)
                    }
                }
                .create()
                .show()
        }
    }

    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed result is dropped for every request code, including ones that
        // would otherwise reach the superclass.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            GET_PHONE_CONTACT_LIST -> {
                val contactData = data?.data ?: return
                // Reads the picked contact's row; only the first row is used.
                val cursor = context?.contentResolver?.query(contactData, null, null, null, null) ?: return
                if (cursor.count > 0 && cursor.moveToNext()) {
                    val contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                    val hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER))
                    // HAS_PHONE_NUMBER is parsed as an integer, and only a positive count leads to
                    // a phone lookup.
                    if (hasPhone.toInt() > 0) {
                        // multiple phones exist(two or more), in chooser, otherwise, select the first one
                        val contacts = context?.contentResolver?.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = $contactId", null, null
                        ) ?: run {
                            // The contact cursor is closed before returning when the phone query
                            // yields nothing.
                            cursor.close()
                            return
                        }
                        var numbers = arrayListOf<String>()
                        while (contacts.moveToNext()) {
                            val phoneNo = contacts.getString(contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            numbers.add(phoneNo)
                        }

                        // Two or more numbers open the chooser, using the display name from the
                        // contact row as its title.
                        if (numbers.size > 1) {
                            val contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                            showAlertDialog(contactName, numbers.toTypedArray())
                        } else {
                            // With no numbers, the field is set from an empty string.
                            val number =  if (numbers.isNotEmpty()) numbers[0] else ""
                            bindingOtp.wireTransferDestNumber.setText(
                                if (number.contains("+")) "+${number.digits()}" else number.digits()
                            )
                        }
                        // Moves the cursor to the end of the current text; in the chooser case the
                        // dialog does this again after the pick.
                        bindingOtp.wireTransferDestNumber.text?.let {
                            bindingOtp.wireTransferDestNumber.setSelection(it.length)
                        }
                        // The phone cursor is closed only in this branch, which is the only place
                        // it is opened.
                        contacts.close()
                    }
                }
                cursor.close()
            }
            else -> super.onActivityResultCompat(requestCode, resultCode, data)
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as registerForActivityResult requires. A denied permission does nothing.
     */
    private val permissionsResultCallback: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            val contactIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            // The picked contact comes back through onActivityResultCompat under
            // GET_PHONE_CONTACT_LIST.
            startActivityForResultCompat(contactIntent, GET_PHONE_CONTACT_LIST)
        }
    }
}
