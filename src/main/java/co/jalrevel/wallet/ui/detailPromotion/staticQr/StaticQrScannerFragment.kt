/*
 * Lets the user pick a payee either by scanning a QR code with the embedded ZXing camera view or
 * by typing a phone number, then passes what it resolves to the host activity's
 * showStaticQrDetailsFragment. A decoded frame is sorted by its prefix: EMVCo payloads are parsed
 * locally into EMVCOQRData and opened right away, while any other text is treated as a deep link
 * that either restarts the app, is run by the host, or becomes a product code sent to
 * PromotionViewModel.getTransfer. Phone numbers and product ids take that same getTransfer path,
 * and promotionInfoObserver turns the reply into navigation or an error. The isScanningEnabled
 * flag is shared by every path: it is cleared as soon as a code is handled and set again by the QR
 * tab, onResume or a delayed resume. CaptureManager is created in onCreateView, and the lifecycle
 * callbacks that forward to it depend on that having happened.
 */
package co.jalrevel.wallet.ui.detailPromotion.staticQr

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.FragmentStaticQrScannerBinding
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.detailPromotion.PromotionViewModel
import co.jalrevel.wallet.ui.merchantmap.PoisActivity
import co.jalrevel.wallet.ui.splash.SplashActivity
import co.jalrevel.wallet.util.analytics.DeepLink
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import com.emv.qrcode.decoder.mpm.DecoderMpm
import com.emv.qrcode.model.mpm.MerchantAccountInformationReservedAdditional
import com.emv.qrcode.model.mpm.MerchantPresentedMode
import com.google.gson.Gson
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.Size

class StaticQrScannerFragment : FragmentWallet() {

    /**
     * binding throws if it is read before onCreateView assigns _binding, which is why
     * resumeScanningLater checks _binding itself.
     */
    private var _binding: FragmentStaticQrScannerBinding? = null
    val binding get() = _binding!!
    /**
     * Comes from the JSON argument on first creation and from the saved Serializable after
     * recreation.
     */
    private var promotion: Promotion? = null
    private var productId: String? = null
    private var promotionViewModel: PromotionViewModel? = null
    /**
     * Created in configureCaptureManager; onResume, onPause and onDestroy dereference it with !!.
     */
    private var capture: CaptureManager? = null
    /**
     * Mirrors the torch state so the toggle and the icon stay in step.
     */
    private var isTorchOn: Boolean = false
    /**
     * A promotion with this slug gets the pay title and has the action bar hidden in onResume.
     */
    private val promotionSlugQR = "qr-emvco"
    /**
     * A non-empty value sends successfulResponse into its first branch and is passed through
     * unchanged.
     */
    private var identifierOrigin: String? = null
    /**
     * Read by the decodeContinuous callback; false means decoded frames are dropped.
     */
    private var isScanningEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes "", so later isNullOrEmpty checks treat absent and empty the
        // same way.
        identifierOrigin = arguments?.getString(IDENTIFIER_ORIGIN) ?: ""

