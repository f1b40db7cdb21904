/*
 * Drives a catalogue purchase from start to finish under Robolectric. A product row is opened from
 * the home list, and a scanned text is handed to the activity's result handler. The shipping child
 * fragment is then filled in, and the slide-to-pay control completes the payment. The steps must
 * run in this order, because the shipping form only exists inside QRReaderFragment once the scan
 * result has been followed. The final checks read the fake server's balance and its last
 * transaction, not the screen.
 */
package co.jalrevel.wallet.payments

import android.app.Activity
import android.content.Intent
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.StartApp.Companion.visibleTexts
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.home.HomeSteps
import co.jalrevel.wallet.ui.completePayment.CompletePaymentFragment
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import com.google.zxing.client.android.Intents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Buy a catalogue product by scanning its QR (QR_READER), give the shipping data and complete the payment. */
@RunWith(RobolectricTestRunner::class)
class QrReaderTest {

    /** The camera's answer, as ZXing's capture screen returns it to the app's result handler. */
    private fun scan(screen: Activity, text: String): Activity {
        (screen as WalletAppCompatActivity).onActivityResultCompat(111, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, text))
        // Handling the result may move the app to another screen. Callers therefore continue with
        // the activity that follow returns, not with the one passed in.
        return follow(screen)
    }

    @Test
    fun scannedProductIsBoughtWithShipping() {
        val phone = Fixtures.newPhone()
        val list = HomeSteps.open(Fixtures.signedIn(phone), "Entretenimiento")
        list.findViewById<RecyclerView>(R.id.pyos_recycler)!!.getChildAt(0).performClick()
        // The reader screen is only reached through follow(list) after the row click. The scanned
        // text decides which product the rest of the test buys and how much it costs.
        val reader = scan(follow(list), "https://w.wallet.example/bono-cine/CINE-2D")
        println("QRREADER product " + visibleTexts(reader))
        // The shipping form is a child fragment of QRReaderFragment and is found by its type.
        // first throws if the scan has not put it there.
        val shipping = Pay.fragment(reader, "QRReaderFragment").childFragmentManager.fragments.first { it is co.jalrevel.wallet.ui.shipping.ShippingFragment }.requireView()
        Pay.typeIn(shipping, R.id.et_address, "Calle 10 # 5-20")
        Pay.typeIn(shipping, R.id.et_city, "Bogotá")
        Pay.typeIn(shipping, R.id.et_state, "Cundinamarca")
        // The phone field takes the number without its +57 country prefix, so removePrefix strips
        // it from the fixture's number.
        Pay.typeIn(shipping, R.id.et_phone, phone.removePrefix("+57"))
        Pay.click(reader, reader.window.decorView, R.id.bt_next) // no country yet: the shipping form stops it
        // Finding no CompletePaymentFragment under its tag shows that the first bt_next tap did
        // not move on to payment.
        assertEquals(null, (reader as FragmentActivity).supportFragmentManager.findFragmentByTag(CompletePaymentFragment.TAG))
        Pay.typeIn(shipping, R.id.et_country, "Colombia")
        Pay.click(reader, reader.window.decorView, R.id.bt_next)
        println("QRREADER complete " + visibleTexts(reader))
        val complete = Pay.fragment(reader, CompletePaymentFragment.TAG) as CompletePaymentFragment
        val slider = complete.requireView().findViewById<SeekBar>(R.id.myseek)!!
        // Setting progress alone starts nothing. The test calls onStopTrackingTouch itself,
        // because that release is the event the fragment acts on.
        slider.progress = 90
        complete.onStopTrackingTouch(slider) // the thumb released past 80
        val receipt = follow(reader)
        println("QRREADER receipt " + visibleTexts(receipt))
        assertTrue(receipt is PromotionPurchaseActivity)
        // The account starts at 200000, and the product costs 15000.
        assertEquals(200000.0 - 15000, Pay.balance(phone), 0.0)
        val bought = Pay.server.transactions(phone).last()
        assertEquals("Boleta 2D", bought.description)
        // shippingData is read through safe calls, so a missing object gives null and a failed
        // equality rather than an exception.
        assertEquals("Calle 10 # 5-20", bought.promotionPurchaseData.getAsJsonObject("shippingData")?.get("address")?.asString)
    }
}
