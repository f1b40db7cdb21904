/*
 * Runs a promotion's mini-app inside a WebView and turns links clicked in that page into wallet
 * actions. onCreate gets the Promotion from saved state or intent extras, then by id from
 * UserStorage, checks that it has payment methods and a miniappId, sets up the WebView and asks
 * MiniappViewModel for the mini-app URL to load. Page navigation goes through blockLoadUrl, which
 * closes the screen, hands the URL to another app, restarts through the splash screen, or parses a
 * deep link with DeepLink and dispatches on its operation code in startDeeplinkOperation. Those
 * operations start view-model requests whose observers show the payment fragment, open promotion
 * detail or account screens, and clear the global DeepLink state. tempPayload carries a payload
 * from the pagos_qr request to promotionInfoObserver, which runs after DeepLink has been cleared.
 */
package co.jalrevel.wallet.ui.detailPromotion.miniapps

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import co.jalrevel.wallet.BuildConfig
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivityMiniappBinding
import co.jalrevel.wallet.entities.MiniappInfo
import co.jalrevel.wallet.entities.MiniappPaymentInfoRequest
import co.jalrevel.wallet.entities.MiniappPaymentInfoResponse
import co.jalrevel.wallet.entities.Payload
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.models.MiniappViewModel
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.detailPromotion.PromotionViewModel
import co.jalrevel.wallet.ui.menu.accounts.AddNewPaymentMethodActivity
import co.jalrevel.wallet.ui.miniapp.MiniappPaymentCallback
import co.jalrevel.wallet.ui.miniapp.MiniappPaymentFragment
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.ui.splash.SplashActivity
import co.jalrevel.wallet.util.AccountUtils
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.analytics.DeepLink
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.CrashLog
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import co.jalrevel.wallet.widgets.WebViewSuite

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.internal.LinkedTreeMap

/**
 * Implements MiniappPaymentCallback so that MiniappPaymentFragment, which is given this activity
 * as its callback, can report a finished purchase through successfulResponse.
 */
class MiniappActivity: WalletAppCompatActivity(), MiniappPaymentCallback {
    private lateinit var binding: ActivityMiniappBinding
    /**
     * Stays null until payment info succeeds; onActivityResultCompat forwards results to it only
     * when it is set.
     */
    private var miniappPaymentFragment: MiniappPaymentFragment? = null
    private lateinit var miniappViewModel: MiniappViewModel
    private lateinit var promotionViewModel: PromotionViewModel
    /**
     * getString is called with a default of "", so a missing extra or state key gives an empty id,
     * and the UserStorage lookup in onCreate is then skipped.
     */
    var idPromotion: String? = null
    /**
     * Set from the Serializable extra, from saved state or from the UserStorage lookup; onCreate
     * finishes before any use if none of these sets it.
     */
    lateinit var promotion: Promotion
    /**
     * Copy of the DeepLink payload taken when pagos_qr is requested, because the observers call
     * DeepLink.clean() before successfulPromotionInfoResponse reads it.
     */
    var tempPayload: Payload? = null
    /**
     * Holds the last non-empty URL passed to loadMiniappUrl.
     */
    var initialURL: String? = null

