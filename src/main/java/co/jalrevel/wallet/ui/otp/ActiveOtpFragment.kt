/*
 * Shows a live one-time code in a bottom sheet, with a countdown and either a barcode or an HTML
 * info panel, and turns the sheet into an expired state when the time runs out or a cancel request
 * succeeds. The public showOTPContent drives a display: it resets the views through initViews,
 * starts the timer and picks the barcode or HTML branch. Both ways to expire end in
 * showExpiredQRCode, which clears the stored code and calls main.onOtpExpired. Cancelling asks for
 * confirmation, calls the view model, and reads the outcome through four LiveData observers that
 * are registered in onViewCreated. The bindings are usable only between onCreateView and
 * onDestroyView, and the timer is cancelled in onDestroyView.
 */
package co.jalrevel.wallet.ui.otp

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.OtpRepository
import co.jalrevel.wallet.databinding.OtpBottomSheetBinding
import co.jalrevel.wallet.databinding.OtpHeaderBinding
import co.jalrevel.wallet.databinding.QrCodeBinding
import co.jalrevel.wallet.entities.AlertDataMessage
import co.jalrevel.wallet.entities.ExpireOtp
import co.jalrevel.wallet.entities.OtpResponse
import co.jalrevel.wallet.entities.QRResponse
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.viewModelErrorWithRetry
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.AlertJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import org.apache.commons.lang3.StringUtils

/**
 * Listens for clicks itself only for the share button; every other view gets its own lambda in
 * onViewCreated.
 */
class ActiveOtpFragment : FragmentWallet(), View.OnClickListener {

    companion object {
        val TAG = "ActiveOtpFragment"
    }

