/*
 * Hosts a WebViewSuite that loads a URL passed in the fragment arguments and intercepts every
 * navigation inside it. Links starting with one fixed prefix go to DeepLink; the fragment then
 * starts PromotionPurchaseActivity with the parsed token and finishes the host activity. Every
 * other link is loaded in the same view. The activity's loader is dismissed when a page finishes
 * and again on stop, and back navigation from the key or the up button opens MainActivity instead
 * of popping the fragment.
 */
package co.jalrevel.wallet.ui.menu.fragments

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.FragmentWebviewFirtsBinding
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.analytics.DeepLink
import co.jalrevel.wallet.util.system.CrashLog
import co.jalrevel.wallet.widgets.WebViewSuite

class WebFragment : FragmentWallet() {

    private var _binding: FragmentWebviewFirtsBinding? = null
    private val binding get() = _binding!!

    private var webViewSuite: WebViewSuite? = null

    private var walletActivity: WalletAppCompatActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWebviewFirtsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is WalletAppCompatActivity) {
            walletActivity = walletAppCompatActivity
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onActivityCreated()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun onActivityCreated() {
        webViewSuite = binding.wvGeneric

        // Null when the fragment was built without newInstance, the only shown place that sets
        // this argument.
        val url = arguments?.getString(URL)
        webViewSuite?.startLoading(url)
        webViewSuite?.interfereWebViewSetup {
            it.isVerticalScrollBarEnabled = true
            it.verticalScrollbarPosition = View.SCROLLBAR_POSITION_DEFAULT
        }
        webViewSuite?.customizeClient( object : WebViewSuite.WebViewSuiteCallback {
            override fun onPageFinished(view: WebView, url: String) {
                System.out.println("on finish")
                LogJalreVel.i("WebView", "Finished loading page $url")
                walletAppCompatActivity?.dismissLoaderWallet()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // blockLoadUrl returns false for the deep-link prefix, so this branch handles the
                // deep-link case.
                if(!blockLoadUrl(url)){
                    // The token is read after blockLoadUrl has run analizeDataString on the URL,
                    // and DeepLink.clean runs only after the token has been passed on, so these
                    // calls must keep this order.
                    activity?.let { PromotionPurchaseActivity.startWithToken(it, DeepLink.getPayload()?.data?.token) }
                    DeepLink.clean()
                    activity?.finish()
                } else {
                    view.loadUrl(url)
                }
                // Returning true tells the WebView not to load the URL itself; the else branch
                // loads it explicitly instead.
                return true
            }

        })
    }

    override fun onStop() {
        super.onStop()
        webViewSuite?.webView?.stopLoading()
        walletActivity?.dismissLoaderWallet()
    }

    private fun blockLoadUrl(urlStr : String): Boolean{
        return if (urlStr.startsWith("https://w.jalrevel.co/")){
            DeepLink.analizeDataString(urlStr)
            false
        } else {
            true
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            walletActivity?.hideTab()
            setHasOptionsMenu(true)
            walletActivity?.addHomeUpButton()
        } catch (e: ClassCastException) {
            CrashLog.logException(e)
        }
    }

    override fun onBackPressed(): Boolean {
        MainActivity.startMainActivity(requireActivity())
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // back button pressed
            android.R.id.home -> onBackPressed()
        }
        // Reports every item as handled, including items other than the up button.
        return true
    }

    companion object {

        const val URL = "URL"

        /**
         * Stores the URL under the URL key, where onActivityCreated reads it back once the view
         * has been created.
         */
        fun newInstance(url: String): WebFragment {
            val fragment = WebFragment()
            val args = Bundle().apply {
                putString(URL, url)
            }
            fragment.arguments = args
            return fragment

        }

    }
}
