package co.jalrevel.wallet.payments

import android.net.Uri
import co.jalrevel.wallet.util.analytics.DeepLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

/** The link rules the QR, transfer and payment-request jobs rest on (DeepLink): payment links, internal links, scanned codes. */
@RunWith(RobolectricTestRunner::class)
class PaymentLinkRulesTest {

    /** DeepLink keeps its state in static fields: no link is left pending for the next test's home screen. */
    @After
    fun forget() { DeepLink.deepLinkUri = null }

    @Test
    fun paymentLinkBecomesATransferToItsAliasWithTheAmount() {
        DeepLink.analyzeDataUri(Uri.parse("https://pay.wallet.example/jal1001/12000"))
        assertEquals("pagos_qr", DeepLink.operation)
        assertEquals("jal1001", DeepLink.getProductId())
        assertEquals("12000", DeepLink.getPayload()!!.data.amount)
        DeepLink.analyzeDataUri(Uri.parse("https://pay.wallet.example/jal1002"))
        assertEquals("jal1002", DeepLink.getPayload()!!.data.alias)
        assertEquals(null, DeepLink.getPayload()!!.data.amount)
    }

    @Test
    fun internalLinkCarriesItsOperationInTheLastSegment() {
        val payload = Base64.getUrlEncoder().encodeToString("""{"m":{"o":"PR"},"d":{"prt":"pr-9"}}""".toByteArray())
        DeepLink.analyzeDataUri(Uri.parse("https://w.wallet.example/tienda/$payload"))
        assertEquals("PR", DeepLink.operation)
        assertEquals("pr-9", DeepLink.getPayload()!!.data.paymentRequestToken)
        assertEquals("tienda", DeepLink.getSlug())
    }

    @Test
    fun scannedProductCodeIsThePathsProduct() {
        assertEquals("CINE-3D", DeepLink.getQRCode("https://w.wallet.example/bono-cine/CINE-3D"))
        assertEquals("bono-cine", DeepLink.getSlug())
    }
}