    /**
     * The sheet binding is the root; the QR and header bindings are its nested layouts, so all
     * three point into one view tree and are lateinit until onCreateView runs.
     */
    private lateinit var bindingOtpBottomSheet: OtpBottomSheetBinding
    private lateinit var bindingQrCode: QrCodeBinding
    private lateinit var bindingOtpHeader: OtpHeaderBinding
    /**
     * Holds at most one running timer. countDownTimerStart replaces it and onDestroyView cancels
     * it.
     */
    private var countDownTimer: CountDownTimer? = null
    private lateinit var otpViewModel: OtpViewModel
    /**
     * Code text and barcode are dimmed to expiredAlpha on expiry, and initViews restores them to
     * noAlpha.
     */
    private val expiredAlpha = 0.2f
    private val noAlpha = 1.0f
    private var alertJalrevel: AlertJalrevel? = null
    /**
     * Set on every showOTPContent call and sent in ExpireOtp when the user confirms cancellation.
     */
    var otpCode = ""
    /**
     * Only assigned in the barcode branch, so in the HTML branch it keeps whatever an earlier code
     * left in it.
     */
    var otpBarCode = ""
    /**
     * Gates the barcode tap. showExpiredQRCode sets it false and initViews sets it true again for
     * the next code.
     */
    private var expandBarCodeEnable = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The nested QR and header layouts are taken from the sheet inflated here, so they share
        // its lifetime.
        bindingOtpBottomSheet = OtpBottomSheetBinding.inflate(inflater, container, false).apply {
            this@ActiveOtpFragment.bindingQrCode = qrCodeLayout
            bindingOtpHeader = otpHeaderLayout
        }
        return bindingOtpBottomSheet.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any view model result can arrive; the observers use viewLifecycleOwner
        // and detach when this view is destroyed.
        initViewModel()
        bindingQrCode.wireTransferShareButton.setOnClickListener(this)
        bindingOtpHeader.root.setOnClickListener { main.onClickBottomSheetBehavior() }
        bindingQrCode.closeSheet.setOnClickListener {
            main.closeActiveOtpView()
            Tools.hideKeyboard(activity)
        }
        bindingQrCode.cancelActiveBottom.setOnClickListener {
            cancelOtpCodeAlert()
        }
        bindingQrCode.barcodeCardView.setOnClickListener {
            // A tap opens the enlarged barcode only while the code is still valid.
            if (expandBarCodeEnable) {
                context?.let { context ->
                    BarcodeClass.startBarcodeClass(
                            context = context,
                            barcode = otpBarCode
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling here keeps onTick and onFinish from writing to bindings after the view is
        // gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            bindingQrCode.wireTransferShareButton.id -> {
                // Reads the code kept in UserStorage rather than the fragment fields. After expiry
                // that storage is set to null, so a tap then does nothing.
                val otpCode = UserStorage.getOtpCode() ?: return
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, otpCode.promotionData.wireTransferSharingMessage)
                }
                startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.nav_share)))
            }
        }
    }

    /**
     * Shows the arrow and hides the spacer view; showUpArrown below does the reverse. Both are
     * public for the code that moves the sheet.
     */
    fun showDownArrown() {
        bindingOtpHeader.qrCodeArrow.visibility = View.VISIBLE
        bindingOtpHeader.invisibleHeader.visibility = View.GONE
    }

    fun showUpArrown() {
        bindingOtpHeader.qrCodeArrow.visibility = View.GONE
        bindingOtpHeader.invisibleHeader.visibility = View.VISIBLE
    }

    /**
     * Order matters: initViews first clears any expired styling left by an earlier code, then the
     * layout is hidden while fields are filled and shown again before the timer starts.
     */
    fun showOTPContent(qrResponse: QRResponse.Data, showQrOnBottomSheet: Boolean, infoHtml: String?) {
        this.initViews()
        bindingOtpBottomSheet.qrCodeLayout.root.visibility = View.GONE
        bindingQrCode.otpCodeContent.text = qrResponse.code
        this.otpCode = qrResponse.code

        context?.let {
            bindingQrCode.otpCodeContent.setTextColor(ContextCompat.getColor(it, R.color.blue_default_color))
        }

        bindingQrCode.otpCodeContent.visibility = View.VISIBLE
        bindingQrCode.msgOtpExpired.visibility = View.GONE
        bindingQrCode.otpCodeContent.alpha = noAlpha
        bindingQrCode.otpCodeCountDown.visibility = View.VISIBLE
        bindingOtpBottomSheet.qrCodeLayout.root.visibility = View.VISIBLE
        // Seconds become milliseconds for the timer, e.g. secondsLeft() of 90 starts a 90000 ms
        // countdown.
        this.countDownTimerStart(qrResponse.secondsLeft() * 1000)
        // Instructions show only when instructionsHtml is null or empty. The HTML branch below
        // forces them visible either way.
        if (!qrResponse.instructionsHtml.isNullOrEmpty()) {
            bindingQrCode.instructions.visibility = View.GONE
        } else {
            bindingQrCode.instructions.visibility = View.VISIBLE
        }
        // initViews hid the share button, so it reappears only for a non-empty sharing message on
        // this code.
        if (qrResponse.promotionData != null && qrResponse.promotionData?.wireTransferSharingMessage != null) {
            val wireTransferSharingMessage = qrResponse.promotionData?.wireTransferSharingMessage
            if ((wireTransferSharingMessage)?.isNotEmpty() == true) {
                bindingQrCode.wireTransferShareButton.visibility = View.VISIBLE
            }
        }
        // The caller picks between the barcode panel and the HTML panel; the two branches show and
        // hide the opposite containers.
        if (showQrOnBottomSheet) {
            showOTPData(qrResponse)
        } else {
            showHtmlInfo(infoHtml, qrResponse)
        }
    }

    /**
     * With no HTML the whole wrapper is hidden; otherwise the markup is loaded as UTF-8 with no
     * base URL.
     */
    private fun showHtmlInfo(infoHtml: String?, qrResponse: QRResponse.Data) {
        bindingQrCode.webViewLayout.visibility = View.VISIBLE
        bindingQrCode.scanChoices.visibility = View.GONE
        bindingQrCode.otpDetail.visibility = View.GONE
        bindingQrCode.instructions.visibility = View.VISIBLE
        bindingQrCode.instructions.text = getString(R.string.msg_otp_valid, Tools.getFormatedCurrency(qrResponse.authorizedAmount))
        bindingQrCode.webView.visibility = View.VISIBLE
        bindingQrCode.webViewSuite.visibility = View.GONE
        bindingQrCode.webView.isVerticalScrollBarEnabled = true
        bindingQrCode.webView.verticalScrollbarPosition = View.SCROLLBAR_POSITION_DEFAULT
        if (!infoHtml.isNullOrEmpty()) {
            bindingQrCode.webView.loadDataWithBaseURL(null, infoHtml, "text/html", "utf-8", null)
        } else {
            bindingQrCode.wrapperQrHtmlLayout.visibility = View.GONE
        }
    }

    /**
     * Any exception while building the barcode or texts is logged and swallowed, so later fields
     * in this block may keep stale values.
     */
    private fun showOTPData(qrResponse: QRResponse.Data) {
        try {
            bindingQrCode.scanChoices.visibility = View.VISIBLE
            bindingQrCode.webViewLayout.visibility = View.GONE
            otpBarCode = qrResponse.code
            bindingQrCode.barcodeImageView.setImageBitmap(generateBarcode(qrResponse.code, 400, 200))
            bindingQrCode.barcodeImageView.alpha = noAlpha
            bindingQrCode.otpDetail.text = getString(
                    R.string.msg_otp_valid_complete, Tools.getFormatedCurrency(qrResponse.authorizedAmount)
            )
            bindingQrCode.instructions.text = getString(R.string.msg_otp_instructions)
        } catch (e: Exception) {
            ShowMessageJalrevel.logError(e)
            e.printStackTrace()
        }
    }

    /**
     * Cancelling the old timer first keeps two timers from both writing the countdown. Ticks
     * arrive about once per second.
     */
    private fun countDownTimerStart(milliseconds: Int) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(milliseconds.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Despite its name this holds seconds, e.g. 65000 ms left gives 65.0.
                val milliseconds = millisUntilFinished.toDouble() / 1000
                val minutes = Tools.getMinutes(milliseconds, "")
                val seconds = Tools.getSeconds(milliseconds, "")
                // Left-padding gives a fixed two-digit layout, e.g. minutes "1" and seconds "5"
                // become "01:05".
                val timer = StringUtils.leftPad(minutes, 2, "0") + ":" + StringUtils.leftPad(seconds, 2, "0")
                bindingOtpHeader.timerHide.text = timer
                bindingQrCode.otpCodeCountDown.text = timer
            }

            override fun onFinish() {
                // Skips the expired UI if the fragment is no longer attached, since that path
                // reads resources and calls main.
                if (isAdded) {
                    showExpiredQRCode()
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * expired is true only for a confirmed user cancel, which picks the cancel message; the timer
     * path uses the default false and shows the expired message.
     */
    private fun showExpiredQRCode(expired: Boolean = false) {
        bindingOtpHeader.timerHide.text = "0:0"
        bindingQrCode.otpCodeCountDown.text = "0:0"
        bindingQrCode.otpCodeContent.setTextColor(getColorCompat(R.color.white_default_color))
        bindingQrCode.otpCodeContent.alpha = expiredAlpha
        bindingQrCode.otpCodeCountDown.visibility = View.GONE
        bindingQrCode.wrapperQrHtmlLayout.setBackgroundColor(getColorCompat(R.color.gray_divider_color))
        bindingQrCode.wireTransferShareButton.setBackgroundColor(getColorCompat(R.color.gray_divider_color))
        bindingQrCode.informationLayout.setBackgroundColor(getColorCompat(R.color.gray_divider_color))
        bindingQrCode.closeSheet.visibility = View.VISIBLE
        bindingQrCode.cancelActiveBottom.visibility = View.GONE
        bindingQrCode.msgOtpExpired.visibility = View.VISIBLE
        bindingQrCode.msgOtpExpired.text = if (expired) resources.getString(R.string.msg_otp_cancel) else resources.getString(R.string.msg_otp_expired)
        bindingQrCode.barcodeImageView.alpha = expiredAlpha
        alertJalrevel?.dismiss()
        expandBarCodeEnable = false
        // Clearing the stored code also makes the share button do nothing from now on.
        UserStorage.setOtpCode(null)
        main.onOtpExpired()
    }

    /**
     * Undoes the expired styling: colors, alpha, button visibility and backgrounds go back to the
     * active state, and barcode taps are enabled again.
     */
    private fun initViews() {
        bindingQrCode.otpCodeContent.setTextColor(getColorCompat(R.color.blue_default_color))
        bindingQrCode.otpCodeContent.alpha = noAlpha
        bindingQrCode.otpCodeCountDown.visibility = View.VISIBLE
        bindingQrCode.wrapperQrHtmlLayout.alpha = noAlpha
        bindingQrCode.closeSheet.visibility = View.GONE
        bindingQrCode.cancelActiveBottom.visibility = View.VISIBLE
        bindingQrCode.msgOtpExpired.visibility = View.GONE
        bindingQrCode.barcodeImageView.alpha = noAlpha
        bindingQrCode.wireTransferShareButton.visibility = View.GONE
        bindingQrCode.wrapperQrHtmlLayout.setBackgroundColor(getColorCompat(R.color.white_default_color))
        bindingQrCode.wireTransferShareButton.setBackgroundColor(getColorCompat(R.color.jalrevel_primary))
        bindingQrCode.informationLayout.setBackgroundColor(getColorCompat(R.color.white_default_color))
        expandBarCodeEnable = true
    }

    /**
     * Accepting sends the current otpCode to be expired, and the result comes back through the
     * observers below. The back button only closes the dialog.
     */
    private fun cancelOtpCodeAlert() {
        val context = context ?: return
        val builder = AlertDialogJalrevel.Builder(context).apply {
            setTitle(getString(R.string.cancel_code_tittle))
            setMessage(getString(R.string.cancel_code_message))
            setPositiveButton(getString(R.string.accept)) {
                otpViewModel.expireCode(ExpireOtp(otpCode = otpCode))
            }
            setNegativeButtonStyleParams { params ->
                params.enabledColor = R.color.blue_default_color
                params.modeDefault = ButtonStyle.Mode.Outlined
            }
            setNegativeButton(getString(R.string.back))
            setIcon(R.drawable.ic_expire_code_otp)
        }
        builder.create()?.show()
    }

    /**
     * A fresh repository and view model are made each time the view is created, and the view model
     * gets this fragment.
     */
    private fun initViewModel() {
        val repository = OtpRepository()
        otpViewModel = OtpViewModel(repository, this)
        otpViewModel.successEnroll.observe(viewLifecycleOwner, successEnrollObserver)
        otpViewModel.networkError.observe(viewLifecycleOwner, networkErrorObserver)
        otpViewModel.serverError.observe(viewLifecycleOwner, serverErrorObserver)
        otpViewModel.alertError.observe(viewLifecycleOwner, alertErrorObserver)
    }

    /**
     * A successful expire request turns the sheet into its cancelled state.
     */
    private val successEnrollObserver =
            Observer<Unit> { showExpiredQRCode(true) }

    /**
     * Acts only when the resource carries an error; otherwise nothing is shown.
     */
    private val networkErrorObserver =
            Observer<Resource<OtpResponse?>> { resourceResponse ->
                resourceResponse.error?.let { showResponseError(it) }
            }

    /**
     * Server errors go to the shared activity handler with no retry action.
     */
    private val serverErrorObserver =
            Observer<Resource<OtpResponse?>> { resourceResponse ->
                activity?.let { it.viewModelErrorWithRetry(resourceResponse, null) }
            }

    /**
     * A blank confirmUrl leads to the one-button alert, any other value to the two-button alert,
     * and a missing alertDataMessage to a generic server error.
     */
    private val alertErrorObserver =
            Observer<Resource<OtpResponse?>> { resourceResponse ->
                resourceResponse.alertDataMessage?.run {
                    if (confirmUrl.isNullOrBlank()) {
                        cancelOtpCodeErrorAlert(this)
                    } else {
                        showAlertMessageError(this)
                    }
                } ?: context?.let { ShowMessageJalrevel.showAlertServerError(context = it) }
            }

    /**
     * Only the yes button clears the stored code, reports expiry and closes the sheet; the no
     * label just closes the dialog.
     */
    private fun showAlertMessageError(alertDataMessage: AlertDataMessage) {
        val context = context ?: return
        val builder = AlertDialogJalrevel.Builder(context).apply {
            setTitle(alertDataMessage.title)
            setMessage(alertDataMessage.message)
            setPositiveButton(alertDataMessage.yesLabel) {
                UserStorage.setOtpCode(null)
                main.onOtpExpired()
                main.closeActiveOtpView()
                Tools.hideKeyboard(activity)
            }
            setNegativeButtonStyleParams { params ->
                params.enabledColor = R.color.blue_default_color
                params.modeDefault = ButtonStyle.Mode.Outlined
            }
            setNegativeButton(alertDataMessage.noLabel)
            setIcon(R.drawable.ic_info_letter)
        }
        builder.create()?.show()
    }

    /**
     * Its single button does the same clean-up as the yes button above, so the user always leaves
     * the sheet with the code cleared.
     */
    private fun cancelOtpCodeErrorAlert(alertDataMessage: AlertDataMessage) {
        val context = context ?: return
        val builder = AlertDialogJalrevel.Builder(context).apply {
            setTitle(alertDataMessage.title)
            setMessage(alertDataMessage.message)
            setPositiveButton(alertDataMessage.buttonLabel) {
                UserStorage.setOtpCode(null)
                main.onOtpExpired()
                alertJalrevel?.dismiss()
                main.closeActiveOtpView()
                Tools.hideKeyboard(activity)
            }
            setIcon(R.drawable.ic_info_letter)
        }
        builder.create()?.show()
    }
}