    companion object {
        /**
         * Key for the promotion id, used both as an intent extra and in the saved-instance bundle.
         */
        var PROMOTION = "promotion"
        var PROMOTION_OBJECT: String = "PROMOTION_OBJECT"
        /**
         * Name under which JavaScriptInterface is registered; the bootstrap script injected in
         * setupWebView calls the bridge through this same global name.
         */
        const val androidWebkit = "androidWebkit"

        /**
         * Passes only the id, so onCreate can set promotion only if UserStorage has a promotion
         * for that id.
         */
        fun start(act: Activity, idPromotion: String) {
            val intent = Intent(act, MiniappActivity::class.java)
            intent.putExtra(PROMOTION, idPromotion)
            act.startActivity(intent)
        }

        /**
         * Passes the whole Promotion as a Serializable extra. PROMOTION is absent, so idPromotion
         * becomes "" and no storage lookup replaces this object.
         */
        fun startFromPromotionObject(act: Activity, promotion: Promotion) {
            val intent = Intent(act, MiniappActivity::class.java)
            intent.putExtra(PROMOTION_OBJECT, promotion)
            act.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMiniappBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Clears any DeepLink state left from an earlier screen before this one starts parsing its
        // own links.
        DeepLink.clean()

        // Saved state takes precedence over the intent. It restores the two keys written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            savedInstanceState.getSerializable(PROMOTION_OBJECT)?.apply {
                promotion = this as Promotion
            }
            idPromotion = savedInstanceState.getString(PROMOTION, "")
        } else {
            // With no extras there is nothing to find a promotion from: the error is logged to the
            // crash log, a message is shown and the activity ends.
            if (intent.extras == null) {
                val e = RuntimeException("intent and savedInstanceState are null in MiniappActivity creation. Define the necessary flags and parameters.")
                e.printStackTrace()
                CrashLog.logException(e)
                ShowMessageJalrevel.snack(this, getString(R.string.no_found_promotion))
                finish()
                return
            } else {
                intent.extras!!.getSerializable(PROMOTION_OBJECT)?.apply {
                    promotion = this as Promotion
                }

                idPromotion = intent.extras!!.getString(PROMOTION, "")
            }
        }
        miniappViewModel = ViewModelProvider(this)[MiniappViewModel::class.java]
        promotionViewModel = ViewModelProvider(this)[PromotionViewModel::class.java]
        promotionViewModel.promotionInfo.observe(this, promotionInfoObserver)

        // A stored promotion found by id replaces one taken from extras; a null lookup keeps the
        // earlier value.
        if (!idPromotion.isNullOrEmpty()) {
            UserStorage.getPromotionById(idPromotion)?.let { promotion = it }
        }

        // The lateinit check covers the case where neither extras, saved state nor storage
        // produced a promotion.
        if (!::promotion.isInitialized) {
            ShowMessageJalrevel.snack(this, getString(R.string.no_found_promotion))
            finish()
            return
        }

        binding.miniappActionBar.title = promotion.name
        // The navigation icon calls openHome before finishing, so the main screen is started for
        // the slugs openHome checks.
        binding.miniappActionBar.setNavigationOnClickListener {
            openHome()
            finish()
        }

        // A null or empty list ends the screen before any web setup or network request.
        if (promotion.promotionPaymentMethods.isNullOrEmpty()) {
            showNoPaymentMethod()
            return
        }

        // A null typeData also counts as empty here, because the safe call yields null.
        if (promotion.typeData?.miniappId.isNullOrEmpty()) {
            ShowMessageJalrevel.toast(this, getString(R.string.msg_promotion_not_supported))
            finish()
            return
        }

