/*
 * Lets the user pay a utility bill. It rebuilds the promotion and category from intent extras or
 * saved state, fills the provider spinner with the category's operators, and runs a two-stage flow
 * on one button. For queriable providers the first press queries the bill by reference number
 * while canPay is false; a successful query sets canPay to true and shows the amount. The next
 * press requests fee values, may show a fee alert and a card fee warning, and then hands the
 * purchase to BillPaymentsPresenter. A barcode scan can fill the provider, reference and amount in
 * one step. Results return through LiveData observers and the BillPaymentsView callbacks, which
 * read the form again through getBillData.
 */
package co.jalrevel.wallet.ui.detailPromotion.publicServices

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.ADD_CREDIT_CARD_CODE
import co.jalrevel.wallet.common.CC_VALIDATION_REQUEST_CODE
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.common.SCAN_BAR_CODE_REQUEST_CODE
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.databinding.ActivityBillPaymentsBinding
import co.jalrevel.wallet.entities.BillBarcode
import co.jalrevel.wallet.entities.BillInfo
import co.jalrevel.wallet.entities.FeeValue
import co.jalrevel.wallet.entities.GetFeeValuesRequest
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.entities.WalletStatusResponse
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.models.BillPaymentsViewModel
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.analytics.DeepLink
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.startActivityForResultCompat
import co.jalrevel.wallet.util.system.CrashLog
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.AlertJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.ItemAdapter
import co.jalrevel.wallet.util.view.PaymentMethodFragment
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import co.jalrevel.wallet.util.view.WalletSpinnerFragment

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator

import java.math.BigDecimal

val TAG = "BillPaymentsActivity"

/**
 * Promotion and category travel as JSON strings so onCreate can rebuild them with Gson. When pri
 * is null, no provider is preselected.
 */
fun startBillPayments(context: Context, promotion: Promotion, category: Promotion.Category, rn: String?, pri: String?) {
    val intent = Intent(context, BillPaymentsActivity::class.java).apply {
        putExtra(PROMOTION, Gson().toJson(promotion))
        putExtra(CATEGORY, Gson().toJson(category))
        putExtra(REFERENCE, rn)
        putExtra(PROVIDER_ID, pri)
    }
    context.startActivity(intent)
}


/**
 * PROMOTION, CATEGORY, REFERENCE and PROVIDER_ID serve both as intent extra names and as
 * saved-state keys. CAN_PAY and AMOUNT appear only in saved state. LABEL_ITEM is used as an item
 * id, not as a key.
 */
val PROMOTION = "PROMOTION"
val CATEGORY = "CATEGORY"
val PROVIDER_ID = "PROVIDER_ID"
val CAN_PAY = "CAN_PAY"
val AMOUNT = "AMOUNT"
val REFERENCE = "REFERENCE"
val LABEL_ITEM = "LABEL_ITEM"

class BillPaymentsActivity : WalletAppCompatActivity(), BillPaymentsView, TextView.OnEditorActionListener {

    private lateinit var binding: ActivityBillPaymentsBinding

    lateinit var promotion: Promotion

    private var category: Promotion.Category? = null

    private lateinit var operatorsSpinnerFragment: WalletSpinnerFragment

    /**
     * Copied from the selected operator. It decides whether the amount field stays editable after
     * a bill query returns a nonzero amount.
     */
    private var costIsEditable = false

    private var presenter: BillPaymentsPresenter? = null

    protected lateinit var paymentMethodFragment: PaymentMethodFragment

    lateinit var billPaymentsViewModel: BillPaymentsViewModel

    /**
     * When false the pay button queries the bill; when true it proceeds to payment.
     * updateViewForAllowedPayment sets it, updateViewForDisabledPayment clears it, and it is kept
     * across recreation.
     */
    private var canPay = false

