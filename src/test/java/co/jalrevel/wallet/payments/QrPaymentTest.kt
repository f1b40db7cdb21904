package co.jalrevel.wallet.payments

import android.Manifest
import android.app.Activity
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.common.BaseActivity
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.dataSource.remoteDataSource.TPWalletApi
import co.jalrevel.wallet.home.HomeSteps
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.util.system.Tools
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import stubs.server.Model

/**
 * Pay by scanning a QR from the QR tab (the app's own payment QR; a dataphone's EMVCo QR, paid with the
 * virtual debit card, whose lock is lifted behind the step-up PIN), confirming the payment; a too short phone number.
 */
@RunWith(RobolectricTestRunner::class)
class QrPaymentTest {

    /** The QR tab with the camera allowed; the scanner screen. */
    private fun qrTab(phone: String): BaseActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val home = Fixtures.signedIn(phone) as BaseActivity
        home.bottomNavigationView!!.selectedItemId = R.id.tab_qr
        return follow(home) as BaseActivity
    }

    /** What the camera decodes, handed to the callback the scanner registered on its barcode view. */
    private fun scan(home: Activity, text: String): Activity {
        val view = home.findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.barcodeView
        val field = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        (field.get(view) as BarcodeCallback).barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
        return follow(home)
    }

    @Test
    fun scannedPaymentQrPaysTheMerchant() {
        val merchant = Pay.otherUser()
        val alias = Pay.server.user(merchant)!!.alias
        val payer = Fixtures.newPhone()
        val home = qrTab(payer)
        scan(home, "https://pay.wallet.example/$alias/12000")
        val details = Pay.fragment(home, "StaticQrDetailsFragment").requireView()
        Pay.click(home, details, R.id.bt_static_qr_buy)
        val confirm = HomeSteps.texts(ShadowDialog.getLatestDialog()!!)
        assertTrue(confirm.toString(), confirm.contains("Medio de pago") && "null" !in confirm)
        Pay.answer(true)
        follow(home)
        assertEquals(200000.0 - 12000, Pay.balance(payer), 0.0)
        assertEquals(200000.0 + 12000, Pay.balance(merchant), 0.0)
    }

    /** A dataphone's EMVCo merchant-presented QR: tag-length-value fields closed by the CRC-16/CCITT of the text before it. */
    private fun emvco(merchant: String, amount: String): String {
        fun tlv(tag: String, v: String) = tag + "%02d".format(v.length) + v
        val body = tlv("00", "01") + tlv("01", "12") + tlv("26", tlv("00", "co.example.acquirer") + tlv("01", "900123456")) +
            tlv("52", "5411") + tlv("53", "170") + tlv("54", amount) + tlv("58", "CO") + tlv("59", merchant) + tlv("60", "Bogota") +
            tlv("62", tlv("07", "T0001")) + "6304"
        var crc = 0xFFFF
        for (b in body.toByteArray()) {
            crc = crc xor (b.toInt() shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        }
        return body + "%04X".format(crc and 0xFFFF)
    }

    /**
     * The accounts' answers come last, as parallel calls may on a phone: the details screen adds the card to the
     * account list when the promotions answer (PaymentMethodFragment.addItemAdapter), while that list is still empty,
     * and the card stays chosen when the accounts' answer rebuilds it.
     */
    private fun accountsAnswerLast() {
        val app = RuntimeEnvironment.getApplication()
        WalletApplication.api = object : TPWalletApi(Tools.DevicePhone.getAndroidDeviceId(app), app) {
            override fun getAuthAdapter(): Retrofit = super.getAuthAdapter().let {
                it.newBuilder().client((it.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
                    if (Regex("/accounts(_without_update)?$").containsMatchIn(chain.request().url.encodedPath)) Thread.sleep(1000)
                    chain.proceed(chain.request())
                }.build()).build()
            }
        }
    }

    /** The QR tab of a user whose Coopcentral deposit holds 100.000 with a virtual debit card in [cardStatus], as that job leaves them. */
    private fun qrTabWithDebitCard(phone: String, cardStatus: String): BaseActivity {
        val home = qrTab(phone)
        val user = Pay.server.user(phone)
        user.accounts.add(Model.Account().apply {
            paymentMethod = "Coopcentral"; name = "Depósito Jalrevel"; displayName = name; token = "pa-coop-" + phone.takeLast(7)
            number = phone.takeLast(11); balance = 100000.0; userWithDebitCard = true; userDebitCardLastFour = "4321"
        })
        user.card = Model.Card().apply {
            token = "card-" + phone.takeLast(7); jalrevelToken = token; number = "4575620000004321"; cvv = "123"
            expiration = "12/30"; emission = "2025-01-01"; status = cardStatus; cardType = "virtual"
        }
        // the My-account tab reloads the accounts the app keeps
        for (tab in listOf(R.id.tab_my_account, R.id.tab_qr)) { home.bottomNavigationView!!.selectedItemId = tab; follow(home) }
        return home
    }

    @Test
    fun dataphoneQrPaysWithTheVirtualDebitCard() {
        val phone = Fixtures.newPhone()
        val home = qrTabWithDebitCard(phone, "active")
        accountsAnswerLast()
        // a code cut short is refused, and the scanner reads the next one
        scan(home, emvco("Tienda El Parque", "12000").take(9))
        assertEquals("No pudimos leer el código QR", ShadowToast.getTextOfLatestToast())
        scan(home, emvco("Tienda El Parque", "12000"))
        Pay.click(home, Pay.fragment(home, "StaticQrDetailsFragment").requireView(), R.id.bt_static_qr_buy)
        Pay.answer(true)
        val after = Fixtures.waitFor(home, 3) // the app sends the payment 2.5 s after the confirmation
        assertEquals(88000.0, Pay.balance(phone, "Coopcentral"), 0.0)
        assertEquals("Pago en Tienda El Parque", Pay.server.transactions(phone).last().description)
        // settled, it is congratulated in place; the dialog's detail button opens the receipt
        Pay.answer(true)
        val receipt = follow(after)
        assertTrue(receipt is PromotionPurchaseActivity)
        assertTrue(StartApp.visibleTexts(receipt).contains("Detalle del pago"))
    }

    @Test
    fun lockedDebitCardIsUnlockedBehindTheStepUpPin() {
        val phone = Fixtures.newPhone()
        val home = qrTabWithDebitCard(phone, "locked")
        scan(home, emvco("Tienda El Parque", "12000"))
        assertTrue(HomeSteps.texts(ShadowDialog.getLatestDialog()!!).contains(home.getString(R.string.card_unlock)))
        Pay.answer(true)
        follow(home)
        assertTrue(Pay.fragment(home, "AuthenticatePinFragment").isVisible)
        HomeSteps.tap(Fixtures.typePin(home, "1357"), home.getString(R.string.card_unlock))
        Pay.answer(true)
        follow(home)
        assertEquals("active", Pay.server.user(phone).card.status)
    }

    @Test
    fun shortPhoneNumberIsNotLookedUp() {
        val home = qrTab(Fixtures.newPhone())
        val form = Pay.fragment(home, "StaticQrScannerFragment").requireView()
        Pay.click(home, form, R.id.btn_phone_number)
        Pay.typeIn(form, R.id.edt_phone_number_merchant, "+57300")
        Pay.click(home, form, R.id.img_arrow)
        assertEquals(null, (home as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("StaticQrDetailsFragment"))
    }
}