        // On recreation the values written by onSaveInstanceState are used; a failed cast leaves
        // promotion null.
        if (savedInstanceState != null) {
            promotion = savedInstanceState.getSerializable(PROMOTION) as? Promotion
            productId = savedInstanceState.getString(PRODUCT_ID) ?: ""
        } else {
            // Gson returns null for a null JSON string, so a missing argument leaves promotion
            // null.
            promotion =
                Gson().fromJson(arguments?.getString(PROMOTION), Promotion::class.java)
            productId = arguments?.getString(PRODUCT_ID, "") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStaticQrScannerBinding.inflate(inflater, container, false)
        // Hides the ZXing status text, found by id inside the inflated layout; the safe cast skips
        // it if the view is not a TextView.
        hideTextViewScanner(binding.root)
        // Must follow inflation, because the capture manager and changeMaskColor both use
        // binding.zxingBarcodeScanner.
        configureCaptureManager(savedInstanceState)
        changeMaskColor()
        promotionViewModel = ViewModelProvider(this).get(PromotionViewModel::class.java)
        // Bound to viewLifecycleOwner, so replies stop arriving once the view is destroyed.
        promotionViewModel?.promotionInfo?.observe(viewLifecycleOwner, promotionInfoObserver)

        // When the promotion already names a destination phone, the lookup starts without any
        // scan; the observer dismisses this loader whatever the status.
        if ((promotion?.typeData?.destPhoneNumber ?: "").isNotEmpty()) {
            showLoader(R.string.loader_loading)
            promotionViewModel?.getTransfer(promotion?.typeData?.destPhoneNumber ?: "")
        }

        val menuHasToShow: Boolean = promotion?.typeData?.showMapButtonInPyoS ?: false

        // QR-payment promotions get the generic pay title; all others show their own name, which
        // may be null.
        activity?.title = if (promotion?.slug == promotionSlugQR) {
            getString(R.string.pay)
        } else {
            promotion?.name
        }

        // Resizing the window keeps the phone field above the soft keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Validators are set up only when the contact-list feature flag is off.
        configureViewWithContactList()

        binding.ivInfoDialog.setOnClickListenerDebounce {
            showInfoDialog()
        }
        binding.btnQrScan.setOnClickListenerDebounce {
            onClickListenerBtnQrScan()
        }
        binding.btnPhoneNumber.setOnClickListenerDebounce {
            onCLickListenerBtnOnPhoneNumber()
        }
        binding.imgArrow.setOnClickListenerDebounce {
            onClickListenerImgArrow()
        }
        binding.ivTorch.setOnClickListenerDebounce {
            onClickListenerDebounce()
        }
        binding.ivMap.setOnClickListenerDebounce {
            onClickListenerIvMap()
        }
        // Consumes the delete key only while the field holds exactly "+57", so backspace cannot
        // erase the prefix; any other key returns false and is handled normally.
        binding.edtPhoneNumberMerchant.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_DEL && binding.edtPhoneNumberMerchant.text.toString() == "+57"
        }