    /**
     * Provider id taken from the intent or from saved state. onCreate uses it once to reselect
     * that spinner item.
     */
    private var selectedProviderId: String? = null
    override fun showLoader(loading: Int) {
        // Wrapped in runOnUiThread so callers off the main thread can use it; dismissLoader has no
        // such wrapper.
        runOnUiThread {
            showLoaderWallet(loading)
        }
    }
    override fun dismissLoader() {
        dismissLoaderWallet()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBillPaymentsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Saved state takes priority over the intent, so a recreated activity keeps the typed
        // amount and reference and stays in the same query or pay stage.
        if (savedInstanceState != null) {
            promotion = Gson().fromJson(savedInstanceState.getString(PROMOTION, ""), Promotion::class.java)
            category = Gson().fromJson(savedInstanceState.getString(CATEGORY, ""), Promotion.Category::class.java)
            selectedProviderId = savedInstanceState.getString(PROVIDER_ID, null)
            canPay = savedInstanceState.getBoolean(CAN_PAY)
            binding.amount.setText(savedInstanceState.getString(AMOUNT, ""))
            binding.etReferenceNumber.setText(savedInstanceState.getString(REFERENCE, ""))
        } else {
            if (intent.extras == null) {
                // Without extras there is no promotion to work on, so the activity closes before
                // any lateinit field is read.
                finish()
                return
            }

            promotion = Gson().fromJson(intent.extras?.getString(PROMOTION), Promotion::class.java)
            category = Gson().fromJson(intent.extras?.getString(CATEGORY), Promotion.Category::class.java)
            binding.etReferenceNumber.setText(intent.extras?.getString(REFERENCE))
            selectedProviderId = intent.extras?.getString(PROVIDER_ID)
        }

        // Uses the category's style title when present, otherwise the promotion name.
        title = category?.style?.title ?: promotion.name

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        operatorsSpinnerFragment = supportFragmentManager.findFragmentById(R.id.service_provider_fragment) as WalletSpinnerFragment

        // The promotion must carry providers; otherwise a toast is shown and the activity closes,
        // because filterProvider dereferences typeData. The click listener follows the same steps
        // as restoreSelectedProvider and the scan path in updateView. Clearing firstTime before
        // validateOperatorSelected hides the provider error, and onItemSelected then resets the
        // button and fields for the chosen operator.
        if (promotion.typeData?.serviceProviders != null) {
            operatorsSpinnerFragment.setOnItemClickListener { itemAdapter ->
                firstTime = false
                validateOperatorSelected()
                onItemSelected(itemAdapter)
                operatorsSpinnerFragment.updateUIForSelectedItem(itemAdapter)
                operatorsSpinnerFragment.saveSelectedItem(itemAdapter)
            }

            // Each item carries its operator id as item id, which the provider restore further
            // down searches by.
            operatorsSpinnerFragment.setItems(filterItemAdapters, R.layout.materialbetterspinner_item, false)
            operatorsSpinnerFragment.setHintTitleSpinner(R.string.service_provider_company)

            // Unlike the click path, saveSelectedItem is not called for this placeholder label.
            operatorsSpinnerFragment.updateUIForSelectedItem(ItemAdapter(LABEL_ITEM, R.layout.label_item, getString(R.string.bill_payments_placeholder)))

        } else {
            ShowMessageJalrevel.toast(this, R.string.empty_service_provider_list)
            finish()
            return
        }

        this.binding.amount.addTextChangedListener(Tools.onTextChangedListener(binding.amount))

        val api = WalletApplication.api
        presenter = BillPaymentsPresenter(this, api)

        val factory = Injection.billPaymentsViewModelFactory()

        // ViewModelProvider keeps BillPaymentsViewModel scoped to this activity, so it outlives
        // configuration changes.
        billPaymentsViewModel = ViewModelProvider(this, factory).get(BillPaymentsViewModel::class.java)

        paymentMethodFragment = supportFragmentManager.findFragmentById(R.id.payment_method_fragment) as PaymentMethodFragment

        // Both fields report IME actions to onEditorAction, which either queries the bill or
        // requests fee values.
        binding.etReferenceNumber.setOnEditorActionListener(this)
        binding.amount.setOnEditorActionListener(this)

        binding.btnPay.setOnClickListenerDebounce {
            startCheckout()
        }

        // The bill name field is shown or hidden to follow the enroll switch.
        binding.enrollSwitch.setOnCheckedChangeListener { _, enableEnrolltext ->
            binding.etBillName.setVisibleOrGone(enableEnrolltext)
        }

        // Validators must be attached before any validate call. The provider restore that follows
        // can reach startCheckout, which validates the form.
        setupFieldValidators()

        // Restaurar el proveedor seleccionado si existe
        selectedProviderId?.let { providerId ->
            operatorsSpinnerFragment.getItems().find { it.id == providerId }?.let { itemAdapter ->
                restoreSelectedProvider(itemAdapter)
            }
        }

        // Runs after the provider restore. With no payment methods the activity shows a toast and
        // finishes; only otherwise are the payment methods handed to the fragment.
        if (promotion.promotionPaymentMethods.isNullOrEmpty()) {
            showNoPaymentMethod(); return
        }

        paymentMethodFragment.setPaymentMethods(promotion)
    }

