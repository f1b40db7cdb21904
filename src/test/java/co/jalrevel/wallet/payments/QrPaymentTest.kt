package co.jalrevel.wallet.payments

import android.Manifest
import android.app.Activity
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.StartApp.Companion.visibleTexts
import co.jalrevel.wallet.common.BaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import androidx.fragment.app.Fragment
import co.jalrevel.wallet.ui.detailPromotion.staticQr.StaticQrDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 31: pay by scanning a QR from the QR tab (the app's own payment QR), confirming the payment; a too short phone number. */
@RunWith(RobolectricTestRunner::class)
class QrPaymentTest {

    /** The details screen is one shared instance (StaticQrDetailsFragment); the person leaves it, so later tests can show it again. */
    @After
    fun leaveSharedScreens() {
        for (type in listOf(StaticQrDetailsFragment::class.java)) {
            val f = type.getDeclaredField("fragmentInstance").apply { isAccessible = true }.get(null) as Fragment
            if (f.isAdded) f.parentFragmentManager.beginTransaction().remove(f).commitNowAllowingStateLoss()
        }
    }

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
        println("QR details " + visibleTexts(home))
        val details = Pay.fragment(home, "StaticQrDetailsFragment").requireView()
        Pay.click(home, details, R.id.bt_static_qr_buy)
        println("QR confirm " + visibleTexts(home) + " dialog " + ShadowDialog.getLatestDialog())
        Pay.answer(true)
        val after = follow(home)
        println("QR after " + after + visibleTexts(after))
        assertEquals(200000.0 - 12000, Pay.balance(payer), 0.0)
        assertEquals(200000.0 + 12000, Pay.balance(merchant), 0.0)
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