        // Leaving the field with only the prefix in it empties the field, so successfulResponse's
        // non-empty check does not mistake a bare "+57" for a typed number.
        binding.edtPhoneNumberMerchant.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && binding.edtPhoneNumberMerchant.text.toString() == "+57") {
                    binding.edtPhoneNumberMerchant.setText("")
                }
            }

        binding.edtPhoneNumberMerchant.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed before text changes
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No action needed during text changes
            }

            override fun afterTextChanged(s: Editable?) {
                // 13 characters is "+57" plus ten digits; at that length the arrow turns blue,
                // matching the minimum onClickListenerImgArrow accepts.
                if ((s?.length ?: 0) >= 13) {
                    binding.imgArrow.setImageResource(R.drawable.ic_arrow_right_blue)
                } else {
                    binding.imgArrow.setImageResource(R.drawable.ic_arrow_right_gray)
                }
            }
        })

        // The map button is only ever made visible here, never hidden again.
        if (promotion?.typeData?.showMapButtonInPyoS == true) {
            binding.ivMap.visibility = View.VISIBLE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With a product id the lookup starts at once; otherwise the info dialog is shown only if
        // the per-slug walkthrough flag is still false.
        if (!productId.isNullOrEmpty()) {
            getReceiver(productId)
        } else {
            val alreadyShowed =
                UserStorage.getWalkthroughPreference("$DETAILS_ALREADY_SHOWED${promotion?.slug}")

            if (!alreadyShowed) {
                showInfoDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // resumeScanningIfQrMode re-enables scanning only when the phone card is hidden, so coming
        // back in phone mode keeps frames ignored.
        capture!!.onResume()
        resumeScanningIfQrMode()
        val walletAppCompatActivity = this.walletAppCompatActivity
        walletAppCompatActivity?.let {
            // The hidden action bar is shown again by onDestroy through baseActivity.
            if (promotion?.slug == promotionSlugQR) {
                it.supportActionBar?.hide()
            }
            it.showTab()
            it.toolsBarItemsVisibility(true)
        }
    }

    override fun onPause() {
        super.onPause()
        capture!!.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture!!.onDestroy()
        baseActivity?.supportActionBar?.show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values are read back in onCreate's restore branch; productId is a String, so
        // getString returns it.
        outState.putSerializable(PROMOTION, promotion)
        outState.putSerializable(PRODUCT_ID, productId)
    }

    /**
     * Every status dismisses the loader first. Error statuses clear the shared DeepLink state and
     * schedule resumeScanningLater, because scanning was paused when the code was decoded. On
     * success, successfulResponse reads the amount before clearing DeepLink itself.
     */
    private val promotionInfoObserver =
        Observer<Resource<PromotionInfo>> { resource ->
            dismissLoader()
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> successfulResponse(user = resource.data)
                ResourceStatus.APPLICATION_ERROR -> {
                    resource.status?.let { showError(it) }
                    resumeScanningLater()
                    DeepLink.clean()
                }
                ResourceStatus.SERVER_ERROR -> {
                    showRestartAppActivity()
                    resumeScanningLater()
                    DeepLink.clean()
                }
                ResourceStatus.NETWORK_ERROR -> {
                    DeepLink.clean()
                    showResponseError(resource.error)
                    resumeScanningLater()
                }
                else -> {
                    // Do nothing
                }
            }
        }

    private fun changeMaskColor() {
        // Alpha 50 of 255 gives a black mask at roughly 20% opacity around the viewfinder.
        val desiredMaskColor = Color.argb(50, 0, 0, 0)
        binding.zxingBarcodeScanner.viewFinder.setMaskColor(desiredMaskColor)
    }

    private fun adjustViewfinderSize(isVisible: Boolean) {
        // Converts 250 dp to pixels, e.g. density 2.0 gives a 500 px square frame. When hidden,
        // the margin fraction is zeroed and the size is cleared instead.
        val dimensionInDp = 250
        val density = resources.displayMetrics.density
        val dimensionInPx = (dimensionInDp * density).toInt()

        if (isVisible) {
            val size = Size(dimensionInPx, dimensionInPx)
            binding.zxingBarcodeScanner.barcodeView?.setFramingRectSize(size)
        } else {
            binding.zxingBarcodeScanner.barcodeView?.setMarginFraction(0.0)
            binding.zxingBarcodeScanner.barcodeView?.setFramingRectSize(null)
        }
        binding.zxingBarcodeScanner.barcodeView?.invalidate()
    }

    private fun configureCaptureManager(savedInstanceState: Bundle?) {
        // Configured from the host activity's intent and saved state; the library's
        // missing-camera-permission dialog is turned off.
        capture = CaptureManager(requireActivity(), binding.zxingBarcodeScanner).apply {
            initializeFromIntent(requireActivity().intent, savedInstanceState)
            setShowMissingCameraPermissionDialog(false)
        }
        // decodeContinuous fires for every decoded frame. isScanningEnabled is the only gate that
        // drops results while the phone form is active or a scanned code is being handled.
        binding.zxingBarcodeScanner.decodeContinuous { result ->
            if (!isScanningEnabled) return@decodeContinuous

            // A null result or null text changes nothing, and scanning stays enabled.
            val scannedText = result?.text
            scannedText?.let { qrCode ->
                pauseScanning()
                // Scanning is paused before handling so repeated frames of the same code are
                // ignored; each handling path is responsible for enabling it again.
                if (isEMVCoQRCode(qrCode)) {
                    qrCodeEMVCo(qrCode)
                } else {
                    qrCodeMerchant(qrCode)
                }
            }
        }
    }

    private fun pauseScanning() {
        // Only stops results from being handled; the camera preview keeps running.
        isScanningEnabled = false
    }

    private fun resumeScanning() {
        isScanningEnabled = true
    }

    private fun resumeScanningIfQrMode() {
        // The phone card's visibility marks the current mode: visible means phone entry, where
        // scans must stay ignored.
        if (binding.cardViewPhoneNumber.visibility != View.VISIBLE) {
            resumeScanning()
        }
    }

    /**
     * For a code the host handles on its own or a code that was refused: the same frames keep
     * coming while the camera points at it, so scanning starts again only after a pause, and
     * only while this screen is still shown.
     */
    private fun resumeScanningLater() {
        // Posted on the root view with a 2000 ms delay; the check inside skips the resume if the
        // view is gone or the fragment is no longer resumed by then.
        _binding?.root?.postDelayed({ if (_binding != null && isResumed) resumeScanningIfQrMode() }, 2000L)
    }

    private fun configureViewWithContactList() {
        // With the contact-list flag on, nothing is configured.
        if (SystemStorage.getFeatureFlagByName("mobileListContactEnable")) {
            return
        } else {
        setupFieldValidators()
        }
    }

    /**
     * DecoderMpm.decode parses the TLV payload and may throw; qrCodeEMVCo catches any Exception
     * from here. Every field is read through safe calls, so a tag that is missing yields null
     * instead of failing.
     */
    private fun decodeQrCodeEMVCo(qrCodeData: String): EMVCOQRData {
        val merchantPresentedMode: MerchantPresentedMode =
            DecoderMpm.decode(
                qrCodeData,
                MerchantPresentedMode::class.java
            )

        // Unreserved templates are searched by tag, and the value of sub-tag "01" inside the
        // template's context-specific data is kept; tags 82, 85 and 90 are read the same way
        // below.
        val reserved80 = merchantPresentedMode.unreserveds
            ?.values
            ?.firstOrNull { it.tag == "80" }

        val contextSpecificData80 = reserved80?.value
            ?.contextSpecificData
            ?.values
            ?.firstOrNull { it.tag == "01" }

        val terminalLabelValue = contextSpecificData80?.value

        // The terminal label of the additional data field becomes the id argument.
        val id = merchantPresentedMode.additionalDataField?.value?.terminalLabel?.value

        val POI = merchantPresentedMode.pointOfInitiationMethod?.value

        val transactionCurrency = merchantPresentedMode.transactionCurrency?.value

        val reservedForBillsKey = merchantPresentedMode.additionalDataField?.value?.referenceLabel?.value
        val reservedForBillsValue = merchantPresentedMode.additionalDataField?.value?.billNumber?.value

        // The tag-50 account information is only used when it is a
        // MerchantAccountInformationReservedAdditional; any other type gives null, and so does
        // tdv.
        val tag50Value =
            merchantPresentedMode.merchantAccountInformation?.values?.firstOrNull { it.tag == "50" }?.value as? MerchantAccountInformationReservedAdditional

        // Get the TDV (tag "01") from the tag 50 object, if present.
        val tdv = tag50Value
            ?.paymentNetworkSpecific
            ?.values
            ?.firstOrNull { it.tag == "01" }
            ?.value

        val reservedForReversal = merchantPresentedMode.unreserveds
            ?.values
            ?.firstOrNull { it.tag == "90" }

        val contextSpecificData = reservedForReversal?.value
            ?.contextSpecificData
            ?.values
            ?.firstOrNull { it.tag == "01" }

        val reservedForReversalValue = contextSpecificData?.value

        val additionalDataField = merchantPresentedMode.additionalDataField?.value

        val storeIdValue = merchantPresentedMode.additionalDataField?.value?.storeLabel?.value

        val countryCode = merchantPresentedMode.countryCode?.value

        val MCC = merchantPresentedMode.merchantCategoryCode?.value

        val merchantCity = merchantPresentedMode.merchantCity?.value

        val merchantInformationLanguage = merchantPresentedMode.merchantInformationLanguage?.value

        val merchantName = merchantPresentedMode.merchantName?.value

        val payloadFormatIndicator = merchantPresentedMode.payloadFormatIndicator?.value

        val pointOfInitiationMethod = merchantPresentedMode.pointOfInitiationMethod?.value

        val postalCode = merchantPresentedMode.postalCode?.value

        val tipOrConvenienceIndicator = merchantPresentedMode.tipOrConvenienceIndicator?.value

        val transactionAmount = merchantPresentedMode.transactionAmount?.value

        val transactionCurrencyValue = merchantPresentedMode.transactionCurrency?.value

        val valueOfConvenienceFeeFixed = merchantPresentedMode.valueOfConvenienceFeeFixed?.value

        val valueOfConvenienceFeePercentage =
            merchantPresentedMode.valueOfConvenienceFeePercentage?.value

        val merchantAccountInformation = merchantPresentedMode.merchantAccountInformation?.values

        val RFUforEMVCo = merchantPresentedMode.getRFUforEMVCo()?.values

        val unreserved = merchantPresentedMode.unreserveds?.values

        val unreserved82 = merchantPresentedMode.unreserveds?.values
            ?.firstOrNull { it.tag == "82" }
        val contextSpecific82 = unreserved82?.value
            ?.contextSpecificData
            ?.values
            ?.firstOrNull { it.tag == "01" }
        val shippingValue = contextSpecific82?.value


        val unreserved85 = merchantPresentedMode.unreserveds?.values
            ?.firstOrNull { it.tag == "85" }
        val contextSpecific85 = unreserved85?.value
            ?.contextSpecificData
            ?.values
            ?.firstOrNull { it.tag == "01" }
        val valueOfConvenienceFeeFixed85 = contextSpecific85?.value


        // The arguments are positional, so their order must match the EMVCOQRData constructor
        // exactly; raw_content keeps the whole scanned string.
        val emvcoqrData = EMVCOQRData(
            terminalLabelValue,
            POI,
            transactionCurrency,
            reservedForBillsKey,
            reservedForBillsValue,
            id,
            tdv,
            reservedForReversalValue,
            additionalDataField,
            storeIdValue,
            countryCode,
            MCC,
            merchantCity,
            merchantInformationLanguage,
            merchantName,
            payloadFormatIndicator,
            pointOfInitiationMethod,
            postalCode,
            tipOrConvenienceIndicator,
            transactionAmount,
            transactionCurrencyValue,
            valueOfConvenienceFeeFixed,
            valueOfConvenienceFeePercentage,
            shippingValue,
            valueOfConvenienceFeeFixed85,
            merchantAccountInformation,
            RFUforEMVCo,
            unreserved,
            raw_content = qrCodeData,
        )

        val shipping = merchantPresentedMode.unreserveds?.values
            ?.firstOrNull { it.tag == "82" } // Locate the tag "82"
            ?.value
            ?.contextSpecificData
            ?.values
            ?.firstOrNull { it.tag == "01" } // Locate the subfield with tag "01"
            ?.value

        // mapNotNull drops entries without a value, and a null collection becomes an empty list.
        emvcoqrData.rFUforEMVCoList = emvcoqrData.rFUforEMVCo?.mapNotNull { it.value } ?: listOf()
        emvcoqrData.unreservedList = emvcoqrData.unreserved?.mapNotNull { it.value } ?: listOf()

        val json = Gson().toJson(emvcoqrData)
        println(json)

        return emvcoqrData
    }

    /**
     * Used for both product codes and phone numbers; promotionInfoObserver dismisses the loader
     * when the reply arrives.
     */
    private fun getReceiver(productId: String?) {
        showLoader(R.string.loading)
        productId?.let {
            promotionViewModel?.getTransfer(productCode = it)
        }
    }

    private fun hideTextViewScanner(view: View?) {
        val textView = view?.findViewById<View>(R.id.zxing_status_view) as? TextView
        textView?.visibility = View.GONE
    }

    private fun isEMVCoQRCode(qrCodeData: String?): Boolean {
        // An EMVCo payload starts with the payload-format-indicator ID "00" and length "02", so
        // any text with that prefix is decoded as EMVCo; everything else goes to qrCodeMerchant.
        return qrCodeData?.startsWith("0002") == true || qrCodeData?.startsWith("000201") == true
    }

    /**
     * Switches to QR mode: restores the viewfinder frame and lets decoded frames through again.
     */
    private fun onClickListenerBtnQrScan() {
        binding.apply {
            btnQrScan.setBackgroundResource(R.drawable.rounded_border_white)
            btnPhoneNumber.setBackgroundResource(R.drawable.rounded_border_transparent)
            txtScanQrTitle.text = getString(R.string.scan_code_title)
            txtScanQrDescription.text = getString(R.string.scan_code_description)
            cardViewPhoneNumber.setVisibleOrGone(false)
            fillBarcodeScanner.setVisibleOrGone(false)
            ivBorderCamera.setVisibleOrGone(true)
            ivTorch.setVisibleOrGone(true)
        }
        adjustViewfinderSize(true)
        resumeScanning()
    }

    /**
     * Switches to phone mode: the torch is forced off with its icon, the framing rect is cleared,
     * and scanning is paused so camera frames are ignored while the user types.
     */
    private fun onCLickListenerBtnOnPhoneNumber() {
        binding.apply {
            btnQrScan.setBackgroundResource(R.drawable.rounded_border_transparent)
            btnPhoneNumber.setBackgroundResource(R.drawable.rounded_border_white)
            txtScanQrTitle.text = getString(R.string.scan_code_title_number)
            txtScanQrDescription.text = getString(R.string.scan_code_description_number)
            cardViewPhoneNumber.setVisibleOrGone(true)
            fillBarcodeScanner.setVisibleOrGone(true)
            ivBorderCamera.setVisibleOrGone(false)
            ivTorch.setVisibleOrGone(false)
            isTorchOn = false
            binding.zxingBarcodeScanner.barcodeView?.setTorch(isTorchOn)
            binding.ivTorch.setImageResource(
                if (isTorchOn) R.drawable.ic_torch_on else R.drawable.ic_torch_off
            )
        }
        adjustViewfinderSize(false)
        pauseScanning()
    }

    private fun onClickListenerImgArrow() {
        // Example: "+573001234567" is 13 characters, passes this check and is sent unchanged
        // because it already starts with the prefix.
        if (binding.edtPhoneNumberMerchant.text!!.length < 13) return
            // If feature flag is enabled, use the text as is; otherwise, prepend the default code unless already present
        val phoneNumber = if (SystemStorage.getFeatureFlagByName("mobileListContactEnable")) {
            "${binding.edtPhoneNumberMerchant.text}"
        } else if (binding.edtPhoneNumberMerchant.text.toString().startsWith("+57")) {
            "${binding.edtPhoneNumberMerchant.text}"
        } else {
            "+57${binding.edtPhoneNumberMerchant.text}"
        }
        // The keyboard is hidden before the lookup, whose loader and reply go through getReceiver
        // and the observer.
        Tools.hideKeyboard(requireActivity())
        getReceiver(phoneNumber)
    }

    /**
     * Flips the torch on the barcode view and swaps the icon to match.
     */
    private fun onClickListenerDebounce() {
        isTorchOn = !isTorchOn
        binding.zxingBarcodeScanner.barcodeView?.setTorch(isTorchOn)
        binding.ivTorch.setImageResource(
            if (isTorchOn) R.drawable.ic_torch_on else R.drawable.ic_torch_off
        )
    }

    /**
     * Opens the merchant map for the current promotion; nothing happens when promotion is null.
     */
    private fun onClickListenerIvMap() {

        promotion?.let {

            val activity: Activity = requireActivity()
            PoisActivity.startMerchantsMapActivityFromPromotion(activity, it, false)
        }
    }

    /**
     * Reads the amount from the payload held in DeepLink's shared state.
     */
    private fun getAmount(): String? {
        return DeepLink.getPayload()?.data?.amount
    }

    private fun qrCodeMerchant(scanResult: String) {
        // Check if the URI is a branch link
        val uri = Uri.parse(scanResult)
        // A link whose authority matches BRANCH_AUTHORITY restarts SplashActivity with the link, a
        // forced new session and the "qr" entry method. Scanning is not re-enabled on this path;
        // onResume does that when the screen comes back.
        if (activity != null && uri.authority != null && uri.authority == BRANCH_AUTHORITY) {
            val intent = Intent(activity, SplashActivity::class.java)
            intent.putExtra(BRANCH_KEY, uri.toString())
            intent.putExtra(BRANCH_KEY_FORCE_NEW, true)
            intent.putExtra(ENTRY_METHOD_KEY, ENTRY_METHOD_QR_VALUE)
            startActivity(intent)
            return
        } else {
            // Any other URI is parsed into DeepLink's shared state, and the host activity type
            // decides what happens next.
            DeepLink.analyzeDataUri(uri)

            when (activity) {
                is MainActivity -> {
                    // The host runs the parsed operation itself with a loader around it, and
                    // scanning resumes after the delay.
                    main.showLoaderWallet(R.string.loading)
                    main.startDeeplinkOperation(DeepLink.operation, ENTRY_METHOD_QR_VALUE)
                    main.dismissLoaderWallet()
                    resumeScanningLater()
                }

                is PromotionDetailActivity -> {
                    (activity as PromotionDetailActivity).showLoaderWallet(R.string.loading)
                    (activity as PromotionDetailActivity).startDeeplinkOperation(DeepLink.operation, ENTRY_METHOD_QR_VALUE)
                    (activity as PromotionDetailActivity).dismissLoaderWallet()
                    resumeScanningLater()
                }

                else -> {
                    // The path segments are positional: "/ABC123/5000" splits into "", "ABC123"
                    // and "5000", giving product code "ABC123" and amount "5000". getOrNull yields
                    // null for a missing segment, so the amount is null and the code is "".
                    val path = uri.path
                    if (path != null) {
                        try {
                            DeepLink.setAmount(path.split("/").getOrNull(2))
                        } catch (e: IndexOutOfBoundsException) {
                            logInfo("No amount on deeplink")
                        }

                        try {
                            // The observer handles the reply: success navigates with the stored
                            // amount, and errors resume scanning.
                            promotionViewModel?.getTransfer(productCode = path.split("/").getOrNull(1) ?: "")
                        } catch (e: ArrayIndexOutOfBoundsException) {
                            ShowMessageJalrevel.toast(requireContext(), getString(R.string.qr_scan_error))
                            dismissLoader()
                        }
                    } else {
                        // A URI with no path cannot be resolved, so the error is shown, DeepLink
                        // state is cleared and scanning resumes after the delay.
                        ShowMessageJalrevel.toast(requireContext(), getString(R.string.qr_scan_error))
                        DeepLink.clean()
                        resumeScanningLater()
                        val walletAppCompatActivity = this@StaticQrScannerFragment.walletAppCompatActivity
                        walletAppCompatActivity?.dismissLoaderWallet()
                    }
                }
            }
        }
    }

    private fun qrCodeEMVCo(scanResult: String) {
        // A decoding failure shows the scan error and resumes scanning after the delay.
        val decodedData = try {
            decodeQrCodeEMVCo(qrCodeData = scanResult)
        } catch (e: Exception) {
            ShowMessageJalrevel.toast(requireContext(), getString(R.string.qr_scan_error))
            resumeScanningLater()
            return
        }

        // Only a MainActivity host opens the details with the decoded data; for any other host the
        // safe cast gives null and scanning resumes at once.
        getActivity()?.let { activity ->
            (activity as? MainActivity)?.showStaticQrDetailsFragment(
                promotion = promotion,
                emvcoData = decodedData,
            ) ?: resumeScanning()
        }
    }

    private fun setupFieldValidators() {
        getString(R.string.phone_ten_digits)
    }

    private fun showInfoDialog() {
        // The flag is set before the dialog is shown, so onActivityCreated will not show it again
        // for this slug.
        UserStorage.setWalkthroughPreference("$DETAILS_ALREADY_SHOWED${promotion?.slug}", true)
        val builder = AlertDialogJalrevel.Builder(activity)
            .setTitle(promotion?.name)
            .setMessage(promotion?.details)
            .setPositiveButton(R.string.alert_accept)
            .create()
        builder?.show()
    }

    private fun successfulResponse(user: PromotionInfo?) {
        // The amount is taken from the payload, or else from the amount stored by qrCodeMerchant,
        // and must be read before DeepLink.clean erases both.
        val amount = getAmount() ?: DeepLink.getAmount()
        DeepLink.clean()

        if (activity == null) return

        try {
            // The entry method is chosen in order: a non-empty identifierOrigin is passed through;
            // otherwise a non-empty phone field gives ENTRY_METHOD_QR_VALUE, and an empty one
            // gives ENTRY_METHOD_FORM_VALUE.
            when {
                // The safe cast means this branch does nothing, and throws nothing, when the host
                // is not a PromotionDetailActivity.
                !identifierOrigin.isNullOrEmpty() -> {
                    user?.let {
                        identifierOrigin?.let { identifier ->
                            (activity as? PromotionDetailActivity)?.showStaticQrDetailsFragment(
                                promotion = promotion,
                                user = it,
                                initialAmount = amount,
                                identifierOrigin = identifier
                            )
                        }
                    }
                }

                // The plain cast throws ClassCastException when the host is a MainActivity, which
                // hands control to the catch block below.
                binding.edtPhoneNumberMerchant.text.toString().isNotEmpty() -> {
                    user?.let {
                        (activity as PromotionDetailActivity?)?.showStaticQrDetailsFragment(
                            promotion = promotion,
                            user = it,
                            initialAmount = amount,
                            identifierOrigin = ENTRY_METHOD_QR_VALUE
                        )
                    }
                }

                else -> {
                    user?.let {
                        (activity as PromotionDetailActivity?)?.showStaticQrDetailsFragment(
                            promotion = promotion,
                            user = it,
                            initialAmount = amount,
                            identifierOrigin = ENTRY_METHOD_FORM_VALUE
                        )
                    }
                }
            }
        } catch (e: ClassCastException) {
            // Repeats the phone-field choice for a MainActivity host; here user is passed even
            // when it is null.
            if (binding.edtPhoneNumberMerchant.text.toString().isNotEmpty()) {
                (activity as MainActivity?)?.showStaticQrDetailsFragment(
                    promotion = promotion,
                    user = user,
                    initialAmount = amount,
                    identifierOrigin = ENTRY_METHOD_QR_VALUE
                )
            } else {
                (activity as MainActivity?)?.showStaticQrDetailsFragment(
                    promotion = promotion,
                    user = user,
                    initialAmount = amount,
                    identifierOrigin = ENTRY_METHOD_FORM_VALUE
                )
            }
        }
    }

    companion object {
        private const val PROMOTION = "PROMOTION"
        private const val PRODUCT_ID = "PRODUCT_ID"
        private const val IDENTIFIER_ORIGIN = "IDENTIFIER_ORIGIN"
        private const val AMOUNT = "AMOUNT"

        /**
         * Combined with the promotion slug to form a walkthrough key per promotion.
         */
        private const val DETAILS_ALREADY_SHOWED = "show_transfer_details"

        /**
         * Compared with the scanned URI's authority in qrCodeMerchant.
         */
        private const val BRANCH_AUTHORITY = "payments.example"
        private const val BRANCH_KEY = "branch"
        private const val BRANCH_KEY_FORCE_NEW = "branch_force_new_session"
        private const val ENTRY_METHOD_KEY = "entry"
        /**
         * Entry-method values passed to the host; the key is used only for the SplashActivity
         * intent.
         */
        private const val ENTRY_METHOD_QR_VALUE = "qr"
        private const val ENTRY_METHOD_FORM_VALUE = "formfield"

        @JvmStatic
        fun newInstance(
            promotion: Promotion?,
            idProduct: String?,
            identifierOrigin: String?
        ): StaticQrScannerFragment {
            // The promotion travels as a JSON string argument, which onCreate parses back with
            // Gson.
            return StaticQrScannerFragment().apply {
                arguments = Bundle().apply {
                    putString(PROMOTION, Gson().toJson(promotion))
                    putString(PRODUCT_ID, idProduct)
                    putString(IDENTIFIER_ORIGIN, identifierOrigin)
                }
            }
        }
    }
}