        // setupWebView has to run first so the JS bridge and the navigation callback are in place
        // before getMiniappInfo leads to the first URL load.
        setupWebView()
        getMiniappInfo()
    }

    private fun showNoPaymentMethod() {
        ShowMessageJalrevel.toast(this, R.string.no_payment_methods2)
        finish()
    }

    /**
     * Add a js interface to the webView before loading
     */
    private fun setupWebView() {
        binding.webviewMiniapp.interfereWebViewSetup { webView ->
            webView.settings.apply {
                // Appends the app version to the existing user agent; with version name 3.2.1 the
                // agent ends in "/WalletApp-3.2.1".
                userAgentString +=
                    "/WalletApp-${Tools.App.getVersionName(applicationContext)}"

                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
            }
            webView.addJavascriptInterface(JavaScriptInterface(), androidWebkit)
            // Defines window.androidObj.miniappShareMessage in the current page context,
            // forwarding its argument to the androidWebkit bridge's miniappShareMessage.
            webView.loadUrl("javascript: window.androidObj = function AndroidClass(){}; window.androidObj.miniappShareMessage = function(message) { androidWebkit.miniappShareMessage(message) }")
        }
        // onPageFinished dismisses the loader shown by loadMiniappUrl. The Boolean from
        // blockLoadUrl is returned as the override result, so true asks for the WebView's own load
        // to be skipped.
        binding.webviewMiniapp.customizeClient(object : WebViewSuite.WebViewSuiteCallback {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = Unit
            override fun onPageFinished(view: WebView, url: String) {
                LogJalreVel.i("WebView", "Finished loading page $url")
                dismissLoaderWallet()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LogJalreVel.i("WebView", "Loading page $url")
                return blockLoadUrl(url)
            }
        })
    }


    /**
     * Variant based on WebResourceRequest that also shows the loader on each navigation. A null
     * request makes request?.url.toString() produce "null", which fails the https/bnc test in
     * blockLoadUrl and leads to the insecure-URL alert.
     */
    private fun getWebViewClientForNougatAndUp() = object : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            super.shouldOverrideUrlLoading(view, request)
            showLoaderWallet(R.string.loader_loading)
            LogJalreVel.i("WebView", "Loading page ${request?.url}")
            return blockLoadUrl(request?.url.toString())
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            LogJalreVel.i("WebView", "Finished loading page $url")
            dismissLoaderWallet()
        }

    }

    /**
     * Variant for the String-URL callback. onReceivedError dismisses the loader so it does not
     * stay on screen after a failed load.
     */
    private fun getWebViewClientForPreNougat() = object : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            showLoaderWallet(R.string.loader_loading)
            LogJalreVel.i("WebView", "Loading page $url")
            return blockLoadUrl(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            LogJalreVel.i("WebView", "Finished loading page $url")
            dismissLoaderWallet()
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            LogJalreVel.e("Error", "Description error: $description")
            LogJalreVel.e("Error", "Failing url: $failingUrl")
            dismissLoaderWallet()
        }
    }

    private fun blockLoadUrl(url: String): Boolean {
        return if (url.isNotEmpty() && (url.startsWith("https") || url.startsWith("bnc"))) {
            // Only the exact root, with or without a trailing slash, closes the mini-app. A root
            // URL with a path falls through to the deep-link branch below.
            if (url == "https://w.wallet.example/" || url == "https://w.wallet.example") {
                finish()
                false
            } else if (!Regex("^bnc://.*$").matches(url) && Regex("^https?://.*binance\\.com/.*$").matches(url)) {

                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    false

                } catch (e: ActivityNotFoundException) {
                    // No activity handles the view intent. A non-cancelable dialog offers the
                    // store listing through a market: URI. Both outcomes return false.
                    AlertDialogJalrevel.Builder(this)
                        .setTitle("Descargar Chrome")
                        .setMessage("Para abrir esta URL, necesitas tener instalado Chrome. ¿Deseas descargarlo?")
                        .setCancelable(false)
                        .setPositiveButton("Descargar") {
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.android.chrome")
                            )
                            startActivity(intent)
                        }
                        .setNegativeButtonStyleParams {
                            it.enabledColor =
                                R.color.blue_default_color
                            it.modeDefault =
                                ButtonStyle.Mode.Outlined
                        }
                        .setNegativeButton("Cancelar")
                        .create()
                        ?.show()
                    false
                }
            } else if (isHttpsHost(url, "links.wallet.example")){
                // The URL is handed to SplashActivity under the "branch" extra with a forced new
                // session and "miniapp" as the entry value, so the app's start-up flow handles it.
                val goToNewIntent = Intent(this, SplashActivity::class.java).apply {
                    putExtra("branch", url)
                    putExtra("branch_force_new_session", true)
                    putExtra("entry", "miniapp")
                }
                startActivity(goToNewIntent)
                false
            } else if (isHttpsHost(url, "w.wallet.example") ||
                isHttpsHost(url, "pagos.wallet.example") ||
                url.startsWith("bnc://")
            ) {
                // analizeDataString must leave DeepLink.operation set, because the !! throws on
                // null. Returning true keeps these URLs out of the WebView.
                DeepLink.analizeDataString(url)
                startDeeplinkOperation(DeepLink.operation!!,url)
                true
            } else {
                false
            }
        } else {
            // Empty URLs and any scheme other than https or bnc are refused: the loader is
            // dismissed, an alert is shown and the load is skipped.
            dismissLoaderWallet()
            showUrlErrorAlert()
            true
        }
    }

    /**
     * Compares scheme and host ignoring case, so "HTTPS" with an upper-case host still matches,
     * but a subdomain does not, because the host must be equal to the given host. A URL with no
     * host gives false.
     */
    private fun isHttpsHost(url: String, host: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme.equals("https", ignoreCase = true) &&
            uri.host.equals(host, ignoreCase = true)
    }

    /**
     * Shows a dialog with only the title, an empty FrameLayout as content and an accept button.
     */
    private fun showUrlErrorAlert(){
        AlertDialogJalrevel.Builder(this)
            .setPositiveButton(R.string.accept)
            .setView(FrameLayout(this))
            .setTitle(R.string.url_not_secure)
            .create()
            ?.show()
    }

    /**
     * The loader shown here is dismissed by miniappInfoObserver on every emission. onCreate has
     * already made sure typeData and miniappId are present.
     */
    private fun getMiniappInfo() {
        showLoaderWallet(R.string.loading)
        promotion.typeData?.let {
            miniappViewModel.getMiniappInfo(it.miniappId).observe(
                this,
                miniappInfoObserver
            )
        }
    }

    /**
     * On SUCCESS, a null data or a missing URL reaches loadMiniappUrl, which then finishes the
     * screen. Statuses not listed fall into the empty else.
     */
    private val miniappInfoObserver: Observer<Resource<MiniappInfo>> =
        Observer { resourceMiniappInfo ->
            dismissLoaderWallet()
            when (resourceMiniappInfo.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    loadMiniappUrl(resourceMiniappInfo.data?.miniappUrl)
                }
                ResourceStatus.APPLICATION_ERROR -> {
                    ShowMessageJalrevel.toastError(this, resourceMiniappInfo.status)
                }
                ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
                ResourceStatus.NETWORK_ERROR -> showResponseError(resourceMiniappInfo.error)
                else -> {
                }
            }
        }

    /**
     * Clears DeepLink on each emission, since the PR payload it held has already been used to
     * build the request.
     */
    private val miniappPaymentInfoObserver: Observer<Resource<MiniappPaymentInfoResponse>> =
        Observer { miniappPaymentInfoResponse ->
            dismissLoaderWallet()
            DeepLink.clean()
            when (miniappPaymentInfoResponse.resourceStatus) {
                ResourceStatus.SUCCESS ->
                    getMiniAppPaymentInfoSuccess(miniappPaymentInfoResponse.data)
                ResourceStatus.APPLICATION_ERROR ->
                    miniappPaymentInfoApplicationError(miniappPaymentInfoResponse)
                ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
                ResourceStatus.NETWORK_ERROR -> showResponseError(miniappPaymentInfoResponse.error)
                else -> {
                }
            }
        }

    /**
     * Passes pyos separately, along with the whole response. The fragment is kept so activity
     * results can reach it, and this activity receives its success callback.
     */
    private fun getMiniAppPaymentInfoSuccess(miniappPaymentInfoResponse: MiniappPaymentInfoResponse?) {
        miniappPaymentFragment = MiniappPaymentFragment.show(
            miniappPaymentInfoResponse?.pyos,
            miniappPaymentInfoResponse,
            supportFragmentManager,
            this
        )
    }

    /**
     * Tries the redirect before the error toast, so the WebView may show a purchase-details page
     * together with the message.
     */
    private fun miniappPaymentInfoApplicationError(miniappPaymentInfoResponse: Resource<MiniappPaymentInfoResponse>) {
        redirectToUrlOnError(miniappPaymentInfoResponse)
        ShowMessageJalrevel.toastError(this, miniappPaymentInfoResponse.status)
    }

    /**
     * A Gson-parsed error body arrives as a LinkedTreeMap. If it holds purchaseDetailsUrl, that
     * page is loaded. Data that is not a map fails the first cast and goes to showError; null data
     * does nothing.
     */
    fun redirectToUrlOnError(resource: Resource<*>) {
        resource.data?.let {
            try {
                it as LinkedTreeMap<*, *>
                if (!it.containsKey("purchaseDetailsUrl")) return
                val urls = it as LinkedTreeMap<String, String>
                loadMiniappUrl(urls["purchaseDetailsUrl"])
            } catch (e: ClassCastException) {
                // Resource data isn't a map of strings
                showError(resource.status)
            }
        }
    }

    /**
     * Shared by the initial load, the post-purchase page and the error redirect. A null or empty
     * URL is treated as an unsupported promotion and ends the screen.
     */
    fun loadMiniappUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            ShowMessageJalrevel.toast(this, getString(R.string.msg_promotion_not_supported))
            finish()
            return
        }
        initialURL = url
        binding.webviewMiniapp.startLoading(url)
        showLoaderWallet(R.string.loader_loading)
    }

    /**
     * After the payment fragment reports a purchase, the WebView moves to that purchase's details
     * page.
     */
    override fun successfulResponse(promotionPurchase: PromotionPurchase) {
        loadMiniappUrl(promotionPurchase.promotionPurchaseData.purchaseDetailsUrl)
    }

    /**
     * Forwards every result to the payment fragment as well, once it exists.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultCompat(requestCode, resultCode, data)
        miniappPaymentFragment?.onActivityResultCompat(requestCode, resultCode, data)
    }

    /**
     * Back first steps through web history. Only when there is none left does it run openHome and
     * leave the screen.
     */
    override fun onBackPressed() {
        if (!binding.webviewMiniapp.goBackIfPossible()) {
            openHome()
            super.onBackPressed()
        }
    }

    private inner class JavaScriptInterface {

        @JavascriptInterface
        fun miniappShareMessage(message: String) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, message)
            }
            // Wraps the plain-text share intent in a chooser, so the user picks the target app.
            startActivity(Intent.createChooser(sendIntent, resources.getText(R.string.nav_share)))
        }
    }

    /**
     * Mirrors the restore branch in onCreate: the id goes back under PROMOTION and the object
     * under PROMOTION_OBJECT.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PROMOTION, idPromotion)
        outState.putSerializable(PROMOTION_OBJECT, promotion)
    }

    /**
     * Dispatches on the operation code parsed by DeepLink. Each branch reads its payload from
     * DeepLink before any branch clears it.
     */
    private fun startDeeplinkOperation(operation: String, deeplinkUrl: String) {
        when (operation) {
            "pagos_qr" -> {
                // Requests the transfer for the product id and keeps the payload, because
                // promotionInfoObserver clears DeepLink before successfulPromotionInfoResponse
                // uses it.
                showLoaderWallet(R.string.loading)
                promotionViewModel.getTransfer(DeepLink.getProductId())
                tempPayload = DeepLink.getPayload()
            }
            "GNR" -> {
                // Runs only when the payload data is non-null, so the !! reads inside cannot hit
                // null. A blank slug leaves the mini-app open.
                DeepLink.getPayload()?.data?.apply {
                    val slug = DeepLink.getPayload()!!.data!!.slug
                    val productId = DeepLink.getPayload()!!.data!!.productId
                    if ((!slug.isNullOrEmpty())) {
                        PromotionDetailActivity.startPromotionDetailActivity(
                                this@MiniappActivity,
                                slug,
                                productId,
                                DeepLink.getPayload()?.data,
                                "dl", null
                        )
                        DeepLink.clean()
                        finish()
                    }
                }
            }
            "WV" -> {
                // Loads the payload's URL in the same WebView instead of opening a new screen.
                val url = DeepLink.getPayload()?.data?.url
                binding.webviewMiniapp.startLoading(url)
                DeepLink.clean()
            }
            "PR" -> {
                // Combines the promotion's token with the payload's payment request token.
                // ViewModelProvider returns the same activity-scoped MiniappViewModel created in
                // onCreate.
                val miniappPaymentInfoRequest = MiniappPaymentInfoRequest().apply {
                    this.pyosToken = promotion.token
                    this.paymentRequestToken = DeepLink.getPayload()?.data?.paymentRequestToken
                }

                ViewModelProvider(this)[MiniappViewModel::class.java]
                    .getMiniappPaymentInfo(miniappPaymentInfoRequest)
                    .observe(this, miniappPaymentInfoObserver)
            }
            "PM" -> {
                showRelatedPaymentMethodView()
            }
            "PROPUR" -> {
                // apply runs on the nullable token, so this is null when there is no token. The
                // purchase screen opens only for a non-empty token while no voucher is visible.
                // The OTP code is cleared in every case.
                DeepLink.getPayload()?.data?.token.apply {
                    if ((!this.isNullOrEmpty()) && !UserStorage.getVisibleVoucher()) {
                        PromotionPurchaseActivity.startWithToken(
                                this@MiniappActivity,
                                this
                        )
                        DeepLink.clean()
                        finish()
                    }
                }
                UserStorage.setOtpCode(null)
            }
            else -> {
                val productId = DeepLink.getProductId()
                val slug = DeepLink.getSlug()
                if (!productId.isNullOrEmpty() && !slug.isNullOrEmpty()) {
                    if (UserStorage.getPromotionById(slug) != null) {
                        PromotionDetailActivity.startPromotionDetailActivity(
                            this,
                            slug,
                            productId,
                            null,
                            "dl", null
                        )
                        return
                    } else {
                        ShowMessageJalrevel.snack(this, getString(R.string.no_found_promotion))
                    }
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        AlertDialogJalrevel.Builder(this)
                            .setTitle("Aplicación requerida")
                            .setMessage("La aplicación de Binance no está instalada en tu dispositivo. ¿Deseas descargarla?")
                            .setPositiveButton("Descargar") {
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.binance.dev")
                                )
                                startActivity(intent)
                            }
                            .setNegativeButtonStyleParams {
                                it.enabledColor =
                                    R.color.blue_default_color
                                it.modeDefault =
                                    ButtonStyle.Mode.Outlined
                            }
                            .setNegativeButton("Cancelar")
                            .create()
                            ?.show()
                    }
                }
            }
        }
    }

    /**
     * Every path ends by clearing DeepLink and finishing. For each add option, an existing account
     * leads to the accounts list with a toast, a valid id opens the add screen with that option's
     * flag, and otherwise the accounts list opens with a not-available toast. PM_LIST, unknown
     * values and null all open the accounts list.
     */
    private fun showRelatedPaymentMethodView() {
        val paymentMethodView = DeepLink.getPayload()?.data?.paymentMethodView
        if (paymentMethodView != null) {
            when (paymentMethodView) {
                "PM_ADD_DE" -> {
                    when {
                        UserStorage.getAccount("Coopcentral") != null -> {
                            MainActivity.startMainActivityToAccounts(this)
                            ShowMessageJalrevel.toast(this, R.string.de_already_created)
                        }
                        AccountUtils.userHasValidIdForCoopcentral() ->
                            AddNewPaymentMethodActivity.start(
                                this,
                                "GO_TO_ADD_DE"
                            )
                        else -> {
                            MainActivity.startMainActivityToAccounts(this)
                            ShowMessageJalrevel.toast(this, R.string.de_not_available)
                        }
                    }
                }
                "PM_ADD_FIC_AYV" -> {
                    when {
                        UserStorage.getAccount("FIC-AccionesYValores") != null -> {
                            MainActivity.startMainActivityToAccounts(this)
                            ShowMessageJalrevel.toast(this, R.string.ayv_fic_already_created)
                        }
                        AccountUtils.userHasValidIdForAccount() ->
                            AddNewPaymentMethodActivity.start(
                                this,
                                "GO_TO_ADD_FIC_AYV"
                            )
                        else -> {
                            MainActivity.startMainActivityToAccounts(this)
                            ShowMessageJalrevel.toast(this, R.string.ayv_fic_not_available)
                        }
                    }
                }
                "PM_LIST" -> {
                    MainActivity.startMainActivityToAccounts(this)
                }
                else -> {
                    MainActivity.startMainActivityToAccounts(this)
                }
            }
        } else {
            MainActivity.startMainActivityToAccounts(this)
        }
        DeepLink.clean()
        finish()
    }

    /**
     * Registered in onCreate before any request is made. On SUCCESS, data!! requires the response
     * to carry a PromotionInfo.
     */
    private val promotionInfoObserver: Observer<Resource<PromotionInfo>> =
        Observer { promotionInfoResponse ->
            dismissLoaderWallet()
            DeepLink.clean()
            when (promotionInfoResponse.resourceStatus) {
                ResourceStatus.SUCCESS ->
                    successfulPromotionInfoResponse(promotionInfoResponse.data!!)
                ResourceStatus.APPLICATION_ERROR ->
                    showError(promotionInfoResponse.status)
                ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
                ResourceStatus.NETWORK_ERROR -> showResponseError(promotionInfoResponse.error)
                else -> {
                }
            }
        }

    /**
     * Passes the stashed tempPayload data to the detail screen, then clears DeepLink and closes
     * the mini-app.
     */
    private fun successfulPromotionInfoResponse(data: PromotionInfo) {
        PromotionDetailActivity.startFromNewDeepLink(
            this,
            data,
            tempPayload?.data,
            "dl",
        )
        DeepLink.clean()
        finish()
    }

    /**
     * Parses the notification's deeplink_url, keeps the token and operation, then clears DeepLink
     * right away. A PROPUR notification with a token whose stored transaction used the account
     * named "PSE" opens the purchase screen toward home and ends this activity; all other
     * notifications go to the superclass.
     */
    override fun handleNotification(remoteMessage: RemoteMessage) {
        DeepLink.analizeDataString(remoteMessage.data["deeplink_url"])
        val transferToken = DeepLink.getPayload()?.data?.token
        val operationSelected = DeepLink.operation
        DeepLink.clean()

        // Holds the only operation handled here; every other operation goes to the superclass.
        val operations = listOf("PROPUR")
        if (operations.contains(operationSelected) && (!transferToken.isNullOrEmpty())) {

            val transaction = UserStorage.getTransactions(transferToken)
            if (transaction?.paymentAccount?.name == "PSE") {
                PromotionPurchaseActivity.startToHome(this, transferToken)
                finish()
                return
            }
        }
        super.handleNotification(remoteMessage)
    }

    /**
     * Starts the main activity only when the promotion's slug matches the value for the current
     * build type. For other promotions, callers just finish without starting it.
     */
    fun openHome(){
        if (BuildConfig.DEBUG){
            if (promotion.slug == "redeemconification_codes"){
                MainActivity.startMainActivity(this@MiniappActivity)
            }
        }else{
            if (promotion.slug == "promo-codes"){
                MainActivity.startMainActivity(this@MiniappActivity)
            }
        }
    }


}
