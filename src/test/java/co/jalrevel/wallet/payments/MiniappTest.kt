package co.jalrevel.wallet.payments

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.test.platform.app.InstrumentationRegistry
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.StartApp.Companion.visibleTexts
import co.jalrevel.wallet.home.HomeSteps
import co.jalrevel.wallet.ui.detailPromotion.miniapps.MiniappActivity
import co.jalrevel.wallet.widgets.WebViewSuite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Base64

/** A miniapp with its JavaScript bridge and its payment request, and a payment request opened by a link. */
@RunWith(RobolectricTestRunner::class)
class MiniappTest {

    /** An internal link carrying a payment request, as the server builds them: https://w.wallet.example/<base64url payload>. */
    private fun paymentRequestLink(token: String) = "https://w.wallet.example/" +
        Base64.getUrlEncoder().encodeToString("""{"m":{"o":"PR"},"d":{"prt":"$token"}}""".toByteArray())

    /** Pays the payment request shown in the app's bottom sheet with the balance. */
    private fun payRequest(screen: Activity): Activity {
        // The sheet is found by its tag in the activity's fragment manager, then cast to
        // DialogFragment.
        val sheet = Pay.fragment(screen, "MiniappPaymentFragment") as DialogFragment
        println("PR sheet " + Pay.texts(sheet.requireView()))
        // follow lets the payment settle and returns the activity that is current afterwards.
        sheet.requireView().findViewById<android.view.View>(R.id.btn_pay)!!.performClick()
        return follow(screen)
    }

    @Test
    fun miniappLoadsSharesThroughItsBridgeAndPaysItsRequest() {
        val phone = Fixtures.newPhone()
        val miniapp = HomeSteps.open(Fixtures.signedIn(phone), "Tienda")
        assertTrue(miniapp is MiniappActivity)
        // WebViewSuite wraps the WebView; the shadow is read from the inner one.
        val web = miniapp.findViewById<WebViewSuite>(R.id.webviewMiniapp)!!.webView
        assertEquals("https://miniapps.wallet.example/tienda/", shadowOf(web).lastLoadedUrl)

        // the page calls androidWebkit.miniappShareMessage(...)
        val bridge = shadowOf(web).getJavascriptInterface(MiniappActivity.androidWebkit)
        // isAccessible lets the call through even when the bridge's class is not public.
        bridge.javaClass.getDeclaredMethod("miniappShareMessage", String::class.java).apply { isAccessible = true }.invoke(bridge, "Mira la tienda")
        // The chooser carries the share intent in EXTRA_INTENT, and the shared text sits in that
        // inner intent.
        val share = shadowOf(miniapp).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("Mira la tienda", (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))

        // the page navigates to its payment request link
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, paymentRequestLink("pr-1002"))
        payRequest(follow(miniapp))
        // The request pr-1002 is for 48900, so the balance ends at 151100.
        assertEquals(200000.0 - 48900, Pay.balance(phone), 0.0)
        assertEquals("Pedido #1002", Pay.server.transactions(phone).last().description)
        // Once paid, the miniapp's page moves to the order's own address.
        assertEquals("https://miniapps.wallet.example/tienda/pedidos/1002", shadowOf(web).lastLoadedUrl)
        // paid, its link again: the app says so
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, paymentRequestLink("pr-1002"))
        // follow lets the server answer before the toast is read.
        follow(miniapp)
        assertEquals("Esta solicitud de pago ya fue pagada", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun paymentRequestLinkOpensThePaymentAtHome() {
        val phone = Fixtures.newPhone()
        Fixtures.signedIn(phone)
        // Launches the app with the link as its data, after signing in, so it lands on home with
        // the payment open.
        val home = StartApp.launch(Uri.parse(paymentRequestLink("pr-1001")))
        println("PR link home " + home + visibleTexts(home))
        payRequest(home)
        assertEquals(200000.0 - 25000, Pay.balance(phone), 0.0)
        assertEquals("Pedido #1001", Pay.server.transactions(phone).last().description)
        // paid, the same link opens the order's page in a browser
        val page = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https"); addDataAuthority("miniapps.wallet.example", null) }
        // A made-up browser activity is registered, so the VIEW intent resolves.
        val browser = ComponentName("browser", "Browser").also { shadowOf(home.packageManager).addActivityIfNotPresent(it) }
        shadowOf(home.packageManager).addIntentFilterForActivity(browser, page)
        // Because the monitor blocks, matching starts are counted and not carried out.
        val opened = InstrumentationRegistry.getInstrumentation().addMonitor(page, null, true)
        StartApp.launch(Uri.parse(paymentRequestLink("pr-1001")))
        // Exactly one start matched the order page.
        assertEquals(1, opened.hits)
    }
}
