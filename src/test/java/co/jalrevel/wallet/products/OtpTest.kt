/*
 * Tests the codes shown in the active-code sheet on MainActivity. One is a gas code from the
 * second catalogue row with a preset amount, and one is a purchase code with a typed amount.
 * codeShown checks that the app is on MainActivity and that the sheet's text equals the code in
 * UserStorage. The second test also checks that the tile leads back to the sheet while a code is
 * active, and that only one code transaction was recorded.
 */
package co.jalrevel.wallet.products

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.home.HomeSteps
import co.jalrevel.wallet.payments.Pay
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.home.HomeSteps.home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A gas code (GAS, in the catalogue list) and a purchase code (OTP), shown in the active-code sheet. */
@RunWith(RobolectricTestRunner::class)
class OtpTest {

    private fun codeShown(main: android.app.Activity) {
        assertTrue(main is MainActivity)
        assertEquals(UserStorage.getOtpCode()!!.code, main.findViewById<TextView>(R.id.otp_code_content)!!.text.toString())
    }

    @Test
    fun gasCodeAsksForAnAmountThenIsShown() {
        val phone = Fixtures.newPhone()
        val list = HomeSteps.open(home(phone), "Entretenimiento")
        list.findViewById<RecyclerView>(R.id.pyos_recycler)!!.getChildAt(1).performClick() // Gasolina
        val detail = follow(list)
        assertTrue(detail is PromotionDetailActivity)
        // The wallet is chosen in OtpFragment's method drop-down before a code is created, so the
        // amount comes from the wallet balance checked below.
        Pay.pick(Pay.fragment(detail, "OtpFragment"), R.id.payment_method_fragment, "Jalrevel")
        Fixtures.click(detail, R.id.bt_otpgas_createcode) // no amount chosen: the screen asks for one
        assertTrue(StartApp.visibleTexts(detail).contains("Elige o escribe un valor"))
        Fixtures.click(detail, R.id.bt_otpgasamount_20)
        codeShown(Fixtures.click(detail, R.id.bt_otpgas_createcode))
        // The preset 20 button costs 20000, which leaves 180000 of the 200000.
        assertEquals(180000.0, Pay.balance(phone), 0.0)
    }

    @Test
    fun purchaseCodeWithATypedAmountAndNoSecondWhileItIsActive() {
        val phone = Fixtures.newPhone()
        val detail = HomeSteps.open(home(phone), "Paga con código")
        // The manual button is tapped first so that the typed value in et_fillup_value is used as
        // the amount.
        Fixtures.click(detail, R.id.bt_otpgasamount_manual)
        detail.findViewById<EditText>(R.id.et_fillup_value)!!.setText("35000")
        val main = Fixtures.click(detail, R.id.bt_otpgas_createcode)
        codeShown(main)
        // The typed 35000 is debited, which leaves 165000.
        assertEquals(165000.0, Pay.balance(phone), 0.0)
        // with a code in progress the tile leads back to its sheet, not to a second code
        assertTrue(HomeSteps.open(main, "Paga con código") is MainActivity)
        // Exactly one transaction has a description containing "código", so opening the tile again
        // created no second code.
        assertEquals(1, StartApp.server!!.transactions(phone).count { it.description.contains("código") })
    }
}