    /**
     * Does the same work as a spinner click.
     */
    private fun restoreSelectedProvider(itemAdapter: ItemAdapter) {
        firstTime = false
        validateOperatorSelected()
        onItemSelected(itemAdapter)
        operatorsSpinnerFragment.updateUIForSelectedItem(itemAdapter)
        operatorsSpinnerFragment.saveSelectedItem(itemAdapter)

        // Si el botón indica que se debe consultar la factura, iniciar el checkout
        if (binding.btnPay.text == getText(R.string.service_provider_query)) {
            // The button reads as a query only after onItemSelected has picked a queriable
            // operator, which also sets canPay to false. So a preselected queriable provider
            // starts the bill lookup automatically, and startCheckout goes to tryQueryBillInfo.
            // This also happens after recreation, even if canPay had been saved as true.
            startCheckout()
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Rebuilt on every read. Each operator becomes an item keyed by its id with the operator as
     * its value, which selectedOperator and onItemSelected cast back.
     */
    private val filterItemAdapters: ArrayList<ItemAdapter>
        get() {
            return ArrayList(
                    filterProvider.map {
                        ItemAdapter(
                                it.id,
                                R.layout.materialbetterspinner_item,
                                it
                        )
                    }

            )
        }

    /**
     * An empty category provider list means no filter, so all promotion providers are used.
     * Otherwise the promotion's order is kept and only providers whose id is in the category list
     * remain. For example, promotion [A, B, C] with category [C, A] gives [A, C].
     */
    private val filterProvider: ArrayList<Promotion.Operator>
        get() {
            return if (category?.serviceProviders!!.isEmpty()) {
                promotion.typeData!!.serviceProviders
            } else {
                val serviceProviderList = ArrayList<Promotion.Operator>()
                for (operator in promotion.typeData!!.serviceProviders) {
                    if (category!!.serviceProviders.contains(operator.id)) {
                        serviceProviderList.add(operator)
                    }
                }
                serviceProviderList
            }
        }

    private fun showNoPaymentMethod() {
        ShowMessageJalrevel.toast(this, R.string.no_payment_methods2)
        finish()
    }

    /**
     * Accepts only CODE_128. SCAN_BAR_CODE_REQUEST_CODE sends the result to its branch of
     * onActivityResultCompat.
     */
    fun scanBarcode(view: View) {
        Tools.hideKeyboard(this)
        val integrator = IntentIntegrator(this)
                .setDesiredBarcodeFormats("CODE_128")
                .setBarcodeImageEnabled(true)
                .setRequestCode(SCAN_BAR_CODE_REQUEST_CODE)

        // The scan intent is started through startActivityForResultCompat with the same request
        // code, so the result arrives in onActivityResultCompat.
        val intent: Intent = integrator.createScanIntent()
        startActivityForResultCompat(this, intent, SCAN_BAR_CODE_REQUEST_CODE)
    }

    private fun startCheckout() {
        validateOperatorSelected()
        val validationFields = validateFields()

        if (!canPay) {
            tryQueryBillInfo()
            return
        }

        if (!validationFields) {
            return
        }
        if (getBillData() != null) {
            queryFeeValue()
            paymentMethodFragment.binding.paymentMethodErrorMsg.visibility = View.GONE
        } else {
            paymentMethodFragment.binding.paymentMethodErrorMsg.visibility = View.VISIBLE
        }
    }
    private fun payBill() {
        presenter?.startCheckout()
    }

    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultCompat(requestCode, resultCode, data)

        when (requestCode) {
            // These codes belong to the payment method fragment and are passed to it unchanged.
            ADD_CREDIT_CARD_CODE, CC_VALIDATION_REQUEST_CODE -> paymentMethodFragment.onActivityResultCompat(requestCode, resultCode, data)
            // Resultado del escaneo del código de barras
            SCAN_BAR_CODE_REQUEST_CODE -> {
                // The result is parsed before resultCode is checked. A cancelled scan only writes
                // a log entry and leaves the form unchanged.
                val scanResult = IntentIntegrator.parseActivityResult(resultCode, data)
                if (resultCode != Activity.RESULT_OK) {
                    LogJalreVel.e(TAG, "SCAN CANCELED")
                    return
                }
                val rawBytes = scanResult.rawBytes
                // An IllegalArgumentException from BillBarcode or from updateView is logged, shown
                // as a snackbar and reported to crash logging. Fields already filled before the
                // throw stay as they are.
                try {
                    updateView(BillBarcode(rawBytes))
                } catch (e: IllegalArgumentException) {
                    LogJalreVel.w(TAG, resources.getString(R.string.scan_barcode_error_detail, e.message))
                    ShowMessageJalrevel.snack(this, resources.getString(R.string.scan_barcode_error))
                    CrashLog.logException(IllegalArgumentException(resources.getString(R.string.scan_barcode_error_detail, e.message)))
                }
            }
        }
    }

    private fun tryQueryBillInfo() {
        // Only the provider spinner and the reference field gate a query; amount and payment
        // method are not needed yet.
        if (!validateQueryFields()) {
            return
        }
        val referenceNumber = binding.etReferenceNumber.text.toString()
        val operator = selectedOperator!!
        queryBillInfo(referenceNumber, operator)
    }

    private fun queryBillInfo(referenceNumber: String, operator: Promotion.Operator) {
        // Does nothing for non-queriable operators or in pay mode, so a scanned reference for such
        // an operator only fills the field. The observer is attached before the loader is shown,
        // and billQueryObserver dismisses it.
        if (operator.isQueriable && !canPay) {
            val billerCode = operator.id

            billPaymentsViewModel.queryBillInfo(referenceNumber, billerCode!!).observe(this, billQueryObserver)
            showLoader(R.string.loading)
        }
    }

    private fun updateView(billBarCode: BillBarcode) {
        // The barcode's EAN-13 provider code selects the matching operator, using the same steps
        // as a spinner click. If no operator matches, the current selection stays.
        if (billBarCode.serviceProviderEAN13 != null) {
            val serviceProvider = getServiceProviderByEAN13(billBarCode.serviceProviderEAN13!!)

            serviceProvider?.let {
                try {
                    // This item uses LABEL_ITEM as its id, not the operator id; selectedOperator
                    // reads only the operator value.
                    val itemAdapter = ItemAdapter(LABEL_ITEM, R.layout.materialbetterspinner_item, serviceProvider)
                    firstTime = false
                    validateOperatorSelected()
                    onItemSelected(itemAdapter)
                    operatorsSpinnerFragment.updateUIForSelectedItem(itemAdapter)
                    operatorsSpinnerFragment.saveSelectedItem(itemAdapter)
                } catch (iae: IllegalArgumentException) {
                    // On failure the user gets an error dialog whose accept button closes the
                    // activity, and crash logs record the provider id and category title. The rest
                    // of the barcode is ignored.
                    AlertDialogJalrevel.Builder(this)
                            .setPositiveButton(R.string.accept) { _, _ -> finish() }
                            .setView(FrameLayout(this))
                            .setTitle(getString(R.string.error_alert))
                            .setMessage(resources.getString(R.string.service_provider_error))
                            .create()?.show()
                    CrashLog.log(getString(R.string.wallet_spinner_illegal_argument_exception, it.id, category?.style?.title))
                    CrashLog.logException(iae)
                    return
                }
            }
        }

        if (billBarCode.referenceNumber != null) {
            binding.etReferenceNumber.setText(billBarCode.referenceNumber!!.toString())
            // The scanned reference is queried against whatever operator is selected at this
            // point.
            queryBillInfo(billBarCode.referenceNumber!!, selectedOperator!!)
        }

        if (billBarCode.amount != null) {
            // The amount field is shown even when onItemSelected has just hidden it for a
            // queriable operator.
            binding.amount.setText(Tools.getFormatedCurrency(billBarCode.amount.toString()))
            binding.amount.visibility = View.VISIBLE
        }
    }

    private fun getServiceProviderByEAN13(ean13Code: String): Promotion.Operator? {
        // Returns the first operator whose ean13BillerCode equals the code, or null when none
        // matches or there are no providers.
        return promotion.typeData?.serviceProviders?.find { it.ean13BillerCode == ean13Code }
    }

    /**
     * The loader is dismissed for every status, including those with no branch.
     */
    private val billQueryObserver = Observer<Resource<BillInfo>>() { billInfo ->
        dismissLoaderWallet()

        when (billInfo.resourceStatus) {
            ResourceStatus.SUCCESS -> updateBillInfo(billInfo)
            // An application error puts the form back in query mode before showing the status
            // message.
            ResourceStatus.APPLICATION_ERROR -> showErrorBillInfo(billInfo.status)
            ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
            ResourceStatus.NETWORK_ERROR -> {
                showResponseError(billInfo.error!!)
            }
            else -> {}
        }
    }

    private fun showErrorBillInfo(status: WalletStatusResponse?) {
        updateViewForDisabledPayment()
        ShowMessageJalrevel.showCenteredToastError(this, status!!)
    }

    private fun updateBillInfo(billInfo: Resource<BillInfo>) {
        // Switches to pay mode first. The amount is truncated to whole units, so 12345.99 becomes
        // 12345.
        updateViewForAllowedPayment()
        if (billInfo.data?.amount != null) {
            val amount = BigDecimal(billInfo.data!!.amount!!).setScale(0, BigDecimal.ROUND_DOWN)
            binding.amount.setText(Tools.getFormatedCurrency(amount))
            // A zero amount always leaves the field editable so the user can type one; otherwise
            // the operator's costIsEditable decides. Amounts above Int.MAX_VALUE make
            // intValueExact throw ArithmeticException.
            val isEditable = if (amount.intValueExact() == 0) true else costIsEditable
            binding.amount.isEnabled = isEditable
            binding.amount.isClickable = isEditable
        }

        configBillNameIfIsRegister(billInfo)

        val costInput = binding.amount.text
        // If the field is still empty, validate marks it and a toast reports the query problem,
        // while pay mode stays on.
        if (costInput == null || costInput.isEmpty()) {
            binding.amount.validate()
            ShowMessageJalrevel.toast(this, R.string.bill_query_error)
        }
    }

    private fun queryFeeValue() {
        // Validates again because onEditorAction calls this directly, without going through
        // startCheckout.
        if (!validateFields()) return
        showLoader(R.string.loading)

        val promotionToken = getPromotionToken()
        // getBillData builds a fresh request from the form on each call. If the amount is null, no
        // fee request is sent.
        val paymentAccountToken = getBillData()?.paymentAccountToken ?: return
        getBillData()?.promotionData?.amount?.let { amount ->
            val amountValue = BigDecimal(amount).setScale(0, BigDecimal.ROUND_DOWN).toInt()
            val feeValuesRequest = GetFeeValuesRequest(paymentAccountToken, amountValue, promotionToken)

            billPaymentsViewModel.getFeeValues(feeValuesRequest).observe(this, feeValuesObserver)
        }
    }

    private val feeValuesObserver = Observer<Resource<FeeValue>> { feeValuesResource ->
        when (feeValuesResource.resourceStatus) {
            // On success the loader is not dismissed here. showFeeValueDetail dismisses it before
            // the fee alert, showFeeWarningOrStartPayment dismisses it before the card warning,
            // and otherwise the presenter's response handler does.
            ResourceStatus.SUCCESS -> showFeeValueDetail(feeValuesResource.data)
            ResourceStatus.NETWORK_ERROR -> {
                dismissLoader()
                feeValuesResource.error?.let { showResponseError(it) }
            }
            ResourceStatus.APPLICATION_ERROR -> {
                dismissLoader()
                if (feeValuesResource.status != null) {
                    ShowMessageJalrevel.showCenteredToastError(this, feeValuesResource.status!!)
                }
            }
            ResourceStatus.SERVER_ERROR -> {
                dismissLoader()
                showRestartAppActivity()
            }
            else -> dismissLoader()
        }
    }

    private fun showFeeValueDetail(resource: FeeValue?) {
        // The alert appears only for a strictly positive fee. The > operator compares BigDecimal
        // values with compareTo, so 0.00 counts as zero. A zero fee, a negative fee or a null
        // resource goes straight to the next step with the loader still showing.
        if (resource != null && resource.fee > BigDecimal(0)) {
            dismissLoader()

            val formattedAmount = Tools.getFormatedCurrency(resource.amount)
            val formattedFee = Tools.getFormatedCurrency(resource.fee)
            val formattedTotal = Tools.getFormatedCurrency(resource.total)

            val jalrevelAlert = AlertJalrevel.createFeeAlert(
                    this,
                    "Atenci\u00f3n",
                    "Aceptar",
                    "Volver",
                    R.layout.jalrevel_alert_cash_out_fee,
                    "Valor factura:",
                    formattedAmount,
                    "Costo transacci\u00f3n:",
                    formattedFee,
                    "Total a debitar:",
                    formattedTotal,
                    resource.message
            )
            jalrevelAlert.visibilityInputLayout = false

            // Back only closes the alert; the form keeps its data and nothing is paid.
            jalrevelAlert.negativeButtonOnClickListener { jalrevelAlert.dismiss() }
            jalrevelAlert.positiveButtonOnClickListener {
                jalrevelAlert.dismiss()
                showFeeWarningOrStartPayment()
            }
            jalrevelAlert.show()
        } else {
            showFeeWarningOrStartPayment()
        }
    }

    private fun configBillNameIfIsRegister(billInfo: Resource<BillInfo>) {
        // A missing flag in the bill info counts as not registrable.
        canRegistered = billInfo.data?.canRegisterBill ?: false
        if (!canRegistered) {
            // without register
            billInfo.data?.billName?.let {
                binding.etBillName.visibility = View.VISIBLE
                binding.rememberContainer.visibility = View.GONE

                binding.etBillName.isEnabled = false
                binding.etBillName.setText(it)
                binding.etBillName.floatingLabelText = getString(R.string.bill_saved_as)
            }
        } else {
            // Register
            if (SystemStorage.getFeatureFlagByName("mobileBillsRegistrationEnabled")) {
                binding.rememberContainer.visibility = View.VISIBLE
                binding.etBillName.isEnabled = true
            }
        }
    }

    /**
     * Also decides whether the bill name goes into the purchase request and to the voucher screen.
     */
    private var canRegistered = false

    override fun getPromotionToken(): String {
        return promotion.token
    }

    override fun getBillData(): PromotionPurchaseRequest? {
        // Returns null until the payment fragment has a selected account, and callers treat that
        // null as "no payment method".
        val paymentMethod = this.paymentMethodFragment.getSelectedAccount()
                ?: return null

        return PromotionPurchaseRequest(paymentMethod).apply {
            promotionData.referenceNumber = binding.etReferenceNumber.text.toString()
            promotionData.amount = Tools.getCurrencyNumber(binding.amount.text.toString())

            promotionData.serviceProvider = this@BillPaymentsActivity.selectedOperator?.name

            paymentAccountData = paymentMethodFragment.paymentData
            paymentAccountData.token = paymentMethodFragment.token

            // serviceProvider is assigned twice; this second assignment, the operator id, is the
            // value the request carries.
            promotionData.serviceProvider = this@BillPaymentsActivity.selectedOperator?.id

            // The bill name is sent only when its field is visible and the bill can be registered.
            if (binding.etBillName.visibility == View.VISIBLE && canRegistered) {
                promotionData.billName = binding.etBillName.text.toString()
            }
        }
    }

    fun setupFieldValidators() {
        operatorsSpinnerFragment.setupFieldValidators(R.string.service_provider_validator_error)

        binding.etReferenceNumber.addValidator(
                Tools.getNotEmptyValidator(getString(R.string.validate_field_reference_number_method))
        )
        binding.amount.addValidator(
                Tools.getCurrencyValidator(getString(R.string.validate_field_amount_pay_method))
        )
    }

    override fun validateFields(): Boolean {
        // Every validator runs before the array is checked, so all fields show their errors at
        // once instead of stopping at the first failure.
        return arrayOf(
                operatorsSpinnerFragment.validate(),
                binding.etReferenceNumber.validate(),
                binding.amount.validate(),
                paymentMethodFragment.validateTokenAndAmountFields(binding.amount)
        ).run { !this.contains(false) }
    }

    private fun validateQueryFields(): Boolean {
        return arrayOf(
                operatorsSpinnerFragment.validate(),
                binding.etReferenceNumber.validate()
        ).run { !this.contains(false) }
    }

    /**
     * Stays true until a provider is chosen by click, restore or scan. While it is true, each
     * validateOperatorSelected call shows the provider error.
     */
    private var firstTime = true
    private fun validateOperatorSelected() {
        //Show Error when user visit first time
        if (!firstTime) {
            binding.billMethodErrorMsg.visibility = View.INVISIBLE
        } else {
            binding.billMethodErrorMsg.visibility = View.VISIBLE
        }
    }

    override fun billPaymentSuccess(body: Resource<PromotionPurchase>) {
        val promotionPurchase = body.data ?: return
        val paymentMethod = paymentMethodFragment.getSelectedAccount()

        // A failed purchase shows its message in a dialog only when the method is not a credit
        // card and no card transaction exists. Every other result, including other failed ones,
        // opens the voucher screen and finishes this activity.
        if (promotionPurchase.status == "failed"
                && paymentMethod?.paymentMethod != "CreditCard" && promotionPurchase.creditCardTransaction == null) {
            AlertDialogJalrevel.Builder(this)
                    .setTitle(R.string.error_alert)
                    .setMessage(promotionPurchase.purchaseResultMessage)
                    .setPositiveButton(R.string.accept)
                    .create()?.show()
        } else {
            // The bill name comes from a fresh getBillData, so it is whatever text the field holds
            // now.
            if (canRegistered && !getBillData()?.promotionData?.billName.isNullOrEmpty()) {
                showVoucherDetail(promotionPurchase, getBillData()?.promotionData?.billName)
            } else {
                showVoucherDetail(promotionPurchase, null)
            }
        }
    }

    override fun displayWebView(responseUrl: String) {
        // When the purchase returns a URL, the form container is hidden and the default content
        // holding the web fragment is shown.
        showWebFragment(responseUrl, true, binding)
        binding.contentDefault.visibility = View.VISIBLE
        binding.containerBill.visibility = View.GONE
    }

    private fun showVoucherDetail(transactionId: PromotionPurchase, billName: String?) {
        PromotionPurchaseActivity.start(this, transactionId, billName)
        finish()
    }

    override fun showError(message: String) {
        val alert = AlertDialogJalrevel.Builder(this)
                .setTitle(getString(R.string.warning))
                .setMessage(message)
                .setPositiveButton(getString(R.string.use_PSE)) {
                    // The positive button only selects the alternative payment method by its fixed
                    // id, when the spinner has it, and does not pay. The negative button clears
                    // the amount and the reference.
                    val selectedItem = paymentMethodFragment.paymentMethodSpinnerFragment?.getItems()?.find { it.id == "PSE" }
                    if (selectedItem != null) {
                        paymentMethodFragment.paymentMethodSpinnerFragment?.updateUIForSelectedItem(selectedItem)
                        paymentMethodFragment.paymentMethodSpinnerFragment?.saveSelectedItem(selectedItem)
                    }
                }
                .setNegativeButtonStyleParams { params ->
                    params.enabledColor = R.color.blue_default_color
                    params.modeDefault = ButtonStyle.Mode.Outlined
                }
                .setNegativeButton(getString(R.string.no_thanks)) {
                    cleanTextFields()
                }.create()

        alert?.show()
    }

    private fun cleanTextFields() {
        binding.amount.setText("")
        binding.etReferenceNumber.setText("")
    }

    /**
     * Read from the spinner's saved item. It is null until saveSelectedItem has run, or when the
     * saved value is not an Operator.
     */
    private val selectedOperator: Promotion.Operator? get() = operatorsSpinnerFragment.getSavedSelectItem()?.value as? Promotion.Operator

    private fun updateViewForAllowedPayment() {
        // Pay mode shows the pay label and the amount field. Query mode, below, also hides the
        // remember option.
        binding.btnPay.text = getText(R.string.service_provider_pay)

        binding.amount.visibility = View.VISIBLE

        canPay = true
    }

    private fun updateViewForDisabledPayment() {
        binding.btnPay.text = getText(R.string.service_provider_query)
        binding.rememberContainer.visibility = View.GONE
        binding.amount.visibility = View.GONE
        canPay = false
    }

    fun onItemSelected(item: ItemAdapter) {
        // Throws ClassCastException if the item holds no Operator.
        val operator = item.value as Promotion.Operator

        costIsEditable = operator.costlsEditable

        if (operator.isScannable) binding.btnScan.visibility = View.VISIBLE
        else binding.btnScan.visibility = View.GONE

        // A queriable operator starts in query mode; any other operator goes straight to pay mode
        // because no lookup is needed.
        if (operator.isQueriable) {
            updateViewForDisabledPayment()
        } else {
            binding.rememberContainer.visibility = View.GONE
            updateViewForAllowedPayment()
        }
        // The bill name is always cleared and hidden, so a name from a previous bill does not
        // carry over.
        binding.etBillName.visibility = View.GONE
        binding.etBillName.setText("")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(PROMOTION, Gson().toJson(promotion))
        outState.putString(CATEGORY, Gson().toJson(category))
        // Saving the operator id lets onCreate reselect it. For a queriable provider that also
        // runs the bill query again.
        outState.putString(PROVIDER_ID, selectedOperator?.id)
        outState.putBoolean(CAN_PAY, canPay)
        outState.putString(AMOUNT, binding.amount.text.toString())
        outState.putString(REFERENCE, binding.etReferenceNumber.text.toString())
    }
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Next on the reference field queries the bill for a queriable provider, otherwise it
        // moves focus to the amount. Next on the amount requests fee values directly, skipping
        // startCheckout's canPay check. Returning true consumes the action; other actions fall
        // through to the default handling.
        when(v?.id){
            binding.etReferenceNumber.id -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (selectedOperator != null && selectedOperator!!.isQueriable) {
                        tryQueryBillInfo()
                    } else binding.amount.requestFocus()
                    return true
                }
            }
            binding.amount.id -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    queryFeeValue()
                    return true
                }
            }
        }
        return false
    }

    override fun handleNotification(remoteMessage: RemoteMessage) {
        // Only PROPUR deep links are acted on: the purchase screen opens with the payload token
        // and the current bill name, and this activity finishes. DeepLink state is cleaned before
        // the base handler runs in every case.
        DeepLink.analizeDataString(remoteMessage.data["deeplink_url"])
        if (DeepLink.operation == "PROPUR") {
            val token = DeepLink.getPayload()?.data?.token
            PromotionPurchaseActivity.startFromPush(this, token, getBillData()?.promotionData?.billName)
            finish()
        }
        DeepLink.clean()
        super.handleNotification(remoteMessage)
    }

    internal fun showFeeWarningOrStartPayment() {
        // With no selected account nothing happens. A credit card with the flag on gets a warning
        // dialog, with the loader dismissed, and pays only after confirmation; any other case pays
        // at once.
        val selectedAccount = paymentMethodFragment.getSelectedAccount()
        selectedAccount?.let {
            val promotionPaymentMethods = promotion.promotionPaymentMethods
            if (selectedAccount.paymentMethod == "CreditCard" &&
                    SystemStorage.getFeatureFlagByName("mobileCcBillPaymentsWithFee")) {
                dismissLoader()
                showFeeWarning()
            } else {
                payBill()
            }
        }
    }

    private fun showFeeWarning() {
        val feeWarningDialog = AlertDialogJalrevel.Builder(this).apply {
            setTitle(getString(R.string.alert_attention))
            setMessage(getString(R.string.text_alert_dialog_fee_bills))

            setPositiveButton(getString(R.string.pay)) { payBill() }
            setNegativeButtonStyleParams { params ->
                params.enabledColor = R.color.blue_default_color
                params.modeDefault = ButtonStyle.Mode.Outlined
            }
            // The negative button has no action of its own, so going back just closes the dialog
            // without paying.
            setNegativeButton(getString(R.string.text_btn_alert_dialog_fee_bills_back))
            setIcon(R.drawable.icon_happy_face)
        }.create()

        feeWarningDialog?.show()
    }
}
