/*
 * Collects a credit card's number, expiry, CVV, holder name and document number, either typed or
 * filled from a card scan, and checks them locally. It then sends them to AccountsViewModel for
 * tokenization and hands the token to CcValidationActivity. The companion launcher records a
 * shared source value and starts the screen. onCreate binds views and wires listeners through
 * initViewComponents. The save button runs showErrorInFields, then getCreditCard, then observes
 * the tokenize result. The expiry field is only ever filled as "month/year" by the date picker or
 * the scan result, and both getCreditCard and showErrorInFields split it on "/".
 */
package co.jalrevel.wallet.ui.menu.accounts

import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.ADD_CREDIT_CARD_CODE
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivityAddCreditCardBinding
import co.jalrevel.wallet.databinding.ContentHeaderBinding
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.ui.ccValidation.CcValidationActivity
import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.Jalrevel
import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.entities.CreditCard
import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools.ExpirationDatePickerDialog
import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools.JalrevelTools
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import com.squareup.picasso.Picasso

class AddCreditCardActivity : WalletAppCompatActivity(), TextWatcher,
    DatePickerDialog.OnDateSetListener {

    companion object {
        val TAG = "AddCreditCardActivity"
        /**
         * Shared by every instance because it lives in the companion, so each launch through
         * startActivityForResult overwrites it.
         */
        private var source: String? = null

        const val FROM_PAYMENT_ACCOUNT = "FROM_PAYMENT_ACCOUNT"
        const val SIGNUP_FRAGMENT = "SIGNUP_FRAGMENT"
        const val CREDIT_CARD_ADDED = "CREDIT_CARD_ADDED"
        private const val ccExpirationDateTag = "CC_EXPIRATION_DATE"

        /**
         * A null activity launches nothing, because the final call is made through a null-safe
         * call.
         */
        fun startActivityForResult(activity: WalletAppCompatActivity?, fromTabPyos: Boolean, limitCreatablesTo: ArrayList<String>?) {
            val intent = Intent(activity, AddCreditCardActivity::class.java)
            intent.putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)

            // source becomes FROM_PAYMENT_ACCOUNT only when launched from MainActivity or
            // AddNewPaymentMethodActivity with fromTabPyos false. Every other launch clears it to
            // null.
            if(activity is MainActivity || activity is AddNewPaymentMethodActivity){
                if (fromTabPyos){
                    source = null
                }else{
                    source = FROM_PAYMENT_ACCOUNT
                }
            }
            else{
                source = null
            }

            activity?.startActivityForResultCompat(activity, intent, ADD_CREDIT_CARD_CODE)
        }
    }


    private lateinit var binding: ActivityAddCreditCardBinding

    private lateinit var bindingHeader: ContentHeaderBinding

    /**
     * Dialed when CALL_PHONE is granted, and copied to the clipboard when it is refused.
     */
    private val phoneNumber = ""
    /**
     * Created once in initViewComponents with this activity as listener, then reused on every tap
     * of the expiry field.
     */
    private var expirationDatePickerDialog: ExpirationDatePickerDialog? = null
    private var accountsViewModel: AccountsViewModel? = null
    private var limitCreatablesTo: ArrayList<String>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddCreditCardBinding.inflate(layoutInflater)
        bindingHeader = binding.contentHeader
        setContentView(binding.root)

        initViewComponents()

        limitCreatablesTo = AccountsFragment.getLimits(intent)
        accountsViewModel = ViewModelProvider(this)[AccountsViewModel::class.java]

        with(binding){
            cardIcon.setImageResource(R.drawable.mini_card)

            descriptionPromotion.setText(resources.getString(R.string.credit_card_text))

            with(bindingHeader.descriptionPromotion){
                visibility = View.VISIBLE
            }
        }

        binding.addCreditCardActionBar.apply {
            // When the SIGNUP_FRAGMENT extra is non-empty, showSignupFragmentIfNeeded runs and
            // finish is skipped, because let yields Unit rather than null. So an extra with any
            // other value leaves the screen open.
            setNavigationOnClickListener { v ->
                intent.getStringExtra(SIGNUP_FRAGMENT)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { showSignupFragmentIfNeeded(it, v) }
                    ?:run {
                        finish()
                    }
            }
        }
    }

    private fun initViewComponents() {
        binding.etCcNumber.addTextChangedListener(this)
        // The expiry field takes no focus or keyboard, so only the picker or a scan result can
        // write its "month/year" text.
        binding.expirationDate.isClickable = false
        binding.expirationDate.isFocusable = false
        binding.expirationDate.isFocusableInTouchMode = false
        expirationDatePickerDialog = ExpirationDatePickerDialog().apply { listener = this@AddCreditCardActivity }
        binding.expirationDate.setOnClickListenerDebounce {
            // Flushing pending transactions first makes isAdded reflect the dialog's real state
            // before deciding how to show it.
            supportFragmentManager.executePendingTransactions()
            if (expirationDatePickerDialog != null && !expirationDatePickerDialog!!.isAdded) {
                expirationDatePickerDialog!!.show(supportFragmentManager, ccExpirationDateTag)
            } else if (expirationDatePickerDialog != null) {
                // An instance that is still attached is removed, then the same instance is shown
                // again with the same tag.
                supportFragmentManager.beginTransaction()
                        .remove(expirationDatePickerDialog!!)
                        .commit()
                expirationDatePickerDialog!!.show(supportFragmentManager, ccExpirationDateTag)

            }
        }
        binding.btScanCard.setOnClickListenerDebounce {

            Jalrevel.startScanCreditCard(this)
        }

        binding.btAddCcRequest.setOnClickListenerDebounce { saveCreditCardBtnClickListener() }

        // The number watcher is registered above this call, so clearing etCcNumber here already
        // runs afterTextChanged and sets the default card icon.
        clearFields()
    }

    private fun saveCreditCardBtnClickListener() {
        // Validation failures return before the loader is shown, so the loader never needs
        // dismissing on that path.
        if (showErrorInFields()) return
        showLoaderWallet(R.string.loading)
        accountsViewModel?.tokenizeCreditCard(getCreditCard())?.observe(this) { creditToken ->
            dismissLoaderWallet()
            when (creditToken?.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    // Only success leaves the screen, passing the token data on to validation. A
                    // null result or any unlisted status does nothing.
                    CcValidationActivity.start(this, creditToken.data)
                    finish()
                }

                ResourceStatus.APPLICATION_ERROR,
                ResourceStatus.WRONG_SENDED_DATA -> alertMessage(message = creditToken.status?.responseMessage)

                ResourceStatus.SERVER_ERROR -> super.showRestartAppActivity()

                ResourceStatus.NETWORK_ERROR -> alertMessage(message = creditToken.status?.responseMessage)
                else -> {}
            }
        }
    }

    private fun alertMessage(
        title: Int = R.string.error_alert,
        message: String?,
        onClick: (() -> Unit)? = null
    ) {
        val alert = AlertDialogJalrevel.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.accept) {
                onClick?.invoke()
            }
            .create()

        alert?.show()
    }

    private fun showSignupFragmentIfNeeded(activityName: String,v: View) {
        // The comparison ignores case. The new cleared task replaces the whole back stack, this
        // screen included.
        if (activityName.equals("SignupFragment",true)) {
            Intent(this,MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .also(::startActivity)
        }
    }

    fun getCreditCard(): CreditCard {
        var expirationMonth = ""
        var expirationYear = ""
        // For example "12/2025" gives month "12" and year "2025". Text with no slash puts all of
        // it in month and leaves year empty, and any parts after the second are ignored.
        for ((i, split) in binding.expirationDate.text.toString().split("/".toRegex()).withIndex()) {
            if (i == 0) expirationMonth = split
            if (i == 1) expirationYear = split
        }
        val tempString = binding.etCcNumber.text.toString().replace("\\s+".toRegex(), "")
        // The number is sent with all whitespace removed.
        return CreditCard(tempString, expirationMonth, expirationYear,
                binding.etCvvNumber.text.toString(), binding.etNameInCard.text.toString(), binding.etDocumentNumberCard.text.toString(), null)
    }

    /**
     * Returns true when any field fails. Every failing field gets its error text, but checks run
     * in the order name, document, CVV, expiry, number, and each failure overwrites fieldFocus. So
     * the last failing field in that order receives focus.
     */
    private fun showErrorInFields(): Boolean {
        var ret = false
        var fieldFocus: View? = null
        val splitFecha = binding.expirationDate.text.toString().split("/".toRegex()).toTypedArray()
        binding.etNameInCard.text?.let {
            if (!JalrevelTools.isNameValid(it)) {
                binding.etNameInCard.error = getString(R.string.fail_validate_name_cc)
                fieldFocus = binding.etNameInCard
            }
        }

        binding.etDocumentNumberCard.text?.let {
            if (!JalrevelTools.isDocumentValid(it)) {
                binding.etDocumentNumberCard.error = getString(R.string.fail_validate_cc_card)
                fieldFocus = binding.etDocumentNumberCard
            }
        }

        if (binding.etCvvNumber.text.toString().isEmpty()) {
            binding.etCvvNumber.error = getString(R.string.fail_validate_cvc_cc)
            fieldFocus = binding.etCvvNumber
        }

        // Empty text splits into a single empty part, so a missing date is reported here.
        if (splitFecha.size < 2) {
            binding.expirationDate.error = getString(R.string.fail_validate_expiration_date)
            fieldFocus = binding.expirationDate
        }else {
            // isValidExpirationDate takes the year first and the month second, the reverse of the
            // text's order.
            if(!JalrevelTools.isValidExpirationDate(splitFecha[1], splitFecha[0])){
                binding.expirationDate.error = getString(R.string.fail_validate_expiration_date)
                fieldFocus = binding.expirationDate
            }
        }

        if (!JalrevelTools.isValidCardNumber(binding.etCcNumber.text.toString().replace("\\s+".toRegex(), ""))) {
            binding.etCcNumber.error = getString(R.string.fail_validate_cc)
            fieldFocus = binding.etCcNumber
        }

        fieldFocus?.requestFocus()
        if (fieldFocus != null) {
            ret = true
        }
        return ret
    }

    private fun clearFields() {
        binding.etNameInCard.setText("")
        binding.etDocumentNumberCard.setText("")
        binding.etCvvNumber.setText("")
        binding.etCcNumber.setText("")
        binding.expirationDate.setText("")
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Groups digits in fours. Deleting back to a length that is a multiple of five, such as
        // "1234 " after removing "5", drops the dangling space.
        if (s.isNotEmpty() && s.length % 5 == 0) {
            if (' ' == s[s.length - 1]) {
                s.delete(s.length - 1, s.length)
            }
        }
        // Typing a fifth digit, "12345", has length 5 with a digit at the end, so a space goes
        // before it to give "1234 5". The split-count check stops insertion once five groups
        // exist.
        if (s.isNotEmpty() && s.length % 5 == 0 && Character.isDigit(s[s.length - 1])
                && TextUtils.split(s.toString(), " ".toString()).size <= 4) {
            s.insert(s.length - 1, ' '.toString())
        }
        if (s.length >= 2) {
            try {
                // The brand is chosen from the first two digits with spaces removed, for example
                // "4111 1" gives 41. Non-digit prefixes throw NumberFormatException, which is
                // caught and only logged.
                validateRange(s.toString().replace(" ", "").subSequence(0, 2).toString().toInt())
            } catch (nfe: NumberFormatException) {
                nfe.printStackTrace()
            }
        } else if (s.length < 2) {
            Picasso.get().load(R.drawable.card)
                    .into(binding.cardIcon)
        }
    }

    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultCompat(requestCode, resultCode, data)

        // Only this exact request and result code pair is treated as a scan result.
        if (requestCode == 1126 && resultCode == 13274388) {
            val creditCard = Jalrevel.onActivityResultScanCreditCard(data)
            onResultScanCreditCard(creditCard)
        }
    }

    private fun onResultScanCreditCard(creditCard: CreditCard?) {
        // Each scanned value is copied only when non-empty, so a partial scan keeps what the user
        // already typed in the other fields. Setting the number also runs the text watcher and
        // updates the brand icon.
        if (creditCard?.ccNumber.orEmpty().isNotEmpty()) {
            binding.etCcNumber.setText(creditCard?.ccNumber)
        }
        if (creditCard?.expirationYear.orEmpty().isNotEmpty() &&
                creditCard?.expirationMonth.orEmpty().isNotEmpty())
            binding.expirationDate.setText(creditCard?.expirationMonth + "/" + creditCard?.expirationYear)
        if (creditCard?.cvv.orEmpty().isNotEmpty()) {
            binding.etCvvNumber.setText(creditCard?.cvv)
        }
    }

    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        // The day is ignored. The month and year are written as received, in the same "month/year"
        // form that getCreditCard splits.
        binding.expirationDate.setText("$month/$year")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A first grant result of 0 is PackageManager.PERMISSION_GRANTED. Any other outcome stores
        // the refusal and falls back to copying the number with a toast.
        if (permissions[0] == android.Manifest.permission.CALL_PHONE && grantResults[0] == 0) {
            UserStorage.setCallPhonePermission(true)
            startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
        } else {
            UserStorage.setCallPhonePermission(false)
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(phoneNumber, phoneNumber)
            clipboard.setPrimaryClip(clip)
            ShowMessageJalrevel.toast(baseContext, R.string.contact_number_clipboard)
        }

    }

    private fun validateRange(startingDigts: Int) {
        // The first two digits pick the icon: 40–49 gives Visa, 50–59 MasterCard, 34 or 37 Amex,
        // and 28, 30, 36 or 39 Diners. For example 37 shows the Amex icon, while 60 falls through
        // to the generic card.
        if (startingDigts in 40..49) {
            //Visa
            Picasso.get().load(R.drawable.icon_visa_white_background)
                    .into(binding.cardIcon)
        } else if (startingDigts in 50..59) {
            //MasterCard
            Picasso.get().load(R.drawable.icon_mastercard_white_background)
                    .into(binding.cardIcon)
        } else if (startingDigts == 34 || startingDigts == 37) {
            Picasso.get().load(R.drawable.icon_amex_white_background)
                    .into(binding.cardIcon)
        } else if (startingDigts == 28 || startingDigts == 30 || startingDigts == 36 || startingDigts == 39) {
            Picasso.get().load(R.drawable.icon_diners_white_background)
                    .into(binding.cardIcon)
        } else {
            Picasso.get().load(R.drawable.card)
                    .into(binding.cardIcon)
        }
    }

}
