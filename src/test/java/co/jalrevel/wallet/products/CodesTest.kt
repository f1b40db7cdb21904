/*
 * Tests a cash-out code. The tile leads past its map to a code screen, which refuses to create a
 * code without an amount and shows a fee dialog once one is chosen. Confirming leads to
 * MainActivity. There the shown code must equal the one UserStorage keeps, and the server balance
 * must drop by the amount plus the fee.
 */
package co.jalrevel.wallet.products

import android.view.View
import android.widget.TextView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.home.HomeSteps
import co.jalrevel.wallet.home.HomeSteps.home
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.util.system.UserStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A cash-out code with its fee, shown in the active-code sheet. */
@RunWith(RobolectricTestRunner::class)
class CodesTest {

    /**
     * Reads the wallet account's balance from the fake server. first throws if the user has no
     * such account.
     */
    private fun balance(phone: String) = StartApp.server!!.accounts(phone).first { it.paymentMethod == "Jalrevel" }.balance

    @Test
    fun cashOutAsksForAnAmountShowsTheFeeAndGivesACode() {
        val phone = Fixtures.newPhone()
        val detail = Fixtures.click(HomeSteps.open(home(phone), "Retiros"), R.id.otpMapBtnClose)
        assertTrue(detail is PromotionDetailActivity)
        Fixtures.click(detail, R.id.bt_otpgas_createcode)
        // Creating a code with no amount chosen only makes no_amount_message visible.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.no_amount_message)!!.visibility)

        Fixtures.click(detail, R.id.bt_otpgasamount_50)
        Fixtures.click(detail, R.id.bt_otpgas_createcode)
        val fee = ShadowDialog.getLatestDialog()!!
        // The preset 50 button leads to a fee of 2.500 and a total of 52.500, both written with a
        // dot as the thousands separator.
        assertEquals("$ 2.500", fee.findViewById<TextView>(R.id.txt_fee_quantity)!!.text.toString())
        assertEquals("$ 52.500", fee.findViewById<TextView>(R.id.txt_total_quantity)!!.text.toString())
        fee.findViewById<View>(R.id.button_positive)!!.performClick()
        val main = follow(detail)
        assertTrue(main is MainActivity)
        // The total is debited: 200000 minus 52500 leaves 147500.
        assertEquals(147500.0, balance(phone), 0.0)
        // The !! fails if confirming stored no code in UserStorage.
        val code = UserStorage.getOtpCode()!!.code
        assertEquals(code, main.findViewById<TextView>(R.id.otp_code_content)!!.text.toString())
    }
}
