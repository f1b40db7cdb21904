/*
 * Builds a WebView with a linear progress bar that is visible from each page start until that page
 * finishes. The WebView comes from a stub inflated during construction and has JavaScript enabled.
 * Page events are forwarded to the callback set by customizeClient; events before it is set are
 * not forwarded.
 */
package co.jalrevel.wallet.widgets

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import co.jalrevel.wallet.databinding.WebViewSuiteBinding

/**
 * A WebView (inflated from the web_view_suite stub) with a progress bar shown while a page loads.
 * Callers tune the WebView through interfereWebViewSetup and follow the page events through
 * customizeClient.
 */
class WebViewSuite @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated layout directly to this FrameLayout.
     */
    private val binding = WebViewSuiteBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A ViewStub can be inflated only once, so this field is the only handle on the WebView. The
     * cast requires the stub's layout to be a WebView.
     */
    val webView: WebView = binding.webviewStub.inflate() as WebView

    private var callback: WebViewSuiteCallback? = null

    init {
        // The circular bar starts hidden, and nothing here shows it again.
        binding.circularProgressbar.visibility = View.GONE
        binding.linearProgressbar.visibility = View.GONE
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.linearProgressbar.visibility = View.VISIBLE
                callback?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.linearProgressbar.visibility = View.GONE
                callback?.onPageFinished(view, url)
            }

            // Without a callback this returns false, and the WebView loads the URL itself.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                callback?.shouldOverrideUrlLoading(view, url) ?: false
        }
    }

    fun startLoading(url: String?) {
        // A null URL is ignored.
        url ?: return
        webView.loadUrl(url)
    }

    fun startLoadData(data: String?, mimeType: String?, encoding: String?) {
        data ?: return
        webView.loadData(data, mimeType, encoding)
    }

    /**
     * Runs setup on the WebView at once.
     */
    fun interfereWebViewSetup(setup: (WebView) -> Unit) {
        setup(webView)
    }

    fun customizeClient(callback: WebViewSuiteCallback) {
        this.callback = callback
    }

    /**
     * Goes one page back when the WebView has history; false when it has none.
     */
    fun goBackIfPossible(): Boolean {
        // Returns false so the caller can handle back itself.
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    interface WebViewSuiteCallback {
        fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

        fun onPageFinished(view: WebView, url: String)

        fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
    }
}
